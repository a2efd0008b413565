/*
 * Groups photos under a folder name. The list starts empty and is handed out live, so callers fill
 * it through getPhotoList, and the caller sets isSelected.
 */
package com.zenranix.realcode.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of device images, shown as one entry of the photo picker's spinner.
 */
public class PhotoFolder {
    private String name;
    private List<Photo> photoList = new ArrayList<Photo>();
    private boolean isSelected;

    public PhotoFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
