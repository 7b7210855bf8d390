/*
 * Shows one approval's details and, when opened as a pending task, lets the user reject or agree.
 * loadDatas picks the mode from the "from" argument: a non-empty value means a read-only view
 * (bottom bar hidden, document id from the arguments), otherwise the id comes from a card-desk
 * task and the bar is shown. requestDatas posts getApprovalPageInfo, and onSuccess parses the
 * reply into mApprovalDetailBean and fills the name and the approval list. Reject goes straight to
 * AllowAndRejectFragment; agree first asks through a bottom dialog whether to finish or start the
 * next approval. Every later action reads mApprovalDetailBean, so it depends on the page info
 * having loaded.
 */
package com.synelio.usercenter.fragment.review_and_approval;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.review_and_approval.ApprovalDetailAdapter;
import com.synelio.usercenter.bean.review_and_approval.ApprovalDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 审批详情
 */
@Route(path = "/UserCenter/ApprovalDetailFragment")
public class ApprovalDetailFragment extends BaseTitleFragment implements View.OnClickListener {

    //审批相关信息
    private static final int GET_APPROVAL_PAGE_INFO = 0;

    /**
     * Shows the related name from the loaded detail bean.
     */
    private TextView mTvApprovalName;
    private TextView mTvLook;
    /**
     * Lists the approval steps through ApprovalDetailAdapter once the page info arrives.
     */
    private ListView mLvApproval;

    //审批相关id   operationUkid:(表示审批的单据)
    private String mOperationUkid;

    //当前审批相关信息
    private ApprovalDetailBean mApprovalDetailBean;


    @Override
    public int getContentId() {
        return R.layout.fragment_approval_detail;
    }

