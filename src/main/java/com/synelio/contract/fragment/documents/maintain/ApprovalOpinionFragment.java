/*
 * Shows a contract's approval records as foldable sections, with the current records first and the
 * history after them. initView stores the contract id from the arguments, and requestDatas posts
 * it as relatedUkid. onSuccess parses the reply into one FoldData per record; each FoldData
 * carries its own inflated list of approval steps, and all of them are handed to the
 * FoldRecyclerView. When a record list is missing or there are no current records, the loading
 * view shows its empty state instead.
 */
package com.synelio.contract.fragment.documents.maintain;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.FoldData;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.foldrecyclerview.FoldRecyclerView;
import com.synelio.contract.adapter.documents.AppprovalOpinionAdapter;
import com.synelio.contract.bean.documents.ApprovalOpinionBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovalOpinionFragment extends BaseTitleFragment {

    /**
     * Stays null when the fragment has no arguments; requestDatas sends whatever this holds at the
     * moment it is called.
     */
    private String mContractUkid;

    private FoldRecyclerView mView;

    @Override
    public int getContentId() {
        return R.layout.approval_opinion_fragment;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("relatedUkid", mContractUkid);
        // onSuccess never checks the request code 1, so every successful reply is parsed as
        // approval records.
        httpPost("router/api?method=cmApprovalService.externalSelectApprovalRecode&version=1.0.0",
                mMap, 1, false, "");
    }

    @Override
    public void initView(View view) {
        mView = (FoldRecyclerView) findView(view, R.id.fold_view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mContractUkid = bundle.getString("contractUkid");
        }
    }

    @Override
    public CharSequence getTitle() {

        return getString(R.string.bottom_approval_opinion);

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        ApprovalOpinionBean approvalOpinionBean = JSON.parseObject(commonClass.getData().toString(),
                ApprovalOpinionBean.class);

        // A null parse result leaves the screen untouched, showing neither data nor the empty
        // view.
        if (approvalOpinionBean != null) {
            ArrayList<ApprovalOpinionBean.OriginateInfoBean> originateInfo = approvalOpinionBean.getOriginateInfo();
            ArrayList<ApprovalOpinionBean.OriginateInfoBean> hisOriginateInfo = approvalOpinionBean.getHisOriginateInfo();
            // Both lists must be non-null and the current list must be non-empty; with zero
            // current records the empty view is shown even when history exists.
            if (originateInfo != null && hisOriginateInfo != null && originateInfo.size() > 0) {
                // History is appended onto the parsed current list itself, so the lowest indexes
                // hold the current records. Example: 3 current and 2 history records give 5
                // entries, and history starts at index 3.
                originateInfo.addAll(hisOriginateInfo);

                ArrayList<FoldData> datas = new ArrayList<>();
                for (int i = 0; i < originateInfo.size(); i++) {
                    FoldData foldData = new FoldData();
                    // Only the first, newest record starts expanded.
                    if (i == 0) {
                        foldData.setExpend(true);
                    }
                    foldData.setTitle("发起时间：" + originateInfo.get(i).getOriginateTime());
                    foldData.setSubTitle(originateInfo.get(i).getApprovalStatus());
                    int statusType = originateInfo.get(i).getStatusType();
                    // Status types 0, 10, 20 and 30 each pick a colour; any other value keeps the
                    // default subtitle colour.
                    if (statusType == 0) {
                        foldData.setSubTitleColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                    } else if (statusType == 10) {
                        foldData.setSubTitleColor(getResources().getColor(R.color.common_color_c1_405ec1));
                    } else if (statusType == 20) {
                        foldData.setSubTitleColor(getResources().getColor(R.color.common_color_c11_fe502e));
                    } else if (statusType == 30) {
                        foldData.setSubTitleColor(getResources().getColor(R.color.common_color_c7_96999e));
                    }
                    List<ApprovalOpinionBean.OriginateInfoBean.ApprovalInfoBeanX> approvalInfo = originateInfo.get(i).getApprovalInfo();
                    // This local mView hides the FoldRecyclerView field inside the loop; the
                    // setNewData call after the loop refers to the field again.
                    View mView = View.inflate(mActivity, R.layout.approval_opinion_view_fragment, null);
                    ListView mListView = (ListView) findView(mView, R.id.lv_status);
                    AppprovalOpinionAdapter opinionAdapter = new AppprovalOpinionAdapter(mActivity, approvalInfo);
                    mListView.setAdapter(opinionAdapter);
                    foldData.setView(mView);
                    // Puts the history header on the first history entry. With no history the
                    // boundary index equals the list size, so no entry matches and no header
                    // appears.
                    if (i == (originateInfo.size() - hisOriginateInfo.size())) {
                        foldData.setShowHead(true);
                        foldData.setHeadTitle(getString(R.string.historical_records));
                    }
                    datas.add(foldData);
                }

                mView.setNewData(datas);
            } else {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(false);
            }
        }
    }
}
