/*
 * Wraps the default EventBus so callers register, unregister and post through one place.
 */
package com.synelio.resource_center.utils;

import com.synelio.resource_center.eventbus_event.Event;

import de.greenrobot.event.EventBus;

/**
 * Registers subscribers on the default EventBus and posts resource-centre Events to it.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // Greenrobot EventBus throws when the same subscriber registers twice, so repeated calls
        // become no-ops.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Unregisters without the check register makes.
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Event event) {
        // Delivered to every registered subscriber with an onEvent method for this type.
        EventBus.getDefault().post(event);
    }
}
