/*
 * Holds one schedule entry's texts, image and thumb names, start and end times, a meal flag and
 * its speakers. It has only getters, so whatever fills it must set the private fields directly.
 */
package com.teltavik.worldrugbyconfex.models;

import java.util.ArrayList;

/**
 * One schedule entry of res/raw/schedule.json. Times are "HH:mm" strings.
 */
public class Event {

    private String title;
    private String subtitle;
    private String location;
    private String description;
    private String image;
    private String thumb;
    private String startTime;
    private String endTime;
    /**
     * Stays false unless something sets it.
     */
    private boolean meal;
    /**
     * Stays null if nothing sets it, so callers of getSpeakers should allow for null.
     */
    private ArrayList<Speaker> speakers;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getThumb() {
        return thumb;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isMeal() {
        return meal;
    }

    public ArrayList<Speaker> getSpeakers() {
        return speakers;
    }
}
