/*
 * Shown after a successful put-away. It speaks a completion prompt and hides the bottom bar. It
 * offers Complete and, only for card type "C", Continue. Continue reopens InputGoodsFragment with
 * the job point id and business id read from sp. Complete closes the horizontal activity and posts
 * a "clear_back_stack" CardDeskEvent.
 */
package com.synelio.warehouse.fragment.storage_grounding;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

/**
 * 上架 - 上架成功后的页面
 */
public class ShelveSuccessfulFragment extends BaseHorScreenFragment implements View.OnClickListener {

    /**
     * 继续上架
     */
    private Button mBtnNext;
    /**
     * 完成
     */
    private Button mBtnComplete;


    @Override
    public int getContentId() {
        return R.layout.fragment_shelve_successful;
    }

    @Override
    public void initView(View view) {
        mBtnNext = (Button) $(R.id.btn_next);
        mBtnComplete = (Button) $(R.id.btn_complete);
        HideBottomBar();
        mBtnNext.setOnClickListener(this);
        mBtnComplete.setOnClickListener(this);
        XunfeiSpeekUtils.getInstance().init(getActivity()).speak(getString(R.string.warehouse_putaway_finash));
        // Any card type other than "C", including null, hides the continue button, leaving
        // Complete as the only way out.
        if ("C".equals(Common.getInstance().getCardType()))
            mBtnNext.setVisibility(View.VISIBLE);
        else
            mBtnNext.setVisibility(View.GONE);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }


    /**
     * Left empty because this fragment sends no requests of its own.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {//继续上架
            // Both ids are read by key from sp rather than passed in, since this screen receives
            // no arguments.
            String jobPointUkid = sp.getValue("jobPointUkid");
            String businessId = sp.getValue("businessId");

            InputGoodsFragment fragment = new InputGoodsFragment();
            Bundle args=new Bundle();
            args.putString("jobPointUkid",jobPointUkid);
            args.putString("businessId",businessId);
            fragment.setArguments(args);
            pushFragment(fragment);
        } else if (id == R.id.btn_complete) {//完成
            // The activity is finished before the event is posted, so listeners receive
            // "clear_back_stack" after the finish call.
            finishHorActivity();
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }
}
