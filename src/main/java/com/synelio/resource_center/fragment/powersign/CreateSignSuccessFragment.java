/*
 * Shows the result screen after tags are created. It reads the business id, tag type and selected
 * count from its arguments, displays the count, and offers two exits. Continue pops back and posts
 * ReFreshManageEvent so a listening list reloads. OK posts CardDeskEvent and pushes a new
 * ManagePowerSignFragment that carries the same business id and tag type.
 */
package com.synelio.resource_center.fragment.powersign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.resource_center.R;
import com.synelio.resource_center.eventbus_event.powersign.ReFreshManageEvent;

import de.greenrobot.event.EventBus;

public class CreateSignSuccessFragment extends BaseTitleFragment implements View.OnClickListener {

    private Button mBtContinue;
    private Button mBtOK;
    private TextView mTvNum;

    private String mBusinessId;
    private String mTagType;

    @Override
    public int getContentId() {
        return R.layout.fragment_create_sign_success;
    }

    @Override
    public void initView(View view) {
        mBtContinue = (Button) findView(view, R.id.bt_continue);
        mBtOK = (Button) findView(view, R.id.bt_ok);
        mTvNum = (TextView) findView(view, R.id.tv_num);

        mBtContinue.setOnClickListener(this);
        mBtOK.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_create_sign_result);
    }

    @Override
    protected void loadDatas() {
        if (getArguments() != null) {
            mBusinessId = getArguments().getString("businessId");
            // Bundle.getInt yields 0 when "selectCount" is absent, so the label then reads 0
            // followed by the item suffix.
            int selectCount = getArguments().getInt("selectCount");
            mTagType = getArguments().getString("tagType");
            // The count and the unit text are joined directly, so 3 selected items give "3"
            // followed by the res_item string.
            mTvNum.setText(selectCount + mActivity.getString(R.string.res_item));
        }
    }

    @Override
    public void onSuccess(CommonClass result, int what) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_continue) {
            // The screen is popped before the event is posted. ManagePowerSignFragment handles
            // this event by resetting its page to 1 and requesting the first page again.
            popFragment();
            EventBus.getDefault().post(new ReFreshManageEvent());
        } else if (id == R.id.bt_ok) {
            // The CardDeskEvent carries an empty string as its only argument.
            EventBus.getDefault().post(new CardDeskEvent(""));

            Bundle bundle = new Bundle();
            bundle.putString("businessId", mBusinessId);
            bundle.putString("tagType", mTagType);
            ManagePowerSignFragment managePowerSignFragment = new ManagePowerSignFragment();
            managePowerSignFragment.setArguments(bundle);
            pushFragment(managePowerSignFragment, true);
        }
    }
}
