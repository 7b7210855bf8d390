/*
 * Holds a string-keyed map of ChooseAreaBean list entries, a start-position bean named floorBean
 * and an integer flag. The constructor sets all three, and each setter can replace one later.
 */
package com.synelio.taskcenter.eventbus_event;

import com.synelio.taskcenter.bean.optimize_logic.ChooseAreaBean;
import com.synelio.taskcenter.bean.optimize_logic.SaveJobPointQuestionBean;

import java.util.Map;

public class BackRefreshAreaCountEvent {
    private Map<String,ChooseAreaBean.ListBean> map;
    private SaveJobPointQuestionBean.StartPositionBean floorBean;
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }


    public SaveJobPointQuestionBean.StartPositionBean getFloorBean() {
        return floorBean;
    }

    public void setFloorBean(SaveJobPointQuestionBean.StartPositionBean floorBean) {
        this.floorBean = floorBean;
    }
    public Map<String, ChooseAreaBean.ListBean> getMap() {
        return map;
    }

    public void setMap(Map<String, ChooseAreaBean.ListBean> map) {
        this.map = map;
    }

    /**
     * The type argument is stored as flag, and the map is kept by reference, so later changes by
     * the sender show through getMap.
     */
    public BackRefreshAreaCountEvent(Map<String, ChooseAreaBean.ListBean> map, SaveJobPointQuestionBean.StartPositionBean floorBean, int type) {
        this.map = map;
        this.floorBean = floorBean;
        this.flag = type;
    }
}
