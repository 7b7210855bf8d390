/*
 * Shows the result screen after a business unit is edited and offers to keep editing or finish.
 * requestDatas hides the back button, reads the unit id and "listsize" from the arguments and
 * fills the texts, taking the name from the shared preference key "NEW_CREATE_ORG_NAME". Finishing
 * takes two steps: the click posts createStock.finishUpdateStock, and only the response handled in
 * onSuccess posts the CardDeskEvent with an empty string.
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
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能简要：修改业务单元成功页面
 */
public class EditOrgSuccessFragment extends BaseTitleFragment implements View.OnClickListener {

    private TextView mTvOrgName;
    private TextView mTvWareNum;
    private String mListsize;
    private String mBusinessUnitId;


    @Override
    public int getContentId() {
        return R.layout.fragment_edit_org_success;
    }

    @Override
    public void initView(View view) {
        mTvOrgName = (TextView) findView(view, R.id.tv_org_name);
        mTvWareNum = (TextView) findView(view, R.id.tv_ware_num);
        Button btContinue = (Button) findView(view, R.id.bt_continue);
        Button btFinish = (Button) findView(view, R.id.bt_finish);
        btContinue.setOnClickListener(this);
        btFinish.setOnClickListener(this);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        hideBackBt();
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("businessUnitId"))) {
            // listsize is read only together with a non-empty businessUnitId; otherwise both
            // fields stay null.
            mBusinessUnitId = getArguments().getString("businessUnitId");
            mListsize = getArguments().getString("listsize");
        }
        mTvOrgName.setText(sp.getValue("NEW_CREATE_ORG_NAME"));
        mTvWareNum.setText(String.format(mActivity.getString(R.string.resource_ware_sun_num), mListsize + ""));
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.resource_work_success);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            // Any response with code "0" posts the event, whatever the request code. Exceptions,
            // such as one from a null response, are logged instead of thrown.
            if ("0".equals(commonClass.getCode())) {
                EventBus.getDefault().post(new CardDeskEvent(""));
            }
        } catch (Exception e) {
            LogUtils.showLog(e.toString());
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_continue) {//继续编辑
            // This page is popped before a fresh EditOrganizationListFragment is pushed for the
            // same unit, so it is not left beneath the list.
            popFragment();
            Bundle bundle = new Bundle();
            bundle.putString("businessUnitId", mBusinessUnitId);
            EditOrganizationListFragment editOrganizationListFragment = new EditOrganizationListFragment();
            editOrganizationListFragment.setArguments(bundle);
            pushFragment(editOrganizationListFragment, true);

        } else if (i == R.id.bt_finish) {//完成修改
            Map<String, String> map = new HashMap<>();
            // The id read under "businessUnitId" is sent under the key "businessUnitUkid"; this is
            // the only request the class makes, with code 0.
            map.put("businessUnitUkid", mBusinessUnitId);
            httpPost("router/api?method=createStock.finishUpdateStock&version=1.0.0", map, 0, true, null);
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
