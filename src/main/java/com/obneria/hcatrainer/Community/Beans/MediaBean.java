package com.obneria.hcatrainer.Community.Beans;

import java.io.Serializable;

/**
 * A media file picked for upload: a local file path or a URL, as loaded into the preview grids.
 * Not a Gson mapping.
 */
public class MediaBean implements Serializable {

    private String filePath;

    public MediaBean() {
    }

    public MediaBean(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
