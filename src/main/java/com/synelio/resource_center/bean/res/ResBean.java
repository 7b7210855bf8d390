package com.synelio.resource_center.bean.res;

import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ResBean implements Serializable {
    public static class DataBean implements Serializable {
    }
}
