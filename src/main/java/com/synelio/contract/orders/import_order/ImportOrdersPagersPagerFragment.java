/*
 * Loads the first nine shops and builds a view pager with a circle indicator, giving it one
 * ImportOrdersPagersFragment per nine shops of the returned total. Each page gets the first page's
 * list, the type and its position, and only position 0 shows that list directly. A search sends
 * the typed text as buName and rebuilds the pager from the reply. A pull-down toggles the
 * activity's search bar, and selecting a page or pausing hides the bar and resets isShow.
 */
package com.synelio.contract.orders.import_order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.contract.adapter.ImportOrdersPagersPagerAdapter;
import com.synelio.contract.bean.GetShopIdBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc 选择店铺轮播图
 */
@Route(path = "/contract/ImportOrdersPagersPagerFragment")
public class ImportOrdersPagersPagerFragment extends BaseFragment implements ElasticScrollView.OnPullListener, CustomViewPagerInternal.OnPageChangeListener {

    private CustomViewPagerInternal mCustomPager = null;
    private CirclePageIndicator mPagerInternal = null;                  //indictor 圆点效果
    private GetShopIdBean mData = null;
    /**
     * Read from the arguments in requestDatas and forwarded to every page; 0 when there are no
     * arguments.
     */
    private int mType = 0;
    private List<ImportOrdersPagersFragment> mFragmentList = null;
    /**
     * Kept invisible until a reply with code "0" arrives.
     */
    private LinearLayout mRlBkg = null;
    private StateLayout mStateLayout = null;
    /**
     * True while the search title is shown; flipped by each pull-down.
     */
    private boolean isShow = false;
    /**
     * Shown only when the returned list is empty.
     */
    private TextView mIsEqualsShop = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_import_orders_pagers_pager, container, false);
        return mRootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseCardDeskActivity) mActivity).showBackBt();
        mCustomPager = $(R.id.vp_content);
        mPagerInternal = $(R.id.pager_indicator);
        mIsEqualsShop = $(R.id.tv_is_equals_shop);
        mRlBkg = $(R.id.rl_bkg);
        mStateLayout = $(R.id.sl_state);
        final ElasticScrollView ecl_custom = $(R.id.ecl_custom);
        ecl_custom.setOnPullListener(this);
        // INVISIBLE keeps the container's space in the layout while it waits for data.
        mRlBkg.setVisibility(View.INVISIBLE);
        mIsEqualsShop.setVisibility(View.GONE);
        // Tapping the system view after a failed load starts the first query again.
        mStateLayout.setSystemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDatas();
            }
        });
    }


    @Override
    public void setTitle() {
        if (peekFragment() instanceof ImportOrdersPagersPagerFragment) {
            mActivity.setTitle(R.string.select_shop);
        }
    }

    @Override
    public void requestDatas() {
        mStateLayout.showProgressView(true);

        // Reset on every call, so a retry from the system view starts over with a fresh page list.
        mType = 0;
        mFragmentList = new ArrayList<>();
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mType = mBundle.getInt("type");
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("buId", "10001878");
        map.put("buName", "店铺");
        map.put("sort", "CREATE_TIME DESC");
        // Only page 1 is requested here; the pages after it request their own data.
        map.put("page", "1");
        map.put("size", "9");
        loadData("router/api?method=commonindustry.shop.getShopInfo&version=1.0.0", map, 1);


    }


    public void loadData(String url, Map map, final int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass responseBody, int requestWhat) {
                // Code "0" fills the pages. Any other code shows the server message in the system
                // view, and tapping it retries.
                if (what == 1) {
                    if ("0".equals(responseBody.getCode())) {
                        mRlBkg.setVisibility(View.VISIBLE);
                        mData = JSON.parseObject(responseBody.getData().toString(), GetShopIdBean.class);
                        setData();
                    } else {
                        mStateLayout.showSystemView(responseBody.getMsg(), true);
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg, int requestWhat) {
                mStateLayout.showSystemView(errorMsg, true);
            }

            // Left empty because only setData switches to the content view.
            @Override
            public void onFinish(int requestWhat) {
            }
        }, what);
    }


    public void setData() {
        if (mData != null) {
            // Total count from the reply; it sets the page count, not the size of the list.
            int total = mData.getTotal();
            mFragmentList.clear();
            if (mData.getList() != null) {
                ArrayList<GetShopIdBean.ListBean> list = mData.getList();

                int mPager;
                // Rounds up to pages of nine: total 10 gives 10 % 9 = 1, so (int) 1.11 + 1 = 2
                // pages; total 9 gives 1.
                if (total % 9 == 0) {
                    mPager = total / 9;
                } else {
                    mPager = (int) (total / 9f) + 1;
                }
                for (int i = 0; i < mPager; i++) {

                    ImportOrdersPagersFragment iopf = new ImportOrdersPagersFragment();
                    Bundle data1 = new Bundle();
                    // All pages share this list; position tells each page whether to show it or
                    // fetch its own page.
                    data1.putParcelableArrayList("data", list);
                    data1.putInt("type", mType);
                    data1.putInt("position", i);
                    iopf.setArguments(data1);
                    mFragmentList.add(iopf);

                }

                // Views and the child fragment manager are touched only while the fragment is
                // attached.
                if (isAdded()) {
                    ImportOrdersPagersPagerAdapter mAdapter = new ImportOrdersPagersPagerAdapter(getChildFragmentManager(), mFragmentList, mActivity);
                    mCustomPager.setAdapter(mAdapter);
                    mPagerInternal.setViewPager(mCustomPager);
                    // Keeps up to five pages on each side of the current one alive, so pages
                    // already shown keep their adapters.
                    mCustomPager.setOffscreenPageLimit(5);                      //设置预加载
                    mPagerInternal.setOnPageChangeListener(this);
                    mStateLayout.showContentView();
                    mRlBkg.setVisibility(View.VISIBLE);

                }

                // An empty list shows the no-match text, while the pager is still rebuilt from the
                // total.
                if (list == null || list.size() <= 0) {
                    mIsEqualsShop.setVisibility(View.VISIBLE);
                } else {
                    mIsEqualsShop.setVisibility(View.GONE);

                }


            }
        }
    }


    @Override
    public void searchOnRealTimeClick(String msg) {
        super.searchOnRealTimeClick(msg);
        // A null search text becomes "", so buName is always a string.
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("buId", "10001878");
        // The search text replaces the fixed buName; the pages after the first still request with
        // their own fixed buName.
        map.put("buName", msg);
        map.put("sort", "CREATE_TIME DESC");
        map.put("page", "1");
        map.put("size", "9");
        loadData("router/api?method=commonindustry.shop.getShopInfo&version=1.0.0", map, 1);
    }

    @Override
    public void onDownPull() {
        // The first pull shows the search title; the second hides the title and the input.
        if (!isShow) {
            ((BaseCardDeskActivity) mActivity).showSearchTitle();
        } else {
            ((BaseCardDeskActivity) mActivity).hideSearchTitle();
            ((BaseCardDeskActivity) mActivity).hideSearchInput();
        }
        isShow = !isShow;

    }

    @Override
    public void onUpPull() {
    }

    /**
     * Leaving the page hides the search bar and clears isShow.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((BaseCardDeskActivity) mActivity).hideSearchTitle();
        ((BaseCardDeskActivity) mActivity).hideSearchInput();
        // Reset so the first pull after returning shows the bar again.
        isShow = false;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        ((BaseCardDeskActivity) mActivity).hideSearchTitle();
        ((BaseCardDeskActivity) mActivity).hideSearchInput();
        // Turning the page closes the search bar and resets isShow, so the next pull shows it
        // again.
        isShow = false;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
