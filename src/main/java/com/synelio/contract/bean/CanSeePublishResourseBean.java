/*
 * Declares only an empty Serializable nested type; neither class holds fields.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * 可见的待发布资源（草稿）列表。
 */
public class CanSeePublishResourseBean implements Serializable {
    public static class TempPbResourcesBean implements Serializable {

    }
}
