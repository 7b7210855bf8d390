/*
 * Final picking screen, where the finish button and the back key both post a CardDeskEvent
 * "clear_back_stack" and then close the hosting activity.
 */
package com.synelio.warehouse.fragment.warehousepicking;

import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

public class PickFinishFragment extends BaseHorScreenFragment implements View.OnClickListener {
    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_pick_finish;
    }

    @Override
    public void initView(View contentView) {
        Button finishButton = (Button) findView(contentView, R.id.scan_finish);
        finishButton.setOnClickListener(this);
        // Hides the bottom bar so that only the finish button is offered.
        HideBottomBar();
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scan_finish) {
            finishTask();
        }
    }

    private void finishTask() {
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        finishHorActivity();
    }

    @Override
    protected void onBackPressed() {
        // Runs the base back handling first and then the same finish path as the button.
        super.onBackPressed();
        finishTask();
    }
}
