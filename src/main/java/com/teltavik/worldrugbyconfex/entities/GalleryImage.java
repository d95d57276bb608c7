/*
 * Carries one gallery photo's thumbnail URL, full URL, comment and event text, and flattens them
 * to a Parcel as four strings so a list of them can travel inside an intent.
 */
package com.teltavik.worldrugbyconfex.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One gallery photo. Parcelable so the whole list can go to GalleryImageActivity in an intent.
 */
public class GalleryImage implements Parcelable {

    private String thumbUrl;
    private String url;
    private String comment;
    private String eventText;

    public GalleryImage(String thumbUrl, String url, String comment, String eventText) {
        this.thumbUrl = thumbUrl;
        this.url = url;
        this.comment = comment;
        this.eventText = eventText;
    }

    /**
     * Reads the four strings back in exactly the order writeToParcel wrote them; swapping two
     * reads would silently put, for example, the url into thumbUrl.
     */
    protected GalleryImage(Parcel in) {
        thumbUrl = in.readString();
        url = in.readString();
        comment = in.readString();
        eventText = in.readString();
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getComment() {
        return comment;
    }

    public String getEventText() {
        return eventText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in GalleryImage(Parcel).
        dest.writeString(thumbUrl);
        dest.writeString(url);
        dest.writeString(comment);
        dest.writeString(eventText);
    }

    @Override
    public int describeContents() {
        // Nothing written is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * The Parcelable machinery looks up this static field to rebuild single instances and arrays.
     */
    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };
}
