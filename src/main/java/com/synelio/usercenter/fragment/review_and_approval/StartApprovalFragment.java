/*
 * Form that sends an approval to a chosen approver with an optional remark, in two modes picked by
 * the "from" argument. When opened from ApprovalDetailFragment, it posts approvalOperation with
 * the detail, operation and type ids. Otherwise it originates a new approval with content,
 * business-unit and related ids. The approver arrives through SelectApprovalContractsEvent from
 * the contact pickers, and a text watcher enables submit only while an approver name is shown and
 * the remark counter is not overflowing. onSuccess sends both requests to ApprovalSuccessFragment
 * on code "0", or to a toast otherwise.
 */
package com.synelio.usercenter.fragment.review_and_approval;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CountTextLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.eventbus_event.SelectApprovalContractsEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：发起审批页面
 */
@Route(path = "/UserCenter/StartApprovalFragment")
public class StartApprovalFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * Request codes passed to httpPost and returned as "what" in onSuccess, so each response
     * reaches its own branch.
     */
    private static final int START_ORIGINATE_APPROVAL = 0;
    private static final int APPROVAL_OPERATION = 1;
    private TextView mTvApprovalName;
    private TextView mTvChoose;
    private CountTextLayout mCtlApprovalDetail;
    private EditText mEtApprovalDetail;
    private Button mBtApproval;
    private String mRelatedName;
    /**
     * Set only when a contact event arrives, and sent as approverId; it stays null until an
     * approver is picked.
     */
    private String mFriendId;
    private ContactsBean mContactsBean;
    private String mApprovalContent;
    private String mApprovalContentType;
    private String mBuId;
    private String mRelatedType;
    private String mRelatedUkid;
    private String mApprovalDetailUkid;
    private String mOperationUkid;
    private String mType;
    /**
     * Filled only in detail mode; its null value in the other mode sends onClick down the
     * origination path.
     */
    private String mFrom;

    @Override
    public int getContentId() {
        return R.layout.fragment_start_approval;
    }

    @Override
    public void initView(View view) {

        mTvApprovalName = findView(view, R.id.tv_approval_name);
        mTvChoose = findView(view, R.id.tv_choose);
        mCtlApprovalDetail = findView(view, R.id.ctl_approval_detail);
        mEtApprovalDetail = findView(view, R.id.et_approval_detail);
        mBtApproval = findView(view, R.id.bt_approval);
        mTvChoose.setOnClickListener(this);
        mBtApproval.setOnClickListener(this);
        // Watching the approver label as well as the remark makes the button update when an
        // approver is picked, not only when typing.
        mTvChoose.addTextChangedListener(new MyTextWatcher(R.id.tv_choose));
        mEtApprovalDetail.addTextChangedListener(new MyTextWatcher(R.id.et_approval_detail));
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_start_approval);
    }

    @Override
    protected void loadDatas() {

        if (getArguments() != null) {
            // Only the exact value "ApprovalDetailFragment" selects detail mode; a missing or
            // different "from" loads the new-approval fields.
            if (!TextUtils.isEmpty(getArguments().getString("from")) && "ApprovalDetailFragment".equals(getArguments().getString("from"))) {
                mRelatedName = getArguments().getString("relatedName");
                mApprovalDetailUkid = getArguments().getString("approvalDetailUkid");
                mOperationUkid = getArguments().getString("operationUkid");
                mType = getArguments().getString("type");
                mFrom = getArguments().getString("from");
            } else {
                mRelatedName = getArguments().getString("relatedName");
                mApprovalContent = getArguments().getString("approvalContent");
                mApprovalContentType = getArguments().getString("approvalContentType");
                mBuId = getArguments().getString("buId");
                mRelatedType = getArguments().getString("relatedType");
                mRelatedUkid = getArguments().getString("relatedUkid");
            }
        }

        // A passed relatedName wins; otherwise the relatedType code picks the title, e.g. "30"
        // with no name shows the back-goods text. Other codes leave the label unchanged, and in
        // detail mode mRelatedType is never set, so only relatedName can fill it.
        if (!TextUtils.isEmpty(mRelatedName)) {
            mTvApprovalName.setText(mRelatedName);
        } else if ("10".equals(mRelatedType)) {
            mTvApprovalName.setText(mActivity.getString(R.string.res_sub_buy_approval));
        } else if ("20".equals(mRelatedType)) {
            mTvApprovalName.setText(mActivity.getString(R.string.res_sub_sale_approval));
        } else if ("40".equals(mRelatedType)) {
            mTvApprovalName.setText(mActivity.getString(R.string.res_transfer_approval));
        } else if ("30".equals(mRelatedType)) {
            mTvApprovalName.setText(mActivity.getString(R.string.res_back_good_approval));
        }
    }

    @Override
    public void onSuccess(final CommonClass commonClass, int what) {
        try {
            // Both branches push the same success page, but only the operation branch adds "from",
            // which makes its finish button post the clear-back-stack event instead of popping two
            // pages.
            switch (what) {
                case START_ORIGINATE_APPROVAL:
                    // A null response, or a non-"0" code with an empty message, ends quietly with
                    // no page change and no toast.
                    if (commonClass != null) {
                        if ("0".equals(commonClass.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("success", mActivity.getString(R.string.add_feed_back_success));
                            bundle.putString("state", mActivity.getString(R.string.user_success_approval));
                            ApprovalSuccessFragment approvalSuccessFragment = new ApprovalSuccessFragment();
                            approvalSuccessFragment.setArguments(bundle);
                            pushFragment(approvalSuccessFragment, true);

                        } else {
                            if (!TextUtils.isEmpty(commonClass.getMsg())) {
                                toast(commonClass.getMsg());
                            }
                        }
                    }
                    break;
                case APPROVAL_OPERATION:
                    if (commonClass != null) {
                        if ("0".equals(commonClass.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("success", mActivity.getString(R.string.add_feed_back_success));
                            bundle.putString("state", mActivity.getString(R.string.user_success_approval));
                            bundle.putString("from", "StartApprovalFragment");
                            ApprovalSuccessFragment approvalSuccessFragment = new ApprovalSuccessFragment();
                            approvalSuccessFragment.setArguments(bundle);
                            pushFragment(approvalSuccessFragment, true);
                        } else {
                            if (!TextUtils.isEmpty(commonClass.getMsg())) {
                                toast(commonClass.getMsg());
                            }
                        }
                    }
                    break;

            }
        } catch (Exception e) {
            // Any exception in the handling is logged and not rethrown, so a failure here leaves
            // the form as it was.
            LogUtils.showLog(e.toString());
        }
    }


    /**
     * Receives the picker's contact on the main thread; a null event keeps the previously stored
     * contact, so the label and id are refreshed from it.
     */
    public void onEventMainThread(SelectApprovalContractsEvent selectApprovalContractsEvent) {

        if (selectApprovalContractsEvent != null) {
            mContactsBean = selectApprovalContractsEvent.getContactsBean();
        }

        if (mContactsBean != null) {
            // Setting this text fires the tv_choose watcher, which re-checks whether submit may be
            // enabled.
            mTvChoose.setText(mContactsBean.getPersonName());
            mFriendId = mContactsBean.getFriendId();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_choose) {
            SelectApprovalContactsFragment selectApprovalContactsFragment = new SelectApprovalContactsFragment();
            // The approver comes back later through onEventMainThread, not as a return from this
            // push.
            pushFragment(selectApprovalContactsFragment, true);
        } else if (id == R.id.bt_approval) {
            Map<String, String> map = new HashMap();
            // Same mode test as in loadDatas, relying on mFrom having been loaded first.
            if (!TextUtils.isEmpty(mFrom) && mFrom.equals("ApprovalDetailFragment")) {
                map.put("approvalDetailUkid", mApprovalDetailUkid);
                map.put("approverId", mFriendId);
                map.put("operationUkid", mOperationUkid);
                // The remark is trimmed, so a blank remark is sent as an empty string.
                map.put("remark", mEtApprovalDetail.getText().toString().trim());
                map.put("type", mType);
                httpPost("router/api?method=cmApprovalService.approvalOperation&version=1.0.0", map, APPROVAL_OPERATION, true, null);
            } else {
                map.put("approvalContent", mApprovalContent);
                map.put("approvalContentType", mApprovalContentType);
                map.put("approverId", mFriendId);
                map.put("buId", mBuId);
                map.put("relatedType", mRelatedType);
                map.put("relatedUkid", mRelatedUkid);
                map.put("remark", mEtApprovalDetail.getText().toString().trim());
                httpPost("router/api?method=cmApprovalService.originateApproval&version=1.0.0", map, START_ORIGINATE_APPROVAL, true, null);
            }
        }
    }

    /**
     * The id tells which view the watcher is attached to, but both ids run the same check, so
     * either change re-evaluates the button.
     */
    private class MyTextWatcher implements TextWatcher {

        private int mId;

        MyTextWatcher(int id) {
            super();
            mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mId == R.id.tv_choose || mId == R.id.et_approval_detail) {
                // For example, a picked approver name with the counter not overflowing enables
                // submit; an empty approver label or an overflowing remark disables it.
                if (!TextUtils.isEmpty(mTvChoose.getText().toString().trim()) && !mCtlApprovalDetail.isCountOverFlow()) {
                    mBtApproval.setEnabled(true);
                } else {
                    mBtApproval.setEnabled(false);
                }

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
