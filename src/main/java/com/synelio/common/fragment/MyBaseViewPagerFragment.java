/*
 * Supplies a fixed pager layout to MyBaseFragment. In initView it binds that layout's elastic
 * scroll, pager, confirm button and empty view, and registers itself as the pull listener.
 * SetFragmentAndPage fills mFragmentList with one child fragment per page and shows the pager;
 * ShowEmptyCardView empties the list and swaps the pager for the empty view. Both rebuild the
 * adapter on the child fragment manager, so they can be called in either order after initView.
 */
package com.synelio.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.custom_widget.ElasticScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页卡片页面基类：按总条数和每页条数生成若干页（同一个Fragment类，参数里带page），
 * 可下拉的外层、空卡片提示与底部确认按钮。
 */
public abstract class MyBaseViewPagerFragment extends MyBaseFragment implements ElasticScrollView.OnPullListener {

    protected ElasticScrollView mCustomScroll;
    protected ViewPager mViewPager;
    protected Button mConfirmBtn;
    protected View mEmptyCardView;
    /** 下拉时是否显示（子类自己翻转） */
    protected boolean isShow = true;
    protected List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.base_fragment_view_pager;
    }

    @Override
    protected void initView(View view) {
        mCustomScroll = (ElasticScrollView) view.findViewById(R.id.base_pager_scroll);
        mViewPager = (ViewPager) view.findViewById(R.id.base_pager);
        mConfirmBtn = (Button) view.findViewById(R.id.base_pager_confirm);
        mEmptyCardView = view.findViewById(R.id.base_pager_empty);
        mCustomScroll.setOnPullListener(this);
    }

    /**
     * 生成total/pageSize页（向上取整），每页是className的实例，参数为bundle加上page（从1开始）与size。
     */
    public void SetFragmentAndPage(int total, int pageSize, String className, Bundle bundle) {
        mFragmentList.clear();
        // Ceiling division: a total of 25 with pageSize 10 gives (25 + 9) / 10 = 3 pages, and a
        // total of 0 gives 0 pages. A pageSize of 0 or less gives a single page whatever the
        // total.
        int pages = pageSize <= 0 ? 1 : (total + pageSize - 1) / pageSize;
        for (int i = 0; i < pages; i++) {
            // Each page copies the caller's bundle so the page numbers written below stay separate
            // for each fragment.
            Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
            args.putInt("page", i + 1);
            args.putInt("size", pageSize);
            args.putInt("total", total);
            args.putInt("pos", i + 1); // the pages read their number and size as "pos" and "num"
            args.putInt("num", pageSize);
            mFragmentList.add(Fragment.instantiate(mActivity, className, args));
        }
        mEmptyCardView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
    }

    /** 没有数据时显示空卡片 */
    public void ShowEmptyCardView() {
        mFragmentList.clear();
        // A fresh, empty adapter drops the old page fragments from the pager.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
        mViewPager.setVisibility(View.GONE);
        mEmptyCardView.setVisibility(View.VISIBLE);
    }

    /** 没有数据时显示空卡片，content为提示文字（为空时用默认文字） */
    public void ShowEmptyCardView(CharSequence content) {
        ShowEmptyCardView();
        // Empty content leaves the empty view's text as it stands; a non-TextView empty view never
        // gets text.
        if (mEmptyCardView instanceof TextView && !TextUtils.isEmpty(content)) {
            ((TextView) mEmptyCardView).setText(content);
        }
    }
}
