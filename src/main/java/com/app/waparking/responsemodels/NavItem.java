package com.app.waparking.responsemodels;

import androidx.annotation.DrawableRes;

/**
 * One row of the navigation drawer, built by the host. The header row uses name and mobile, the
 * menu rows name and image. selected marks the highlighted row.
 */
public class NavItem {

    private String name;
    private String mobile;
    @DrawableRes
    private int image;
    private boolean selected;

    public NavItem(String name, String mobile, @DrawableRes int image) {
        this.name = name;
        this.mobile = mobile;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    @DrawableRes
    public int getImage() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
