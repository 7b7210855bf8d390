/*
 * Base class for a card-desk page whose results are split into swipeable pages. loadData posts the
 * first-page request and switches the StateLayout between its progress, empty, system-error and
 * network-error views. It then passes the reply's data as a JSON string to onLoadSuccess, or
 * passes the whole reply to a CustomLoadSuccess when one is set. A subclass then calls setData
 * with the total count, and setData builds one child fragment per page. requestOtherData sends
 * side requests without touching the page state, and the request, paging and empty-view methods
 * all use views that onCreateView finds, so they must not run before it.
 */
package com.synelio.common.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页卡片列表页面基类（卡片桌面中）：loadData请求第一页，回参交给onLoadSuccess(data的JSON, what)；
 * setData按总条数和每页条数生成若干页（同一个Fragment类），第一页带上已取到的数据"dataList"，
 * 其余页按参数里的page自己请求。另有状态布局、空提示、页码指示与底部确认按钮。
 * 手指在页面上下拉/上推时回到onDownPull()/onUpPull()。
 */
public abstract class CommonBasePagerFragment extends BaseFragment implements ElasticScrollView.OnPullListener {

    protected View mRootView;
    protected StateLayout mStateLayout;
    protected ViewPager mCustomPager;
    protected CirclePageIndicator mPagerIndicator;
    protected SlideBarView mSlideBar;
    protected RelativeLayout mRlEmptyLayout;
    protected ImageView mEmptyImg;
    protected TextView mEmptyText;
    protected Button mConfirmBtn;
    /**
     * Pages built by setData. The list is cleared and refilled on each call and then wrapped in a
     * new pager adapter.
     */
    protected List<Fragment> mFragmentList = new ArrayList<>();
    /** 搜索栏中的文字 */
    protected String mSearchText = "";
    /**
     * When set, this takes every successful loadData reply that arrives while the fragment is
     * attached, whatever its code. The state layout then stays in its progress view until the
     * callback changes it.
     */
    private CustomLoadSuccess mCustomLoadSuccess;

    /** 自己处理loadData的回参（设置后不再走onLoadSuccess/onLoadError） */
    public interface CustomLoadSuccess {
        void onSuccess(CommonClass data, int what);
    }

    /** 重新加载（状态布局上点击重试时） */
    public abstract void onRefreshListener();

    /** loadData成功，data为回参data的JSON */
    public abstract void onLoadSuccess(String data, int what);

