package com.synelio.common.eventbus_event;

/**
 * The voice setting changed; msg is "VoiceSettingEvent".
 */
public class VoiceSettingEvent {
    private String msg;

    public VoiceSettingEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
