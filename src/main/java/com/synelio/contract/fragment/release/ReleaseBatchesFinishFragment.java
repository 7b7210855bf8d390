/*
 * Final screen after batch listing, with no back button. Both the confirm button and the system
 * back action post a CardDeskEvent carrying "clear_back_stack", so what happens when leaving is up
 * to whichever subscriber handles that event.
 */
package com.synelio.contract.fragment.release;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

/**
 * 商品批量上架完成界面
 */

public class ReleaseBatchesFinishFragment extends BaseTitleFragment implements View.OnClickListener {



    private ImageView mImgLoadding;
    private TextView mTvLoaddingText;
    private TextView mTvLoaddingDesc;
    private Button mBtnConfirmBtn;


    @Override
    public int getContentId() {
        return R.layout.fragment_release_batches_finish;
    }

    @Override
    public void initView(View view) {
        mImgLoadding = $(R.id.loading_iv);
        mTvLoaddingText = $(R.id.tv_loadding_text);
        mTvLoaddingDesc = $(R.id.tv_loadding_desc);
        mBtnConfirmBtn = $(R.id.btn_confirm);
        hideBackBt();
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // The click listener is attached after the base class has run its own requestDatas.
        mBtnConfirmBtn.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.release_batches_goods_select_brand_success);
    }

    /**
     * This screen sends no requests of its own, so there is nothing to handle.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_confirm == v.getId()){
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back posts the same event as the confirm button instead of the base back behaviour.
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }

}
