/*
 * Shows the result screen after a business unit is created, with its name and the "listsize"
 * number, and offers to create another unit or finish. requestDatas hides the back button, reads
 * the unit id, the number and an optional card id from the arguments, and fills the texts. The
 * name comes from the shared preference key "NEW_CREATE_ORG_NAME", not from the arguments. Whether
 * a card id is present decides both whether "continue" is shown and which CardDeskEvent "finish"
 * posts.
 */
package com.synelio.resource_center.fragment.createwarehouseorganization;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.resource_center.R;

import de.greenrobot.event.EventBus;

/**
 * 功能简要：新建业务单元成功页面
 */
public class CreateOrgSuccessFragment extends BaseTitleFragment implements View.OnClickListener {

    private Button mBtContinue;
    private Button mBtFinish;
    private TextView mTvOrgName;
    private TextView mTvWareNum;
    private String mListsize;
    private String mCardUkid;
    private String mBusinessUnitUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_create_org_success;
    }

    @Override
    public void initView(View view) {
        mTvOrgName = (TextView) findView(view, R.id.tv_org_name);
        mTvWareNum = (TextView) findView(view, R.id.tv_ware_num);
        mBtContinue = (Button) findView(view, R.id.bt_continue);
        mBtFinish = (Button) findView(view, R.id.bt_finish);
        mBtContinue.setOnClickListener(this);
        mBtFinish.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.resource_work_success);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void requestDatas() {
        hideBackBt();
        super.requestDatas();
        //获取创建业务单元UKID
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("businessUnitUkid"))
                && !TextUtils.isEmpty(getArguments().getString("listsize"))) {
            // All three values are read only when businessUnitUkid and listsize are both
            // non-empty, so a card id sent without them is ignored and the continue button stays
            // visible.
            mBusinessUnitUkid = getArguments().getString("businessUnitUkid");
            mListsize = getArguments().getString("listsize");
            mCardUkid = getArguments().getString("cardUkid");
        }
        if (!TextUtils.isEmpty(mCardUkid)) {
            // With a card id present the user can only finish, not create another unit.
            mBtContinue.setVisibility(View.GONE);
        }
        mTvOrgName.setText(sp.getValue("NEW_CREATE_ORG_NAME"));
        mTvWareNum.setText(String.format(mActivity.getString(R.string.resource_ware_sun_num), mListsize));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_continue) {//继续创建
            // This page is popped before the new creation form is pushed, so it is not left
            // beneath that form; the form reuses the same unit id.
            popFragment();
            Bundle bundle = new Bundle();
            bundle.putString("businessUnitUkid", mBusinessUnitUkid);
            NewCreateOrganizationFragment newCreateOrganizationFragment = new NewCreateOrganizationFragment();
            newCreateOrganizationFragment.setArguments(bundle);
            pushFragment(newCreateOrganizationFragment, true);

        } else if (i == R.id.bt_finish) {//完成
            // With a card id the event carries "clear_back_stack"; without one it carries an empty
            // string.
            if (!TextUtils.isEmpty(mCardUkid)) {
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            } else {
                EventBus.getDefault().post(new CardDeskEvent(""));
            }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
    }

}
