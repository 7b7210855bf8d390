/*
 * Searches partner units by name under the business id passed in by the maintain screen. initView
 * reads that id from the arguments and sets the search hint and history saving. Each submitted
 * search stores its text and posts the same list query with businessName added. onSuccess builds a
 * fresh adapter for every result, and a row tap opens the same four-entry bottom menu as the
 * maintain screen, though here every entry only closes it.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.FictitiousBusinessAdapter;
import com.synelio.usercenter.bean.virtual_business.FictitiousBusinessResponseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线下合作伙伴搜索界面
 */

public class OfflinePartnerSearchFragment extends BaseSearchFragment {

    /*查询相似的供应商关系*/
    private static final int REQUEST_GET_GET_FICTITIOUS_BUSINESS_UNIT = 0;
    /**
     * Taken from the businessId argument; null if none was supplied.
     */
    private String mBusinessId;
    private FictitiousBusinessAdapter mAdapter;
    private List<FictitiousBusinessResponseBean> mFictitiousBusinessList;
    private ListView mListView;
    private View mRootView;
    /**
     * The latest search text, sent as businessName.
     */
    private String mBusinessName;


    @Override
    public View getSearchContentView() {
        // Inflates the maintain screen's layout, which supplies the lv_content list used below.
        mRootView = View.inflate(mActivity, R.layout.fragment_maintain_offline_partner, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mListView = (ListView) findView(mRootView, R.id.lv_content);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mBusinessId = bundle.getString("businessId");
        }
        setSearchHint(mActivity.getString(R.string.user_center_virtual_business_partner_search_hint));
        setSaveHis(true);
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // Stored first because getOfflinePartner reads the search text from this field.
        mBusinessName = searchValue;
        getOfflinePartner();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_GET_FICTITIOUS_BUSINESS_UNIT:
                // Each response replaces the list reference and gets a new adapter, so nothing
                // needs refreshing in place; a null parse result leaves the previous adapter
                // showing.
                mFictitiousBusinessList = JSON.parseArray(commonClass.getData().toString(), FictitiousBusinessResponseBean.class);
                if (mFictitiousBusinessList != null) {
                    mAdapter = new FictitiousBusinessAdapter(mActivity, R.layout.item_fictitious_business, mFictitiousBusinessList);
                    mListView.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new FictitiousBusinessAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(final FictitiousBusinessResponseBean fictitiousBusinessResponseBean) {
                            BottomDialogTools.showBottomDialogText(mActivity, true,
                                    new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                                        @Override
                                        public void onClick(int position, Dialog dialog) {
                                            // Every menu position only dismisses the dialog.
                                            dialog.dismiss();
                                        }
                                    },
                                    new BottomDialogBean<>(mActivity.getString(R.string.user_center_virtual_business_modify)),
                                    new BottomDialogBean<>(mActivity.getString(R.string.user_center_virtual_business_authorize)),
                                    new BottomDialogBean<>(mActivity.getString(R.string.user_center_virtual_business_revoke)),
                                    new BottomDialogBean<>(mActivity.getString(R.string.user_center_virtual_business_cancel_supplier))
                            );
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询相似的供应商关系
     */
    private void getOfflinePartner() {
        Map<String, String> params = new HashMap<>();
        // No inviteType is sent, so the partner-type filter from the maintain screen does not
        // apply to searches.
        params.put("businessUnitId", mBusinessId);
        params.put("businessName", mBusinessName);
        httpPost("router/api?method=businessRelation.getFictitiousBusinessUnits&version=1.0.0", params, REQUEST_GET_GET_FICTITIOUS_BUSINESS_UNIT, false, null);
    }

}
