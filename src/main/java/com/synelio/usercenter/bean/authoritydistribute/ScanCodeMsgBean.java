/*
 * Message holder: a type plus a process id and a failure flag.
 */
package com.synelio.usercenter.bean.authoritydistribute;

public class ScanCodeMsgBean {
    public String type;
    public Msg msg;

    public static class Msg {
        public String processId;
        public boolean hasFail;
    }
}
