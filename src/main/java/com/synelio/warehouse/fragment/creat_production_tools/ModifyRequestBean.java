/*
 * Plain Serializable bean of three strings, with getters and setters and no checks. Null or empty
 * values pass through unchanged to whatever builds the request, and one instance describes exactly
 * one picture.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import java.io.Serializable;

/**
 * One tool picture sent with item.updateAbstractObject: media name, media type ("0" = image) and its url.
 */
public class ModifyRequestBean implements Serializable {
    private String mediaName;
    private String mediaType;
    private String relatedUrl;

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getRelatedUrl() {
        return relatedUrl;
    }

    public void setRelatedUrl(String relatedUrl) {
        this.relatedUrl = relatedUrl;
    }
}
