/*
 * Base fragment for screens that page content through a ViewPager. When the pager is hidden, an
 * empty-state panel can show instead, and either a dot indicator or a slide bar can sit with it.
 * init binds every view from the base layout and registers this fragment as the scroll view's pull
 * listener. Subclasses then either call SetFragmentAndPage with a total and a page size, which
 * builds one child fragment per page, or call one of the ShowEmpty methods to hide the pager and
 * show a message. onDestroy unregisters from EventBus and closes the host activity's search input
 * and title.
 */
package com.synelio.contract.contract;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomDisViewPager;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.contract.adapter.MyPagerAdapter;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Description：所有带有ViewPager的父类
 */
public class MyBaseViewPagerFragment extends TheParentFragment implements ElasticScrollView.OnPullListener {

    /**
     * Rebuilt on every SetFragmentAndPage call from that call's fragment list.
     */
    public MyPagerAdapter mPagerAdapter;

    /**
     * One fragment per page, in page order; each SetFragmentAndPage call replaces it with a new
     * list rather than adding to it.
     */
    public ArrayList<Fragment> fragmentList;

    public CustomDisViewPager mCustomPager;

    public CirclePageIndicator mPagerInternal;

    public ElasticScrollView mCustomScroll;

    public SlideBarView mSlideBarView;

    //修改定额,取消,加入bom按钮
    public StateButton mStateButton;

    //页面显示空
    public LinearLayout mEmptyLayout;

    //card详情页显示空
    public LinearLayout mEmptyCardView;

    //文字显示
    public TextView mEmptyTxt;

    //card文字显示
    public TextView mEmptyCardTxt;

    public Button mConfirmBtn;

    @Override
    protected int getContentId() {
        return R.layout.base_contract_viewpager_fragment;
    }

    @Override
    protected void init(View view) {
        //加载空页面
        mEmptyLayout = (LinearLayout) findView(view, R.id.ll_empty);
        mEmptyCardView = (LinearLayout) findView(view, R.id.ll_empty_card);
        mEmptyTxt = (TextView) findView(view, R.id.tv_empty);
        mEmptyCardTxt = (TextView) findView(view,R.id.tv_empty_card);
        mCustomPager = (CustomDisViewPager) view.findViewById(R.id.vp_content);
        mPagerInternal = (CirclePageIndicator) view.findViewById(R.id.pager_indicator);
        mCustomScroll = (ElasticScrollView) view.findViewById(R.id.ecl_custom);
        mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        mSlideBarView = (SlideBarView) findView(view, R.id.sbv_slide);
        mStateButton = (StateButton) view.findViewById(R.id.btn_state);
        // Registers this fragment for the scroll view's pull events; onDownPull and onUpPull do
        // nothing here, so a subclass overrides them to react.
        mCustomScroll.setOnPullListener(this);
    }

    @Override
    public void setTitle() {

    }

    /**
     * 显示空页面*/
    public void ShowEmptyView() {
        // Hides the pager and the dot indicator and shows the page-level empty panel with the
        // no-result text; the slide bar's visibility is not changed.
        mCustomPager.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mPagerInternal.setVisibility(View.GONE);
        //没有搜索结果
        mEmptyTxt.setText(R.string.invite_search_no_result);
    }

    /**
     * showEmptyview带参数
     */
    public void ShowEmptyView(CharSequence content) {
        mCustomPager.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mPagerInternal.setVisibility(View.GONE);
        // A null or empty content falls back to the same no-result string the no-argument version
        // uses.
        mEmptyTxt.setText(TextUtils.isEmpty(content) ? getResources().getString(R.string.invite_search_no_result) : content);
    }
    public void ShowEmptyCardView() {
        // Card variant: it shows the separate card empty panel instead of the page one, and it
        // also hides the slide bar.
        mCustomPager.setVisibility(View.GONE);
        mEmptyCardView.setVisibility(View.VISIBLE);
        mPagerInternal.setVisibility(View.GONE);
        mSlideBarView.setVisibility(View.GONE);
        //没有搜索结果
        mEmptyCardTxt.setText(R.string.invite_search_no_result);
    }

    public void ShowEmptyCardView(CharSequence content) {
        mCustomPager.setVisibility(View.GONE);
        mEmptyCardView.setVisibility(View.VISIBLE);
        mPagerInternal.setVisibility(View.GONE);
        mSlideBarView.setVisibility(View.GONE);
        mEmptyCardTxt.setText(TextUtils.isEmpty(content) ? getResources().getString(R.string.invite_search_no_result) : content);
    }


