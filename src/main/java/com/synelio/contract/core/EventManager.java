/*
 * Static wrappers over the default EventBus. register and unregister check isRegistered first, so
 * a repeated register or an unregister without a prior register does nothing. post forwards the
 * event unchanged.
 */
package com.synelio.contract.core;

import de.greenrobot.event.EventBus;

/**
 * 合同模块的事件总线入口（EventBus 默认实例）；重复注册被忽略。
 */
public class EventManager {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
