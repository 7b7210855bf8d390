/*
 * Base fragment that splits a number of records into pages, creates one child fragment per page
 * from a class name, and shows those pages in a view pager. init looks up the shared views in the
 * layout from getContentId and registers the fragment as the scroll view's pull listener.
 * SetFragmentAndPage has to run after init because it uses those views. Up to six pages get a
 * circle indicator and more get a slide bar, while the empty-state methods hide the pager and
 * cancelClick shows it again. The load, reload, pull and title callbacks are left empty here.
 */
package com.synelio.resource_center.fragment.base;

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
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.rules.MyPagerAdapter;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.util.ArrayList;

/**
 * Fragment的Viewpager父类
 *
 */
public class ResourceCenterPagerFragment extends ResourceCenterParentFragment implements ElasticScrollView.OnPullListener {
    public LinearLayout mEmptyLayout;
    public TextView mEmptyTxt;
    public CustomDisViewPager mCustomPager;
    public ElasticScrollView mCustomScroll;
    public CirclePageIndicator mPagerInternal;
    public MyPagerAdapter mPagerAdapter;
    /**
     * Rebuilt as a new list on each SetFragmentAndPage call; it holds one fragment per page, so
     * page i sits at index i-1.
     */
    public ArrayList<Fragment> fragmentList;
    public SlideBarView mSlideBarView;
    //总页数
    public int count = 1;
    public Button mConfirmBtn;

    public StateButton mStateButton;



    @Override
    protected int getContentId() {
        return R.layout.base_viewpager_fragment;
    }

    /**
     * Some views are found through findView and others through view.findViewById; the layout must
     * contain ecl_custom, because setOnPullListener is called on it without a null check.
     */
    @Override
    protected void init(View view) {
        mEmptyLayout = (LinearLayout) this.findView(view, R.id.ll_empty);
        mEmptyTxt = (TextView) this.findView(view, R.id.tv_empty);
        mCustomPager = (CustomDisViewPager) view.findViewById(R.id.vp_content);
        mPagerInternal = (CirclePageIndicator) view.findViewById(R.id.pager_indicator);
        mCustomScroll = (ElasticScrollView) view.findViewById(R.id.ecl_custom);
        mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        mSlideBarView = (SlideBarView) this.findView(view, R.id.sbv_slide);
        mStateButton = (StateButton) view.findViewById(R.id.btn_state);
        // Registers this fragment so onDownPull and onUpPull receive the scroll view's pull
        // gestures; both are empty in this class.
        mCustomScroll.setOnPullListener(this);
    }



    /**
     * Hides the pager and shows the empty layout with the default no-result text; cancelClick
     * reverses the visibility change.
     */
    public void ShowEmptyView() {
        mCustomPager.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyTxt.setText(R.string.invite_search_no_result);
    }

    public void ShowEmptyView(CharSequence content) {
        mCustomPager.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        // Falls back to the default no-result string when content is null or empty, so
        // ShowEmptyView("") shows the same text as the no-argument overload.
        mEmptyTxt.setText(TextUtils.isEmpty(content) ? getResources().getString(R.string.invite_search_no_result) : content);
    }

    @Override
    public void cancelClick() {
        mCustomPager.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    /**
     * 初始化列表加载
     *
     * @param total  总数据条数
     * @param mNum   每页加载的条数
     * @param fname  加载的list数据fragment名称 mFragment.class.getName()
     * @param mBundle 额外的数据传递
     */
    public void SetFragmentAndPage(int total, int mNum, String fname, Bundle mBundle) {
        mConfirmBtn.setVisibility(View.GONE);
        //SetFragmentAndPage 被显示后 ShowEmptyView 设置为不显示了
        mEmptyLayout.setVisibility(View.GONE);
        mCustomPager.setVisibility(View.VISIBLE);
        //根据总条数判断总页数
        //初始化为1
        this.count = 1;
        fragmentList = new ArrayList<Fragment>();
        // Page count is total divided by mNum, rounded up. With total 25 and mNum 10, (25-10)%10
        // is 5, so count is 15/10+2 = 3; with total 20, 10%10 is 0, so count is 1+1 = 2; a total
        // of mNum or less gives one page. mNum must not be 0 when total is positive, or the modulo
        // throws.
        if (total > mNum) {
            if ((total - mNum) % mNum == 0) {
                this.count = (total - mNum) / mNum + 1;
            } else {
                this.count = (total - mNum) / mNum + 2;
            }
        } else {
            //已上面初始化
            this.count = 1;
        }
        Bundle bundle;
        Fragment fragment;
        // Pages are numbered from 1, so "pos" runs from 1 to count, while the pager and the slide
        // bar use zero-based positions.
        for (int i = 1; i <= count; ++i) {
            bundle = new Bundle();
            //当前是第几页
            bundle.putInt("pos", i);
            //总共几页
            bundle.putInt("count", count);
            //每页多少条
            bundle.putInt("num", mNum);
            //额外携带参数
            if (mBundle != null) {
                // Copied after pos, count and num, so a caller bundle that holds any of those keys
                // overrides the page values.
                bundle.putAll(mBundle);
            }
            //反射生成listviewfragment
            fragment = Fragment.instantiate(mActivity, fname);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // The child fragment manager is only requested while the fragment is added; when it is
        // not, the page fragments are still built but no adapter is set on the pager.
        if (isAdded()) {
            mPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList);
            mCustomPager.setAdapter(mPagerAdapter);
        }

        // Two to six pages show the circle indicator, more than six show the slide bar, and a
        // single page shows neither.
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
                public void onSlideChange(int page) {
                    // Passing false jumps straight to the chosen page without the scroll
                    // animation.
                    mCustomPager.setCurrentItem(page, false);
                }
            });
            // The slide bar is linked to the pager only when an adapter was set above, that is,
            // when the fragment was added.
            if (mCustomPager.getAdapter() != null) {
                mSlideBarView.setViewPagerInternal(mCustomPager);
            }
        }
    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onDownPull() {

    }

    @Override
    public void onUpPull() {

    }

    @Override
    public void setTitle() {

    }

}
