/*
 * Pager host for the template product detail list. requestDatas reads the "PbWhRsdetails" list
 * from the arguments and passes it, with a page size of 9, to the base setData along with the
 * detail fragment's class name. It also puts the row count in the title and turns the confirm
 * button into a cancel button that pops this fragment. The load and refresh callbacks are empty
 * because no request is made.
 */
package com.synelio.contract.fragment.build_storage_templet.delete_pakage;

import android.os.Bundle;
import android.view.View;

import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.contract.bean.build_storage_bean.BuildStorageDeleteTempletMainBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * 模版产品明细列表
 */

public class BuildStorageServicecontentDeletePagerFragment extends CommonBasePagerFragment{

    private ArrayList<BuildStorageDeleteTempletMainBean.PbWhRsdetailsBean> staticList;
    private int page;
    private int size;

    @Override
    public void setTitle() {
        super.setTitle();
        // Overrides the base title only while this fragment is on top.
        if (peekFragment() instanceof BuildStorageServicecontentDeletePagerFragment) {
            setMyTitle(getString(R.string.contract_build_delete_select_detail));
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        page = 1;
        // Nine rows per page; the detail fragment slices its rows using this same number, read
        // from "size".
        size = 9;
        staticList=getArguments().getParcelableArrayList("PbWhRsdetails");
        Bundle bundle = new Bundle();
        bundle.putString("size", size + "");
        // Every page takes its rows from the whole list, not only the first page.
        bundle.putParcelableArrayList("dataList", staticList);
        // No request runs here, so the loading view that super.requestDatas() shows is taken down
        // before the pages (or the empty view) are set.
        mStateLayout.setVisibility(View.GONE);
        //数据总条数，每页显示条数size
        try {
            // A missing list throws on size() here; the catch skips the pages and the counted
            // title, but the button setup below still runs.
            setData(staticList.size(), size, BuildStorageServicecontentDeleteDetailFragment.class.getName(), bundle
                    , staticList);
            // The title ends with the total row count, for example "(20)".
            setMyTitle(getString(R.string.contract_build_delete_select_detail)+"("+staticList.size()+")");
        }catch (Exception e){
            e.printStackTrace();
        }
        showConfirmButton();
        mConfirmBtn.setText(""+getString(R.string.contract_string_cancel_text));
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
    }

    @Override
    public void onRefreshListener() {

    }

    @Override
    public void onDownPull() {

    }

    @Override
    public void onLoadSuccess(String s, int requestId) {
    }

    @Override
    public void onLoadError(String error) {
    }

    public void setConfirmBtnVisible(int visible) {
        mConfirmBtn.setVisibility(visible);
    }

    public void setMyTitle(String title) {
        mActivity.setTitle(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onEventMainThread(Object object) {

    }
}
