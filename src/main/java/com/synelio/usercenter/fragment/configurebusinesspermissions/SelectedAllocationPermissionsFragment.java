/*
 * Shows the cards picked on the previous screen and sends them in one request that either
 * allocates permissions to a business unit or takes them back, depending on the type argument.
 * initView copies the argument list into tagBeanList. That list backs the adapter, the
 * selected-count label and the request body. Deletion events shrink the list, refresh the count
 * and re-broadcast the removal. requestData posts the remaining card IDs with tag 2, and onSuccess
 * under that tag opens a result screen chosen by the returned status and the type.
 */
package com.synelio.usercenter.fragment.configurebusinesspermissions;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.ReviewObjectAdapter;
import com.synelio.usercenter.bean.AlloAuthBean;
import com.synelio.usercenter.bean.AlloOrReceiveAuthBean;
import com.synelio.usercenter.bean.response.DelectSelectEvent;
import com.synelio.usercenter.eventbus_event.DeleteReleaseObjectEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectedAllocationPermissionsFragment extends BaseTitleFragment {
    private ListView mListView;
    /**
     * Card list as passed in the arguments; it is read at most once, to seed tagBeanList.
     */
    private ArrayList<AlloAuthBean.AuCardAuthBean> selectList;
    private Bundle argumentBundle;
    private BottomActionBar mConfirm;
    /**
     * Working list shown by the adapter. Deletions remove from it, and its size drives the count
     * label and the cardIds sent by requestData.
     */
    private ArrayList<AlloAuthBean.AuCardAuthBean> tagBeanList = new ArrayList<>();
    private ReviewObjectAdapter releaseObjectAdapter;
    private int type; //0表示分配权限，其他表示收回权限
    private String businessId;  //当前操作卡片业务单元ID
    private MergeAdapter mergeAdapter;
    private String beBusinessId; //被操作业务单元ID
    /**
     * Copied from the isSearch argument and handed unchanged to the result screen.
     */
    private boolean isPop;

    @Override
    public int getContentId() {
        return R.layout.fragment_review_publish_object;
    }

    @Override
    public void initView(View view) {
        argumentBundle = getArguments();
        // Without arguments nothing is bound: no title, button, list or adapter is set up.
        if (argumentBundle != null) {
            selectList = argumentBundle.getParcelableArrayList("selectList");
            businessId = argumentBundle.getString("businessId");
            beBusinessId = argumentBundle.getString("beBusinessId");
            type = argumentBundle.getInt("type");
            isPop = argumentBundle.getBoolean("isSearch");
            mTitleText.setText(type == 0 ? getString(R.string.wait_determine_allocation) : getString(R.string.wait_take_back_allocation));
            mListView = (ListView) view.findViewById(R.id.list_view);
            mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);
            mConfirm.setImgStyle(2);
            mConfirm.initializeActionBar(mActivity,  0, new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    requestData();
                }

                @Override
                public void clickListener(int position, Dialog mDialog, View view) {

                }
            }, type == 0 ? getString(R.string.determine_allocation) : getString(R.string.determine_take_back));
            // The adapter check stops a second initView call on the same instance from appending
            // the argument cards again, so tagBeanList keeps any deletions made earlier.
            if (selectList != null && releaseObjectAdapter == null) {
                tagBeanList.addAll(selectList);
            }
            mConfirm.setLeftText(String.format(getString(R.string.action_bar_selected_unit), "" + tagBeanList.size()));
            // Built once per instance: a 10dp tinted TextView as a spacer header, followed by the
            // card adapter. Later initView calls reuse the same MergeAdapter.
            if (releaseObjectAdapter == null) {
                mergeAdapter = new MergeAdapter();
                TextView headerView = new TextView(mActivity);
                headerView.setHeight(ConvertUtils.dip2px(mActivity, 10));
                headerView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
                mergeAdapter.addView(headerView);
                releaseObjectAdapter = new ReviewObjectAdapter(mActivity, tagBeanList);
                mergeAdapter.addAdapter(releaseObjectAdapter);
            }
            mListView.setAdapter(mergeAdapter);
        }

    }


    /**
     * Collects the card ID of each remaining entry in list order; for example, two cards with IDs
     * A and B give cardIds [A, B].
     */
    private void requestData() {
        ArrayList<String> obuIds = new ArrayList<>();
        for (int i = 0; i < tagBeanList.size(); i++) {
            obuIds.add(tagBeanList.get(i).getCardId());
        }
        Map<String, Object> alloAuthParamMap = new HashMap<>();
        alloAuthParamMap.put("beBusinessUnitId", beBusinessId);
        alloAuthParamMap.put("businessUnitId", businessId);
        // Allocation sends type "1"; take-back puts a null value under the key.
        alloAuthParamMap.put("type", type == 0 ? "1" : null);
        alloAuthParamMap.put("cardIds", obuIds);
        // The endpoint follows type, and tag 2 routes the reply to the case 2 branch of onSuccess.
        httpPost(type == 0 ? "router/api?method=configPartnerAuth.distributeAndReceiveAuth&version=1.0.0"
                : "router/api?method=busiAuthority.receiveBusinessUnitAuthority&version=1.0.0", alloAuthParamMap, 2, true, "");
    }


    @Override
    public CharSequence getTitle() {
        return getString(R.string.wait_determine_allocation);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 2:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    Fragment fragment;
                    // Response data is turned back into a string and parsed into
                    // AlloOrReceiveAuthBean. A null bean, or a status that
                    // StringUtils.isNullString rejects, falls through to the type-specific failure
                    // toast.
                    AlloOrReceiveAuthBean bean = JSON.parseObject(commonClass.getData().toString(), AlloOrReceiveAuthBean.class);
                    if (bean != null && !StringUtils.isNullString(bean.getStatus())) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", bean);
                        bundle.putString("businessId", businessId);
                        bundle.putInt("type", type);
                        bundle.putBoolean("isSearch", isPop);
                        // Status "1" opens the success screen for the current type:
                        // DistributionSuccessFragment for allocation,
                        // DistributionResultSuccessFragment for take-back. Any other status opens
                        // DistributionResultFailureFragment for both types; for example, status
                        // "2" with type 1 gives the failure screen.
                        if ("1".equals(bean.getStatus())) {
                            if (type == 0) {
                                fragment = new DistributionSuccessFragment();
                            } else {
                                fragment = new DistributionResultSuccessFragment();
                            }
                        } else {
                            fragment = new DistributionResultFailureFragment();
                        }
                        fragment.setArguments(bundle);
                        // With status "3", only this fragment is popped before the result is
                        // pushed; every other status pops one more fragment from the stack first.
                        if (!bean.getStatus().equals("3")) {
                            popFragment();
                        }
                        popFragment();
                        pushFragment(fragment, true);
                    } else {
                        toast(type == 0 ? getString(R.string.ucenter_allo_auth_faield) : getString(R.string.ucenter_take_back_auth_faield));
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles deletions raised from the list by removing the first card whose ID matches the
     * deleted one. Events of other types, and IDs not in the list, change nothing.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof DeleteReleaseObjectEvent) {
            if (tagBeanList != null) {
                for (int i = 0; i < tagBeanList.size(); i++) {
                    if (((DeleteReleaseObjectEvent) event).getBusinessListBean().getCardId().equals(tagBeanList.get(i).getCardId())) {
                        tagBeanList.remove(i);
                        // When the last card goes, an empty-state view is added to the merge
                        // adapter below the header and the bottom bar's first button is disabled.
                        // The merge adapter is then set on the ListView again so the list rebuilds
                        // with the added view.
                        if (tagBeanList.size() == 0) {
                            View emptyView = View.inflate(mActivity, R.layout.choose_enterprise_result_empty_layout, null);
                            TextView view = findView(emptyView, R.id.tv_empty);
                            view.setText(getString(R.string.user_br_no_data));
                            mConfirm.getBtn(0).setEnabled(false);
                            mergeAdapter.addView(emptyView);
                            mListView.setAdapter(mergeAdapter);
                        }
                        // The count label follows the new size; for example, three cards minus one
                        // shows 2.
                        mConfirm.setLeftText(String.format(getString(R.string.action_bar_selected_unit), "" + tagBeanList.size()));
                        // Re-posts the removed bean as a DelectSelectEvent on the default EventBus
                        // for other subscribers.
                        EventBus.getDefault().post(new DelectSelectEvent(((DeleteReleaseObjectEvent) event).getBusinessListBean()));
                        releaseObjectAdapter.notifyDataSetChanged();
                        // Leaving the loop right after the removal matters, since the entries
                        // after i have shifted down by one index.
                        break;
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls the adapter's dissPop on destroy. The null check covers a fragment whose initView
        // never built the adapter because it had no arguments.
        if (releaseObjectAdapter != null) {
            releaseObjectAdapter.dissPop();
        }
    }
}
