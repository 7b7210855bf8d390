/*
 * Wraps a single MsgBean whose type and text are plain Strings; msg is null until set, and any
 * check of messageType is a String comparison.
 */
package com.synelio.usercenter.bean.chain_triangles;

import java.io.Serializable;

/** Reply to a scanned chain-triangle code; msg tells the message type. */
public class ScanCodeBean implements Serializable {
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public static class MsgBean implements Serializable {
        /**
         * Compare it with equals rather than ==, because distinct String objects with the same
         * text are not ==.
         */
        private String messageType;
        private String message;

        public String getMessageType() {
            return messageType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
