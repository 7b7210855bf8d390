/*
 * Runs the delivery confirmation screen: it loads the task's totals through
 * DeliveryConfirmPresenter, opens the goods breakdown, and confirms the delivery after a dialog.
 * initView creates and attaches the presenter. requestDatas takes the task and business ids from
 * the card desk task argument and calls loadDetails, and getBuid and getTaskUkid return those ids.
 * setData, showErrorInfo and showResult are where results land. A DeliveryConfirmEvent naming the
 * same task reloads the details, and onDestroy detaches the presenter.
 */
package com.synelio.warehouse.mvp.handover.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.DeliveryConfirmEvent;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousehandover.DeliveryConfirmBean;
import com.synelio.warehouse.bean.warehousehandover.DeliveryConfirmInfoBean;
import com.synelio.warehouse.mvp.handover.presenter.impl.DeliveryConfirmPresenter;
import com.synelio.warehouse.mvp.handover.view.IDeliveryConfirmView;

import java.io.Serializable;
import java.util.List;

/**
 * 代送确认
 */

@Route(path = "/WarehouseCenter/DeliveryConfirmFragment")
public class DeliveryConfirmFragment extends BaseTitleFragment implements IDeliveryConfirmView, View.OnClickListener {

    private TextView mTvNumL;
    private TextView mTvNumR;
    private DeliveryConfirmPresenter mPresenter;
    /**
     * Set by setData and passed to the details screen. It is still null until the first load has
     * finished.
     */
    private List<DeliveryConfirmBean.GoodsDetailsBeanX> mDetailsBeanList;
    private String mTaskUkid;
    /**
     * mTaskUkid and mBuid stay null until requestDatas finds a task argument.
     */
    private String mBuid;

    @Override
    public int getContentId() {
        return R.layout.fragment_delivery_confrim;
    }

    @Override
    public void initView(View view) {
        Button mBtnHandover = (Button) $(R.id.btn_handover_details);
        Button mBtnConfirm = (Button) $(R.id.btn_confirm);
        mTvNumL = (TextView) $(R.id.tv_delivery_confirm_number_l);
        mTvNumR = (TextView) $(R.id.tv_delivery_confirm_number_r);

        // The loader shows from the start and stays until setData replaces it with content.
        mLoadingView.setVisibility(View.VISIBLE);
        mBtnHandover.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        mPresenter = new DeliveryConfirmPresenter();
        // The presenter must be attached here, before requestDatas and the confirm dialog use it.
        mPresenter.attachView(this);

    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_delivery_confirm_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int type) {

    }

    @Override
    public void showLoaddingView(String msg) {
        mLoadingView.showProgressView(msg, false);
    }

    @Override
    public void showLoaddingDialog(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void showErrorInfo(int errorCode, String errorMsg) {
        // Code 1 replaces the screen with the loading view's system message, and code 2 only shows
        // a toast. Any other code is ignored, so showErrorInfo(3, msg) shows nothing.
        switch (errorCode) {
            case 1:
                mLoadingView.showSystemView(errorMsg, false);
                break;
            case 2:
                showToast(errorMsg);
                break;
            default:
                break;
        }
    }

    @Override
    public void hideLoaddingView() {
        mLoadingView.showContentView();
    }

    @Override
    public void hideLoaddingDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showResult(int type) {
        // Any success moves to the success screen, whatever its type.
        pushFragment(new DeliveryConfirmSuccessFragment(), true);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // The card ukid becomes the task id and belongBusiness becomes the business id. With no
        // task argument, no load starts and the loader keeps showing.
        CardDeskTaskResponseBean.TaskBean taskDetail = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
        if (taskDetail != null) {
            mTaskUkid = taskDetail.getCardUkid();
            mBuid = taskDetail.getBelongBusiness();
            mPresenter.loadDetails();
        }
    }

    /**
     * Follows EventBus's onEventMainThread naming, which delivers on the main thread. The event
     * message is a JSON notice.
     */
    public void onEventMainThread(DeliveryConfirmEvent event) {
        String notice = event.getMsg();
        if (notice != null) {
            DeliveryConfirmInfoBean noticeInfo = JSON.parseObject(notice, DeliveryConfirmInfoBean.class);
            // Reloads only when the notice names this screen's task. Notices for other tasks, or
            // notices that arrive before mTaskUkid is set, are only logged.
            if (mTaskUkid != null && noticeInfo != null && noticeInfo.getMsg() != null
                    && mTaskUkid.equals(noticeInfo.getMsg().getTaskUkid())) {
                mPresenter.loadDetails();
            }
            LogUtils.showInfoLog(notice);
        }
    }

    @Override
    public String getBuid() {
        return mBuid;
    }

    @Override
    public String getTaskUkid() {
        return mTaskUkid;
    }

    @Override
    public void confirm() {

    }

    @Override
    public void setData(DeliveryConfirmBean data) {
        // The left number is the group count and the right number is the total item count.
        mTvNumL.setText(String.valueOf(data.getTotalGroupItems()));
        mTvNumR.setText(String.valueOf(data.getTotalItems()));
        mDetailsBeanList = data.getGoodsDetails();
        hideLoaddingView();
        // After the content is shown, the loading view is removed from the layout entirely.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_handover_details == id) {
            DeliveryConfirmDetailsFragment fragment = new DeliveryConfirmDetailsFragment();
            Bundle bundle = new Bundle();
            // The list is passed as it stands. Before a load has finished it is null, and the
            // details screen binds nothing.
            bundle.putSerializable("details", (Serializable) mDetailsBeanList);
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        } else if (R.id.btn_confirm == id) {
            new CustomDialog.Builder(mActivity)
                    .setTitleTextId(R.string.warehouse_delivery_confirm_title)
                    .setContentTextId(R.string.warehouse_confirm_dialog_1)
                    .setCancelBtnText(R.string.warehouse_cancel_btn1)
                    .setConfirmBtnText(R.string.warehouse_confirm_btn1)
                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                            // The dialog closes before the presenter call. Cancel only closes the
                            // dialog.
                            mPresenter.confirm();
                        }
                    })
                    .create().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        mPresenter = null;
    }
}
