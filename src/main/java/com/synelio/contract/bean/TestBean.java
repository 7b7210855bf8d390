package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * usercenter.planning.getBusinessModule 的返回。
 */
public class TestBean implements Serializable {
    public static class DataBean extends BusinessModuleBean implements Serializable {

    }
}
