package com.synelio.common.eventbus_event;

/**
 * The user authentication info changed; showQrCode tells the my tab to show the QR code.
 */
public class UserAuthEvent {
    private boolean showQrCode;

    public UserAuthEvent(boolean showQrCode) {
        this.showQrCode = showQrCode;
    }

    public UserAuthEvent() {
    }

    public boolean isShowQrCode() {
        return showQrCode;
    }
}
