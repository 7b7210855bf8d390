/*
 * Carries two string lists that are passed together through the constructor and read back through
 * getList and getNameList; the class does not check that their lengths match, and both references
 * are stored without copying.
 */
package com.synelio.resource_center.eventbus_event.powersign;

import java.util.ArrayList;

/**
 * 新建工作流程节点 添加审批标签后回传添加标签的工位
 */

public class AddBackToCreateEvent {
    private ArrayList<String> mList;
    private ArrayList<String> mNameList;

    public ArrayList<String> getNameList() {
        return mNameList;
    }

    public void setNameList(ArrayList<String> nameList) {
        mNameList = nameList;
    }
    public AddBackToCreateEvent(ArrayList<String> list,ArrayList<String> nameList) {
        mList = list;
        mNameList = nameList;
    }
    public ArrayList<String> getList() {
        return mList;
    }
    public void setList(ArrayList<String> list) {
        mList = list;
    }
}
