/*
 * Shows the permission strings passed in the arguments under "permissionList" as rows of a
 * ListView, with layout, title and loading hooks supplied by the title-fragment base class.
 * initView must run before loadDatas: loadDatas adds the row adapter to the MergeAdapter that
 * initView creates and attaches it to the list found there.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.ReceivePermissionAdapter;

import java.util.List;

public class ReceivePermissionListFragment extends BaseTitleFragment {

    private List<String> mPermissionList;
    private ReceivePermissionAdapter mAdapter;
    private MergeAdapter mMergeAdapter;
    private ListView mListView;

    @Override
    public int getContentId() {
        return R.layout.fragment_receive_permission_list;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) findView(view, R.id.lv_content);
        mMergeAdapter = new MergeAdapter();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast is unchecked, so whatever Serializable was stored under this key goes
            // straight to the adapter. With no arguments bundle at all, no adapter is set and the
            // list stays empty.
            mPermissionList = (List<String>) bundle.getSerializable("permissionList");
            TextView textView = new TextView(mActivity);
            textView.setHeight(ConvertUtils.dip2px(mActivity, 10));
            textView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
            mAdapter = new ReceivePermissionAdapter(mActivity, R.layout.item_receive_permission, mPermissionList);
            // The permission adapter is the only one merged, so the list shows only its rows.
            mMergeAdapter.addAdapter(mAdapter);
            mListView.setAdapter(mMergeAdapter);
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_permission_details);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
