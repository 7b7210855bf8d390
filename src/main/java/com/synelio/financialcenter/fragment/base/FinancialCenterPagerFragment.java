/*
 * Base fragment for paged data. It splits a data count into pages, builds one child fragment per
 * page from a class name, and shows the pages in a ViewPager with either a dot indicator or a
 * slide bar. init binds the views of the subclass layout and registers for scroll pulls. init runs
 * from the parent's onViewCreated before loadDatas, so SetFragmentAndPage and the ShowEmpty
 * methods can only be called after it. ShowEmptyView and ShowEmptyCardView swap the pager for one
 * of two empty layouts, cancelClick swaps it back, and the remaining overrides are empty hooks for
 * subclasses.
 */
package com.synelio.financialcenter.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomDisViewPager;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.adapter.MyPagerAdapter;

import java.util.ArrayList;

/**
 * 描述：支持viewpager和listview共存的Fragment, 可以在{@code cancelClick()} 和 {@code onSuccess()}作为黄页面区域事件点击的处理
 */
public class FinancialCenterPagerFragment extends FinancialCenterParentFragment implements ElasticScrollView.OnPullListener {

    public TextView mEmptyTxt;
    public CustomDisViewPager mCustomPager;
    public ElasticScrollView mCustomScroll;
    public CirclePageIndicator mPagerInternal;
    public SlideBarView mSlideBarView;
    public LinearLayout mEmptyLayout;
    public MyPagerAdapter mPagerAdapter;
    public ArrayList<Fragment> fragmentList;

    /**
     * Number of pages from the last SetFragmentAndPage call. It stays 1 when the data fits on one
     * page.
     */
    public int count = 1;
    public Button mConfirmBtn;

    public StateButton mStateButton;

