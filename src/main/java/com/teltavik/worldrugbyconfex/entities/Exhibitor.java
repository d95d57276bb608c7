/*
 * Value object for one exhibitor's name, description and image name, all set by the constructor
 * with no setters; ExhibitorAdapter resolves the image name to a drawable.
 */
package com.teltavik.worldrugbyconfex.entities;

public class Exhibitor {

    private String name;
    private String description;
    private String image;

    public Exhibitor(String name, String description, String image) {
        this.name = name;
        this.description = description;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
