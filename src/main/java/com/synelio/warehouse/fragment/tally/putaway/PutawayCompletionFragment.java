/*
 * Final putaway screen: it hides the bottom bar, announces completion by speech, and offers a next
 * button and a finish button. Finish and the back key both run onBackPressed, which closes the
 * horizontal-screen activity and posts a CardDeskEvent asking subscribers to clear the back stack.
 */
package com.synelio.warehouse.fragment.tally.putaway;

import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

public class PutawayCompletionFragment extends BaseHorScreenFragment {
    private Button mNext;
    private Button mFinish;
    @Override
    public int getContentId() {
        return R.layout.warehouse_put_away_completion_fragment;
    }

    @Override
    public void initView(View view) {
        mNext =(Button)findView(view,R.id.scan_next);
        mFinish =(Button)findView(view,R.id.scan_finish);
        HideBottomBar();
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish reuses the back path, so both ways out close the activity and clear the
                // stack the same way.
                onBackPressed();
            }
        });
        // 语音提示完成
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_inventory_to_complete));
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass info, int requestCode) {

    }

    @Override
    protected void onBackPressed() {
        // The activity is finished first, then the clear request is posted.
        finishHorActivity();
        //清空返回栈
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }
}
