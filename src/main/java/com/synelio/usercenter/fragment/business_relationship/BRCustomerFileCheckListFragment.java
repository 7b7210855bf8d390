/*
 * Shows one page of the paged grid. Page 1 displays the response its parent already fetched; every
 * later page posts the same list request for its own page number and shows the result. All query
 * fields travel in the bundle built by newInstance and are read back in onCreate. Items appear in
 * a 3-column RecyclerView whose adapter is created after the first layout pass, because it needs
 * the view's measured height. Tapping an item notifies the parent listener and pushes a detail
 * fragment.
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
import com.synelio.usercenter.adapter.BRCustomerFileCheckAdapter;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileCheckBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BRCustomerFileCheckListFragment extends BaseFragment {

    /**
     * Set by the parent after newInstance; may stay null, so it is checked before use.
     */
    private OnButtonClickedListener mButtonClickedListener;
    private RecyclerView mRecyclerView;
    private BRCustomerFileCheckAdapter mRvAdapter;
    /**
     * Starts as the parent's response and is replaced by this page's own response for pages after
     * 1.
     */
    private BRCustomerFileCheckBean mDataList;
    /**
     * 1-based page number; 1 means the parent's data is reused.
     */
    private int page;
    private List<String> mBusinessUnitId;
    private String orderSort;
    private List<String> tagIds;
    private List<String> salesManIds;
    private String searchText;
    private String relationType;

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {
    }


    /**
     * 条目点击时通知父页面的接口
     */
    public interface OnButtonClickedListener {
        void onButtonClicked();
    }

    public void setOnButtonClickedListener(OnButtonClickedListener l) {
        mButtonClickedListener = l;
    }

    /**
     * The bundle keys here must match those read in onCreate; null lists and strings are stored as
     * given.
     */
    public static BRCustomerFileCheckListFragment newInstance(int page,
                                                              ArrayList<String> businessid,
                                                              String orderSort,
                                                              ArrayList<String> tagIds,
                                                              ArrayList<String> salesManIds,
                                                              String searchText,
                                                              BRCustomerFileCheckBean mDataList,
                                                              String relationType
    ) {
        BRCustomerFileCheckListFragment fragment = new BRCustomerFileCheckListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_BR_CUSTOMER_FILE_ITEM_BEAN", mDataList);
        bundle.putStringArrayList("businessId", businessid);
        bundle.putString("orderSort", orderSort);
        bundle.putInt("page", page);
        bundle.putStringArrayList("tagIds", tagIds);
        bundle.putStringArrayList("salesManIds", salesManIds);
        bundle.putString("searchText", searchText);
        bundle.putString("relationType",relationType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDataList = bundle.getParcelable("KEY_BR_CUSTOMER_FILE_ITEM_BEAN");
            page = bundle.getInt("page");
            orderSort=bundle.getString("orderSort");
            mBusinessUnitId=bundle.getStringArrayList("businessId");
            tagIds=bundle.getStringArrayList("tagIds");
            salesManIds=bundle.getStringArrayList("salesManIds");
            searchText = bundle.getString("searchText");
            relationType = bundle.getString("relationType");
        }

    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null adds no custom animation when this page fragment changes.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the container attaches it.
        View view = inflater.inflate(R.layout.fragment_list_distribute_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Page 1 shows the parent's data without a second request; other pages call initData only
        // from the response callback.
        if (page == 1) {
            initData();
        } else {
            getRelationBusinessUnitListByInfo();
        }
    }

    private void initData() {

        mRecyclerView = $(R.id.rv);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10, 10));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        //加载数据
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Built inside the layout callback because the adapter needs the RecyclerView's
                // height, which is only known after layout.
                mRvAdapter = new BRCustomerFileCheckAdapter(mDataList, mRecyclerView.getHeight());
                mRvAdapter.setOnItemClickListener(new BRCustomerFileCheckAdapter.OnItemClickListener() {
                    @Override
                    public void onButtonClicked(int position) {
                        // The position indexes mDataList's business list, the same bean the
                        // adapter was built from.
                        BRCustomerFileCheckBean.BusinessListBean businessListBean=mDataList.getBusinessList().get(position);
                        if (mButtonClickedListener != null) {
                            mButtonClickedListener.onButtonClicked();
                        }
                        BRCustomerFileCheckDetailFragment detailFragment=new BRCustomerFileCheckDetailFragment();
                        Bundle bundle=new Bundle();
                        // The ids are concatenated into strings for the detail fragment's
                        // arguments.
                        bundle.putString("relationUkid",""+businessListBean.getRelationUkid());
                        bundle.putString("buId",""+businessListBean.getBuId());
                        bundle.putString("relationType",relationType);
                        detailFragment.setArguments(bundle);
                        pushFragment(detailFragment);
                    }
                });
                mRecyclerView.setAdapter(mRvAdapter);
                // Removing the listener stops the adapter from being rebuilt on every later layout
                // pass.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 获取列表接口
     */
    private void getRelationBusinessUnitListByInfo() {
        // Same parameters as the parent's request, except that orderType is always sent and page
        // is this fragment's own number.
        Map<String, Object> map = new HashMap<>();
        map.put("buIds",mBusinessUnitId);
        map.put("orderSort", orderSort);
        map.put("orderType", "related_time");
        map.put("page",page);
        map.put("relationType",relationType);
        if (salesManIds != null && salesManIds.size() > 0) {
            map.put("salesManIds", salesManIds);
        }
        if (!TextUtils.isEmpty(searchText)) {
            map.put("searchText", searchText);
        }
        map.put("size", BRCustomerFileCheckFragment.SIZE);
        if (tagIds != null && tagIds.size() > 0) {
            map.put("tagIds", tagIds);
        }
        // Request code 0 routes the reply to case 0 in onSucceed.
        NoHttpUtils.httpPost("router/api?method=businessRelation.getRelationBusinessUnitListByInfo&version=1.0.0", map, onResponseListener, 0);

    }
    /**
     * 网络请求回调
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass responseBean, int what) {
            switch (what) {
                case 0:
                    // Only code "0" rebuilds the grid; any other code leaves the page blank with
                    // no message.
                    if (TextUtils.equals("0", responseBean.getCode())) {
                        mDataList = JSON.parseObject(responseBean.getData().toString(), BRCustomerFileCheckBean.class);
                        initData();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Failures show only a toast; the grid stays empty.
            ToastUtils.showToast(result);
        }

        @Override
        public void onFinish(int what) {
            // Closes the progress dialog after success or failure.
            dismissProgressDialog();
        }
    };

}
