/*
 * Closes a scan-to-scrap session. On creation it hides the bottom bar. Tapping the completion text
 * posts a refresh event for the work-centre card list and then finishes the landscape host
 * activity.
 */
package com.synelio.warehouse.fragment.creat_scrap_tools;

import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

/**
 * 完成本地扫码固定资产报废
 */

public class ScrapProductionOverFreagment extends BaseHorScreenFragment {
    /**
     * Completion text view; it is the only interactive view on this screen.
     */
    private TextView over;
    private String veryover;
    private String ownerUkid;

    @Override
    public int getContentId() {
        return R.layout.scrap_complete_number_of_oints_fragment;
    }

    @Override
    public void initView(View view) {
        HideBottomBar();
        over = findView(view, R.id.textview_complete);
        over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成按钮，刷新工作中心列表，
                EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                // The refresh event is posted before the activity finishes, so it goes out while
                // this screen is still alive.
                finishHorActivity();
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass model, int requestCode) {
        // This screen sends no request of its own, so there is no response to handle.
        return;
    }
}
