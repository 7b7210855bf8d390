package com.synelio.common.eventbus_event;

import com.synelio.common.bean.filter.SeriesBean;
import java.util.List;

/**
 * The series filter drawer was confirmed (or reset, with reset true).
 */
public class DrawerSeriesCompleteEvent {
    private List<SeriesBean> list;
    private boolean reset;

    public DrawerSeriesCompleteEvent(List<SeriesBean> list, boolean reset) {
        this.list = list;
        this.reset = reset;
    }

    public List<SeriesBean> getList() {
        return list;
    }

    public boolean isReset() {
        return reset;
    }
}
