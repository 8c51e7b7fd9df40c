package com.app.waparking.responsemodels;

import java.io.Serializable;

/**
 * A parking space image: its id (the key in the "images" object) and its URL. Built by hand,
 * not by Gson. Serializable as part of MyParkingSpace.
 */
public class Image implements Serializable {

    private String id;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public Image withId(String id) {
        this.id = id;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Image withImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }
}
