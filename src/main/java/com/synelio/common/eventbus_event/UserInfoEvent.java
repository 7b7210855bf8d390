package com.synelio.common.eventbus_event;

/**
 * The personal data form was submitted; filled tells whether it is complete.
 */
public class UserInfoEvent {
    private boolean filled;

    public UserInfoEvent(boolean filled) {
        this.filled = filled;
    }

    public boolean isFilled() {
        return filled;
    }
}
