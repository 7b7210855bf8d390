/*
 * Event object with no fields; only its type carries meaning to the handler.
 */
package com.synelio.taskcenter.eventbus_event;

public class JobPointSetnumberEvent {

    public JobPointSetnumberEvent() {

    }

}
