/*
 * Carries a text message with a File; the event keeps only the File reference, so nothing is read
 * from or written to disk here.
 */
package com.synelio.resource_center.eventbus_event;

import java.io.File;

public class ImagePathEvent {
    private String msg;
    private File mFile;

    public ImagePathEvent(String msg, File file) {
        this.msg = msg;
        mFile = file;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public File getmFile() {
        return mFile;
    }

    public void setmFile(File mFile) {
        this.mFile = mFile;
    }
}
