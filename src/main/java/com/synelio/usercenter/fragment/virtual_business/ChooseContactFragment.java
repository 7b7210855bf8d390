/*
 * Picks the contacts who will receive the permission, using the BaseContactsFragment picker.
 * loadDatas reads the ids and the "data" JSON string passed on from the previous step and extracts
 * processUkid from it. On multi-confirm, the selected friend ids are posted with that process id
 * to unified.b2bAuth. A "0" reply opens DistributeResultFragment; any other reply shows the
 * server's message.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.fragment.BaseContactsFragment;
import com.synelio.usercenter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择分配联系人
 */
public class ChooseContactFragment extends BaseContactsFragment {

    private static final int REQUEST_PERMISSION_DISTRIBUTE = 0;

    private String mBeBusinessUnitId;
    private String mBusinessId;
    private String mData;
    private String mProcessUkid;

    @Override
    public void initView(View view) {
        super.initView(view);
        setType(3);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBeBusinessUnitId = bundle.getString("beBusinessUnitId");
            mBusinessId = bundle.getString("businessId");
            mData = bundle.getString("data");
            // The parsed value is cast to JSONObject, so "data" is expected to hold a JSON object.
            // mProcessUkid stays null when the parse yields null.
            JSONObject jsonObject = (JSONObject) JSON.parse(mData);
            if (jsonObject != null) {
                mProcessUkid = jsonObject.getString("processUkid");
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.user_center_virtual_business_permission_choose_distribute_person);
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        // The base class handles the reply first, so its own request codes keep working alongside
        // REQUEST_PERMISSION_DISTRIBUTE.
        super.onSuccess(result, what);
        switch (what) {
            case REQUEST_PERMISSION_DISTRIBUTE:
                if ("0".equals(result.getCode())) {
                    pushFragment(new DistributeResultFragment(), true);
                } else {
                    toast(result.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMultiConfirmClick(View v) {
        Map<String, Object> map = new HashMap<>();
        // The key names differ from the fields: beBusinessUnitId is sent as "beBusinessId", and
        // mBusinessId as "businessId".
        map.put("beBusinessId", mBeBusinessUnitId);
        List<String> beUserIds = new ArrayList<>();
        // mSelectList is kept by the base picker. Each chosen contact contributes its friend id,
        // in selection-list order.
        for (ContactsBean bean : mSelectList) {
            beUserIds.add(bean.getFriendId());
        }
        map.put("beUserIds", beUserIds);
        map.put("businessId", mBusinessId);
        map.put("checkScan", true);
        map.put("operationType", "AWARD");
        map.put("processId", mProcessUkid);
        // taskType is read from the shared Common instance at send time, not from this fragment's
        // arguments.
        map.put("taskType", Common.getInstance().getOperationType());
        httpPost("router/api?method=unified.b2bAuth&version=1.0.0", map, REQUEST_PERMISSION_DISTRIBUTE, true, null);
    }

}
