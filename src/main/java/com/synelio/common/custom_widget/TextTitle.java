/*
 * A settings-style row widget that inflates R.layout.layout_text_title into itself and
 * reconfigures its children on every setTextTitle call. A row has a left icon, a title and one
 * right-hand variant: arrow, triangle, text only, toggle switch or button, picked by the type
 * constant. The click flag sets the text colours and decides whether the active variant gets
 * enabled and wired to the listener. Callers must call setTextTitle or setNoToggleTextTitle before
 * the row shows meaningful content, and can call it again to switch variants.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.custom_widget.togglebutton.ToggleButton;

/**
 * 标准顶部标题栏
 * 
 * @des 标准标题栏
 * 
 */
public class TextTitle extends RelativeLayout {

	/**
	 * 左边显示图片类型
	 */
	public static final int LEFT_IMAGE = 0;
	/**
	 * 右边类型为gone
	 */
	public static final int RIGHT_GONE = 1;
	/**
	 * 右边类型为箭头
	 */
	public static final int RIGHT_ARROW = 2;
	/**
	 * 右边类型为三角和文字
	 */
	public static final int RIGHT_TRIANGLE = 3;
	/**
	 * 右边类型为按钮
	 */
	public static final int RIGHT_BUTTON = 5;
	/**
	 * 右边类型为开关
	 */
	public static final int RIGHT_SWITCH = 4;

	/**
	 * Root of the inflated layout; the child views below are looked up inside it once in init and
	 * reused by every later call.
	 */
	LayoutInflater mInflater = null;
	View mView = null;
	/**
	 * The whole row; its background and click handler are set only for RIGHT_ARROW.
	 */
	RelativeLayout mRelativeLayout;
	Context mContext;
	OnTitleClickListener mOnTitleClickListener;

	/**
	 * mImageView_right, mTextView_subtitle, mToggleButton and mButton are the right-hand variants
	 * whose visibility the type switch sets.
	 */
	ImageView mImageView_left;
	ImageView mImageView_right;
	TextView mTextView_title;
	TextView mTextView_subtitle;
	ToggleButton mToggleButton;
	Button mButton;
	/**
	 * Right-hand container that becomes the click target for RIGHT_TRIANGLE.
	 */
	LinearLayout mLinearLayout;
	View mView_bottom;

	public TextTitle(Context context) {
		super(context);
		init(context);
	}

	public TextTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TextTitle(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {

		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Inflated without a parent and then added, so the layout_ attributes on the layout's root
		// element are not applied.
		mView = mInflater.inflate(R.layout.layout_text_title, null);
		// Clears any existing children so the inflated layout is the only child.
		this.removeAllViews();
		this.addView(mView);

		mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.rl);

		mImageView_left = (ImageView) mView.findViewById(R.id.iv_left);
		mImageView_right = (ImageView) mView.findViewById(R.id.iv_right);
		mTextView_title = (TextView) mView.findViewById(R.id.tv_title);
		mTextView_subtitle = (TextView) mView.findViewById(R.id.tv_subtitle);

		mLinearLayout = (LinearLayout) mView.findViewById(R.id.ll_right);
		mView_bottom = mView.findViewById(R.id.view);
		mToggleButton = (ToggleButton) mView.findViewById(R.id.idToggle);
		mButton = (Button) mView.findViewById(R.id.button);
	}

