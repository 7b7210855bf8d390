/*
 * Shows a success screen with two buttons. Continue pops back to the fragment tagged
 * "ModifyProductionToolsFragment" and posts a ModifyEvent, while complete posts a CardDeskEvent
 * for its subscribers. The route annotation makes the screen reachable by its path.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 创建成功操作界面
 */
@Route(path = "/warehouse/SuccessfulOperationFragment")
public class SuccessfulOperationFragment extends BaseTitleFragment {
    private TextView gogo;
    private TextView over;
    private List<String> ownerUkid;


    @Override
    public int getContentId() {
        return R.layout.success_ful_operation_fragment;
    }

    @Override
    public void initView(View mRootView) {
        gogo = (TextView) findView(mRootView, R.id.btn_continue);
        over = (TextView) findView(mRootView, R.id.btn_complete);
        gogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back stack is popped first and the event is posted after it.
                popFragmentTo("ModifyProductionToolsFragment");
                EventBus.getDefault().post(new ModifyEvent(""));
            }
        });
        over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CardDeskEvent(""));
            }
        });

    }

    @Override
    public CharSequence getTitle() {
        return "操作成功";
    }

    /**
     * This screen sends no requests, so responses are ignored.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }


}
