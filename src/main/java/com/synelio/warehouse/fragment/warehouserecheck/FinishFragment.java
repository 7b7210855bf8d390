/*
 * Shows the end of a recheck with a single complete button. Tapping it clears this host's back
 * stack and posts a CardDeskEvent carrying "clear_back_stack" on the default EventBus, so
 * subscribers elsewhere can reset as well. It sends no requests, so onSuccess is left empty.
 */
package com.synelio.warehouse.fragment.warehouserecheck;

import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

/*
 * @desc 完成复核
 */
public class FinishFragment extends BaseHorScreenFragment {
    private TextView mComplete;

    @Override
    public int getContentId() {
        return R.layout.fragment_recheck_finish;
    }

    @Override
    public void initView(View view) {
        mComplete = (TextView) view.findViewById(R.id.tv_complete);
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanBackStack();
                EventBus.getDefault().post(
                        new CardDeskEvent("clear_back_stack"));
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass result, int requestType) {

    }
}
