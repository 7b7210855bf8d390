/*
 * Shows the result screen after business permissions are allocated to or taken back from a
 * business unit. initView reads the "type", "businessId", "isSearch" and "data" entries from the
 * fragment arguments. It sets the labels and fills the unit name and authority text from the
 * parcelled bean. Finish and back both post a "clear_back_stack" CardDeskEvent. Continue rewinds
 * the fragment stack and pushes a fresh SelSettingCompFragment for the same business and mode.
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

public class DistributionResultSuccessFragment extends BaseTitleFragment implements View.OnClickListener {
    private Button mBtnFinsh;
    private Button mBtnContinue;
    private Handler mHandler = new Handler();
    private String mBusinessId;       //配置id业务id
    private TextView mBeBusinessUnitName;
    private TextView mAuthorityCount;
    private TextView mType;
    /**
     * A value of 1 selects the take-back wording, and any other value selects the allocation
     * wording; the value is also passed on to the next configuration screen.
     */
    private int type;

    /**
     * Taken from the "isSearch" argument; when true, Continue pops one extra fragment before
     * pushing the configuration screen.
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
        return R.layout.fragment_distribution_result_success;
    }

    @Override
    public void initView(View containerView) {
        hideBackBt();
        mBtnFinsh = $(R.id.btn_finsh);
        mBtnContinue = $(R.id.btn_continue_configure);
        mBeBusinessUnitName = $(R.id.tv_be_business_unit_name);
        mAuthorityCount = $(R.id.tv_authority_count);
        mType = $(R.id.tv_type);


        mBtnFinsh.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);

        // Without arguments the labels keep their layout text and mBusinessId stays null, so
        // Continue only shows the toast.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent type falls into the
            // allocation branch.
            type = bundle.getInt("type");
            mBusinessId = bundle.getString("businessId");
            isPop = bundle.getBoolean("isSearch");

            if (type == 1) {
                mType.setText(R.string.usercenter_back_success);
                mTitleText.setText(getString(R.string.usercenter_distribution_result_back_title));
                // Only the take-back mode renames the Continue button; allocation keeps the
                // layout's text.
                mBtnContinue.setText(getString(R.string.user_recycle_ontinue));

            }else {
                mType.setText(R.string.usercenter_distribution_success);
                mTitleText.setText(getString(R.string.usercenter_distribution_result));
            }

            AlloOrReceiveAuthBean mData = bundle.getParcelable("data");
            if (mData != null) {
                AlloOrReceiveAuthBean.DetailBean detail = mData.getDetail();
                if (detail != null) {
                    // A value that StringUtils.isNullString flags is shown as empty text rather
                    // than written into the view.
                    mBeBusinessUnitName.setText(StringUtils.isNullString(detail.getBeBusinessUnitName()) ? "" : detail.getBeBusinessUnitName());
                    mAuthorityCount.setText(StringUtils.isNullString(detail.getAuthority()) ? "" : detail.getAuthority());
                }
            }
        }

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back sends the same event as Finish, so both exits are handled by whichever subscriber
        // clears the stack.
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_finsh) {
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else if (id == R.id.btn_continue_configure) {
            // A null or empty business id leaves the stack untouched and only shows a hint.
            if (!TextUtils.isEmpty(mBusinessId)) {
                //返回到配置业务权限模块
                popFragment();
                // Two pops always happen, plus a third when isPop is set; with "isSearch" true,
                // three fragments are removed before the push.
                popFragment();
                if (isPop) {
                    popFragment();
                }
                SelSettingCompFragment selSettingCompFragment = new SelSettingCompFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessId", mBusinessId);
                bundle.putInt("type", type);
                selSettingCompFragment.setArguments(bundle);
                // The new screen gets the business id and type, so it reopens in the same allocate
                // or take-back mode.
                pushFragment(selSettingCompFragment, true);
            } else {
                toast(getString(R.string.usercenter_toast_businessid_tip));
            }
        }
    }
}
