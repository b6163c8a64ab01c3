/*
 * Immutable-by-use row for one train between two stations, filled by Train_BT_Show1 from the JSON
 * fields and read back through getters; the strings are stored exactly as received.
 */
package com.Jaldalix.user.railmaster.Seat_Availability;

class Tran_bt_seat {

    /**
     * The fields are package-private, so other classes in this package can read them without the
     * getters.
     */
    String trainno, trainname, arrivalTime, departureTime, travelTime, trainType;

    /**
     * The parameter order is number, name, arrival, departure, travel time, type; callers must
     * pass values in this order because all six are plain strings.
     */
    public Tran_bt_seat(String trainno, String trainname, String arrivalTime, String departureTime, String travelTime, String trainType) {
        this.trainno = trainno;
        this.trainname = trainname;
        this.arrivalTime = arrivalTime;
        this.departureTime = departureTime;
        this.travelTime = travelTime;
        this.trainType = trainType;
    }

    public String getTrainno() {
        return trainno;
    }

    public String getTrainname() {
        return trainname;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getTravelTime() {
        return travelTime;
    }


    public String getTrainType() {
        return trainType;
    }
}
