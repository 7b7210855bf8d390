/*
 * Searches the signed-in rows passed from the list screen by person name and signs out any of the
 * matches after a confirm dialog. Each search filters mLaborDetailsList into a new result list and
 * a new adapter. A successful sign-out removes the row from both the full list and the shown
 * results, then posts a LaborSignOutEvent tagged with this class's name, so the list screen
 * reloads.
 */
package com.synelio.usercenter.fragment.labors_sign_in;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.labors_sign_in.SignOutLaborAdapter;
import com.synelio.usercenter.bean.labors_sign_in.SignOutLaborResponseBean;
import com.synelio.usercenter.eventbus_event.LaborSignOutEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaborsSignOutSearchFragment extends BaseSearchFragment {

    /**
     * Read from the "laborDetailsList" argument; every search filters this list, and each sign-out
     * shrinks it.
     */
    private List<SignOutLaborResponseBean> mLaborDetailsList;

    // 当前显示的搜索结果
    private List<SignOutLaborResponseBean> mSearchResultList;

    private ListView mListView;

    private View mRootView;

    private SignOutLaborAdapter mAdapter;

    /**
     * The row confirmed for sign-out; signOut reads it and onSuccess removes it.
     */
    private SignOutLaborResponseBean mLaborDetailsBean;

    private String mDemanderBusinessId;

    /**
     * 签出
     */
    private static final int REQUEST_SIGN_OUT = 0;

    @Override
    public View getSearchContentView() {
        // Reuses the list screen's layout to get the lv_content list view.
        mRootView = View.inflate(mActivity, R.layout.fragment_labors_sign_out_list, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // Depends on mRootView having already been set by getSearchContentView.
        mListView = (ListView) findView(mRootView, R.id.lv_content);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLaborDetailsList = (List<SignOutLaborResponseBean>) bundle.getSerializable("laborDetailsList");
            mDemanderBusinessId = bundle.getString("demanderBusinessId");
        }
        // Turns on saving of search history and sets the hint text.
        setSaveHis(true);
        setSearchHint(mActivity.getString(R.string.res_sign_in_labors_search_hint));
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // Matching is a case-sensitive substring test: "Li" matches "Li Wei" but not "li wei", and
        // an empty value matches every row.
        List<SignOutLaborResponseBean> laborDetailsList = new ArrayList<>();
        for (SignOutLaborResponseBean laborDetailsBean : mLaborDetailsList) {
            if (laborDetailsBean.getPersonName().contains(searchValue)) {
                laborDetailsList.add(laborDetailsBean);
            }
        }
        // With no match the empty result is shown, and mSearchResultList and mAdapter keep their
        // previous values.
        if (laborDetailsList.size() == 0) {
            showEmptyResult(null, false);
        } else {
            showSearchResult();
            // Kept so that onSuccess can remove a signed-out row from the results on screen.
            mSearchResultList = laborDetailsList;
            mAdapter = new SignOutLaborAdapter(mActivity, R.layout.item_sign_out_labor_details, laborDetailsList);
            mListView.setAdapter(mAdapter);
            mAdapter.setOnItemSignOUtListener(new SignOutLaborAdapter.OnItemSignOutListener() {
                @Override
                public void onItemSignOut(final SignOutLaborResponseBean laborDetailsBean) {
                    new CustomDialog.Builder(mActivity).setConfirmBtnText(mActivity.getString(R.string.res_sign_out_confirm))
                            .setCancelBtnText(mActivity.getString(R.string.res_sign_out_cancel))
                            .setTitle(mActivity.getString(R.string.res_sign_out_title))
                            .setOnOutHide(true)
                            .setContent(String.format(mActivity.getString(R.string.res_sign_out_content), laborDetailsBean.getPersonName()))
                            .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirmClick(CustomDialog dialog, View v) {
                                    dialog.dismiss();
                                    mLaborDetailsBean = laborDetailsBean;
                                    signOut();
                                }
                            }).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            });
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        switch (requestCode) {
            // 签出
            case REQUEST_SIGN_OUT:
                if ("0".equals(commonClass.getCode())) {
                    toast(R.string.res_sign_out_success);
                    // Removing the row from the full list too keeps it out of later searches on
                    // this screen.
                    mLaborDetailsList.remove(mLaborDetailsBean);
                    mSearchResultList.remove(mLaborDetailsBean);
                    if (mSearchResultList.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showEmptyResult(null, false);
                    }
                    // This tag differs from the list screen's own tag, so the list screen reloads
                    // its rows.
                    EventBus.getDefault().post(new LaborSignOutEvent("LaborsSignOutSearchFragment"));
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 签出
     */
    private void signOut() {
        // Sends the same sign-out request as the list screen; the reply is handled under
        // REQUEST_SIGN_OUT.
        Map<String, Object> map = new HashMap<>();
        map.put("labourSignUkid", mLaborDetailsBean.getLabourSignUkid());
        map.put("demanderBusinessId", mDemanderBusinessId);
        httpPost("router/api?method=" +
                "cmLabourSignService.signOutStaff&version=1.0.0", map, REQUEST_SIGN_OUT, true, null);
    }
}
