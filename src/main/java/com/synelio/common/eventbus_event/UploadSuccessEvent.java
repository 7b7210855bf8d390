package com.synelio.common.eventbus_event;

import com.synelio.common.bean.upload.FileUploadBean;

/**
 * A file upload finished; carries the server reply.
 */
public class UploadSuccessEvent {
    private FileUploadBean fileUploadBean;

    public UploadSuccessEvent(FileUploadBean fileUploadBean) {
        this.fileUploadBean = fileUploadBean;
    }

    public FileUploadBean getFileUploadBean() {
        return fileUploadBean;
    }
}
