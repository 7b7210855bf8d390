package com.synelio.common.custom_widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.tools.BottomDialogTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom bar of a screen: an optional left area (a count/text, a custom view or a "choose all"
 * switch) and one button per name given to initializeActionBar. Button i reports
 * {@link OnClickListener#onPositionClick(int)} with i. The last button is highlighted as the main
 * action until {@link #clearHighlightBtn()}. A bar that a screen sets up shows, unless the screen
 * has already shown or hidden it itself (the screens' base layouts start it hidden).
 */
public class BottomActionBar extends LinearLayout {

    /** 左侧图标带数量 */
    public static final int IMG_STYLE_ICON = 1;
    /** 左侧只有文字 */
    public static final int IMG_STYLE_TEXT = 2;
    /** initializeActionBar with beans: at most this many of them become bar buttons */
    public static final int MAX_BEAN_BUTTONS = 3;

    private LinearLayout mLeftLayout;
    private ImageView mLeftImg;
    private TextView mLeftText;
    private LinearLayout mBtnLayout;
    private final List<Button> mButtons = new ArrayList<>();
    private OnClickListener mListener;
    private int mCount = 0;
    private int mMaxCount = Integer.MAX_VALUE;
    /** true once the screen set the visibility itself; the bar then no longer shows on set-up */
    private boolean mVisibilitySet;

    public BottomActionBar(Context context) {
        super(context);
        init();
    }

    public BottomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        int pad = dp(10);
        setPadding(pad, dp(6), pad, dp(6));
        setMinimumHeight(dp(56));

        mLeftLayout = new LinearLayout(getContext());
        mLeftLayout.setOrientation(HORIZONTAL);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLeftImg = new ImageView(getContext());
        mLeftImg.setImageResource(R.drawable.bottom_action_bar_icon);
        mLeftLayout.addView(mLeftImg, new LayoutParams(dp(24), dp(24)));
        mLeftText = new TextView(getContext());
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLeftText.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
        mLeftText.setPadding(dp(6), 0, dp(6), 0);
        mLeftLayout.addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mLeftLayout.setVisibility(GONE);
        addView(mLeftLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mBtnLayout = new LinearLayout(getContext());
        mBtnLayout.setOrientation(HORIZONTAL);
        mBtnLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        addView(mBtnLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
    }

    /**
     * Buttons only: they share the whole width.
     */
    public void initializeActionBar(Activity activity, OnClickListener listener, String... names) {
        mLeftLayout.setVisibility(GONE);
        setWeights(0);
        initButtons(listener, names);
    }

    /**
     * With a left area that shows the count or the text set by setCount/setLeftText. type 0 is
     * the plain left area (the only type callers use).
     */
    public void initializeActionBar(Activity activity, int type, OnClickListener listener, String... names) {
        showLeft();
        mLeftImg.setImageResource(R.drawable.bottom_action_bar_icon);
        setImgStyle(IMG_STYLE_ICON);
        initButtons(listener, names);
        setCount(0);
    }

    /**
     * One button per bean for the first {@link #MAX_BEAN_BUTTONS} beans (onPositionClick), and a
     * "more" entry on the left that opens a bottom dialog with all beans (clickListener). The
     * beans' enable state is read when the bar is built and when the dialog opens.
     */
    public void initializeActionBar(Activity activity, OnClickListener listener, BottomDialogViewBean... beans) {
        int count = beans == null ? 0 : Math.min(beans.length, MAX_BEAN_BUTTONS);
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = beans[i].getText();
        }
        initializeActionBar(activity, 0, listener, names, beans);
        for (int i = 0; i < count; i++) {
            mButtons.get(i).setEnabled(beans[i].isEnable());
        }
    }

    /**
     * Buttons from names (onPositionClick) plus a "more" entry on the left that opens a bottom
     * dialog with the beans (clickListener).
     */
    public void initializeActionBar(Activity activity, int type, OnClickListener listener, List<String> names, BottomDialogViewBean... beans) {
        initializeActionBar(activity, type, listener, names.toArray(new String[names.size()]), beans);
        // The dialog's entry is also a button after the names (getBtn(names.size())), which callers hide.
        Button more = new Button(getContext());
        more.setText(R.string.bottom_action_bar_more);
        more.setBackgroundResource(R.drawable.bottom_action_bar_btn);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeftLayout.performClick();
            }
        });
        mBtnLayout.addView(more, 0, new LayoutParams(0, dp(44), 1));
        mButtons.add(more);
    }

    private void initializeActionBar(final Activity activity, int type, final OnClickListener listener, String[] names, final BottomDialogViewBean... beans) {
        showLeft();
        mLeftImg.setVisibility(VISIBLE);
        mLeftImg.setImageResource(R.drawable.bottom_action_bar_more);
        mLeftText.setText(R.string.bottom_action_bar_more);
        initButtons(listener, names);
        mLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans != null && beans.length > 0) {
                    BottomDialogTools.showBottomDialogView(activity, true, listener, beans);
                }
            }
        });
    }

    /**
     * Left area only, with no buttons (a status bar).
     */
    public void initializeActionBar(Activity activity, int type) {
        initializeActionBar(activity, type, null);
    }

    /**
     * With a "choose all" switch on the left; its state is set by setCanChooseAll, setChoosePart
     * and setChooseAll, and its clicks go to setLeftChooseOnClickListener.
     */
    public void initializeChooseActionBar(Activity activity, OnClickListener listener, String... names) {
        showLeft();
        mLeftImg.setVisibility(VISIBLE);
        initButtons(listener, names);
        setCanChooseAll();
    }

    private void showLeft() {
        mLeftLayout.removeAllViews();
        mLeftLayout.addView(mLeftImg);
        mLeftLayout.addView(mLeftText);
        mLeftLayout.setOnClickListener(null);
        mLeftLayout.setClickable(false);
        mLeftLayout.setVisibility(VISIBLE);
        setWeights(1);
    }

    private void setWeights(float left) {
        ((LayoutParams) mLeftLayout.getLayoutParams()).weight = left;
        ((LayoutParams) mBtnLayout.getLayoutParams()).weight = 2;
        requestLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        mVisibilitySet = true;
    }

    private void initButtons(OnClickListener listener, String... names) {
        if (!mVisibilitySet) {
            super.setVisibility(VISIBLE);
        }
        mListener = listener;
        mBtnLayout.removeAllViews();
        mButtons.clear();
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.length; i++) {
            final int position = i;
            Button button = new Button(getContext());
            button.setText(names[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // the Button style's 12dp a side would wrap a 4-character word beside "more" and clip its second line
            button.setPadding(dp(2), button.getPaddingTop(), dp(2), button.getPaddingBottom());
            button.setSingleLine();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPositionClick(position);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(0, dp(44), 1);
            lp.leftMargin = dp(5);
            lp.rightMargin = dp(5);
            mBtnLayout.addView(button, lp);
            mButtons.add(button);
        }
        highlight(true);
    }

    private void highlight(boolean lastIsMain) {
        for (int i = 0; i < mButtons.size(); i++) {
            Button button = mButtons.get(i);
            boolean main = lastIsMain && i == mButtons.size() - 1;
            button.setBackgroundResource(main ? R.drawable.bottom_action_bar_btn_main : R.drawable.bottom_action_bar_btn);
            button.setTextColor(getResources().getColorStateList(main ? R.color.bottom_action_bar_btn_main_text : R.color.bottom_action_bar_btn_text));
        }
    }

    /**
     * The button at position, in the order of the names; null if there is none.
     */
    public Button getBtn(int position) {
        if (position < 0 || position >= mButtons.size()) {
            return null;
        }
        return mButtons.get(position);
    }

    /**
     * All buttons get the plain look, none is shown as the main action.
     */
    public void clearHighlightBtn() {
        highlight(false);
    }

    /**
     * 1: icon with the count beside it; 2: text only.
     */
    public void setImgStyle(int style) {
        mLeftImg.setVisibility(style == IMG_STYLE_TEXT ? GONE : VISIBLE);
    }

    /**
     * Shows "已选n" on the left; above the max count it shows "max+".
     */
    public void setCount(int count) {
        mCount = count;
        String num = count > mMaxCount ? mMaxCount + "+" : String.valueOf(count);
        mLeftText.setText(getResources().getString(R.string.bottom_action_bar_selected, num));
    }

    public void setCount(int count, int maxCount) {
        mMaxCount = maxCount;
        setCount(count);
    }

    public int getCount() {
        return mCount;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        setCount(mCount);
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
    }

    public void setLeftViewEnable(boolean enable) {
        mLeftLayout.setEnabled(enable);
        mLeftText.setEnabled(enable);
        mLeftImg.setEnabled(enable);
        mLeftText.setTextColor(getResources().getColor(enable ? R.color.common_color_c5_45494e : R.color.common_color_c8_d5d7dc));
    }

    public void setLeftBtnOnClickListener(View.OnClickListener listener) {
        mLeftLayout.setOnClickListener(listener);
    }

    /**
     * Replaces the left area's content with view; null leaves it empty.
     */
    public void setLeftView(View view) {
        mLeftLayout.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            mLeftLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mLeftLayout.setVisibility(VISIBLE);
        setWeights(1);
    }

    public void setLeftChooseOnClickListener(View.OnClickListener listener) {
        mLeftLayout.setOnClickListener(listener);
    }

    /** 未选：可全选 */
    public void setCanChooseAll() {
        mCount = 0;
        mLeftImg.setImageResource(R.drawable.bottom_action_bar_choose_none);
        mLeftText.setText(R.string.bottom_action_bar_choose_all);
    }

    /** 部分选中 */
    public void setChoosePart(int count) {
        mCount = count;
        mLeftImg.setImageResource(R.drawable.bottom_action_bar_choose_part);
        mLeftText.setText(getResources().getString(R.string.bottom_action_bar_selected, String.valueOf(count)));
    }

    /** 全部选中 */
    public void setChooseAll(int count) {
        mCount = count;
        mLeftImg.setImageResource(R.drawable.bottom_action_bar_choose_all);
        mLeftText.setText(getResources().getString(R.string.bottom_action_bar_selected, String.valueOf(count)));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnClickListener extends BottomDialogTools.BottomDialogViewAdapter.OnViewClickListener {
        /** 第position个按钮被点击 */
        void onPositionClick(int position);

        /** 第position项在"更多"弹框里被点击 */
        @Override
        void clickListener(int position, Dialog dialog, View view);
    }
}
