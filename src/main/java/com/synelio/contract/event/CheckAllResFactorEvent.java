/*
 * Holds two separate lists of ChooseModuleBean entries, one under the "have" name and one under
 * the "need" name, each set and read on its own.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.ChooseModuleBean;

import java.util.List;

public class CheckAllResFactorEvent {

    /**
     * No constructor sets these, so both lists stay null until their setters are called; readers
     * should null-check before iterating.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mHaveResFactorCheckedList;
    private List<ChooseModuleBean.ModuleList.BeanList> mNeedResFactorCheckedList;

    public List<ChooseModuleBean.ModuleList.BeanList> getmHaveResFactorCheckedList() {
        return mHaveResFactorCheckedList;
    }

    public void setmHaveResFactorCheckedList(List<ChooseModuleBean.ModuleList.BeanList> mHaveResFactorCheckedList) {
        this.mHaveResFactorCheckedList = mHaveResFactorCheckedList;
    }

    public List<ChooseModuleBean.ModuleList.BeanList> getmNeedResFactorCheckedList() {
        return mNeedResFactorCheckedList;
    }

    public void setmNeedResFactorCheckedList(List<ChooseModuleBean.ModuleList.BeanList> mNeedResFactorCheckedList) {
        this.mNeedResFactorCheckedList = mNeedResFactorCheckedList;
    }
}