    public LinearLayout mEmptyCardView;
    public TextView mEmptyCardTxt;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_base_financial_viewpager_fragment;
    }

    @Override
    protected void init(View view) {
        mEmptyCardView = (LinearLayout) findView(view, R.id.ll_empty_card);
        mEmptyCardTxt = (TextView) findView(view, R.id.tv_empty_card);
        mEmptyLayout = (LinearLayout) findView(view, R.id.ll_empty);
        mEmptyTxt = (TextView) findView(view, R.id.tv_empty);
        mCustomPager = (CustomDisViewPager) view.findViewById(R.id.vp_content);
        mPagerInternal = (CirclePageIndicator) view.findViewById(R.id.pager_indicator);
        mCustomScroll = (ElasticScrollView) view.findViewById(R.id.ecl_custom);
        mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        mSlideBarView = (SlideBarView) findView(view, R.id.sbv_slide);
        mStateButton = (StateButton) view.findViewById(R.id.btn_state);
        // Pull callbacks arrive in onDownPull and onUpPull, which are empty here for subclasses to
        // override.
        mCustomScroll.setOnPullListener(this);
    }

    public void ShowEmptyView() {
        mCustomPager.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyTxt.setText(R.string.invite_search_no_result);
    }


    public void ShowEmptyView(CharSequence charSequence) {
        mCustomPager.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        // A null or empty text falls back to the default no-result string.
        mEmptyTxt.setText(TextUtils.isEmpty(charSequence) ? getResources().
                getString(R.string.invite_search_no_result) :charSequence);
    }

    /*
      卡片是empty
     */
    public void ShowEmptyCardView() {
        mCustomPager.setVisibility(View.GONE);
        mEmptyCardView.setVisibility(View.VISIBLE);
        // Unlike ShowEmptyView, card mode also hides both page indicators.
        mPagerInternal.setVisibility(View.GONE);
        mSlideBarView.setVisibility(View.GONE);
        mEmptyCardTxt.setText(R.string.invite_search_no_result);
    }

    /*
    卡片是empty
     */
    public void ShowEmptyCardView(CharSequence charSequence) {

        mCustomPager.setVisibility(View.GONE);
        mEmptyCardView.setVisibility(View.VISIBLE);
        mPagerInternal.setVisibility(View.GONE);
        mSlideBarView.setVisibility(View.GONE);
        mEmptyCardTxt.setText(TextUtils.isEmpty(charSequence) ? getResources().
                getString(R.string.invite_search_no_result) :charSequence);
    }

    @Override
    public void cancelClick() {
        // Indicator visibility is left as the last SetFragmentAndPage or ShowEmptyCardView call
        // set it.
        mCustomPager.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyCardView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(CommonClass response, int what) {

    }

    @Override
    public void onReLoad(int what) {
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void onDownPull() {

    }

    @Override
    public void onUpPull() {

    }

    /**
     * Rebuilds all pages from scratch: it resets the empty views, computes the page count, and
     * creates one fragment of className per page. mPerPageNum must be positive, because a zero
     * divisor with dataCount above zero throws ArithmeticException.
     */
    public void SetFragmentAndPage(int dataCount, int mPerPageNum, String className, Bundle bundle) {
        mEmptyCardView.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mCustomPager.setVisibility(View.VISIBLE);
        count = 1;
        fragmentList = new ArrayList<>();
        // The page count is dataCount divided by mPerPageNum, rounded up. With 10 per page, 25
        // items give 15 % 10 = 5, so 15 / 10 + 2 = 3 pages. 20 items give 10 % 10 = 0, so 1 + 1 =
        // 2 pages. 10 or fewer items, including 0, give 1 page.
        if (dataCount > mPerPageNum) {
            if ((dataCount - mPerPageNum) % mPerPageNum == 0) {
                count = (dataCount - mPerPageNum) / mPerPageNum + 1;
            } else {
                count = (dataCount - mPerPageNum) / mPerPageNum + 2;
            }
        } else {
            count = 1;
        }
        for (int i = 1; i <= count; i++) {


            Bundle bundles = new Bundle();
            // pos is 1-based, so the first page gets 1 and the last page gets count.
            bundles.putInt("pos", i);
            bundles.putInt("count", count);
            bundles.putInt("num", mPerPageNum);

            if (bundle != null) {
                // Caller entries are added after pos, count and num, so a caller key with the same
                // name overrides them.
                bundles.putAll(bundle);
            }

            // className must name a Fragment subclass that Fragment.instantiate can build with its
            // no-argument constructor.
            Fragment fragment = Fragment.instantiate(mActivity, className);

            fragment.setArguments(bundles);

            fragmentList.add(fragment);

        }

        // getChildFragmentManager needs the fragment to be attached. If it is not, no adapter is
        // set and the pager keeps any earlier adapter.
        if (isAdded()) {
            mPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList);
            mCustomPager.setAdapter(mPagerAdapter);
        }
        // Up to six pages use the dot indicator, more pages use the slide bar, and a single page
        // shows neither.
        if (count <= 6) {
            if (count > 1) {
                mPagerInternal.setVisibility(View.VISIBLE);
                mSlideBarView.setVisibility(View.GONE);
                mPagerInternal.setViewPager(mCustomPager, 0);
            } else {
                mPagerInternal.setVisibility(View.GONE);
                mSlideBarView.setVisibility(View.GONE);
            }
        } else {
            mPagerInternal.setVisibility(View.GONE);
            mSlideBarView.setVisibility(View.VISIBLE);
            mSlideBarView.setTotalPage(count);
            mSlideBarView.setCurrPage(0);
            mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                @Override
                public void onSlideChange(int currPage) {
                    // Jumps without animation, so dragging the slide bar across many pages
                    // switches straight to the chosen page.
                    mCustomPager.setCurrentItem(currPage, false);
                }
            });
            // The pager has no adapter when the isAdded check above skipped it on a first call,
            // and then the slide bar is not bound.
            if (mCustomPager.getAdapter() != null) {
                mSlideBarView.setViewPagerInternal(mCustomPager);
            }
        }
    }
}
