/*
 * Holds an upload reply: a string code and message plus the list of stored files, each with a
 * name, relative path and full url.
 */
package com.synelio.common.bean.upload;

import java.io.Serializable;
import java.util.List;

/**
 * Server reply to a file upload: code ("0" = success), msg and the stored files.
 */
public class FileUploadBean implements Serializable {
    /**
     * Compare as "0".equals(code), which also handles a null code without a NullPointerException.
     */
    private String code;
    private String msg;
    /**
     * Null until set, so check it before indexing; entries keep whatever order they were given in.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One stored file: its name, relative path and full url.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String path;
        /**
         * Kept beside path without being computed from it, so the two can disagree.
         */
        private String fullPath;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getFullPath() {
            return fullPath;
        }

        public void setFullPath(String fullPath) {
            this.fullPath = fullPath;
        }
    }
}
