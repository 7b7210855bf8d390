/*
 * Contact picker that assigns the current permission process to the selected people. loadDatas
 * copies the user, business and process ids from the "authProcessBean" argument.
 * onMultiConfirmClick sends the selected friends' ids, with those ids, to unified.c2cAuth.
 * onSuccess moves to AssignSuccessFragment when the reply code is "0" and otherwise shows the
 * server message.
 */
package com.synelio.usercenter.fragment.permission_distribute_recycle;

import android.os.Bundle;
import android.view.View;

import com.synelio.common.bean.ContactsBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.fragment.BaseContactsFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.AuthProcessUkidBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @PackageName:com.synelio.usercenter.fragment.permission_distribute
 * @ClassName: ChooseAssignerFragment
 * @Description: 权限分配和供应链权限分配选择人员页面
 */

public class ChooseAssignerFragment extends BaseContactsFragment {

    /**
     * Request code that links the c2cAuth call to its branch in onSuccess.
     */
    private static final int REQUEST_PERMISSION_DISTRIBUTE = 0;
    private String mAuUserId;//业务人员id
    private String mBusinessId;
    private String mProcessUkid;

    @Override
    public void initView(View view) {
        super.initView(view);
        setType(3);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            AuthProcessUkidBean bean = (AuthProcessUkidBean) bundle.getParcelable("authProcessBean");
            if (null != bean) {
                // Appending "" turns the ids into strings for the request map.
                mAuUserId = bean.getAuUserId() + "";
                mBusinessId = bean.getBusinessId() + "";
                mProcessUkid = bean.getProcessId();
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_permission_choose_distribute_person);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The base contacts fragment handles its own responses first; this class acts only on its
        // own request code.
        super.onSuccess(commonClass, what);
        switch (what) {
            case REQUEST_PERMISSION_DISTRIBUTE:
                // Only code "0" counts as success; any other code keeps the user on the picker and
                // shows the server's message.
                if ("0".equals(commonClass.getCode())) {
                    AssignSuccessFragment successFragment = new AssignSuccessFragment();
                    pushFragment(successFragment,true);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void onMultiConfirmClick(View v) {

        Map<String, Object> map = new HashMap<String, Object>();
        List<String> beUserIds = new ArrayList<String>();
        // Collects friend ids in selection order. With nothing selected, the request still goes
        // out with an empty beUserIds list.
        for (ContactsBean bean: mSelectList) {
            beUserIds.add(bean.getFriendId());
        }
        map.put("beUserIds", beUserIds);
        map.put("businessId", mBusinessId);
        map.put("checkScan", true);
        map.put("operationType", "AWARD");
        // Reuses the processId from the same bean the face-to-face QR screen draws from, with
        // operationType fixed to "AWARD".
        map.put("processId", mProcessUkid);
        // taskType is read from the Common singleton at send time, not from the arguments.
        map.put("taskType", Common.getInstance().getOperationType());
        httpPost("router/api?method=unified.c2cAuth&version=1.0.0", map, REQUEST_PERMISSION_DISTRIBUTE, true, null);
    }
}
