/*
 * Holds a single GUID string with a plain getter and setter.
 */
package com.valranix.app.captureVideo;

public class VideoUpload_WheelModel {
    private String GUID;

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }
}
