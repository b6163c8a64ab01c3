/*
 * Holds one stop of a train's schedule as plain strings. Train_Route.dataShow builds one per
 * schedule entry and passes the list to RouteAdapter. No value is parsed, so times, halt and
 * distance keep their JSON text form.
 */
package com.Jaldalix.user.railmaster.Train_Route;

class RouteStop {
    String stationname;
    String stationcode;
    String scharr;
    String schdep;
    String halt;
    String distance;
    /**
     * Set from the stop's own "day" field, not from the train's run-day flags.
     */
    String days;

    public RouteStop(String stationname, String stationcode, String scharr, String schdep, String halt, String distance,String days) {
        this.stationname = stationname;
        this.stationcode = stationcode;
        this.scharr = scharr;
        this.schdep = schdep;
        this.halt = halt;
        this.distance = distance;
        this.days=days;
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

    public String getHalt() {
        return halt;
    }

    public String getDistance() {
        return distance;
    }
    public String getDays(){
        return days;
    }
}
