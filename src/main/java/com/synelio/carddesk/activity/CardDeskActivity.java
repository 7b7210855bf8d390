/*
 * Runs a card desk screen whose body swaps among five tab fragments (task, message, function,
 * group, my), with its bottom tab bar held in a PopupWindow rather than in the activity layout.
 * Tab changes come from taps in the popup, from CardDeskEvent posts on EventBus, and from the tab
 * saved in the instance state. Each of these goes through switchTask, which records the tag in
 * TAB_CURR, shows or adds the fragment, sets the title and posts a tab-specific event.
 * selectOperButton reads TAB_CURR to restyle the popup's buttons, so it depends on
 * showNavigationBar having inflated them. A receiver registered in initView and unregistered in
 * onDestroy hides the popup on request, and onResume may route once to a fingerprint lock screen.
 */
package com.synelio.carddesk.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tendcloud.tenddata.TCAgent;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;
import com.synelio.carddesk.R;
import com.synelio.carddesk.eventbus_event.CardDeskFunctionEvent;
import com.synelio.carddesk.eventbus_event.CardDeskMessageEvent;
import com.synelio.carddesk.eventbus_event.CardDeskMyEvent;
import com.synelio.carddesk.eventbus_event.CardDeskTaskEvent;
import com.synelio.carddesk.fragment.DeskFunctionFragment;
import com.synelio.carddesk.fragment.DeskGroupFragment;
import com.synelio.carddesk.fragment.DeskMessageFragment;
import com.synelio.carddesk.fragment.DeskMyFragment;
import com.synelio.carddesk.fragment.DeskTaskFragment;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;

import de.greenrobot.event.EventBus;

/**
 * 功能：卡片桌面，底部导航栏，头部，Body（用于存放切换的Fragment）
 *
 * @see BaseCardDeskActivity
 */

