/*
 * Holds one train's entry for a station's live board: its number and name, its end stations, and
 * its scheduled and expected arrival and departure times, all as strings. The constructor sets
 * every field once, and the getters read them back; nothing parses or checks the values.
 */
package com.Jaldalix.user.railmaster.Station_Live;

class TrainStatus {
    /**
     * Package-private fields, so other code in this package can also read or change them without
     * the getters.
     */
    String trainNo, trainName, source, destination, scheduleArrival, scheduleDeparture, expectedArrival, expectedDeparture;

    public TrainStatus(String trainNo, String trainName, String source, String destination, String scheduleArrival, String scheduleDeparture, String expectedArrival, String expectedDeparture) {
        this.trainNo = trainNo;
        this.trainName = trainName;
        this.source = source;
        this.destination = destination;
        this.scheduleArrival = scheduleArrival;
        this.scheduleDeparture = scheduleDeparture;
        this.expectedArrival = expectedArrival;
        this.expectedDeparture = expectedDeparture;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public String getTrainName() {
        return trainName;
    }

    public String getSource() {
        return source;
    }

    public String getDestination() {
        return destination;
    }

    public String getScheduleArrival() {
        return scheduleArrival;
    }

    public String getScheduleDeparture() {
        return scheduleDeparture;
    }

    public String getExpectedArrival() {
        return expectedArrival;
    }

    public String getExpectedDeparture() {
        return expectedDeparture;
    }
}
