/*
 * Wires tabs and a ViewPager together. Both setup methods call bind first, which clears old tabs
 * and listeners. bind then wires two-way sync, so a tab selection moves the pager and a page
 * change moves the tab. Tabs are added unselected, and the tab for the pager's current item is
 * selected last. Each tab's view is a row of a title and a badge TextView tagged "num", which
 * setTabNumAndShow finds later. boundPager and pageChangeListener remember the last binding, so
 * rebinding detaches the old pager.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.bean.TabLayoutBean;

import java.util.List;

/**
 * Tabs bound to a ViewPager, one per title, in order. Each tab can show a number badge beside its
 * title (setViewPagerWithCount, setTabNumAndShow). scrollable picks scrolling tabs over tabs that
 * share the width.
 */
public class CustomTabLayout extends TabLayout {

    /**
     * The pager from the last bind; kept so its page listener can be removed on the next bind.
     */
    private ViewPager boundPager;
    private TabLayoutOnPageChangeListener pageChangeListener;

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager viewPager, List<String> titles, boolean scrollable) {
        bind(viewPager, scrollable);
        for (String title : titles) {
            // Tabs are added with selection off, so the first tab is not auto-selected before
            // selectCurrent picks the pager's page.
            addTab(newTab().setCustomView(tabView(title, null, false)), false);
        }
        selectCurrent(viewPager);
    }

    public void setViewPagerWithCount(ViewPager viewPager, List<TabLayoutBean> tabs, boolean scrollable) {
        bind(viewPager, scrollable);
        for (TabLayoutBean bean : tabs) {
            // The bean's num becomes the badge text, and isNum decides whether the badge is
            // visible.
            addTab(newTab().setCustomView(tabView(bean.getTitle(), bean.getNum(), bean.isNum())), false);
        }
        selectCurrent(viewPager);
    }

    /** Sets the badge of tab index and shows or hides it. */
    public void setTabNumAndShow(int index, String num, boolean show) {
        Tab tab = getTabAt(index);
        // An index out of range or a tab with no custom view is ignored.
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        // The lookup relies on tabView tagging the badge "num".
        TextView numView = (TextView) tab.getCustomView().findViewWithTag("num");
        numView.setText(num);
        numView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void bind(ViewPager viewPager, boolean scrollable) {
        removeAllTabs();
        // Removes every tab-selected listener, including any added by other callers, before the
        // new pager listener is added.
        clearOnTabSelectedListeners();
        setTabMode(scrollable ? MODE_SCROLLABLE : MODE_FIXED);
        addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager));
        // Detached first, so a previously bound pager no longer moves this tab strip.
        if (boundPager != null && pageChangeListener != null) {
            boundPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new TabLayoutOnPageChangeListener(this);
        boundPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void selectCurrent(ViewPager viewPager) {
        // Example: pager on item 2 selects the third tab; if fewer tabs exist, getTabAt returns
        // null and nothing is selected.
        Tab tab = getTabAt(viewPager.getCurrentItem());
        if (tab != null) {
            tab.select();
        }
    }

    private View tabView(String title, String num, boolean showNum) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(getResources().getColorStateList(R.color.custom_tab_text));
        // The title takes its state from the row, so the color state list follows tab selection.
        titleView.setDuplicateParentStateEnabled(true);
        layout.addView(titleView);
        TextView numView = new TextView(getContext());
        numView.setTag("num");
        numView.setText(num);
        numView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        numView.setTextColor(getResources().getColor(R.color.white));
        numView.setBackgroundResource(R.drawable.custom_tab_num_bg);
        numView.setGravity(Gravity.CENTER);
        // 4dp converted to pixels, e.g. 8px at density 2.0, used both as badge side padding and as
        // the gap before the badge.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        numView.setPadding(pad, 0, pad, 0);
        numView.setVisibility(showNum ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad;
        layout.addView(numView, lp);
        return layout;
    }
}
