/*
 * Builds a selectable list row from an inflated layout and, through setCheckText, arranges it in
 * one of four styles: a right-hand check mark, or a left selection icon with a title and subtitle,
 * optionally with a tappable right-hand arrow area. Selection state lives in one boolean per
 * left-icon style, or in the check mark's visibility for the right-check style. Each toggle
 * updates that state, swaps the icon or text color and reports the new value to the
 * OnLeftCheckClickListener passed to setCheckText. setSubTitle and setSelect change the same state
 * later without calling that listener. All of them use the child views that init looks up in the
 * constructor.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.tools.ToastUtils;

public class CheckTextView extends RelativeLayout {
    /**
     * 右边选定状态样式
     */
    public static final int RIGHT_CHECK = 1;
    /**
     * 左边是点选状态样式
     */
    public static final int LEFT_CHECK_TITLE = 2;
    /**
     * 左边是点选状态样式,右侧三角操控
     */
    public static final int LEFT_CHECK_TRIANGLE_CONTROL = 3;
    /**
     * 左边是点选状态样式,右侧三角自由度,可点击选中取消,但是没有其它操作,皮肤是最大框
     */
    public static final int LEFT_CHECK_TRIANGLE_FREEDOM = 4;
    Context mContext;
    LayoutInflater mInflater = null;
    View mView = null;
    RelativeLayout mRelativeLayout;
    LinearLayout mLinearLayout_left;
    ImageView mImageView_left;
    TextView mTextView_title;
    TextView mTextView_subtitle;
    RelativeLayout mRelativeLayout_Center;
    ImageView mImageView_right;
    ImageView mImageView_right_check;
    LinearLayout mLinearLayout_right;
    /**点击监听*/
    OnCheckClickListener mOnCheckClickListener;
    OnLeftCheckClickListener mOnLeftCheckClickListener;
    View mView_bottom;
    /**
     * isTitleTrue holds the selection for LEFT_CHECK_TITLE, isTriangleTrue for
     * LEFT_CHECK_TRIANGLE_CONTROL and isTriangleTrueFreedom for LEFT_CHECK_TRIANGLE_FREEDOM.
     */
    boolean isTitleTrue = false;
    boolean isTriangleTrue = false;
    boolean isTriangleTrueFreedom = false;

    public CheckTextView(Context context) {
        super(context);
        init(context);
    }

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The layout is inflated without a parent and then added as the only child after any
        // existing children are cleared, so its root's layout_ attributes are not applied.
        mView = mInflater.inflate(R.layout.layout_check_text, null);
        removeAllViews();
        addView(mView);
        // Every id looked up here must exist in layout_check_text, because the other methods use
        // these fields without null checks.
        mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.rl);
        mLinearLayout_left = (LinearLayout) mView.findViewById(R.id.ll_left);
        mImageView_left = (ImageView) mView.findViewById(R.id.iv_left);
        mImageView_right = (ImageView) mView.findViewById(R.id.iv_right);
        mImageView_right_check = (ImageView) mView.findViewById(R.id.iv_right_check);
        mRelativeLayout_Center = (RelativeLayout) mView.findViewById(R.id.rl_center);
        mTextView_title = (TextView) mView.findViewById(R.id.tv_title);
        mTextView_subtitle = (TextView) mView.findViewById(R.id.tv_subtitle);
        mLinearLayout_right = (LinearLayout) mView.findViewById(R.id.ll_right);
        mView_bottom = mView.findViewById(R.id.view);
    }

    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        this.mOnCheckClickListener = onCheckClickListener;
    }

    public void setOnLeftCheckClickListener(OnLeftCheckClickListener onLeftCheckClickListener) {
        this.mOnLeftCheckClickListener = onLeftCheckClickListener;
    }

    /**
     * leftCheckClickListener must be non-null for RIGHT_CHECK, LEFT_CHECK_TRIANGLE_CONTROL and
     * LEFT_CHECK_TRIANGLE_FREEDOM, and for LEFT_CHECK_TITLE when leftClick is true, because those
     * paths call it at once to report the initial selected value. checkClickListener is called
     * only on taps on the right area. An mType that matches no case sets only the texts and the
     * divider. Handlers are added and never removed, so a handler from an earlier call stays on
     * any view that a later call's branch does not set.
     */
    public void setCheckText(int mType, boolean leftClick, boolean rightClick, String title, String subTitle, final OnLeftCheckClickListener leftCheckClickListener, final OnCheckClickListener checkClickListener, boolean selected, boolean inBottom) {
        mTextView_title.setText(title);
        mTextView_subtitle.setText(subTitle);
        // inBottom controls whether the bottom divider view is shown or removed from layout.
        if (inBottom)
            mView_bottom.setVisibility(VISIBLE);
        else
            mView_bottom.setVisibility(GONE);
        switch (mType) {
            case RIGHT_CHECK:
                // RIGHT_CHECK hides the left icon block, the subtitle and the arrow, and shows
                // selection through the check mark and a highlighted title color.
                mLinearLayout_left.setVisibility(View.GONE);
                mTextView_subtitle.setVisibility(View.GONE);
                mImageView_right.setVisibility(View.GONE);
                if (selected) {
                    mImageView_right_check.setVisibility(VISIBLE);
                    leftCheckClickListener.onLeftOnClick(true);
                    mTextView_title.setTextColor(Color.parseColor("#405EC1"));
                } else {
                    mImageView_right_check.setVisibility(GONE);
                    leftCheckClickListener.onLeftOnClick(false);
                    mTextView_title.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
                }
                // Without leftClick no handler is set and a toast asks for leftClick=true; the
                // initial state above was still applied and reported.
                if (leftClick) {
                    mRelativeLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The check mark's visibility is the current state, so a tap flips
                            // whatever the row shows now.
                            if (mImageView_right_check.getVisibility() == View.VISIBLE) {
                                leftCheckClickListener.onLeftOnClick(false);
                                mTextView_title.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
                                mImageView_right_check.setVisibility(GONE);
                            } else {
                                leftCheckClickListener.onLeftOnClick(true);
                                mTextView_title.setTextColor(Color.parseColor("#405EC1"));
                                mImageView_right_check.setVisibility(VISIBLE);
                            }
                        }
                    });
                } else {
                    ToastUtils.showToast("请设置leftClick=true");
                }
                break;
            case LEFT_CHECK_TITLE:
                mLinearLayout_left.setVisibility(View.VISIBLE);
                mTextView_subtitle.setVisibility(View.VISIBLE);
                mImageView_right.setVisibility(View.GONE);
                // With leftClick false the selected argument is ignored and the listener is not
                // called, so the icon keeps whatever it showed before.
                if (leftClick) {
                    if (selected) {
                        leftCheckClickListener.onLeftOnClick(true);
                        isTitleTrue = true;
                        mImageView_left.setImageResource(R.drawable.selected);
                    } else {
                        leftCheckClickListener.onLeftOnClick(false);
                        isTitleTrue = false;
                        mImageView_left.setImageResource(R.drawable.unselected);
                    }
                }
                if (leftClick) {
                    mRelativeLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isTitleTrue) {
                                leftCheckClickListener.onLeftOnClick(false);
                                isTitleTrue = false;
                                mImageView_left.setImageResource(R.drawable.unselected);
                            } else {
                                leftCheckClickListener.onLeftOnClick(true);
                                isTitleTrue = true;
                                mImageView_left.setImageResource(R.drawable.selected);
                            }
                        }
                    });
                } else {
                    // Disabling the row and lightening the title marks the option as unavailable.
                    mRelativeLayout.setEnabled(false);
                    mTextView_title.setTextColor(getResources().getColor(R.color.common_color_c8_d5d7dc));
                }
                break;
            case LEFT_CHECK_TRIANGLE_CONTROL:
                mLinearLayout_left.setVisibility(View.VISIBLE);
                mTextView_subtitle.setVisibility(View.VISIBLE);
                mImageView_right.setVisibility(View.VISIBLE);
                // This style applies and reports the initial state before leftClick is checked.
                if (selected) {
                    leftCheckClickListener.onLeftOnClick(true);
                    isTriangleTrue = true;
                    mImageView_left.setImageResource(R.drawable.selected);
                } else {
                    leftCheckClickListener.onLeftOnClick(false);
                    isTriangleTrue = false;
                    mImageView_left.setImageResource(R.drawable.unselected);
                }
                if (leftClick) {
                    // With rightClick the subtitle gets the darker color and the right area is
                    // enabled and passes taps to checkClickListener.
                    if (rightClick) {
                        mTextView_subtitle.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                        mLinearLayout_right.setEnabled(true);
                        mRelativeLayout_Center.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isTriangleTrue) {
                                    leftCheckClickListener.onLeftOnClick(false);
                                    isTriangleTrue = false;
                                    mImageView_left.setImageResource(R.drawable.unselected);
                                    // After a toggle the row is rebuilt with rightClick equal to
                                    // the new state, so selecting enables the right area and
                                    // deselecting disables it. The rebuild calls onLeftOnClick
                                    // again with the same value: a tap on an unselected row calls
                                    // onLeftOnClick(true) here and again in the selected branch of
                                    // the rebuild.
                                    setCheckText(mType, true, false, title, subTitle, leftCheckClickListener, checkClickListener, isTriangleTrue, inBottom);
                                } else {
                                    leftCheckClickListener.onLeftOnClick(true);
                                    isTriangleTrue = true;
                                    mImageView_left.setImageResource(R.drawable.selected);
                                    setCheckText(mType, true, true, title, subTitle, leftCheckClickListener, checkClickListener, isTriangleTrue, inBottom);
                                }

                            }
                        });
                        // The left icon block toggles and rebuilds the same way as the center
                        // area, so either part of the row can be tapped.
                        mLinearLayout_left.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isTriangleTrue) {
                                    leftCheckClickListener.onLeftOnClick(false);
                                    isTriangleTrue = false;
                                    mImageView_left.setImageResource(R.drawable.unselected);
                                    setCheckText(mType, true, false, title, subTitle, leftCheckClickListener, checkClickListener, isTriangleTrue, inBottom);
                                } else {
                                    leftCheckClickListener.onLeftOnClick(true);
                                    isTriangleTrue = true;
                                    mImageView_left.setImageResource(R.drawable.selected);
                                    setCheckText(mType, true, true, title, subTitle, leftCheckClickListener, checkClickListener, isTriangleTrue, inBottom);
                                }
                            }
                        });
                        mLinearLayout_right.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkClickListener.onClick();
                            }
                        });
                    } else {
                        // Without rightClick the subtitle gets the lighter color; the toggle
                        // handlers below still rebuild with the new state, and selecting turns
                        // rightClick on.
                        mTextView_subtitle.setTextColor(getResources().getColor(R.color.common_color_c8_d5d7dc));
                        mRelativeLayout_Center.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isTriangleTrue) {
                                    leftCheckClickListener.onLeftOnClick(false);
                                    isTriangleTrue = false;
                                    mImageView_left.setImageResource(R.drawable.unselected);
                                    setCheckText(mType, true, false, title, subTitle, leftCheckClickListener, checkClickListener, isTriangleTrue, inBottom);
                                } else {
                                    leftCheckClickListener.onLeftOnClick(true);
                                    isTriangleTrue = true;
                                    mImageView_left.setImageResource(R.drawable.selected);
                                    setCheckText(mType, true, true, title, subTitle, leftCheckClickListener, checkClickListener, isTriangleTrue, inBottom);
                                }
                            }
                        });
                        mLinearLayout_left.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isTriangleTrue) {
                                    leftCheckClickListener.onLeftOnClick(false);
                                    isTriangleTrue = false;
                                    mImageView_left.setImageResource(R.drawable.unselected);
                                    setCheckText(mType, true, false, title, subTitle, leftCheckClickListener, checkClickListener, isTriangleTrue, inBottom);
                                } else {
                                    leftCheckClickListener.onLeftOnClick(true);
                                    isTriangleTrue = true;
                                    mImageView_left.setImageResource(R.drawable.selected);
                                    setCheckText(mType, true, true, title, subTitle, leftCheckClickListener, checkClickListener, isTriangleTrue, inBottom);
                                }
                            }
                        });
                        // A disabled right area keeps any handler set earlier but gets no taps
                        // until a rebuild enables it again.
                        mLinearLayout_right.setEnabled(false);
                    }
                } else {
                    ToastUtils.showToast("请设置leftClick=true");
                }
                break;
            // Here a toggle does not rebuild the row, so selection never changes whether the right
            // area responds.
            case LEFT_CHECK_TRIANGLE_FREEDOM:
                mLinearLayout_left.setVisibility(View.VISIBLE);
                mTextView_subtitle.setVisibility(View.VISIBLE);
                mImageView_right.setVisibility(View.VISIBLE);
                if (selected) {
                    leftCheckClickListener.onLeftOnClick(true);
                    isTriangleTrueFreedom = true;
                    mImageView_left.setImageResource(R.drawable.selected);
                } else {
                    leftCheckClickListener.onLeftOnClick(false);
                    isTriangleTrueFreedom = false;
                    mImageView_left.setImageResource(R.drawable.unselected);
                }
                // Without leftClick no toggle handler is set, but the initial state above was
                // still applied and reported.
                if (leftClick) {
                    mRelativeLayout_Center.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isTriangleTrueFreedom) {
                                leftCheckClickListener.onLeftOnClick(false);
                                isTriangleTrueFreedom = false;
                                mImageView_left.setImageResource(R.drawable.unselected);
                            } else {
                                leftCheckClickListener.onLeftOnClick(true);
                                isTriangleTrueFreedom = true;
                                mImageView_left.setImageResource(R.drawable.selected);
                            }
                        }
                    });
                    mLinearLayout_left.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isTriangleTrueFreedom) {
                                leftCheckClickListener.onLeftOnClick(false);
                                isTriangleTrueFreedom = false;
                                mImageView_left.setImageResource(R.drawable.unselected);
                            } else {
                                leftCheckClickListener.onLeftOnClick(true);
                                isTriangleTrueFreedom = true;
                                mImageView_left.setImageResource(R.drawable.selected);
                            }
                        }
                    });
                }
                // Without rightClick no handler is set here, and one set by an earlier call stays
                // active.
                if (rightClick) {
                    mLinearLayout_right.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkClickListener.onClick();
                        }
                    });
                }
                break;
        }
    }

    /**
     * For LEFT_CHECK_TRIANGLE_FREEDOM, setting a subtitle also marks the row selected and shows
     * the selected icon, without calling the listener; for LEFT_CHECK_TITLE, RIGHT_CHECK or any
     * other type nothing changes.
     */
    public void setSubTitle(int mType, String subTitle) {
        switch (mType) {
            case LEFT_CHECK_TITLE:
                break;
            case LEFT_CHECK_TRIANGLE_CONTROL:
                mTextView_subtitle.setText(subTitle);
                break;
            case LEFT_CHECK_TRIANGLE_FREEDOM:
                mTextView_subtitle.setText(subTitle);
                isTriangleTrueFreedom = true;
                mImageView_left.setImageResource(R.drawable.selected);
                break;
        }
    }

    /**
     * Changes the state flag and icon without calling the listener. RIGHT_CHECK and
     * LEFT_CHECK_TRIANGLE_CONTROL only show a toast and return; a type matching no case sets no
     * flag but still sets the icon.
     */
    public void setSelect(int type, boolean selected) {
        switch (type) {
            case RIGHT_CHECK:
                ToastUtils.showToast("没处理，有需求新增");
                return;
            case LEFT_CHECK_TITLE:
                isTitleTrue = selected;
                break;
            case LEFT_CHECK_TRIANGLE_CONTROL:
                ToastUtils.showToast("没处理，有需求新增");
                return;
            case LEFT_CHECK_TRIANGLE_FREEDOM:
                isTriangleTrueFreedom = selected;
                break;
        }
        if (selected) {
            mImageView_left.setImageResource(R.drawable.selected);
        } else {
            mImageView_left.setImageResource(R.drawable.unselected);
        }
    }

    /**
     * Called when the right area is tapped, in LEFT_CHECK_TRIANGLE_CONTROL while it is enabled and
     * in LEFT_CHECK_TRIANGLE_FREEDOM when rightClick was set.
     */
    public interface OnCheckClickListener {
        void onClick();
    }

    /**
     * Receives the new selection on each toggle and the initial one when setCheckText applies it;
     * this class never reads the returned value.
     */
    public interface OnLeftCheckClickListener {
        boolean onLeftOnClick(boolean isTrue);
    }
}