    public void ShowEmptyGoodsView(){
        // Same layout changes as ShowEmptyView, but with the no-published-goods message instead of
        // the no-result text.
        mCustomPager.setVisibility(View.GONE);
        mPagerInternal.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        //没有已发布的货品
        mEmptyTxt.setText(R.string.string_contract_issued_has_no_issued_goods);
    }
    public void showViewPagerView() {
        // Brings back the pager and the dot indicator and hides the page empty panel; the slide
        // bar and the card empty panel keep their current visibility.
        mCustomPager.setVisibility(View.VISIBLE);
        mPagerInternal.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
    }
    public void ShowEmptyAddedGoodsView(){
        // Shows the same panel and the same no-published-goods string as ShowEmptyGoodsView.
        mCustomPager.setVisibility(View.GONE);
        mPagerInternal.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyTxt.setText(R.string.string_contract_issued_has_no_issued_goods);
    }

    @Override
    public void onSuccess(CommonClass response, int what) {
    }

    @Override
    public void onReLoad(int what) {

    }

    /**
     * 按总数分页创建fragment
     *
     * @param total     总数据量
     * @param mNum      每页显示的数据量
     * @param fname     fragment的名字
     * @param mBundle   创建的fragment的bundle （这个可写可不写）
     */
    public void SetFragmentAndPage(int total, int mNum, String fname, Bundle mBundle) {
        // Clears both empty panels first, so a page list built after an empty state becomes
        // visible.
        mEmptyCardView.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mCustomPager.setVisibility(View.VISIBLE);
        fragmentList = new ArrayList<Fragment>();
        Fragment fragment = null;
        //总页数
        int count = 1;
        // The page count is total divided by mNum, rounded up, with a minimum of 1. Total 25 with
        // mNum 10: 15 % 10 is 5, so 15 / 10 + 2 = 3 pages. Total 20: 10 % 10 is 0, so 10 / 10 + 1
        // = 2 pages. Any total up to mNum, 0 included, gives 1.
        if (total > mNum) {
            if ((total - mNum) % mNum == 0) {
                count = (total - mNum) / mNum + 1;
            } else {
                count = (total - mNum) / mNum + 2;
            }
        }else {
            count = 1;
        }
        Bundle bundle = null;
        for(int i = 1;i <= count; i++){
            // Arguments are built only when a bundle is passed; otherwise each page fragment gets
            // null arguments and no pos, count or num. pos runs from 1, not 0. putAll runs last,
            // so any keys with the same names in mBundle overwrite these values.
            if(mBundle!=null){
                bundle = new Bundle();
                bundle.putInt("pos", i);
                bundle.putInt("count", count);
                bundle.putInt("num", mNum);
                bundle.putAll(mBundle);
            }
            // Fragment.instantiate creates the class named by fname through reflection, so fname
            // must be the fully qualified name of a Fragment subclass.
            fragment = Fragment.instantiate(mActivity,fname);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity.
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList);
        mCustomPager.setAdapter(mPagerAdapter);
        //大于六页时由分页指示器转换到滑动条
        if(count<=6){
            // With two to six pages the dot indicator is attached, starting at page 0. With one
            // page neither control shows. The else branch handles seven or more pages with the
            // slide bar, which is given the page count and starts at page 0.
            if(count>1){
                mPagerInternal.setVisibility(View.VISIBLE);
                mSlideBarView.setVisibility(View.GONE);
                mPagerInternal.setViewPager(mCustomPager, 0);
            }else{
                mPagerInternal.setVisibility(View.GONE);
                mSlideBarView.setVisibility(View.GONE);
            }
        }else{
            mPagerInternal.setVisibility(View.GONE);
            mSlideBarView.setVisibility(View.VISIBLE);
            mSlideBarView.setTotalPage(count);
            mSlideBarView.setCurrPage(0);
            mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                //滑动条滑动
                @Override
                public void onSlideChange(int page) {
                    // Jumps straight to the page picked on the slide bar, without a scroll
                    // animation.
                    mCustomPager.setCurrentItem(page, false);
                }
            });
            mSlideBarView.setViewPagerInternal(mCustomPager);
        }
    }

    @Override
    public void onDownPull() {

    }

    @Override
    public void onUpPull() {

    }

    @Override
    public void cancelClick() {
        //点击取消返回空列页面
        mCustomPager.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregisters only when registered, since a subclass may or may not register with
        // EventBus. After this, mActivity is cast to BaseCardDeskActivity, so the host activity
        // must be of that type or a ClassCastException is thrown.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        ((BaseCardDeskActivity)mActivity).hideSearchInput();
        ((BaseCardDeskActivity)mActivity).hideSearchTitle();

    }
}
