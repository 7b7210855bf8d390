/*
 * Shows one page of business-relationship profiles as a 3-column grid inside the parent's view
 * pager. newInstance packs the page number, query state and the first page's list into the
 * arguments, and onCreate unpacks them. Page 1 renders that list at once, while any other page
 * posts its own request with the same filters and renders the result. The adapter is built after
 * the first layout pass, and tapping an item notifies the registered OnButtonClickedListener and
 * then pushes a detail fragment for that relationship.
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
import com.synelio.usercenter.adapter.BRCustomerFileAdapter;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des: 商务关系客户档案维护列表界面
 */
public class BRCustomerFileListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private BRCustomerFileAdapter mRvAdapter;
    private List<BRCustomerFileListBean.BusinessListBean> mDataList;
    private int page;
    private String orderSort;
    private String mBusinessUnitId;
    private List<String> tagIds;
    private List<String> salesManIds;
    private String relationType;
    private String searchText;
    /**
     * Set by the parent through setOnButtonClickedListener. It may be null, so it is checked
     * before each call.
     */
    private OnButtonClickedListener mButtonClickedListener;

    public interface OnButtonClickedListener {
        void onButtonClicked();
    }

    public void setOnButtonClickedListener(OnButtonClickedListener listener) {
        mButtonClickedListener = listener;
    }

    public static BRCustomerFileListFragment newInstance(int page, String businessUnitId, String orderSort, ArrayList<String> tagIds, ArrayList<String> salesManIds, String searchText, ArrayList<BRCustomerFileListBean.BusinessListBean> dataList, String relationType) {
        BRCustomerFileListFragment fragment = new BRCustomerFileListFragment();
        Bundle bundle = new Bundle();
        // All query state travels through the arguments bundle, and onCreate reads it back under
        // the same keys.
        bundle.putParcelableArrayList("KEY_BR_CUSTOMER_FILE_ITEM_BEAN", dataList);
        bundle.putString("businessId", businessUnitId);
        bundle.putString("orderSort", orderSort);
        bundle.putInt("page", page);
        bundle.putStringArrayList("tagIds", tagIds);
        bundle.putStringArrayList("salesManIds", salesManIds);
        bundle.putString("searchText", searchText);
        bundle.putString("relationType", relationType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDataList = bundle.getParcelableArrayList("KEY_BR_CUSTOMER_FILE_ITEM_BEAN");
            // A missing page number reads as 0, which onViewCreated treats like any page other
            // than 1, so that page fetches its own data.
            page = bundle.getInt("page");
            orderSort = bundle.getString("orderSort");
            mBusinessUnitId = bundle.getString("businessId");
            tagIds = bundle.getStringArrayList("tagIds");
            salesManIds = bundle.getStringArrayList("salesManIds");
            searchText = bundle.getString("searchText");
            relationType = bundle.getString("relationType");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list_distribute_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Page 1 reuses the list the parent already fetched; every other page needs its own
        // request for the same query.
        if (page == 1) {
            initData();
        } else {
            getRelationBusinessUnitList();
        }
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    private void initData() {
        mRecyclerView = (RecyclerView) $(R.id.rv);

        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10, 10));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter takes the RecyclerView's height, which is only known after layout, so the
        // adapter is created in a global layout callback.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRvAdapter = new BRCustomerFileAdapter(mDataList, mRecyclerView.getHeight());
                mRvAdapter.setOnItemClickListener(new BRCustomerFileAdapter.OnItemClickListener() {
                    @Override
                    public void onButtonClicked(int nowPosition) {
                        // nowPosition indexes mDataList, the same list the adapter was built from.
                        BRCustomerFileListBean.BusinessListBean businessListBean = mDataList.get(nowPosition);
                        if (mButtonClickedListener != null) {
                            mButtonClickedListener.onButtonClicked();
                        }
                        /**跳详情*/
                        BRCustomerFileDetailFragment fragment = new BRCustomerFileDetailFragment();
                        Bundle bundle = new Bundle();
                        // Concatenating with an empty string turns the id into text for the
                        // bundle, whatever its type.
                        bundle.putString("relationUkid", businessListBean.getRelationUkid() + "");
                        bundle.putString("buId", mBusinessUnitId);
                        bundle.putString("relationType", relationType);
                        fragment.setArguments(bundle);
                        pushFragment(fragment);
                    }
                });
                mRecyclerView.setAdapter(mRvAdapter);
                // The listener removes itself after its first call, so later layout passes don't
                // rebuild the adapter.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // Only code "0" replaces the data. Other codes are dropped without a message,
                    // while transport failures show a toast in onFailed.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        BRCustomerFileListBean bean = JSON.parseObject(commonClass.getData().toString(), BRCustomerFileListBean.class);
                        mDataList = bean.getBusinessList();
                        // initData builds a fresh adapter for the new list after the next layout
                        // pass.
                        initData();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String failString, int what) {
            ToastUtils.showToast(failString);
        }

        @Override
        public void onFinish(int what) {

            dismissProgressDialog();
        }
    };

    private void getRelationBusinessUnitList() {
        Map<String, Object> map = new HashMap<>();
        map.put("buId", mBusinessUnitId);
        map.put("orderSort", orderSort);
        // orderType is sent only when orderSort is non-empty.
        if (!TextUtils.isEmpty(orderSort)) {
            map.put("orderType", "related_time");
        }


        map.put("page", page);
        map.put("relationType", relationType);
        if (salesManIds != null && salesManIds.size() > 0) {
            map.put("salesManIds", salesManIds);
        }
        if (!TextUtils.isEmpty(searchText)) {
            map.put("searchText", searchText);
        }
        // The page size of 9 equals the parent's SIZE, so the page numbers here line up with the
        // page count the parent computed from total and size.
        map.put("size", 9);
        if (tagIds != null && tagIds.size() > 0) {
            map.put("tagIds", tagIds);
        }
        NoHttpUtils.httpPost("router/api?method=businessRelation.getRelationBusinessUnitList&version=1.0.0", map, onResponseListener, 0);
    }

}
