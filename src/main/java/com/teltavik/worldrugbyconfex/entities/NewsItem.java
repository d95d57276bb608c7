/*
 * Value object for one news entry: a numeric id plus title, short and long descriptions, date,
 * subtitle and image URL, all set by the constructor. The adapters show the title, date, short
 * description and image in their lists and pass the title, long description and image URL to the
 * detail screen.
 */
package com.teltavik.worldrugbyconfex.entities;

public class NewsItem {

    private int id;
    private String title;
    private String shortDescription;
    private String date;
    private String longDescription;
    private String subtitle;
    private String imageUrl;

    public NewsItem(int id, String title, String shortDescription, String date, String longDescription, String subtitle, String imageUrl) {
        this.id = id;
        this.title = title;
        this.shortDescription = shortDescription;
        this.date = date;
        this.longDescription = longDescription;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getDate() {
        return date;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
