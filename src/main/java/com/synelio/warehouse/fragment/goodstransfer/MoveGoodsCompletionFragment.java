/*
 * Shows a completion screen whose only active action is Finish; the Next button is hidden and does
 * nothing. Finish and the back override both end the horizontal activity, then post a
 * CardDeskEvent with "clear_back_stack" over EventBus so any subscriber can clear its stack. This
 * screen issues no requests, so onSuccess is empty.
 */
package com.synelio.warehouse.fragment.goodstransfer;

import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

public class MoveGoodsCompletionFragment extends BaseHorScreenFragment {
    private Button mNext;
    private Button mFinish;

    @Override
    public int getContentId() {
        return R.layout.warehouse_move_goods_completion_fragment;
    }

    @Override
    public void initView(View view) {

        mNext = (Button) findView(view, R.id.scan_next);
        // Next stays hidden and its listener is empty, so Finish is the only button that leaves
        // this screen.
        mNext.setVisibility(View.GONE);
        mFinish = (Button) findView(view, R.id.scan_finish);
        HideBottomBar();
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the same override as the back key, so both paths finish the
                // activity and post the clear event.
                onBackPressed();

            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The activity is finished first and the clear-stack event is posted after it.
        finishHorActivity();
        // 发送event 清空StackList
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
