package com.Jaldalix.user.railmaster.Train_Route;

/**
 * One stored train of TRAIN_ROUTE, as SavetrainList lists it.
 */
class SavedTrain {
    String number, name;

    public SavedTrain(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
