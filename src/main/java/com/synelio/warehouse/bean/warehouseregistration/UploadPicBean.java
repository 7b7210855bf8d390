/*
 * Holds one uploaded picture's identifiers and link as four String fields with plain getters and
 * setters; it does not implement Serializable.
 */
package com.synelio.warehouse.bean.warehouseregistration;

public class UploadPicBean {

    private String mediaGroupUkid;
    private String mediaName;
    /**
     * mediaUkid and relatedUrl share their names with the two fields of the image beans nested in
     * RegisttrationTaskBean, so building one of those from this means copying those two values.
     */
    private String mediaUkid;
    private String relatedUrl;

    public String getMediaGroupUkid() {
        return mediaGroupUkid;
    }

    public void setMediaGroupUkid(String mediaGroupUkid) {
        this.mediaGroupUkid = mediaGroupUkid;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getMediaUkid() {
        return mediaUkid;
    }

    public void setMediaUkid(String mediaUkid) {
        this.mediaUkid = mediaUkid;
    }

    public String getRelatedUrl() {
        return relatedUrl;
    }

    public void setRelatedUrl(String relatedUrl) {
        this.relatedUrl = relatedUrl;
    }
}
