/*
 * Shows one page of publish-contract results as a single-column list. Setup waits until the first
 * onCreateAnimation call, where initData runs once. For page 1 with a list passed in, that list is
 * reused. Any other page fetches its data through requestHttp and loadData, and setData stores the
 * result. Both paths wait for a layout or pre-draw pass to measure the RecyclerView, then
 * setHeight builds the adapter with that height. Tapping an item pushes a card preview fragment.
 */
package com.synelio.contract.contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.contract.adapter.ReleaseSupplyListRecycleAdapter;
import com.synelio.contract.bean.ReleaseSupplyGoodsListBean;
import com.synelio.contract.common.SimpleDividerItemDecoration;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 供应商搜索的二级界面
 */
public class ReleaseSupplyListDetailsFragment extends BaseFragment implements ReleaseSupplyListRecycleAdapter.ItemClickListener {
    private String mType;
    private RecyclerView mRvContent;
    private String mSort;
    private String mSearchText;
    private ArrayList<ReleaseSupplyGoodsListBean.ListBean> mDataList;
    private ReleaseSupplyListRecycleAdapter mAdapter;
    private List<String> mSortContentList;
    /**
     * A 1-based page number taken from the arguments; page 1 can reuse the list passed in.
     */
    private int mPage;
    private String mCardUnitUkid;
    /**
     * Set by setHeight; it stops the layout listeners from building the adapter a second time.
     */
    private boolean isMeasured = false;
    /**
     * Makes sure initData runs only once, even though onCreateAnimation can be called on every
     * transition.
     */
    private boolean isDataInitialized = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supply_list_details, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRvContent = (RecyclerView) $(R.id.rv_content);
        if (isAdded()) {
            // 1 = vertical divider orientation
            mRvContent.addItemDecoration(new SimpleDividerItemDecoration(mActivity, 1));
            // A grid with one span lays the items out as a single column.
            mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 1));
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
        // Uses the animation callback only as a one-time hook to load data; returning null keeps
        // the default transition.
        if (!isDataInitialized) {
            isDataInitialized = true;
            initData();
        }
        return null;
    }

    public void initData() {
        mDataList = new ArrayList<>();
        mSortContentList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSort = bundle.getString("sortName");
            String mEffectiveStatus = bundle.getString("status");
            mSearchText = bundle.getString("searchText");
            mType = bundle.getString("type");
            mCardUnitUkid = bundle.getString("cardUnitUkid");
            mPage = bundle.getInt("page");
            // Returns null when no list was passed, and then the request branch below is taken.
            mDataList = bundle.getParcelableArrayList("dataList");
            mSortContentList = bundle.getStringArrayList("filt");

            if (mDataList != null && mPage == 1) {
                //1.pager第一页时，使用从上个界面传递过来的数据
                final ViewTreeObserver observer = mRvContent.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        if (!isMeasured) {
                            // Waits for the first layout so the RecyclerView has a measured height
                            // to give to the adapter.
                            setHeight(mRvContent.getMeasuredHeight());
                        }
                        // Removes itself after the first layout pass, whether or not it had to
                        // measure.
                        observer.removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                //2.请求数据并展示
                requestHttp(mEffectiveStatus);
            }
        }
    }

    public void requestHttp(String mEffectiveStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("contractStatus", mEffectiveStatus);
        map.put("demanderBusinessName", mSearchText);
        map.put("page", mPage);
        // Requests 7 items per page; the status, search text, sort and supplier filters come from
        // the arguments.
        map.put("size", 7);
        map.put("sort", mSort);
        map.put("supplierBusinessIds", mSortContentList);

        // Uses request code 1, the only code the response handler in loadData acts on.
        loadData("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", map, 1);
    }

    //设置高度
    public void setHeight(int height) {
        // Set before the adapter check so the pre-draw listener in setData can remove itself even
        // if the fragment is detached or has no data.
        isMeasured = true;
        // Builds the adapter only once, with the measured height; later calls do nothing even if
        // mDataList changed.
        if (mAdapter == null && isAdded() && mDataList != null) {
            mAdapter = new ReleaseSupplyListRecycleAdapter(mActivity, mDataList, height, mType);
            mRvContent.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void clickListener(int position, ReleaseSupplyGoodsListBean.ListBean listBean, View view) {
        //3.1 进入到预览界面
        ReleaseSupplyCardFragment fragment = new ReleaseSupplyCardFragment();
        Bundle bundle = new Bundle();
        // Passes the tapped item, the type string and the card unit id to the preview screen.
        bundle.putParcelable("data", listBean);
        bundle.putInt("type", 2);
        bundle.putString("type", mType);
        bundle.putString("cardUnitUkid", mCardUnitUkid);
        fragment.setArguments(bundle);
        pushFragment(fragment);
    }

    public void loadData(String command, Map data, int requestWhat) {

        NoHttpUtils.httpPost(command, data, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass response, int requestWhat) {
                // A response with null data is ignored; only code 1 is parsed, into the list bean.
                Object obj = response.getData();
                if (obj != null) {
                    switch (requestWhat) {
                        case 1:
                            ReleaseSupplyGoodsListBean list = JSON.parseObject(obj.toString(), ReleaseSupplyGoodsListBean.class);
                            if (list != null) {
                                setData(list);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFailed(String message, int requestWhat) {
                toast(message);
            }

            @Override
            public void onFinish(int requestWhat) {

            }
        }, requestWhat);
    }

    public void setData(ReleaseSupplyGoodsListBean list) {
        // An empty or missing result list leaves the screen without an adapter.
        if (list.getList() != null && list.getList().size() != 0) {
            mDataList = list.getList();
            final ViewTreeObserver observer = mRvContent.getViewTreeObserver();
            // This listener returns true so drawing is never held back. It removes itself once
            // isMeasured is set.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @SuppressWarnings("deprecation")
                @Override
                public boolean onPreDraw() {
                    if (!isMeasured) {
                        setHeight(mRvContent.getMeasuredHeight());
                    }
                    if (isMeasured) {
                        mRvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        }
    }
}