    @Override
    public void initView(View view) {
        mTvApprovalName = (TextView) findView(view, R.id.tv_approval_name);
        mTvLook = (TextView) findView(view, R.id.tv_look);
        mLvApproval = (ListView) findView(view, R.id.lv_approval);
        // Positions follow the label order passed last: 0 is the reject label and 1 the agree
        // label.
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (position == 0) {
                    //驳回
                    goToAllowRejectFg(false);
                } else if (position == 1) {
                    //同意
                    showBottomDialog();
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.turn_down), mActivity.getString(R.string.agree));
        mTvLook.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    protected void loadDatas() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // A caller that passes any non-empty "from", as the record list does, gets the
            // read-only detail mode.
            if (!TextUtils.isEmpty(getArguments().getString("from"))) {
                mOperationUkid = getArguments().getString("operationUkid");
                // The bottom bar is hidden because a record opened from a list is only viewed, not
                // acted on.
                mBaseBottomActionBar.setVisibility(View.GONE);
                mTitleText.setText(mActivity.getString(R.string.user_approval_detail));
            } else {
                mTitleText.setText(mActivity.getString(R.string.user_approval));
                mBaseBottomActionBar.setVisibility(View.VISIBLE);
                // Pending-task mode: the card-desk task's card ukid serves as the approval
                // document id.
                CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
                if (taskBean != null) {
                    mOperationUkid = taskBean.getCardUkid();
                }
            }
        }
    }

    @Override
    public void requestDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("operationUkid", mOperationUkid);
        httpPost("router/api?method=cmApprovalService.getApprovalPageInfo&version=1.0.0", map, GET_APPROVAL_PAGE_INFO, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case GET_APPROVAL_PAGE_INFO:
                try {
                    // Any exception here leaves the bean and the views as they were, so the look
                    // and submit actions stay blocked by their null checks.
                    mApprovalDetailBean = JSON.parseObject(commonClass.getData().toString(), ApprovalDetailBean.class);
                    if (mApprovalDetailBean != null) {
                        mTvApprovalName.setText(mApprovalDetailBean.getRelatedName());
                        // The cast to ArrayList is inside the try, so a list of another type also
                        // ends in the catch.
                        ArrayList<ApprovalDetailBean.ApprovalInfoBean> approvalInfoList = (ArrayList<ApprovalDetailBean.ApprovalInfoBean>) mApprovalDetailBean.getApprovalInfo();
                        ApprovalDetailAdapter approvalDetailAdapter = new ApprovalDetailAdapter(mActivity, approvalInfoList);
                        mLvApproval.setAdapter(approvalDetailAdapter);

                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    private void showBottomDialog() {
        // Three options: position 0 finishes the approval, 1 starts the next one, and 2 (quit)
        // matches no case, so it only dismisses.
        BottomDialogTools.showBottomDialogText(mActivity, true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // Dismissing first ensures the dialog is gone whichever option follows, including
                // quit.
                dialog.dismiss();
                switch (position) {
                    case 0:
                        //审批完成
                        goToAllowRejectFg(true);
                        break;
                    case 1:
                        //发起下个审批
                        Bundle bundle = new Bundle();
                        // The arguments are filled only when a first approval-info entry exists;
                        // otherwise StartApprovalFragment is pushed with an empty bundle.
                        if (mApprovalDetailBean != null && mApprovalDetailBean.getApprovalInfo() != null && !mApprovalDetailBean.getApprovalInfo().isEmpty() && mApprovalDetailBean.getApprovalInfo().get(0) != null) {
                            bundle.putString("relatedName", mApprovalDetailBean.getRelatedName());
                            bundle.putString("approvalDetailUkid", mApprovalDetailBean.getApprovalInfo().get(0).getApprovalDetailUkid());
                            bundle.putString("operationUkid", mOperationUkid);
                            bundle.putString("type", "2");
                            // Marks the origin so the started approval can tell it came from this
                            // detail page.
                            bundle.putString("from", "ApprovalDetailFragment");
                        }
                        StartApprovalFragment startApprovalFragment = new StartApprovalFragment();
                        startApprovalFragment.setArguments(bundle);
                        pushFragment(startApprovalFragment, true);
                        break;
                }
            }
        }, new BottomDialogBean<String>(mActivity.getString(R.string.user_finish_approval)), new BottomDialogBean<String>(mActivity.getString(R.string.user_next_approval)),
                new BottomDialogBean<String>(mActivity.getString(R.string.quit)));

    }

    /**
     * 跳转到通过或者拒绝界面
     *
     * @param isAllow 是否同意
     */
    private void goToAllowRejectFg(boolean isAllow) {
        // The bean may still be null here; AllowAndRejectFragment then ignores its submit click.
        Bundle bundle = new Bundle();
        bundle.putString("operationUkid", mOperationUkid);
        bundle.putSerializable("ApprovalDetailBean", mApprovalDetailBean);
        bundle.putBoolean("isAllow", isAllow);
        // Forwarded by AllowAndRejectFragment to the success page to decide the next navigation.
        bundle.putString("from", "ApprovalDetailFragment");
        AllowAndRejectFragment allowAndRejectFragment = new AllowAndRejectFragment();
        allowAndRejectFragment.setArguments(bundle);
        pushFragment(allowAndRejectFragment, true);
    }


    @Override
    public void onClick(View v) {
        // Needs the loaded bean, because the web page is keyed by its related ukid and type.
        if (v.getId() == R.id.tv_look && mApprovalDetailBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "html/order.html");
            // Produces mData such as {"contractUkid":<related ukid>,"type":<related type>} for the
            // web page at html/order.html.
            JSONObject object = new JSONObject();
            object.put("contractUkid", mApprovalDetailBean.getRelatedUkid());
            object.put("type", mApprovalDetailBean.getRelatedType());
            String jsonString = JSON.toJSONString(object);
            LogUtils.showInfoLog("jsonString:" + jsonString);
            bundle.putString("mData", jsonString);
            bundle.putString("title", getString(R.string.res_check_approval_content));
            // Opens the shared web view fragment by route, with the page address, data and title
            // in the bundle.
            pushFragment("/contract/BaseWebViewFragment", bundle, true);
        }
    }
}
