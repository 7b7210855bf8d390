/*
 * Event carrying a list of per-worker-type quantity entries from StartWorkerRequireBean. The list
 * reference is stored and returned without copying, so the sender and the receivers share the same
 * ArrayList.
 */
package com.synelio.usercenter.eventbus_event.manage_worker_require;

import com.synelio.usercenter.bean.manage_worker_require.StartWorkerRequireBean;

import java.util.ArrayList;

/**
 * 功能描述：设置工种数量推送
 *
 */
public class SetWorkerTypeNumEvent {

    private ArrayList<StartWorkerRequireBean.EmployDemandListBean.QtyListBean> mList;

    public ArrayList<StartWorkerRequireBean.EmployDemandListBean.QtyListBean> getList() {
        return mList;
    }

    public void setList(ArrayList<StartWorkerRequireBean.EmployDemandListBean.QtyListBean> list) {
        mList = list;
    }

    public SetWorkerTypeNumEvent(ArrayList<StartWorkerRequireBean.EmployDemandListBean.QtyListBean> list) {
        mList = list;
    }
}
