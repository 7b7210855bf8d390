/*
 * Lets the user pick a linked product attribute in two steps from the special.get endpoint. A
 * first-level instance lists values for the owner and relation ids. Tapping a value pushes a
 * second instance with "isparent" set, carrying that value as attributeName. The second instance
 * asks for child values filtered by it, and a tap there posts a GoodsEvent holding both choices.
 * beanList is filled in onSuccess and indexed by position in onClick, so taps only work after a
 * response arrives.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.productiontools.SpreadLinkageAdapter;
import com.synelio.resource_center.bean.goods.SpecialBean;
import com.synelio.resource_center.eventbus_event.GoodsEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 产品属性级联
 */
public class SpreadLinkageFragment extends BaseTitleFragment implements SpreadLinkageAdapter.OnItemclickListener {
    /**
     * Request code given to httpPost and matched in onSuccess to recognise the special.get
     * response.
     */
    public static final int GET_SPECIAL =  0x01;
    private ListView mListView;
    private int mPage = 1;
    private boolean mIsParent;
    private String ChildrenRelationUkid;//联动属性属性
    private String attributeChildrenName;//联动属性属性名字
    private List<SpecialBean> beanList;
    private String ownerUkid;//属性id
    private String relationUkid;//属性关联项id
    private String attributeName;//选中的联动属性值
    private SpreadLinkageAdapter mAdapter;

    @Override
    public int getContentId() {
        return R.layout.fragment_spread_linkage;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View v) {
        mListView = (ListView) findView(v, R.id.list_view);
        //属性id，关联项id，选中的属性名字 判断有没有父级
        if (getArguments() != null) {
            ownerUkid = getArguments().getString("ownerUkid");
            relationUkid = getArguments().getString("relationUkid");
            attributeName = getArguments().getString("attributeName");
            attributeChildrenName = getArguments().getString("attributeChildrenName");
            ChildrenRelationUkid = getArguments().getString("ChildrenRelationUkid");
            // Defaults to false when the flag is absent, so an instance opened without it behaves
            // as the first level.
            mIsParent = getArguments().getBoolean("isparent", false);
        }
        // The title names the attribute being listed: the child attribute on the second level, the
        // parent attribute on the first.
        if (mIsParent) {
            mTitleText.setText("选择" + attributeChildrenName);
        } else {
            mTitleText.setText("选择" + attributeName);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.resource_select_tools_name);
    }

    @Override
    public void requestDatas() {
        Map params = new HashMap<>();
        // The second level sends the child relation id plus the value chosen on the first level as
        // parentValue; the first level sends only the owner and its own relation id.
        if (mIsParent) {
            params.put("ownerUkid", ownerUkid);
            params.put("relationUkid", ChildrenRelationUkid);
            params.put("parentValue", attributeName);
        } else {
            params.put("ownerUkid", ownerUkid);
            params.put("relationUkid", relationUkid);
        }
        httpPost("router/api?method=special.get&version=1.0.0", params, GET_SPECIAL, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case GET_SPECIAL:
                // The parsed list is kept in a field because onClick reads the tapped item from it
                // by position.
                beanList = JSON.parseArray(commonClass.getData().toString(), SpecialBean.class);
                if (beanList != null && beanList.size() > 0) {
                    mAdapter = new SpreadLinkageAdapter(beanList, mActivity, ownerUkid);
                    mListView.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(this);
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showEmptyView(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v, int position) {
        if (mIsParent) {
            // The event pairs the first-level choice (attributeName) with the tapped child value
            // under event code 9.
            popFragment(2);
            EventBus.getDefault().post(new GoodsEvent<>(9, attributeName, beanList.get(position).getValue()));

        } else {
            SpreadLinkageFragment fragment = new SpreadLinkageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid", ownerUkid);
            // The tapped value becomes the next level's attributeName, which it sends as
            // parentValue; the child name and child relation id are passed on unchanged.
            bundle.putString("attributeName", beanList.get(position).getValue());
            bundle.putString("relationUkid", relationUkid);
            bundle.putString("attributeChildrenName", attributeChildrenName);
            bundle.putString("ChildrenRelationUkid", ChildrenRelationUkid);
            bundle.putBoolean("isparent", true);
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        }
    }
}
