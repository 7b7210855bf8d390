package com.synelio.usercenter.bean;

import java.io.Serializable;

/**
 * 包装Bean，在原有类型外附加选中状态
 */
public class WrappedResponseBean<T> implements Serializable {
    /**
     * The wrapper serializes only if T is serializable.
     */
    public WrappedResponseBean(T responseBean)
    {
        this.responseBean = responseBean;
    }

    public T responseBean;

    /**
     * isSelected starts false.
     */
    public boolean isSelected; //是否需要被选择(标记是否供选择列表中选择)

    public T getResponseBean() {
        return responseBean;
    }
}
