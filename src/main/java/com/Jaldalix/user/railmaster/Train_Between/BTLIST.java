/*
 * Holds the text of one train result between two stations: its number, name, travel time,
 * departure and arrival times and a date string. Optional station names, station codes and run
 * days are added later through setters. BtwAdapter reads the number, name, travel time and both
 * times to fill one list row. The remaining fields, including from22 and to22, are only stored
 * here and handed back by their getters.
 */
package com.Jaldalix.user.railmaster.Train_Between;

/**
 * Row model for one train between two stations. Only date, from22 and to22 have no setters, so
 * they are fixed once constructed.
 */
class BTLIST {
    /**
     * All fields are package-private, so classes in this package can read or write them directly,
     * bypassing the setters.
     */
    String trainum;
    String trainam;
    String fromnam;
    String fromcd;
    String tonam;
    String tocd;
    /**
     * Kept as plain text and shown as given; nothing here parses or checks its format.
     */
    String traveltime;
    String src_departure_time;
    String dest_arrival_time;
    /**
     * Written by setDayrun and read by getDayrun.
     */
    String dayRun;
    String date;
    String from22;
    String to22;
    


    /**
     * Only trainum, trainam, traveltime, the two times, date, from22 and to22 come from
     * arguments. fromnam, fromcd, tonam, tocd and dayRun stay null until their setters are called.
     */
    public BTLIST(String trainum, String trainam, String traveltime, String src_departure_time, String dest_arrival_time, String date, String from22, String to22) {
        this.trainum = trainum;
        this.trainam = trainam;
        this.traveltime = traveltime;
        this.src_departure_time = src_departure_time;
        this.dest_arrival_time = dest_arrival_time;
        this.date = date;
        this.from22 = from22;
        this.to22 = to22;
    }

    public void setTrainum(String trainum) {
        this.trainum = trainum;
    }

    public void setTrainam(String trainam) {
        this.trainam = trainam;
    }

    public void setFromnam(String fromnam) {
        this.fromnam = fromnam;
    }

    public void setFromcd(String fromcd) {
        this.fromcd = fromcd;
    }

    public void setTonam(String tonam) {
        this.tonam = tonam;
    }

    public void setTocd(String tocd) {
        this.tocd = tocd;
    }

    public void setTraveltime(String traveltime) {
        this.traveltime = traveltime;
    }

    public void setSrc_departure_time(String src_departure_time) {
        this.src_departure_time = src_departure_time;
    }

    public void setDest_arrival_time(String dest_arrival_time) {
        this.dest_arrival_time = dest_arrival_time;
    }

    public void setDayrun(String dayrun) {
        this.dayRun = dayrun;
    }

    public String getTrainum() {
        return trainum;
    }

    public String getTrainam() {
        return trainam;
    }

    public String getFromnam() {
        return fromnam;
    }

    public String getFromcd() {
        return fromcd;
    }

    public String getTonam() {
        return tonam;
    }

    public String getTocd() {
        return tocd;
    }

    public String getTraveltime() {
        return traveltime;
    }

    public String getSrc_departure_time() {
        return src_departure_time;
    }

    public String getDest_arrival_time() {
        return dest_arrival_time;
    }

    public String getDayrun() {
        return dayRun;
    }

    /**
     * Returns the constructor's date string unchanged, with no parsing.
     */
    public String getDate() {
        return date;
    }

    public String getFrom22() {
        return from22;
    }

    public String getTo22() {
        return to22;
    }
}
