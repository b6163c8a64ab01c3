/*
 * Holds one station row of a train's live running status. Stored per row: station name and code,
 * scheduled and actual arrival and departure times, distance, day count and delay (all as
 * strings), flags for departure, travel and termination, and the code of the train's current
 * station. The constructor fills every field at once and the class offers getters but no setters.
 */
package com.Jaldalix.user.railmaster.Train_Running;

class TrainStatus
{
    String stationname;
    String stationcode;
    String scharr;
    String  schdep;
    String acarr;
    String acdep;
    String  status;
    String  distance;
    String  days;
    /**
     * Every row built from one response carries the same current-station code, so comparing it
     * with stationcode picks out the row where the train is now.
     */
    String curStn;
    /**
     * These are boxed Booleans, so a caller that unboxes one, as an if test does, throws
     * NullPointerException if the row was built with null.
     */
    Boolean  dep,travelled,terminated;
    String delay_arrival;

    public String getDelay_arrival() {
        return delay_arrival;
    }

    public TrainStatus(String stationname, String stationcode, String scharr, String schdep, String acarr, String acdep, String status, String distance, String days,String delay_arrival,Boolean dep,String curStn,Boolean travelled,Boolean terminated) {
        this.stationname = stationname;
        this.stationcode = stationcode;
        this.scharr = scharr;
        this.schdep = schdep;
        this.acarr = acarr;
        this.acdep = acdep;
        this.status = status;
        this.distance = distance;
        this.days = days;
        this.delay_arrival=delay_arrival;
        this.dep=dep;
        this.curStn=curStn;
        this.travelled=travelled;
        this.terminated=terminated;

    }

    public String getStationname() {
        return stationname;
    }

    public String getStationcode() {
        return stationcode;
    }

    public String getScharr() {
        return scharr;
    }
    public String getSchdep() {
        return schdep;
    }
    public String getAcarr() {
        return acarr;
    }

    public String getAcdep() {
        return acdep;
    }

    public String getStatus() {
        return status;
    }

    public String getDistance() {
        return distance;
    }

    public String getDays() {
        return days;
    }

    public String getCurStn() {
        return curStn;
    }

    public Boolean getDep() {
        return dep;
    }

    public Boolean getTravelled() {
        return travelled;
    }

    public Boolean getTerminated() {
        return terminated;
    }
}
