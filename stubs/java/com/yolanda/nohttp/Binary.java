// Replacement written for this project (not the published NoHttp library): one file of a
// multipart upload, which its holder can cancel while it is being sent.
package com.yolanda.nohttp;

import java.io.File;

public class Binary {
    private final File file;
    private volatile boolean canceled;

    public Binary(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
