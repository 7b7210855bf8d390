package com.synelio.resource_center.eventbus_event;

import com.synelio.resource_center.bean.goods.CategoryBean;

/**
 * Category picked in a category list. form says what the tap means ("next" opens the children,
 * "finish" ends the choice, "add"/"finishAdd" add a category, "refresh" reloads); data optionally
 * carries the chosen path (level -> name map).
 */
public class CategoryEvent<T extends CategoryBean.EmptyIdentifierBean> {
    private T msg;
    private String form;
    private Object data;

    public CategoryEvent(T msg, String form) {
        this.msg = msg;
        this.form = form;
    }

    public CategoryEvent(T msg, String form, Object data) {
        this.msg = msg;
        this.form = form;
        this.data = data;
    }

    public T getMsg() {
        return msg;
    }

    public String getForm() {
        return form;
    }

    public Object getData() {
        return data;
    }
}
