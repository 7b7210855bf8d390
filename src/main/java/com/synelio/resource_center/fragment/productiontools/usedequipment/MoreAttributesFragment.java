/*
 * Shows a read-only list of the attributes passed in under "attributeList". It makes no network
 * requests, so onSuccess has nothing to do.
 */
package com.synelio.resource_center.fragment.productiontools.usedequipment;

import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.productiontools.MoreAttributesAdapter;
import com.synelio.resource_center.bean.goods.InfomationBean;

import java.util.ArrayList;

/**
 * Shows the attribute list
 */
public class MoreAttributesFragment extends BaseTitleFragment {

    private MoreAttributesAdapter mAdapter;
    private ListView mListView;
    private ArrayList<InfomationBean.AttributeListBean> mData;

    @Override
    public int getContentId() {
        return R.layout.fragment_more_attributes;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.resource_more_attribute);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override

    public void initView(View view) {

        mListView = $(R.id.list_view);
        // Starts as an empty list. When arguments exist, it is replaced by the argument value,
        // which is null if the key is absent; in that case no adapter is set and the list stays
        // blank.
        mData = new ArrayList<>();

        if (null != getArguments()) {

            mData = getArguments().getParcelableArrayList("attributeList");
        }

        if (null != mData) {

            mAdapter = new MoreAttributesAdapter(mData, getActivity());
            mListView.setAdapter(mAdapter);
        }

    }

}
