package com.synelio.common.custom_widget.state_layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synelio.common.R;

/**
 * Switches among the content (the children declared in the layout) and a loading, empty,
 * network-error or system-error view laid over them. The boolean of the show methods says whether
 * the content children are hidden while the state view shows (true: the state view and the
 * layout's background cover the page) or stay visible and usable under it (false: the layout is
 * see-through and the state view stands in its middle). A click on the empty, network or system
 * view goes to the listener set for it, or, when none is set, to the layout's own click listener.
 */
public class StateLayout extends FrameLayout {

    private View mProgressView;
    private TextView mLoadingText;
    private LinearLayout mEmptyView;
    private LinearLayout mNetworkView;
    private LinearLayout mSystemView;
    private ImageView mEmptyImage;
    private Button mSystemTryButton;
    private FrameLayout.LayoutParams mProgressParams;
    private OnClickListener mEmptyListener;
    private OnClickListener mNetworkListener;
    private OnClickListener mSystemListener;
    /** The layout's own background, shown while a state view covers the page. */
    private final Drawable mCover;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCover = getBackground();
        initStateViews(context);
    }

    private void initStateViews(Context context) {
        LinearLayout progress = new LinearLayout(context);
        progress.setOrientation(LinearLayout.VERTICAL);
        progress.setGravity(Gravity.CENTER);
        progress.addView(new ProgressBar(context));
        mLoadingText = new TextView(context);
        mLoadingText.setText(R.string.widgets2_state_loading);
        progress.addView(mLoadingText);
        progress.setClickable(true);
        mProgressView = progress;
        mProgressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        mEmptyView = createStateView(context, R.string.widgets2_state_empty);
        mNetworkView = createStateView(context, R.string.widgets2_state_network);
        mSystemView = createStateView(context, R.string.widgets2_state_system);
        mEmptyImage = (ImageView) mEmptyView.getChildAt(0);
        mSystemTryButton = new Button(context);
        mSystemTryButton.setText(R.string.widgets2_state_retry);
        mSystemTryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSystemListener != null) mSystemListener.onClick(v); else performClick();
            }
        });
        mSystemView.addView(mSystemTryButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mEmptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmptyListener != null) mEmptyListener.onClick(v); else performClick();
            }
        });
        mNetworkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNetworkListener != null) mNetworkListener.onClick(v); else performClick();
            }
        });
        mSystemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSystemListener != null) mSystemListener.onClick(v); else performClick();
            }
        });
        super.addView(mProgressView, -1, mProgressParams);
        super.addView(mEmptyView, -1, matchParams());
        super.addView(mNetworkView, -1, matchParams());
        super.addView(mSystemView, -1, matchParams());
        hideStateViews();
    }

    private static FrameLayout.LayoutParams matchParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    /** Image above text; the text's resource id is kept as the view's tag for resetting it. */
    private LinearLayout createStateView(Context context, int textRes) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setClickable(true);
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.widgets2_state_image);
        view.addView(image);
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(textRes);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.addView(tv);
        view.setTag(textRes);
        return view;
    }

    private boolean isStateView(View v) {
        return v == mProgressView || v == mEmptyView || v == mNetworkView || v == mSystemView;
    }

    private void hideStateViews() {
        mProgressView.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
        mNetworkView.setVisibility(GONE);
        mSystemView.setVisibility(GONE);
    }

    private void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isStateView(child)) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    private void showState(View stateView, boolean hideContent) {
        hideStateViews();
        setContentVisible(!hideContent);
        setBackground(hideContent ? mCover : null);
        if (stateView != mProgressView) {
            int size = hideContent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            stateView.getLayoutParams().width = size;
            stateView.getLayoutParams().height = size;
        }
        stateView.setVisibility(VISIBLE);
        // The state view is drawn above every content child.
        stateView.bringToFront();
    }

    private void showStateText(LinearLayout view, String text, boolean hideContent) {
        TextView tv = (TextView) view.getChildAt(1);
        if (text == null || text.length() == 0) {
            tv.setText((Integer) view.getTag());
        } else {
            tv.setText(text);
        }
        showState(view, hideContent);
    }

    /** Whether the loading view is showing. */
    public boolean isProgressShown() {
        return mProgressView.getVisibility() == VISIBLE;
    }

    /** Hides every state view and shows the content children. */
    public void showContentView() {
        hideStateViews();
        setContentVisible(true);
        setBackground(mCover);
    }

    public void showProgressView(boolean hideContent) {
        mLoadingText.setText(R.string.widgets2_state_loading);
        showState(mProgressView, hideContent);
    }

    public void showProgressView(String text, boolean hideContent) {
        if (text == null || text.length() == 0) {
            mLoadingText.setText(R.string.widgets2_state_loading);
        } else {
            mLoadingText.setText(text);
        }
        showState(mProgressView, hideContent);
    }

    public void showEmptyView(boolean hideContent) {
        showStateText(mEmptyView, null, hideContent);
    }

    public void showEmptyView(String text, boolean hideContent) {
        showStateText(mEmptyView, text, hideContent);
    }

    public void showNetworkView(boolean hideContent) {
        showStateText(mNetworkView, null, hideContent);
    }

    public void showNetworkView(String text, boolean hideContent) {
        showStateText(mNetworkView, text, hideContent);
    }

    public void showSystemView(boolean hideContent) {
        showStateText(mSystemView, null, hideContent);
    }

    public void showSystemView(String text, boolean hideContent) {
        showStateText(mSystemView, text, hideContent);
    }

    /** The image of the empty view, e.g. to show another picture. */
    public ImageView getEmptyImageView() {
        return mEmptyImage;
    }

    /** Visibility (View.VISIBLE, GONE...) of the system view's retry button. */
    public void setSystemTryButtonVisible(int visibility) {
        mSystemTryButton.setVisibility(visibility);
    }

    public void setEmptyListener(OnClickListener listener) {
        mEmptyListener = listener;
    }

    public void setNetworkListener(OnClickListener listener) {
        mNetworkListener = listener;
    }

    public void setSystemListener(OnClickListener listener) {
        mSystemListener = listener;
    }

    /** The progress view's own layout params; changes to them show at the next layout. */
    public ViewGroup.LayoutParams getProgressviewLayoutparam() {
        return mProgressParams;
    }

    /** Sets the margins (px) of every content child. */
    public void setAllContentViewMargin(int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isStateView(child) && child.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) child.getLayoutParams()).setMargins(left, top, right, bottom);
                child.requestLayout();
            }
        }
    }
}
