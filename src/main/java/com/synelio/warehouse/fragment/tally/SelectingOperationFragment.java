/*
 * Chooses the next step once an operation is done: initView sets the shared back flag to false and
 * calls cLearData on the ParameterBean singleton. If the task arrives under
 * "key_card_desk_task_details", its card ukid is stored as the operation ukid. Three buttons then
 * push the shelved goods view, a new scan through SweepStartingCombinationFragment, or the putaway
 * flow through PutawaySweepCombinationFragment.
 */
package com.synelio.warehouse.fragment.tally;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.warehouse.fragment.tally.putaway.PutawaySweepCombinationFragment;

/**
 * 选择操作的界面
 */
@Route(path = "/WarehouseCenter/SelectingOperationFragment")
public class SelectingOperationFragment extends BaseHorScreenFragment {
    private Button mNext;
    private Button mFinish;
    private Button mLookOver;

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_selecting_operation);
    }

    @Override
    public int getContentId() {
        return R.layout.warehouse_select_operation_fragment;
    }

    @Override
    public void initView(View view) {
        ParameterBean.getsInstance().setBack(false);
        // cLearData runs before the operation ukid is stored, so the card ukid set below stays in
        // place.
        ParameterBean.getsInstance().cLearData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
            // Without arguments or a task, no operation ukid is set here, and ParameterBean keeps
            // whatever cLearData left.
            if (taskBean != null) {
                String cardUkid = taskBean.getCardUkid();
                ParameterBean.getsInstance().setOperationUkid(cardUkid);
            }
        }
        //继续扫码
        mNext = (Button) findView(view, R.id.scan_next);
        //完成操作
        mFinish = (Button) findView(view, R.id.scan_finish);
        //查看去向
        mLookOver = (Button) findView(view, R.id.look_over);

        //去除底部
        HideBottomBar();

        //查看去向
        mLookOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pushFragment(new HastheShelvesGoodsFragment());
            }
        });

        //继续扫码
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到初始扫码操作
                pushFragment(new SweepStartingCombinationFragment());

            }
        });

        //完成操作
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back flag is set to false again before the putaway flow opens, since screens
                // opened from here may have changed it.
                ParameterBean.getsInstance().setBack(false);
                pushFragment(new PutawaySweepCombinationFragment());
            }
        });
    }

    /**
     * This screen sends no requests, so replies are ignored.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
