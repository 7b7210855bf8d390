/*
 * Lets the user confirm an agree or reject decision on one approval, with an optional remark, and
 * submits it to the approval service. loadDatas reads the caller's arguments (document id, agree
 * flag, detail bean, origin) and sets the title and button text. onClick builds the request in
 * mMap and posts it with the APPROVAL_OPERATION tag. onSuccess handles that tag by opening
 * ApprovalSuccessFragment with result texts and the forwarded origin. The TextWatcher callbacks
 * keep the submit button disabled while the remark exceeds the CountTextLayout limit.
 */
package com.synelio.usercenter.fragment.review_and_approval;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CountTextLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.review_and_approval.ApprovalDetailBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同意、驳回操作界面
 */
public class AllowAndRejectFragment extends BaseTitleFragment implements View.OnClickListener, TextWatcher {

    //审批提交操作标识
    private static final int APPROVAL_OPERATION = 0;

    /**
     * Wraps the remark input; its isCountOverFlow result decides in onTextChanged whether the
     * submit button is enabled.
     */
    private CountTextLayout mCtlApprovalDetail;
    private EditText mEtApprovalDetail;
    private Button mBtApproval;
    //审批相关id   operationUkid:(表示审批的单据)
    private String mOperationUkid;
    //是否同意
    private boolean mIsAllow;
    // 当前审批相关信息
    private ApprovalDetailBean mApprovalDetailBean;
    /**
     * Created in loadDatas and reused on every click, so a key written by an earlier click stays
     * in the map unless a later click overwrites it.
     */
    private Map<String, String> mMap;
    //标识从哪个fragment过来
    private String mFrom;

    @Override
    public int getContentId() {
        return R.layout.fragment_allow_reject;
    }

    @Override
    public void initView(View view) {
        mCtlApprovalDetail = (CountTextLayout) findView(view, R.id.ctl_approval_detail);
        mEtApprovalDetail = (EditText) findView(view, R.id.et_approval_detail);
        mBtApproval = (Button) findView(view, R.id.bt_approval);

        // Registering this fragment as the watcher makes every edit re-run the over-limit check in
        // onTextChanged.
        mEtApprovalDetail.addTextChangedListener(this);
        mBtApproval.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    protected void loadDatas() {
        // onClick writes into this map, so it relies on loadDatas having run before the first
        // click.
        mMap = new HashMap<>();
        if (getArguments() != null) {
            mOperationUkid = getArguments().getString("operationUkid");
            // Bundle.getBoolean returns false for a missing key, so an absent flag takes the
            // reject path throughout this fragment.
            mIsAllow = getArguments().getBoolean("isAllow");
            //审批动作对象
            mApprovalDetailBean = (ApprovalDetailBean) getArguments().getSerializable("ApprovalDetailBean");
            mFrom = getArguments().getString("from");
            if (mIsAllow) {
                //同意
                mTitleText.setText(mActivity.getString(R.string.user_allow_approval));
                mBtApproval.setText(mActivity.getString(R.string.user_ensure_pass_approval));
            } else {
                //驳回
                mTitleText.setText(mActivity.getString(R.string.turn_down));
                mBtApproval.setText(mActivity.getString(R.string.user_ensure_pass_approval));
            }
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case APPROVAL_OPERATION:
                try {
                    // Only the code "0" counts as success; any other non-null response shows the
                    // server message, and a null response does nothing.
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        Bundle bundle = new Bundle();
                        if (mIsAllow) {
                            //同意
                            bundle.putString("success", mActivity.getString(R.string.add_feed_back_success));
                            bundle.putString("state", mActivity.getString(R.string.user_agree_success_approval));
                        } else {
                            //驳回
                            bundle.putString("success", mActivity.getString(R.string.user_approval_success));
                            bundle.putString("state", mActivity.getString(R.string.user_have_reject_approval));
                        }
                        bundle.putString("from", mFrom);//成功页面据此决定后续跳转
                        ApprovalSuccessFragment approvalSuccessFragment = new ApprovalSuccessFragment();
                        approvalSuccessFragment.setArguments(bundle);
                        // The success page's arguments hold the result title, the state text and
                        // the origin; its own handling of "from" decides where it goes next.
                        pushFragment(approvalSuccessFragment, true);
                    } else if (commonClass != null) {
                        toast(commonClass.getMsg());
                    }

                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored until a detail bean has been passed in, so no request is sent without
        // one.
        if (v.getId() == R.id.bt_approval && mApprovalDetailBean != null) {
            if (mApprovalDetailBean.getApprovalInfo() != null) {
                List<ApprovalDetailBean.ApprovalInfoBean> approvalInfoList = mApprovalDetailBean.getApprovalInfo();
                if (approvalInfoList != null && !approvalInfoList.isEmpty() && approvalInfoList.get(0) != null) {
                    // Only the first approval-info entry is used; its ukid identifies the approval
                    // step being answered.
                    mMap.put("approvalDetailUkid", approvalInfoList.get(0).getApprovalDetailUkid());
                }
            }

            mMap.put("approverId", null);//当前登录人的id
            mMap.put("operationUkid", mOperationUkid);//审批相关id
            // The remark is trimmed and may be empty; the length limit is enforced only through
            // the button state.
            mMap.put("remark", mEtApprovalDetail.getText().toString().trim());

            if (mIsAllow) {
                mMap.put("type", "0");//类型  0、同意  1、驳回
            } else {
                mMap.put("type", "1");
            }
            // 网络请求
            httpPost("router/api?method=cmApprovalService.approvalOperation&version=1.0.0", mMap, APPROVAL_OPERATION, true, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //输入超出字数限制时禁用提交按钮
        if (mCtlApprovalDetail.isCountOverFlow()) {
            mBtApproval.setEnabled(false);
        } else {
            // Enabling here lets the button recover as soon as the text is shortened back within
            // the limit.
            mBtApproval.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
