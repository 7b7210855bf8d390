/*
 * Carries the latest version info as four Strings, all null until set.
 */
package com.synelio.common.bean;

import java.io.Serializable;

/**
 * Latest app version info from the server: shown version, change text, force flag ("1"/"0") and APK
 * URL.
 */
public class UpVersionBean implements Serializable {
    private String viewVersion;
    private String content;
    /**
     * A String, so the force flag is compared as text against "1" or "0" rather than parsed to a
     * boolean; a null value matches neither.
     */
    private String forceUpdate;
    private String downloadUrl;

    public String getViewVersion() {
        return viewVersion;
    }

    public void setViewVersion(String viewVersion) {
        this.viewVersion = viewVersion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
