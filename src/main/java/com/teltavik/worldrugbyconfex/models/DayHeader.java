/*
 * A plain mutable holder for one text value, read and written through its getter and setter.
 */
package com.teltavik.worldrugbyconfex.models;

public class DayHeader {

    private String dayText;

    public String getDayText() {
        return dayText;
    }

    public void setDayText(String dayText) {
        this.dayText = dayText;
    }
}
