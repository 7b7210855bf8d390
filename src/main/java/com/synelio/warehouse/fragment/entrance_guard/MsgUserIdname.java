/*
 * Wraps a list of user id strings, and both the constructor and the setter keep the given list
 * reference rather than a copy.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import java.util.List;

/**
 * 权限下userid集合bean
 */

public class MsgUserIdname {

    private List<String> userid;

    public MsgUserIdname(List<String> useridList) {
        this.userid = useridList;
    }

    public void setUserid(List<String> userid) {
        this.userid = userid;
    }

    public List<String> getUserid() {
        return userid;
    }
}