    /** loadData失败 */
    public abstract void onLoadError(String errorInfo);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.base_fragment_common_pager, container, false);
        mStateLayout = (StateLayout) mRootView.findViewById(R.id.base_common_state);
        mCustomPager = (ViewPager) mRootView.findViewById(R.id.base_common_pager);
        mPagerIndicator = (CirclePageIndicator) mRootView.findViewById(R.id.base_common_indicator);
        mSlideBar = (SlideBarView) mRootView.findViewById(R.id.base_common_slide_bar);
        mRlEmptyLayout = (RelativeLayout) mRootView.findViewById(R.id.base_common_empty_layout);
        mEmptyImg = (ImageView) mRootView.findViewById(R.id.base_common_empty_img);
        mEmptyText = (TextView) mRootView.findViewById(R.id.base_common_empty_text);
        mConfirmBtn = (Button) mRootView.findViewById(R.id.base_common_confirm);
        // The pages lie in an ElasticScrollView, as in MyBaseViewPagerFragment, which reports a pull to this page
        ((ElasticScrollView) mRootView.findViewById(R.id.base_common_pull)).setOnPullListener(this);
        return mRootView;
    }

    /** 下拉：标题栏显示筛选、排序按钮与搜索栏（子类先调super，再收起用不到的按钮） */
    @Override
    public void onDownPull() {
        // Only a BaseCardDeskActivity host has these title-bar controls; with any other host
        // nothing changes.
        if (mActivity instanceof BaseCardDeskActivity) {
            ((BaseCardDeskActivity) mActivity).showFilterBt();
            ((BaseCardDeskActivity) mActivity).showSortBt();
            ((BaseCardDeskActivity) mActivity).showSearchInput();
        }
    }

    @Override
    public void setTitle() {
    }

    /** 子类先调super：显示加载状态 */
    @Override
    public void requestDatas() {
        mStateLayout.setVisibility(View.VISIBLE);
        mStateLayout.showProgressView(true);
    }

    /** 搜索栏实时输入（子类先调super） */
    public void textChanged(String text) {
        mSearchText = text;
    }

    /** 搜索栏点了搜索（子类先调super） */
    public void textNoRealChanged(String text) {
        mSearchText = text;
    }

    @Override
    public void searchOnRealTimeClick(String text) {
        // Both search callbacks route to textChanged or textNoRealChanged. A subclass overrides
        // those, and its call to super keeps mSearchText current.
        textChanged(text);
    }

    @Override
    public void searchNoRealTimeClick(String text) {
        textNoRealChanged(text);
    }

    public void setCustomLoadSuccess(CustomLoadSuccess customLoadSuccess) {
        mCustomLoadSuccess = customLoadSuccess;
    }

    public ViewGroup getParentLayout() {
        // The cast assumes that the root of base_fragment_common_pager is a ViewGroup.
        return (ViewGroup) mRootView;
    }

    // ---------------------------------------------------------------- 请求

    /** 请求第一页（显示加载状态） */
    public void loadData(String url, Map map, final int what) {
        // The progress view appears at once. onSucceed or onFailed later replaces it, except when
        // a CustomLoadSuccess takes the reply.
        mStateLayout.setVisibility(View.VISIBLE);
        mStateLayout.showProgressView(true);
        // A null map is replaced with an empty HashMap, so the request always gets a parameter
        // map.
        NoHttpUtils.httpPost(url, map == null ? new HashMap<String, Object>() : map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                // Replies that arrive after the fragment has been detached are dropped, because
                // getString needs an attached fragment.
                if (!isAdded()) {
                    return;
                }
                if (mCustomLoadSuccess != null) {
                    mCustomLoadSuccess.onSuccess(commonClass, what);
                    return;
                }
                // Code "0" with null data is treated as empty. Code "0" with data hides the state
                // layout and passes data.toString() to onLoadSuccess. Any other code shows the
                // server message, or a generic error when the message is empty, with a retry
                // action.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() == null) {
                        showStateEmpty();
                        return;
                    }
                    mStateLayout.showContentView();
                    mStateLayout.setVisibility(View.GONE);
                    onLoadSuccess(commonClass.getData().toString(), what);
                } else {
                    mStateLayout.showSystemView(TextUtils.isEmpty(commonClass.getMsg()) ? getString(R.string.base_system_error) : commonClass.getMsg(), true);
                    mStateLayout.setSystemListener(mRetry);
                    onLoadError(commonClass.getMsg());
                }
            }

            @Override
            public void onFailed(String errorMessage, int what) {
                if (!isAdded()) {
                    return;
                }
                // A transport failure shows the network view with retry, even when a
                // CustomLoadSuccess is set.
                mStateLayout.setVisibility(View.VISIBLE);
                mStateLayout.showNetworkView(true);
                mStateLayout.setNetworkListener(mRetry);
                onLoadError(errorMessage);
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure and closes any progress dialog that is still
                // open.
                dismissProgressDialog();
            }
        }, what);
    }

    /** 其他请求（不改变页面状态），回参交给requestSuccess/requestError */
    public void requestOtherData(String url, Map map, int what) {
        NoHttpUtils.httpPost(url, map == null ? new HashMap<String, Object>() : map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                if (isAdded()) {
                    // The data is passed as its toString, or as null when the reply has none,
                    // together with the code and message, so subclasses handle the codes
                    // themselves.
                    requestSuccess(commonClass.getCode(), commonClass.getData() == null ? null : commonClass.getData().toString(), commonClass.getMsg(), what);
                }
            }

            @Override
            public void onFailed(String errorMessage, int what) {
                if (isAdded()) {
                    requestError(errorMessage, what);
                }
            }

            @Override
            public void onFinish(int what) {
            }
        }, what);
    }

    /**
     * Empty by default. Subclasses override it to handle requestOtherData replies and tell them
     * apart by what.
     */
    public void requestSuccess(String code, String result, String msg, int what) {
    }

    public void requestError(String errorInfo, int what) {
    }

    /**
     * Shared retry action for the empty, system-error and network views. It shows progress again
     * and lets the subclass reload through onRefreshListener.
     */
    private final View.OnClickListener mRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mStateLayout.showProgressView(true);
            onRefreshListener();
        }
    };

    private void showStateEmpty() {
        mStateLayout.setVisibility(View.VISIBLE);
        mStateLayout.showEmptyView(getString(R.string.base_empty_data), true);
        mStateLayout.setEmptyListener(mRetry);
    }

    // ---------------------------------------------------------------- 分页

    /**
     * 生成total/pageSize页（向上取整）。每页是className的实例，参数为bundle加上page（从1开始）与size（字符串，页面用getString读取），
     * 第一页另带"dataList"（已取到的第一页数据）。total为0时显示空状态。
     */
    public void setData(int total, int pageSize, String className, Bundle bundle, List<?> list) {
        mFragmentList.clear();
        // For a zero or negative total, an empty adapter replaces the old pages before the empty
        // state shows, so no earlier pages stay visible.
        if (total <= 0) {
            mCustomPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
            mPagerIndicator.setVisibility(View.GONE);
            showStateEmpty();
            return;
        }
        // Rounds up. Example: a total of 25 with pageSize 10 gives (25 + 9) / 10 = 3 pages, and a
        // total of 20 gives 2. A pageSize of 0 or less gives one page and avoids dividing by zero.
        int pages = pageSize <= 0 ? 1 : (total + pageSize - 1) / pageSize;
        for (int i = 0; i < pages; i++) {
            // Each page gets its own copy of the caller's bundle, so the page, size and total keys
            // written below are not shared between pages or written into the caller's bundle.
            Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
            // Page numbers start at 1, so the third fragment gets page 3.
            args.putInt("page", i + 1);
            args.putString("size", String.valueOf(pageSize));
            args.putInt("total", total);
            // Only the first page receives the list that was already fetched; later pages get no
            // dataList.
            if (i == 0 && list != null) {
                putDataList(args, list);
            }
            // Fragment.instantiate creates className by reflection, so that class needs a public
            // no-argument constructor.
            mFragmentList.add(Fragment.instantiate(mActivity, className, args));
        }
        mRlEmptyLayout.setVisibility(View.GONE);
        mCustomPager.setVisibility(View.VISIBLE);
        mCustomPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
        mPagerIndicator.setViewPager(mCustomPager);
        // The dot indicator is shown only when there is more than one page.
        mPagerIndicator.setVisibility(pages > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the list under "dataList". It uses a Parcelable ArrayList when every element is
     * Parcelable and a Serializable otherwise, so the page must read it back with the matching
     * getter. An empty list passes the check and is stored as an empty Parcelable list. A list
     * that is not Serializable is first copied into an ArrayList.
     */
    @SuppressWarnings("unchecked")
    private static void putDataList(Bundle args, List<?> list) {
        boolean parcelable = true;
        for (Object o : list) {
            if (!(o instanceof Parcelable)) {
                parcelable = false;
                break;
            }
        }
        if (parcelable) {
            args.putParcelableArrayList("dataList", new ArrayList<>((List<Parcelable>) list));
        } else {
            args.putSerializable("dataList", list instanceof Serializable ? (Serializable) list : new ArrayList<>(list));
        }
    }

    // ---------------------------------------------------------------- 空提示与按钮

    /**
     * 空提示：imgRes为图片（0则不显示），isShowConfirm为false时隐藏确认按钮，isShow为false时隐藏空提示。
     */
    public void showEmptyView(int imgRes, String text, boolean isShowConfirm, boolean isShow) {
        // Hides the state layout, so the empty prompt replaces any progress or error view.
        mStateLayout.setVisibility(View.GONE);
        if (imgRes != 0) {
            mEmptyImg.setImageResource(imgRes);
            mEmptyImg.setVisibility(View.VISIBLE);
        } else {
            mEmptyImg.setVisibility(View.GONE);
        }
        // Null or empty text falls back to base_empty_data.
        mEmptyText.setText(TextUtils.isEmpty(text) ? getString(R.string.base_empty_data) : text);
        // isShow swaps the empty prompt and the pager: true shows the prompt and hides the pager,
        // and false does the reverse. The indicator is hidden in both cases.
        mRlEmptyLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mCustomPager.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mPagerIndicator.setVisibility(View.GONE);
        // Passing true leaves the button's current visibility unchanged; it does not show the
        // button.
        if (!isShowConfirm) {
            hideConfirmButton();
        }
    }

    public void showEmptyView(int imgRes, int textRes, boolean isShowConfirm, boolean isShow) {
        showEmptyView(imgRes, getString(textRes), isShowConfirm, isShow);
    }

    public void showConfirmButton() {
        mConfirmBtn.setVisibility(View.VISIBLE);
    }

    public void hideConfirmButton() {
        mConfirmBtn.setVisibility(View.GONE);
    }

    public void setConfirmBtnText(String text) {
        mConfirmBtn.setText(text);
    }

    public Button getConfirmBtn() {
        return mConfirmBtn;
    }

    /** 标题栏右边按钮1显示为text，点击回到titleBt1Click() */
    public void showCustomBtn(String text) {
        // Like onDownPull, this does nothing unless the host is a BaseCardDeskActivity.
        if (mActivity instanceof BaseCardDeskActivity) {
            ((BaseCardDeskActivity) mActivity).setTitleBt1Text(text);
            ((BaseCardDeskActivity) mActivity).showTitleBt1();
            ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(true);
        }
    }
}