	public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
		this.mOnTitleClickListener = onTitleClickListener;
	}

	/**
	 * 
	 * @Title: setNoToggleTextTitle
	 * @Description: 标准标题栏设置（开关开了的情况）
	 * @param left_resId
	 *            左边图标
	 * @param title
	 *            标题
	 * @param subtitle
	 *            中间紧挨着标题显示的小标题
	 * @param type
	 *            类型 {@link #LEFT_IMAGE} ...
	 * @param click
	 *            是否可点击
	 * @param listener
	 *            监听
	 * @param isBottomView
	 *            是否加载底部view
	 */
	public void setNoToggleTextTitle(int left_resId, String title, String subtitle, int type, final boolean click, final OnTitleClickListener listener, boolean isBottomView) {
		// Passes isSwitch as true, so the toggle always ends up turned on.
		setTextTitle(left_resId, title, subtitle, type, click, listener, isBottomView, true);
	}

	/**
	 * 
	 * @Title: setTextTitle
	 * @Description: 标准标题栏设置
	 * @param left_resId
	 *            左边图标
	 * @param title
	 *            标题
	 * @param subtitle
	 *            中间紧挨着标题显示的小标题
	 * @param type
	 *            类型 {@link #LEFT_IMAGE} ...
	 * @param click
	 *            是否可点击
	 * @param listener
	 *            监听
	 * @param isBottomView
	 *            是否加载底部view
	 * @param isSwitch
	 *            是否是开了的开关
	 */
	public void setTextTitle(int left_resId, String title, String subtitle, int type, final boolean click, final OnTitleClickListener listener, boolean isBottomView, boolean isSwitch) {
		// 左边
		if (left_resId == 0) {
			// A resource id of 0 means "no icon" and collapses the icon's space.
			mImageView_left.setVisibility(GONE);
		} else {
			mImageView_left.setVisibility(VISIBLE);
			mImageView_left.setImageResource(left_resId);
		}
		// 标题
		mTextView_title.setText(title);

		// 处理各个类型的显示切换
		switch (type) {
		// Arrow variant: the row gets a selector background and is the click target; subtitle text
		// sits beside the arrow.
		case RIGHT_ARROW:
			mRelativeLayout.setBackgroundResource(R.drawable.texttitle_selector);// 右边为箭头要有背景
			mImageView_right.setVisibility(VISIBLE);
			mTextView_subtitle.setVisibility(VISIBLE);
			mToggleButton.setVisibility(GONE);
			mButton.setVisibility(GONE);
			mImageView_right.setImageResource(R.drawable.directory_arrow_right);
			mTextView_subtitle.setText(subtitle);
			break;
		// Text-only variant: the subtitle shows and no click target is wired.
		case RIGHT_GONE:
			mImageView_right.setVisibility(GONE);
			mTextView_subtitle.setVisibility(VISIBLE);
			mToggleButton.setVisibility(GONE);
			mButton.setVisibility(GONE);
			mTextView_subtitle.setText(subtitle);
			break;
		case RIGHT_TRIANGLE:
			mTextView_subtitle.setVisibility(VISIBLE);
			mToggleButton.setVisibility(GONE);
			mImageView_right.setVisibility(VISIBLE);
			mButton.setVisibility(GONE);
			mTextView_subtitle.setText(subtitle);
			// The triangle image depends on click, for example click false shows
			// R.drawable.title_triangle_noclick.
			if (click) {
				mImageView_right.setImageResource(R.drawable.title_select_icon);
			} else {
				mImageView_right.setImageResource(R.drawable.title_triangle_noclick);
			}
			break;
		// Switch variant: the subtitle argument is not used.
		case RIGHT_SWITCH:
			mTextView_subtitle.setVisibility(GONE);
			mToggleButton.setVisibility(VISIBLE);
			mImageView_right.setVisibility(GONE);
			mButton.setVisibility(GONE);

			break;
		case RIGHT_BUTTON:
			mTextView_subtitle.setVisibility(GONE);
			mToggleButton.setVisibility(GONE);
			mImageView_right.setVisibility(GONE);
			mButton.setVisibility(VISIBLE);
			// For the button variant the subtitle string becomes the button label.
			mButton.setText(subtitle);
			break;
		// Any other value, including LEFT_IMAGE (0), leaves the right-hand views as a previous
		// call set them.
		default:
			break;
		}

		// 处理点击处理的颜色区分
		if (click) {
			mTextView_title.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
			mTextView_subtitle.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));

			if (type == RIGHT_GONE) {

			} else if (type == RIGHT_ARROW) {
				mRelativeLayout.setEnabled(true);
				mRelativeLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Invoked with no arguments, so the listener receives an empty toggle
						// array.
						listener.onClick();

					}
				});
			} else if (type == RIGHT_TRIANGLE) {

				// Only the right-hand container reacts, not the whole row.
				mLinearLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onClick();

					}
				});
			} else if (type == RIGHT_SWITCH) {
				mToggleButton.setEnabled(true);
				mToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

					@Override
					public void onToggle(boolean on) {
						// Passes the new state, so toggle has exactly one element, for example
						// toggle[0] == false after switching off.
						listener.onClick(on);
					}
				});

			} else if (type == RIGHT_BUTTON) {
				mButton.setEnabled(true);
				mButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onClick();

					}
				});
			}
		} else {
			// Non-clickable rows use the same light colour for title and subtitle.
			mTextView_title.setTextColor(getResources().getColor(R.color.common_color_c8_d5d7dc));
			mTextView_subtitle.setTextColor(getResources().getColor(R.color.common_color_c8_d5d7dc));

			if (type == RIGHT_GONE) {

			} else if (type == RIGHT_ARROW) {
				// Only the row's enabled flag is cleared; a click listener attached by an earlier
				// call stays set.
				mRelativeLayout.setEnabled(false);
			} else if (type == RIGHT_TRIANGLE) {

			} else if (type == RIGHT_SWITCH) {
				mToggleButton.setEnabled(false);

			} else if (type == RIGHT_BUTTON) {
				mButton.setEnabled(false);

			}

		}

		if (isBottomView) {
			mView_bottom.setVisibility(VISIBLE);
		} else {
			mView_bottom.setVisibility(GONE);
		}
		// Runs for every type, even when the toggle is hidden, so its state is set on each call.
		if (isSwitch) {
			mToggleButton.setToggleOn();
		} else {
			mToggleButton.setToggleOff();
		}

	}

	/**
	 * color is a resolved colour value, not a resource id; it lasts until the next setTextTitle
	 * call resets the colours.
	 */
	public void setSubTitle(String str, int color) {
		mTextView_subtitle.setText(str);
		mTextView_subtitle.setTextColor(color);

	}

	public void setButtonText(String str) {
		mButton.setText(str);

	}

	/**
	 * Returns the subtitle text with surrounding whitespace removed.
	 */
	public String getSubTitle() {
		return mTextView_subtitle.getText().toString().trim();

	}

	/**
	 * Varargs lets one method serve both cases: clicks pass nothing, toggles pass the new state,
	 * so implementations check toggle.length.
	 */
	public interface OnTitleClickListener {
		void onClick(boolean... toggle);
	}

}
