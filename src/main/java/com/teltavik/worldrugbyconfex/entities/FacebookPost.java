/*
 * Value object for one Facebook post: link, full picture, message, creation time and id. All five
 * are strings set once by the constructor and read through getters; nothing here parses or checks
 * them.
 */
package com.teltavik.worldrugbyconfex.entities;

public class FacebookPost {

    private String link;
    private String fullPicture;
    private String message;
    private String created_time;
    private String id;

    public FacebookPost(String link, String fullPicture, String message, String created_time, String id) {
        this.link = link;
        this.fullPicture = fullPicture;
        this.message = message;
        this.created_time = created_time;
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public String getFullPicture() {
        return fullPicture;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getId() {
        return id;
    }
}
