/*
 * Lists the time periods of one recruitment contract. After camera permission is granted, it opens
 * the sign-in capture screen for the period the user chose. loadDatas reads contractUkid from the
 * arguments and wires the list click. requestDatas posts that id, and onSuccess parses the array
 * and shows it through a MergeAdapter behind a zero-height header view. A click stores the period
 * and requests CAMERA permission. The grant arrives as a SignInCameraGrantedEvent in
 * onEventMainThread, which pushes LaborsSignInCaptureFragment with the stored period, so a click
 * must come before the event.
 */
package com.synelio.usercenter.fragment.labors_sign_in;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.SignInCameraGrantedEvent;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.labors_sign_in.ContractTimeAdapter;
import com.synelio.usercenter.bean.labors_sign_in.ContractTimeResponseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseContractTimeListFragment extends BaseTitleFragment {

    private ListView mListView;

    private MergeAdapter mMergeAdapter;
    private ContractTimeAdapter mAdapter;

    /**
     * 请求的Request_code
     */
    private static final int REQUEST_GET_CONTRACT_TIME_LIST = 0;

    private List<ContractTimeResponseBean> mTimeDetailsList;
    private ContractTimeResponseBean mTimeDetailsBean;

    private String mContractUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_contract_time;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) findView(view, R.id.lv_content);
        mMergeAdapter = new MergeAdapter();
        TextView textHeaderView = new TextView(mActivity);
        // The header is zero pixels tall but still takes list position 0. That is why the click
        // handler subtracts one.
        textHeaderView.setHeight(ConvertUtils.dip2px(mActivity, 0));
        textHeaderView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mMergeAdapter.addView(textHeaderView);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mContractUkid = bundle.getString("contractUkid");
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping the first period gives position 1, which maps to index 0 of
                // mTimeDetailsList.
                mTimeDetailsBean = mTimeDetailsList.get(position - 1);

                // The permission result is not handled in this class. The capture screen opens
                // only when SignInCameraGrantedEvent arrives.
                PermissionUtils.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 18347);
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_choose_time);
    }

    /**
     * By EventBus naming, this method is delivered on the main thread. It uses the period stored
     * by the most recent list click.
     */
    public void onEventMainThread(SignInCameraGrantedEvent event) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("timeDetailsBean", mTimeDetailsBean);
        LaborsSignInCaptureFragment laborsSignInCaptureFragment = new LaborsSignInCaptureFragment();
        laborsSignInCaptureFragment.setArguments(bundle);
        pushFragment(laborsSignInCaptureFragment, true);
    }

    @Override
    public void requestDatas() {
        getContractTimeList();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_CONTRACT_TIME_LIST:
                // On the first load, the parsed list itself becomes mTimeDetailsList and later the
                // adapter's data. On later loads, a null parse result leaves the old rows as they
                // are.
                List<ContractTimeResponseBean> timeList = JSON.parseArray(commonClass.getData().toString(), ContractTimeResponseBean.class);
                if (mAdapter == null) {
                    mTimeDetailsList = timeList;
                } else if (timeList != null) {
                    // The adapter holds this list, so it is refilled in place.
                    mTimeDetailsList.clear();
                    mTimeDetailsList.addAll(timeList);
                }
                if (mTimeDetailsList != null) {
                    int total = mTimeDetailsList.size();
                    // An empty period list shows the empty view and returns before any adapter is
                    // created or updated.
                    if (total == 0) {
                        showEmptyView();
                        return;
                    }

                    if (mAdapter == null) {
                        mAdapter = new ContractTimeAdapter(mActivity, R.layout.item_time_details, mTimeDetailsList);
                        mMergeAdapter.addAdapter(mAdapter);
                    } else {
                        // Only the MergeAdapter is told about the change, because the inner
                        // adapter shares the list that was just refilled.
                        mMergeAdapter.notifyDataSetChanged();
                    }

                    // The adapter is set on the list again after every successful load, first load
                    // included.
                    mListView.setAdapter(mMergeAdapter);
                }
                break;
        }
    }

    /**
     * 接口请求
     * 获取招聘需求下周期【多个】
     */
    private void getContractTimeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", mContractUkid);
        // The request carries only the contract id read from the arguments. When the fragment has
        // no arguments, that id is null.
        httpPost("router/api?method=ddContractLaService.selectRecruitmentDemandPeriod&version=1.0.0", map, REQUEST_GET_CONTRACT_TIME_LIST, false, null);
    }
}
