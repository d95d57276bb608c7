package com.teltavik.worldrugbyconfex.models;

/**
 * A speaker of a schedule event. Gson fills it from schedule.json and also writes it back to JSON
 * to pass it between screens.
 */
public class Speaker {

    private String name;
    private String title;
    private String position;
    private String bio;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPosition() {
        return position;
    }

    public String getBio() {
        return bio;
    }
}
