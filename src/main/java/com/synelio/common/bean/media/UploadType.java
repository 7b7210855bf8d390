package com.synelio.common.bean.media;

import java.io.Serializable;

/**
 * One picture slot of an upload grid: the remote url and/or local path.
 */
public class UploadType implements Serializable {
    private String url;
    private String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
