/*
 * Plain holder for three strings, journeyDate, availability1 and fire, which are set once by the
 * constructor and returned unchanged by the getters.
 */
package com.Jaldalix.user.railmaster.Seat_Availability;

class seat {

    String journeyDate, availability1, fire;

    public seat(String journeyDate, String availability1, String fire) {
        this.journeyDate = journeyDate;
        this.availability1 = availability1;
        this.fire = fire;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public String getAvailability1() {
        return availability1;
    }

    public String getFire() {
        return fire;
    }

}
