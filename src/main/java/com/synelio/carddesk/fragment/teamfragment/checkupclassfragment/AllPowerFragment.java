/*
 * Loads the first page of the authority items two team users share and hands the result to a
 * paging base class. requestDatas reads both user ids from the arguments and posts a request for
 * page 1 with 7 items and authority code 3. onLoadSuccess reads the total count and first page
 * from the reply. It passes them to setData along with the child class name and a bundle carrying
 * the two ids, so each child page can fetch its own data.
 */
package com.synelio.carddesk.fragment.teamfragment.checkupclassfragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.teambean.AllPowerDetailBean;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 全部权限的展示的Fragment
 */

public class AllPowerFragment extends CommonBasePagerFragment {
    /**
     * Id of the granting team user; stays null unless both ids are present in the arguments.
     */
    private String mAuthorizeTeamUserId;
    private String mBeauthorizedTeamUserId;

    @Override
    public void setTitle() {
        if (peekFragment() instanceof AllPowerFragment) {
            mActivity.setTitle(R.string.teamdesk_all_power);
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        hideConfirmButton();
        // Both ids must be non-empty to be taken. If either is missing, the request goes out with
        // null ids.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("authorizeTeamUserId")) && !TextUtils.isEmpty(getArguments().getString("beauthorizedTeamUserId"))) {
            mAuthorizeTeamUserId = getArguments().getString("authorizeTeamUserId");
            mBeauthorizedTeamUserId = getArguments().getString("beauthorizedTeamUserId");
        }
        requestHttp();
    }

    private void requestHttp() {
        Map<String, Object> powerMap = new HashMap<String, Object>();
        powerMap.put("authorityCode", 3);
        powerMap.put("authorizeTeamUserId", mAuthorizeTeamUserId);
        powerMap.put("beauthorizedTeamUserId", mBeauthorizedTeamUserId);
        // The size 7 must match the page size given to setData and the child's own requests, or
        // pages would overlap or leave gaps.
        powerMap.put("page", 1);
        powerMap.put("size", 7);
        // Request code 0 is the only case onLoadSuccess handles.
        loadData("router/api?method=cardAuth.getsRelationAuItemInfo&version=1.0.0", powerMap, 0);
    }

    @Override
    public void onRefreshListener() {
        requestHttp();
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        switch (what) {
            case 0:
                AllPowerDetailBean allPowerDetailBean = JSON.parseObject(data, AllPowerDetailBean.class);
                int total = allPowerDetailBean.getTotal();
                // The list is cast to ArrayList, so the parser must produce one; otherwise this
                // line throws.
                ArrayList<AllPowerDetailBean.ListBean> list = (ArrayList<AllPowerDetailBean.ListBean>) allPowerDetailBean.getList();
                Bundle powerToChildBundle = new Bundle();
                powerToChildBundle.putString("authorizeTeamUserId", mAuthorizeTeamUserId);
                powerToChildBundle.putString("beauthorizedTeamUserId", mBeauthorizedTeamUserId);
                try {
                    // The child is named by its fully qualified class name, so renaming or moving
                    // AllPowerFragmentChild requires updating this string. Any exception from
                    // setData is only logged.
                    setData(total, 7, "com.synelio.carddesk.fragment.teamfragment.checkupclassfragment.AllPowerFragmentChild", powerToChildBundle, list);
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }

    }

    @Override
    public void onLoadError(String errorInfo) {

    }

    @Override
    public void onDownPull() {

    }
}
