/*
 * Shows one page of tags in a three-column grid. Page 1 uses the tag bean passed in the arguments.
 * Any other page first posts a cmTagService.searchCmTagByBusinessUkid request for that page. When
 * the response code is "0", it replaces the bean with the parsed data and builds the same grid.
 * The adapter is created only after the RecyclerView's first global layout, because it needs the
 * view's measured height.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.BRCFCDTagsAdapter;
import com.synelio.usercenter.bean.business_relationship.BRCFDTagsBean;

import java.util.HashMap;
import java.util.Map;

public class BRCFCDTagsListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    /**
     * Page number read from the arguments: 1 uses the tags passed in, and any other value triggers
     * a request for that page.
     */
    private int page;
    private BRCFCDTagsAdapter mRvAdapter;
    private String tagBusinessUkid;
    private String tagType;
    /**
     * Tag data handed to the adapter; it is set from the "tags" argument and overwritten by a
     * successful page request.
     */
    private BRCFDTagsBean mDataList;

    /**
     * Packs all four values into the arguments bundle, which the framework keeps across fragment
     * re-creation and onCreate reads back.
     */
    public static BRCFCDTagsListFragment newInstance(int page, BRCFDTagsBean listObj, String tagBusinessUkid, String tagType) {
        BRCFCDTagsListFragment fragment = new BRCFCDTagsListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tags", listObj);
        bundle.putInt("page", page);
        bundle.putString("tagBusinessUkid", tagBusinessUkid);
        bundle.putString("tagType", tagType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mDataList = bundle.getParcelable("tags");
            page = bundle.getInt("page");
            tagBusinessUkid = bundle.getString("tagBusinessUkid");
            tagType = bundle.getString("tagType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_distribute_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Page 1 renders at once; other pages wait for the network response, whose success branch
        // calls initData.
        if (page == 1) {
            initData();
        } else {
            searchCmTagByBusinessUkid(page);
        }

    }

    /**
     * Both base-class hooks are left empty because loading for this page starts from onViewCreated
     * instead.
     */
    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    private void initData() {
        mRecyclerView = $(R.id.rv);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10, 10));
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(manager);
        // getHeight returns 0 before layout, so the adapter is built in the first layout callback.
        // The listener then removes itself so later layouts do not create another adapter.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRvAdapter = new BRCFCDTagsAdapter(mDataList, mRecyclerView.getHeight());
                mRecyclerView.setAdapter(mRvAdapter);
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Posts tagType, tagBusinessUkid, the page and a fixed size of 27 with request code 0, which
     * is the case the listener's switch handles.
     */
    private void searchCmTagByBusinessUkid(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("tagType", tagType);
        params.put("tagBusinessUkid", tagBusinessUkid);
        params.put("page", page);
        params.put("size", 27);
        NoHttpUtils.httpPost("router/api?method=cmTagService.searchCmTagByBusinessUkid&version=1.0.0&t=1111", params, onResponseListener, 0);
    }

    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // Only code "0" counts as success; any other code shows the server message and
                    // leaves the grid unbuilt.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        mDataList = JSON.parseObject(commonClass.getData().toString(), BRCFDTagsBean.class);
                        initData();
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String url, int what) {
            // On a failed request the toast shows the URL that NoHttpUtils passes back.
            ToastUtils.showToast(url);
        }

        @Override
        public void onFinish(int what) {
            dismissProgressDialog();
        }
    };

    /**
     * Returning null means the fragment supplies no transition animation of its own.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }
}
