/*
 * Event object with no fields; its type alone is the signal to whoever handles it.
 */
package com.synelio.taskcenter.eventbus_event;

public class BackEvent {

    public BackEvent() {

    }
}
