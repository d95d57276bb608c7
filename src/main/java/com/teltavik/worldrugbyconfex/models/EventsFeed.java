package com.teltavik.worldrugbyconfex.models;

import java.util.ArrayList;

/**
 * Root of res/raw/schedule.json: one list of events per conference day.
 */
public class EventsFeed {

    private ArrayList<ArrayList<Event>> events;

    public ArrayList<ArrayList<Event>> getEvents() {
        return events;
    }
}
