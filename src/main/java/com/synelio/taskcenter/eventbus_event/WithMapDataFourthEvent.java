/*
 * Wraps a map from JobPointMapKeyBean keys to lists of ChooseProductionBean entries. Lookups by
 * key depend on how JobPointMapKeyBean defines equals and hashCode, and the map is held by
 * reference, not copied.
 */
package com.synelio.taskcenter.eventbus_event;

import com.synelio.taskcenter.bean.optimize_logic.ChooseProductionBean;
import com.synelio.taskcenter.bean.optimize_logic.JobPointMapKeyBean;

import java.util.List;
import java.util.Map;

public class WithMapDataFourthEvent {
    private Map<JobPointMapKeyBean, List<ChooseProductionBean.ListBean>> map;

    public Map<JobPointMapKeyBean, List<ChooseProductionBean.ListBean>> getMap() {
        return map;
    }

    public void setMap(Map<JobPointMapKeyBean, List<ChooseProductionBean.ListBean>> map) {
        this.map = map;
    }

    public WithMapDataFourthEvent(Map<JobPointMapKeyBean, List<ChooseProductionBean.ListBean>> map) {
        this.map = map;
    }
}
