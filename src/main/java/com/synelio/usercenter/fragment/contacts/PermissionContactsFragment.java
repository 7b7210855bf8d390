/*
 * Lets the user pick contacts to receive a batch authorization, then makes two requests in
 * sequence. initView sets list type 3, and setData reads the BatchAuthBean stored under
 * "key_batch_auth". On multi-select confirm, the fragment posts cardAuth.answerOnline with the
 * process id. If that succeeds, onSuccess posts cardAuth.batchAuthority with the business unit,
 * the same process id and the friend ids from mSelectList. The status in the second reply picks
 * one of four result fragments, and each of them is given the type "distribution".
 */
package com.synelio.usercenter.fragment.contacts;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.BaseContactsFragment;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.BatchAuthBean;
import com.synelio.usercenter.bean.authoritydistribute.DistributeResultBean;
import com.synelio.usercenter.fragment.permissiondistribute.PermissionAddressNotFoundFragment;
import com.synelio.usercenter.fragment.permissiondistribute.PermissionDistributeAllErrorFragment;
import com.synelio.usercenter.fragment.permissiondistribute.PermissionDistributeAnySuccessFragment;
import com.synelio.usercenter.fragment.permissiondistribute.PermissionDistributeSuccessFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionContactsFragment extends BaseContactsFragment {

    /**
     * Request codes that onSuccess uses to tell the replies apart: 100 for answerOnline and 200
     * for batchAuthority.
     */
    private static final int LOAD_PERMISSION = 100;
    private static final int LOAD_PERMISSION_DES = 200;

    /**
     * Set in setData from the arguments. onMultiConfirmClick and the second request dereference
     * it, so it must be loaded before the user confirms a selection.
     */
    private BatchAuthBean mDataBean;

    @Override
    public void initView(View view) {
        super.initView(view);
        setType(3);
    }

    @Override
    public void setData(ArrayList<ContactsBean> mDataList) {
        super.setData(mDataList);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDataBean = bundle.getParcelable("key_batch_auth");
        }

    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.select_persion_title);
    }

    @Override
    public void onMultiConfirmClick(View view) {
        super.onMultiConfirmClick(view);
        // 先确认答案 再走权限分发接口
        Map<String, Object> maps = new HashMap<String, Object>();
        // The same process id is sent here as "processId" and in the second request as
        // "processUkid".
        maps.put("processId", mDataBean.authProcessUkidBean.processId);
        httpPost("router/api?method=cardAuth.answerOnline&version=1.0.0", maps, LOAD_PERMISSION, true, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        super.onSuccess(commonClass, what);
        switch (what) {
            case LOAD_PERMISSION:
                // A non-zero code shows the server message and stops, so batchAuthority is only
                // ever sent after answerOnline has succeeded.
                if (!commonClass.getCode().equals("0")) {
                    ToastUtils.showToast(commonClass.getMsg());
                    break;
                }
                Map<String, Object> maps = new HashMap<String, Object>();
                List<String> select = new ArrayList();
                // mSelectList comes from the base class and holds the checked contacts. Each one
                // adds its friend id, so three checked contacts produce a three-element
                // "selectedUserIds" list, and an empty selection sends an empty list.
                for (ContactsBean bean : mSelectList) {
                    select.add(bean.getFriendId());
                }
                maps.put("businessUnitId", mDataBean.businessUnitId);
                maps.put("processUkid", mDataBean.authProcessUkidBean.processId);
                maps.put("selectedUserIds", select);
                maps.put("userId", "");
                httpPost("router/api?method=cardAuth.batchAuthority&version=1.0.0", maps, LOAD_PERMISSION_DES, true, null);
                break;
            case LOAD_PERMISSION_DES:
                if (commonClass.getCode().equals("0")) {
                    DistributeResultBean resultBean = JSON.parseObject(commonClass.getData().toString(),
                            DistributeResultBean.class);
                    if (resultBean != null) {
                        // Status 0 pushes PermissionDistributeSuccessFragment, 1 pushes
                        // PermissionDistributeAllErrorFragment and 2 pushes
                        // PermissionDistributeAnySuccessFragment, each with the resultBean. Status
                        // 3 pushes PermissionAddressNotFoundFragment, which receives only the
                        // type. Any other status leaves this screen in place with no message.
                        if (resultBean.getStatus() == 0) {
                            PermissionDistributeSuccessFragment permissionDistributeSuccessFragment
                                    = new PermissionDistributeSuccessFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("resultBean", resultBean);
                            bundle.putString("type", "distribution");
                            permissionDistributeSuccessFragment.setArguments(bundle);
                            pushFragment(permissionDistributeSuccessFragment);
                        } else if (resultBean.getStatus() == 1) {
                            PermissionDistributeAllErrorFragment permissionDistributeAllErrorFragment
                                    = new PermissionDistributeAllErrorFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("resultBean", resultBean);
                            bundle.putString("type", "distribution");
                            permissionDistributeAllErrorFragment.setArguments(bundle);
                            pushFragment(permissionDistributeAllErrorFragment);
                        } else if (resultBean.getStatus() == 2) {
                            PermissionDistributeAnySuccessFragment permissionDistributeAnySuccessFragment
                                    = new PermissionDistributeAnySuccessFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("resultBean", resultBean);
                            bundle.putString("type", "distribution");
                            permissionDistributeAnySuccessFragment.setArguments(bundle);
                            pushFragment(permissionDistributeAnySuccessFragment);
                        } else if (resultBean.getStatus() == 3) {
                            PermissionAddressNotFoundFragment permissionAddressNotFoundFragment
                                    = new PermissionAddressNotFoundFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "distribution");
                            permissionAddressNotFoundFragment.setArguments(bundle);
                            pushFragment(permissionAddressNotFoundFragment);
                        }
                    }
                } else {
                    // A failing code on the batch call shows the server's message and keeps the
                    // selection screen open.
                    ToastUtils.showToast(commonClass.getMsg());
                }
                break;
        }
    }
}