public class CardDeskActivity extends
        BaseCardDeskActivity {
    private NavigationBroadcastReceiver mReceiver;//动态注册隐藏底部栏广播
    private String TAG_TASK = "task";//任务tag
    private String TAG_MESSAGE = "message";//消息tag
    private String TAG_FUNCTION = "function";//工作台tag
    private String TAG_GROUP = "group";//团队tag
    private String TAG_MY = "my";//我的tag
    /**
     * Null until the first switchFragment call; after that it always holds one of the five tag
     * strings. onSaveInstanceState writes no tab while it is still null.
     */
    private String TAB_CURR = null;//当前tab

    /**
     * These five fields are filled only when switchFragment has to create a fragment.
     * removeAllFragment removes just the ones that are non-null here.
     */
    DeskTaskFragment mDeskTaskFragment = null;//任务页面
    DeskMessageFragment mDeskMessageFragment = null;//消息页面
    DeskFunctionFragment mDeskFunctionFragment = null;//工作台页面
    DeskGroupFragment mDeskGroupFragment = null;//团队页面
    DeskMyFragment mDeskMyFragment = null;//我的页面

    OnButtonClickListener mOnButtonClick = null;//按钮点击监听器

    TextView mTitleText = null;//"任务/信息/工作台/我的"TAB 文字
    ImageView mTitleLoading = null;//TAB导航栏点击后刷新图标

    private ImageView mMorebt;//“更多”按钮
    protected PopupWindow mPopupWindow = null;//底部 PopupWindow

    private ImageView mTaskbt;//任务按钮
    private ImageView mMessagebt;//消息按钮
    private ImageView mFunctionbt;//工作台按钮
    private ImageView mGroupbt;//团队按钮
    private ImageView mMybt;//我的按钮
    private TextView mTaskTxt;//任务文字View
    private TextView mMessageTxt;//消息文字View
    private TextView mFunctionTxt;//工作台文字View
    private TextView mGroupTxt;//团队文字View
    private TextView mMyTxt;//我的文字View
    private RelativeLayout mTaskBtLayout;//任务按钮布局
    private RelativeLayout mMessageBtLayout;//消息按钮布局
    private RelativeLayout mFunctionBtLayout;//工作台按钮布局
    private RelativeLayout mGroupBtLayout;//团队按钮布局
    private RelativeLayout mMyBtLayout;//我的按钮布局
    /**
     * Set to true after showAtLocation, and set back to false by the popup's dismiss listener, so
     * every dismissal path clears it.
     */
    private boolean mIsNavigationShowing = false;//表明导航栏状态，显示or隐藏
    /**
     * The fragment currently shown in R.id.container. switchFragment hides it when another tab is
     * shown, and it is null before the first switch, when there is nothing to hide.
     */
    Fragment mContent = null;
    private FingerprintIdentify mFingerprintIdentify;//指纹识别工具类
    /**
     * Re-read from the "sp_finger" preference, default false, on every onResume where the
     * fingerprint check runs.
     */
    private boolean mIsFingerStarted = false;//是否开启了指纹解锁

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is passed on so initView can choose which tab to restore after the activity
        // is recreated.
        initView(savedInstanceState);

    }

    /**
     * 初始化View，注册广播接收者(接收隐藏底部栏指令）
     *
     * @param savedInstanceState
     */
    private void initView(Bundle savedInstanceState) {
        mOnButtonClick = new OnButtonClickListener();//TAB点击监听器
        mMorebt = (ImageView) findView(R.id.more_bt);//PopupWindow弹出按钮
        mTitleText = (TextView) findView(R.id.tv_title_new);//“任务/信息/功能/我的”TAB按钮文字
        mTitleLoading = (ImageView) findView(R.id.iv_loading_new);//导航栏刷新图标
        mMorebt.setOnClickListener(mOnButtonClick);
        if (savedInstanceState != null) {//防止系统内存不足，销毁重建恢复
            // Fragments the system restores after recreation are not held in this new instance's
            // mDesk* fields. switchFragment still finds them by tag through findFragmentByTag.
            removeAllFragment();
            // Reads the value that onSaveInstanceState stored: "1" to "5" map to task, message,
            // function, group and my. A missing or unknown value, for example when nothing was
            // saved because TAB_CURR was null, falls back to the task tab.
            String tab = savedInstanceState.getString("tab");
            if ("1".equals(tab)) {
                switchTask(TAG_TASK);
            } else if ("2".equals(tab)) {
                switchTask(TAG_MESSAGE);
            } else if ("3".equals(tab)) {
                switchTask(TAG_FUNCTION);
            } else if ("4".equals(tab)) {
                switchTask(TAG_GROUP);
            } else if ("5".equals(tab)) {
                switchTask(TAG_MY);
            } else {
                switchTask(TAG_TASK);
            }
        } else {
            switchTask(TAG_TASK);
        }
        // Registered after the first tab switch. onDestroy unregisters it, so the two calls must
        // stay paired. The action string must match the one NavigationBroadcastReceiver checks.
        mReceiver = new NavigationBroadcastReceiver();//隐藏底部栏广播接收者
        registerReceiver(mReceiver, new IntentFilter("hideNavigation"));

    }

    /**
     * Returns one of the five tag strings, or null if no tab has been switched to yet.
     */
    public String getTabCurr() {
        return TAB_CURR;
    }

    /**
     * 显示PopupWindow底部导航栏
     */
    public void showNavigationBar() {
        // Each call inflates a new layout and builds a new PopupWindow; the window from an
        // earlier call is dismissed first.
        hideNavigationBar();
        // Inflated with no parent because the PopupWindow below becomes the view's container.
        View contentView = LayoutInflater.from(this).inflate(R.layout.desk_card_five_bt_layout, null);
        mTaskBtLayout = (RelativeLayout) contentView.findViewById(R.id.task_bt_layout);//任务按钮布局
        mMessageBtLayout = (RelativeLayout) contentView.findViewById(R.id.message_bt_layout);//信息按钮布局
        mFunctionBtLayout = (RelativeLayout) contentView.findViewById(R.id.function_bt_layout);//工作台按钮布局
        mGroupBtLayout = (RelativeLayout) contentView.findViewById(R.id.group_bt_layout);//团队按钮布局
        mMyBtLayout = (RelativeLayout) contentView.findViewById(R.id.my_bt_layout);//我的按钮布局
        mTaskbt = (ImageView) contentView.findViewById(R.id.task_bt);//任务按钮
        mMessagebt = (ImageView) contentView.findViewById(R.id.message_bt);//信息按钮
        mFunctionbt = (ImageView) contentView.findViewById(R.id.function_bt);//工作台按钮
        mGroupbt = (ImageView) contentView.findViewById(R.id.group_bt);//团队按钮
        mMybt = (ImageView) contentView.findViewById(R.id.my_bt);//我的按钮
        mTaskTxt = (TextView) contentView.findViewById(R.id.task_text);//任务按钮下面文字
        mMessageTxt = (TextView) contentView.findViewById(R.id.message_text);//信息按钮下面文字
        mFunctionTxt = (TextView) contentView.findViewById(R.id.function_text);//工作台按钮下面文字
        mGroupTxt = (TextView) contentView.findViewById(R.id.group_text);//团队按钮下面文字
        mMyTxt = (TextView) contentView.findViewById(R.id.my_text);//我的按钮下面文字
        // All five layouts share one listener, which tells them apart by comparing identity with
        // these fields. The fields must therefore point at this popup's views, which is why they
        // are reassigned on every call.
        mTaskBtLayout.setOnClickListener(mOnButtonClick);
        mMessageBtLayout.setOnClickListener(mOnButtonClick);
        mFunctionBtLayout.setOnClickListener(mOnButtonClick);
        mGroupBtLayout.setOnClickListener(mOnButtonClick);
        mMyBtLayout.setOnClickListener(mOnButtonClick);
        // Must run after the fields above are assigned. It runs before the window is shown, so the
        // bar first appears with the current tab already highlighted.
        selectOperButton();
        // Full width, with a fixed height of 61 dp converted to pixels for this screen's density.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(this, 61.0F));
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout is
        // visible.
        ColorDrawable dw = new ColorDrawable(0);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(false);
        // Runs for every dismissal, whether from hideNavigationBar, the broadcast or onDestroy,
        // and keeps mIsNavigationShowing in step with the window.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mIsNavigationShowing = false;
            }
        });
        mPopupWindow.setAnimationStyle(R.style.anim_navigation_bar);
        // Anchored to the activity's content root and pinned to the bottom edge with zero offsets.
        mPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        mIsNavigationShowing = true;
    }

    /**
     * 隐藏PopupWindow
     */
    public void hideNavigationBar() {
        // Null until showNavigationBar has run once, so a call before that does nothing.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Follows the popup's real state through the flag that showNavigationBar sets and the dismiss
     * listener clears.
     */
    public boolean isNavigationShowing() {
        return mIsNavigationShowing;
    }

    /**
     * 动画显示导航栏刷新按钮
     */
    private void showTitleLoadingView() {
        // Shows the refresh icon and hides the title arrow, so only one of the two appears next to
        // the title.
        mTitleLoading.setVisibility(View.VISIBLE);
        hideTitleArrowView();
        LinearInterpolator interpolator;
        // A linear interpolator makes the rotation turn at a constant speed instead of easing in
        // and out.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate);
        interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        if (animation != null) {
            mTitleLoading.startAnimation(animation);
        }
    }

    /**
     * 隐藏导航栏刷新按钮
     */
    public void hideTitleLoadingView() {
        // Clears the rotation started by showTitleLoadingView as well as hiding the view.
        mTitleLoading.clearAnimation();
        mTitleLoading.setVisibility(View.GONE);
    }

    /**
     * "任务/消息/工作中/团队/我的" TAB切换
     *
     * @param tag 当前模块Tag
     */
    public void switchTask(String tag) {
        this.hideFunctionUnitText();//切换Fragment时，隐藏工作台模块文字
        // switchFragment sets TAB_CURR to tag first, so the chain below compares against the new
        // tab. For example, switchTask("message") sets the title to R.string.information and posts
        // CardDeskMessageEvent("message").
        switchFragment(tag);
        if (TAB_CURR.equals(TAG_TASK)) {//任务
            mTitleText.setText(R.string.task);
            EventBus.getDefault().post(new CardDeskTaskEvent("task"));
        } else if (TAB_CURR.equals(TAG_MESSAGE)) {//消息
            mTitleText.setText(R.string.information);
            EventBus.getDefault().post(new CardDeskMessageEvent("message"));
        } else if (TAB_CURR.equals(TAG_FUNCTION)) {//工作台
            mTitleText.setText(R.string.function);
            EventBus.getDefault().post(new CardDeskFunctionEvent("function"));
        } else if (TAB_CURR.equals(TAG_GROUP)) {//团队
            mTitleText.setText(R.string.group);
            // The group tab posts a CardDeskMessageEvent like the message tab does; subscribers
            // can tell them apart only by the "group" string.
            EventBus.getDefault().post(new CardDeskMessageEvent("group"));
        } else if (TAB_CURR.equals(TAG_MY)) {//mine
            mTitleText.setText(R.string.my);
            EventBus.getDefault().post(new CardDeskMyEvent("my"));
        }
    }

    /**
     * Fragment切换
     *
     * @param tag
     */
    private void switchFragment(String tag) {
        // TAB_CURR is updated before the transaction is built, so callers that read it right after
        // this call see the new tab.
        TAB_CURR = tag;
        this.cleanBackStack();//切换模块，回退栈退到栈底
        Fragment to;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // Looking up by tag first lets a fragment that is already added, including one the system
        // restored, be reused instead of added a second time. Only a missing fragment is created.
        to = fm.findFragmentByTag(tag);
        // A newly created fragment is stored in its field as well as in `to`, which lets
        // removeAllFragment find it later.
        if (to == null) {
            if (TAG_TASK.equals(tag)) {
                mDeskTaskFragment = new DeskTaskFragment();
                to = mDeskTaskFragment;
            } else if (TAG_MESSAGE.equals(tag)) {
                mDeskMessageFragment = new DeskMessageFragment();
                to = mDeskMessageFragment;
            } else if (TAG_FUNCTION.equals(tag)) {
                mDeskFunctionFragment = new DeskFunctionFragment();
                to = mDeskFunctionFragment;
            } else if (TAG_GROUP.equals(tag)) {
                mDeskGroupFragment = new DeskGroupFragment();
                to = mDeskGroupFragment;
            } else if (TAG_MY.equals(tag)) {
                mDeskMyFragment = new DeskMyFragment();
                to = mDeskMyFragment;
            }
        }
        // There are three cases. If a different fragment is shown, `to` is added or shown and the
        // old one is hidden. If `to` is already the shown fragment, nothing is added to the
        // transaction. On the first switch, `to` is added or shown with nothing to hide. For
        // example, with task showing, the first tap on message adds it under tag "message" and
        // hides task; a later tap back on task finds task by tag, shows it and hides message.
        if (mContent != null) {
            if (mContent != to) {
                if (!to.isAdded()) {
                    ft.add(R.id.container, to, tag).hide(mContent);
                } else {
                    ft.show(to).hide(mContent);
                }
            }
        } else {
            if (!to.isAdded()) {
                ft.add(R.id.container, to, tag);
            } else {
                ft.show(to);
            }
        }
        mContent = to;
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // for example when an EventBus event arrives then. The cost is that such a change can be
        // missing when the state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 设置底部导航栏各个TAB状态
     */
    private void selectOperButton() {
        // Any exception in the styling below is caught and ignored, so it never reaches
        // showNavigationBar or the click listener.
        try {
            // Clears the background of all five buttons before their images are set.
            mTaskbt.setBackgroundResource(0);
            mMessagebt.setBackgroundResource(0);
            mFunctionbt.setBackgroundResource(0);
            mGroupbt.setBackgroundResource(0);
            mMybt.setBackgroundResource(0);
            // Every branch follows one pattern. The selected tab gets its anim_* drawable, which
            // is started, and text color c6_585d62. The other four get their static nav_* image
            // and color c7_96999e. If TAB_CURR matches no tag, only the backgrounds are cleared.
            if (TAG_TASK.equals(TAB_CURR)) {
                mTaskbt.setImageResource(R.drawable.anim_task_navigation);
                // The cast assumes this drawable resource inflates to an AnimationDrawable. It is
                // started once each time the button is styled.
                AnimationDrawable animationDrawable = (AnimationDrawable) mTaskbt.getDrawable();
                if (null != animationDrawable) {
                    animationDrawable.start();
                }
                mTaskTxt.setTextColor(getResources().getColor(R.color.common_color_c6_585d62));
                mMessagebt.setImageResource(R.drawable.nav_message);
                mMessageTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mFunctionbt.setImageResource(R.drawable.nav_function);
                mFunctionTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mGroupbt.setImageResource(R.drawable.nav_group);
                mGroupTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mMybt.setImageResource(R.drawable.nav_me);
                mMyTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            } else if (TAG_MESSAGE.equals(TAB_CURR)) {
                mTaskbt.setImageResource(R.drawable.nav_task);
                mTaskTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mMessagebt.setImageResource(R.drawable.anim_message_navigation);
                AnimationDrawable animationDrawable = (AnimationDrawable) mMessagebt.getDrawable();
                if (null != animationDrawable) {
                    animationDrawable.start();
                }
                mMessageTxt.setTextColor(getResources().getColor(R.color.common_color_c6_585d62));
                mFunctionbt.setImageResource(R.drawable.nav_function);
                mFunctionTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mGroupbt.setImageResource(R.drawable.nav_group);
                mGroupTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mMybt.setImageResource(R.drawable.nav_me);
                mMyTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            } else if (TAG_FUNCTION.equals(TAB_CURR)) {
                mTaskbt.setImageResource(R.drawable.nav_task);
                mTaskTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mMessagebt.setImageResource(R.drawable.nav_message);
                mMessageTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mFunctionbt.setImageResource(R.drawable.anim_function_navigation);
                AnimationDrawable animationDrawable = (AnimationDrawable) mFunctionbt.getDrawable();
                if (null != animationDrawable) {
                    animationDrawable.start();
                }

                mFunctionTxt.setTextColor(getResources().getColor(R.color.common_color_c6_585d62));
                mGroupbt.setImageResource(R.drawable.nav_group);
                mGroupTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mMybt.setImageResource(R.drawable.nav_me);
                mMyTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            } else if (TAG_GROUP.equals(TAB_CURR)) {
                mTaskbt.setImageResource(R.drawable.nav_task);
                mTaskTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mMessagebt.setImageResource(R.drawable.nav_message);
                mMessageTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mFunctionbt.setImageResource(R.drawable.nav_function);
                mFunctionTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mGroupbt.setImageResource(R.drawable.anim_group_navigation);
                AnimationDrawable animationDrawable = (AnimationDrawable) mGroupbt.getDrawable();
                if (null != animationDrawable) {
                    animationDrawable.start();
                }
                mGroupTxt.setTextColor(getResources().getColor(R.color.common_color_c6_585d62));
                mMybt.setImageResource(R.drawable.nav_me);
                mMyTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            } else if (TAG_MY.equals(TAB_CURR)) {
                mTaskbt.setImageResource(R.drawable.nav_task);
                mTaskTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mMessagebt.setImageResource(R.drawable.nav_message);
                mMessageTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mFunctionbt.setImageResource(R.drawable.nav_function);
                mFunctionTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mGroupbt.setImageResource(R.drawable.nav_group);
                mGroupTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                mMybt.setImageResource(R.drawable.anim_my_navigation);
                AnimationDrawable animationDrawable = (AnimationDrawable) mMybt.getDrawable();
                if (null != animationDrawable) {
                    animationDrawable.start();
                }
                mMyTxt.setTextColor(getResources().getColor(R.color.common_color_c6_585d62));
            }
        } catch (Exception e) {
        }
    }

    /**
     * PopupWindow/TAB的切换事件处理
     */
    class OnButtonClickListener implements View.OnClickListener {

        /**
         * Tapping a tab other than the current one reports two TCAgent events and calls
         * switchTask. Tapping the current tab instead re-posts that tab's event so its fragment
         * can react, and for every tab except my it also starts the spinning refresh icon. In all
         * cases selectOperButton restyles the bar afterwards.
         */
        @Override
        public void onClick(View v) {
            if (v == mTaskBtLayout) {
                // TAB_CURR is already non-null here, because initView always switches to a tab
                // before the popup can be shown.
                if (!TAB_CURR.equals(TAG_TASK)) {
                    TCAgent.onEvent(CardDeskActivity.this, "click_tab_task", "卡片桌面tab-任务按钮");
                    TCAgent.onEvent(CardDeskActivity.this, "carddesk_tab_bt_all", "卡片桌面底部5个tab按钮");
                    switchTask(TAG_TASK);
                } else {
                    showTitleLoadingView();
                    EventBus.getDefault().post(new CardDeskTaskEvent("task"));
                }
                selectOperButton();
            } else if (v == mMessageBtLayout) {
                if (!TAB_CURR.equals(TAG_MESSAGE)) {
                    TCAgent.onEvent(CardDeskActivity.this, "click_tab_info", "卡片桌面tab-信息按钮");
                    TCAgent.onEvent(CardDeskActivity.this, "carddesk_tab_bt_all", "卡片桌面底部5个tab按钮");
                    switchTask(TAG_MESSAGE);
                } else {
                    showTitleLoadingView();
                    EventBus.getDefault().post(new CardDeskMessageEvent("message"));
                }
                selectOperButton();
            } else if (v == mFunctionBtLayout) {
                if (!TAB_CURR.equals(TAG_FUNCTION)) {
                    // The entry time is recorded in Common only when switching into the function
                    // tab, not when the current function tab is tapped again.
                    Common.getInstance().setInFunTime(System.currentTimeMillis());//记录进入工作台tab的时间
                    TCAgent.onEvent(CardDeskActivity.this, "click_tab_foundation", "卡片桌面tab-功能按钮");
                    TCAgent.onEvent(CardDeskActivity.this, "carddesk_tab_bt_all", "卡片桌面底部5个tab按钮");
                    switchTask(TAG_FUNCTION);
                } else {
                    showTitleLoadingView();
                    EventBus.getDefault().post(new CardDeskFunctionEvent("function"));
                }
                selectOperButton();
            } else if (v == mGroupBtLayout) {
                if (!TAB_CURR.equals(TAG_GROUP)) {
                    TCAgent.onEvent(CardDeskActivity.this, "click_tab_team", "卡片桌面tab-团队按钮");
                    TCAgent.onEvent(CardDeskActivity.this, "carddesk_tab_bt_all", "卡片桌面底部5个tab按钮");
                    switchTask(TAG_GROUP);
                } else {
                    showTitleLoadingView();
                    EventBus.getDefault().post(new CardDeskMessageEvent("group"));
                }
                selectOperButton();
            } else if (v == mMyBtLayout) {
                if (!TAB_CURR.equals(TAG_MY)) {
                    TCAgent.onEvent(CardDeskActivity.this, "click_tab_mine", "卡片桌面tab-我的按钮");
                    TCAgent.onEvent(CardDeskActivity.this, "carddesk_tab_bt_all", "卡片桌面底部5个tab按钮");
                    switchTask(TAG_MY);
                } else {
                    // For the my tab, a repeat tap re-posts the event but starts no refresh icon.
                    EventBus.getDefault().post(new CardDeskMyEvent("my"));
                }
                selectOperButton();
            }
        }
    }

    /**
     * EventBus, from the de.greenrobot package imported above, delivers CardDeskEvent to this
     * method on the main thread because of its name.
     */
    public void onEventMainThread(CardDeskEvent event) {
        String msg = event.getMsg();
        // "clear_back_stack" trims the back stack, down to FunctionTotalFragment when that
        // fragment is in the stack and fully otherwise, then posts a CardDeskRefreshEvent. It does
        // not switch tabs.
        if ("clear_back_stack".equals(msg)) {
            if (isFragmentInStack("FunctionTotalFragment")) {//回退栈中有工作台Fragment
                this.cleanBackStackTo("FunctionTotalFragment", false);
            } else {
                this.cleanBackStack();
            }
            EventBus.getDefault().post(new CardDeskRefreshEvent(""));
        } else {
            if (isFragmentInStack("FunctionTotalFragment")) {
                this.cleanBackStackTo("FunctionTotalFragment", false);
            } else {
                this.cleanBackStack();
            }
            if ("task".equals(msg)) {
                mTitleText.setText(R.string.task);
                switchTask(TAG_TASK);
            } else if ("info".equals(msg)) {
                mTitleText.setText(R.string.information);
                switchTask(TAG_MESSAGE);
            } else if ("function".equals(msg)) {
                mTitleText.setText(R.string.function);
                switchTask(TAG_FUNCTION);
            } else if ("group".equals(msg)) {
                mTitleText.setText(R.string.group);
                switchTask(TAG_GROUP);
            } else if ("my".equals(msg)) {
                mTitleText.setText(R.string.my);
                switchTask(TAG_MY);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the tab fragments and dismisses the popup before the activity's window goes
        // away. The receiver registered in initView is unregistered last.
        removeAllFragment();
        hideNavigationBar();
        unregisterReceiver(mReceiver);
    }

    /**
     * 移除所有Fragment
     */
    @SuppressLint("CommitTransaction")
    public void removeAllFragment() {
        // Any exception during cleanup is caught and ignored, so onDestroy and initView go on past
        // it.
        try {
            this.cleanBackStack();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            // Only fragments this instance created are removed, and all the removals are committed
            // together in a single transaction.
            if (mDeskTaskFragment != null)
                trans.remove(mDeskTaskFragment);
            if (mDeskMessageFragment != null)
                trans.remove(mDeskMessageFragment);
            if (mDeskFunctionFragment != null)
                trans.remove(mDeskFunctionFragment);
            if (mDeskGroupFragment != null)
                trans.remove(mDeskGroupFragment);
            if (mDeskMyFragment != null)
                trans.remove(mDeskMyFragment);
            trans.commitAllowingStateLoss();
            if (mContainer != null) {
                mContainer.removeAllViews();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        // The application-wide flag controls the whole fingerprint check; when it is false,
        // onResume only calls super.
        if (BaseApplication.getApplicationInstance().isShowFingerPop()) {
            String sp_token = sp.getValue("sp_token");

            // A new FingerprintIdentify is built on each qualifying resume. Exceptions it reports
            // are logged rather than thrown.
            mFingerprintIdentify = new FingerprintIdentify(BaseApplication.getApplicationInstance(), new BaseFingerprint.FingerprintIdentifyExceptionListener() {
                @Override
                public void onCatchException(Throwable exception) {
                    LogUtils.showLog(exception.getLocalizedMessage());

                }
            });
            mIsFingerStarted = BaseApplication.sp.getBooleanValue("sp_finger", false);

            // All three conditions must hold: a non-empty stored token, the fingerprint option
            // turned on, and enabled hardware. Only then does ARouter open the lock screen path
            // with the slide-in and scale-out animations.
            if ((!TextUtils.isEmpty(sp_token) && mIsFingerStarted) && mFingerprintIdentify.isHardwareEnable()) {
                //Acitvity跳转
                ARouter.getInstance().build("/UserCenter/FingerLockActivity")
                        .withTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out).navigation(this);
                // The flag is cleared only after navigating, so the lock screen opens once until
                // the flag is set again. If any condition fails, the flag stays set and the check
                // runs again on the next resume.
                BaseApplication.getApplicationInstance().setShowFingerPop(false);
            }

        }
        // super.onResume is called after the fingerprint check rather than before it.
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the "1" to "5" codes that initView reads back. When TAB_CURR is null, no "tab"
        // entry is written and a restore falls back to the task tab.
        if (TAG_TASK.equals(TAB_CURR)) {
            outState.putString("tab", "1");
        } else if (TAG_MESSAGE.equals(TAB_CURR)) {
            outState.putString("tab", "2");
        } else if (TAG_FUNCTION.equals(TAB_CURR)) {
            outState.putString("tab", "3");
        } else if (TAG_GROUP.equals(TAB_CURR)) {
            outState.putString("tab", "4");
        } else if (TAG_MY.equals(TAB_CURR)) {
            outState.putString("tab", "5");
        }
    }

    /**
     * 动态注册底部导航栏隐藏通知
     */
    class NavigationBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the "hideNavigation" action, the one registered in initView, dismisses the
            // popup.
            if ("hideNavigation".equals(action)) {
                hideNavigationBar();
            }
        }
    }
}
