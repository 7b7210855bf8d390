/*
 * Shows the finished screen for allocating or taking back business permissions, using a newer
 * layout that adds a description line. initView reads "type", "businessId", "isSearch" and "data"
 * from the arguments. Both modes use the same title, and the take-back mode also sets the
 * description and the Continue label. Reading the parcelled bean is wrapped so that a failure only
 * prints a stack trace. Finish and back post "clear_back_stack", while Continue pops two or three
 * fragments and pushes SelSettingCompFragment with the same business id and type.
 */
package com.synelio.usercenter.fragment.configurebusinesspermissions;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.AlloOrReceiveAuthBean;

import de.greenrobot.event.EventBus;

public class DistributionSuccessFragment extends BaseTitleFragment implements View.OnClickListener {
    private Button mBtnFinsh;
    private Button mBtnContinue;
    private Handler mHandler = new Handler();
    private String mBusinessId;       //配置id业务id
    private TextView mBeBusinessUnitName;
    private TextView mAuthorityCount;
    private TextView mType;
    private TextView mDescribe;
    /**
     * A value of 1 means take-back and anything else means allocation; a missing key gives 0, so
     * allocation.
     */
    private int type;

    /**
     * Set from "isSearch"; when true, Continue removes one more fragment from the stack.
     */
    private boolean isPop;

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public int getContentId() {
        return R.layout.fragment_distribution_result_success_new;
    }

    @Override
    public void initView(View containerView) {
        hideBackBt();
        mDescribe = $(R.id.describe);
        mBtnFinsh = $(R.id.btn_finsh);
        mBtnContinue = $(R.id.btn_continue_configure);
        mBeBusinessUnitName = $(R.id.tv_be_business_unit_name);
        mAuthorityCount = $(R.id.tv_authority_count);
        mType = $(R.id.tv_type);


        mBtnFinsh.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            mBusinessId = bundle.getString("businessId");
            isPop = bundle.getBoolean("isSearch");

            if (type == 1) {
                // The description is only set in take-back mode; in allocation mode it keeps its
                // layout text.
                mDescribe.setText(R.string.waiting_for_the_results_take_distribution);
                mType.setText(R.string.usercenter_back_success);
                mTitleText.setText(getString(R.string.distributed_finish));
                mBtnContinue.setText(getString(R.string.user_recycle_ontinue));

            } else {
                mType.setText(R.string.usercenter_distribution_success);
                // The title is the same in both modes; only the result label differs.
                mTitleText.setText(getString(R.string.distributed_finish));
            }
// An exception while unparcelling or filling the views is printed and swallowed, so the screen
// still opens with the name and authority fields left unfilled.
try {
    AlloOrReceiveAuthBean mData = bundle.getParcelable("data");

    if (mData != null) {
        AlloOrReceiveAuthBean.DetailBean detail = mData.getDetail();
        if (detail != null) {
            // Values flagged by StringUtils.isNullString show as empty text.
            mBeBusinessUnitName.setText(StringUtils.isNullString(detail.getBeBusinessUnitName()) ? "" : detail.getBeBusinessUnitName());
            mAuthorityCount.setText(StringUtils.isNullString(detail.getAuthority()) ? "" : detail.getAuthority());
        }
    }
}catch (Exception e) {
    e.printStackTrace();
}
        }

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back posts the same event as Finish, so leaving by either route clears the stack the
        // same way.
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_finsh) {
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else if (id == R.id.btn_continue_configure) {
            // Without a business id the stack is not changed and a toast asks for it.
            if (!TextUtils.isEmpty(mBusinessId)) {
                //返回到配置业务权限模块
                popFragment();
                popFragment();
                if (isPop) {
                    // The extra pop happens only when the flow came through search, giving three
                    // pops instead of two.
                    popFragment();
                }
                SelSettingCompFragment selSettingCompFragment = new SelSettingCompFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessId", mBusinessId);
                bundle.putInt("type", type);
                selSettingCompFragment.setArguments(bundle);
                // The business id and type are forwarded, so configuration continues in the same
                // mode.
                pushFragment(selSettingCompFragment, true);
            } else {
                toast(getString(R.string.usercenter_toast_businessid_tip));
            }
        }
    }
}
