/*
 * Builds a shared landscape page frame around a subclass layout and wires its controls to
 * listeners that a subclass sets. onCreateView inflates the frame, adds the getContentId layout
 * into its content area and hooks up the back, menu, input and confirm controls. onViewCreated
 * then calls initView with the content view, followed by loadDatas. The page registers on EventBus
 * in onCreate and unregisters in onDestroy; back-key and scanner events act only when the page is
 * the visible top of the host's stack. Tip-bar methods switch between normal, correct and error
 * colours, and httpPost maps a dialog flag onto the base postRequest modes, passing replies to
 * onSuccess and onFail.
 */
package com.synelio.common.activity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.BackHorListenerEvent;
import com.synelio.common.eventbus_event.BluetoothPressDownEvent;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.dialog.CustomDialog;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 横屏作业页面（放在{@link HorScreenActivity}中）的基类：标题与菜单、提示栏（正常/正确/错误状态）、
 * 扫码输入栏与确认、返回确认框、蓝牙扫码枪结果分发、常亮控制，以及请求网关的httpPost。
 */
public abstract class BaseHorScreenFragment extends BaseFragment {

    /** 当前页面是否要求屏幕常亮（HorScreenActivity据此决定是否重新计时灭屏） */
    public static boolean mIsKeepLight = false;

    /**
     * Null when the host is not a HorScreenActivity; every call through it is guarded, so such a
     * host only loses screen, sound and scanner features, and events are ignored.
     */
    protected HorScreenActivity mHorScreenActivity;
    protected View mRootView;
    protected StateLayout mLoadingView;
    protected TextView mTitleText;
    /** 底部操作栏，默认隐藏 */
    protected BottomActionBar mBottomActionBar;
    /** 提示栏中的码 */
    protected TextView mTvCode;
    /**
     * The subclass layout inflated from getContentId; initView receives it rather than the frame
     * root.
     */
    private View mContentView;
    private View mTopBar;
    private View mTipBar;
    private View mBottomBar;
    private View mMenuBt;
    private TextView mTipText;
    private EditText mInputEdit;
    private Button mInputConfirm;
    private Button mConfirmBt;
    /**
     * The normal text is reused by showNormalState; the error and correct texts are used when a
     * state is shown without its own message.
     */
    private String mNormalText = "";
    private String mErrorText = "";
    private String mCorrectText = "";

    /**
     * A null listener means the matching control does nothing, apart from the back dialog, which
     * then pops the page on confirm.
     */
    private OnMenuPopListener mOnMenuPopListener;
    private OnKeyBoardConfirmListener mOnKeyBoardConfirmListener;
    private OnDialogCilckListener mOnDialogCilckListener;
    private OnConfirmListener mOnConfirmListener;

    /** 右上角菜单 */
    public interface OnMenuPopListener {
        void menuPopListener();
    }

    /** 输入栏确认（扫码或手输） */
    public interface OnKeyBoardConfirmListener {
        void confirmClickLitener(String keyBoardNum);
    }

    /** 返回确认框的确定/取消 */
    public interface OnDialogCilckListener {
        void dialogConfirmClick();

        void dialogCancelClick();
    }

    /** 确认状态下的确认按钮 */
    public interface OnConfirmListener {
        void confirmListener();
    }

    /**
     * Layout resource inflated into the frame's content area in onCreateView.
     */
    public abstract int getContentId();

    /**
     * Read by setTitle; null is shown as an empty title.
     */
    public abstract CharSequence getTitle();

    public void initView(View view) {
    }

    /**
     * Runs in onViewCreated right after initView, before the base class's first request in
     * onStart.
     */
    protected void loadDatas() {
    }

    @Override
    public void requestDatas() {
    }

    @Override
    public void setTitle() {
        if (mTitleText != null) {
            CharSequence title = getTitle();
            mTitleText.setText(title == null ? "" : title);
        }
    }

    /** 为true时页面一打开就显示加载状态 */
    protected boolean isShowProgress() {
        // Read once in onCreateView to decide whether the loading layout starts visible with
        // progress.
        return false;
    }

    /** 已和服务端交换过数据时返回true：返回键先弹确认框 */
    public boolean isDataExchange() {
        // When true, back from the frame button or the host first asks through showBackDialog.
        return false;
    }

    /** 蓝牙扫码枪扫到码（只分发给栈顶页面） */
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HorScreenActivity) {
            mHorScreenActivity = (HorScreenActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration goes through BaseTitleFragment's helper; onDestroy undoes it only if it
        // took effect.
        BaseTitleFragment.registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.base_fragment_hor_screen, container, false);
        mTitleText = (TextView) mRootView.findViewById(R.id.base_hor_title);
        mMenuBt = mRootView.findViewById(R.id.base_hor_menu);
        mTipText = (TextView) mRootView.findViewById(R.id.base_hor_tip);
        mTvCode = (TextView) mRootView.findViewById(R.id.base_hor_tip_code);
        mTopBar = mRootView.findViewById(R.id.base_hor_top_bar);
        mTipBar = mRootView.findViewById(R.id.base_hor_tip_bar);
        mBottomBar = mRootView.findViewById(R.id.base_hor_bottom_bar);
        mBottomActionBar = (BottomActionBar) mRootView.findViewById(R.id.base_hor_bottom_action_bar);
        mInputEdit = (EditText) mRootView.findViewById(R.id.base_hor_input);
        mInputConfirm = (Button) mRootView.findViewById(R.id.base_hor_input_confirm);
        mConfirmBt = (Button) mRootView.findViewById(R.id.base_hor_confirm);
        mLoadingView = (StateLayout) mRootView.findViewById(R.id.base_hor_loading);
        FrameLayout content = (FrameLayout) mRootView.findViewById(R.id.base_hor_content);
        // Inflated with the content frame as parent for layout params but attached by addView, so
        // the root keeps its own size attributes.
        mContentView = inflater.inflate(getContentId(), content, false);
        content.addView(mContentView);

        mRootView.findViewById(R.id.base_hor_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        mMenuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuPopListener != null) {
                    mOnMenuPopListener.menuPopListener();
                }
            }
        });
        mInputConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmInput();
            }
        });
        mInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Go from the soft keyboard, or an Enter key down, confirm the input; an
                // Enter key up returns false and is not consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    confirmInput();
                    return true;
                }
                return false;
            }
        });
        mConfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.confirmListener();
                }
            }
        });
        // The loading layout is also the page's request layout, so a page that starts with
        // progress keeps it until a reply or hideLoadingScreen clears it.
        if (isShowProgress()) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showProgressView(true);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The frame root is used only if no content view was built.
        initView(mContentView != null ? mContentView : view);
        loadDatas();
    }

    private void confirmInput() {
        // The text is trimmed and the field cleared before the listener runs, so the listener can
        // receive an empty string.
        String text = mInputEdit.getText().toString().trim();
        mInputEdit.setText("");
        hideSoftKeyBoard(mInputEdit);
        // Each confirmed input restarts the screen-off timer unless keep-light is on.
        startTimerLight();
        if (mOnKeyBoardConfirmListener != null) {
            mOnKeyBoardConfirmListener.confirmClickLitener(text);
        }
    }

    private boolean isTopFragment() {
        // Example: with pages A then B pushed, only B handles back and scanner events; A is
        // skipped because peekFragment returns B, and a hidden top page is skipped too.
        return mHorScreenActivity != null && mHorScreenActivity.peekFragment() == this && isAdded() && !isHidden();
    }

    /** 返回键：页面自己处理，或已交换数据时先确认，否则出栈 */
    private void handleBack() {
        // Order: the page's own back handling first, then the confirm dialog when data was
        // exchanged, otherwise a plain pop.
        if (dispatchBackPressed()) {
            return;
        }
        if (isDataExchange()) {
            showBackDialog();
        } else {
            popFragment();
        }
    }

    /** HorScreenActivity的返回键 */
    public void onEventMainThread(BackHorListenerEvent event) {
        // The host's back key arrives as an event, so only the top page handles it.
        if (isTopFragment()) {
            handleBack();
        }
    }

    /** 蓝牙扫码枪上的按键 */
    public void onEventMainThread(BluetoothPressDownEvent event) {
        if (event != null && isTopFragment()) {
            // Scanner activity restarts the screen-off timer before the page's hook runs.
            startTimerLight();
            onBluePressDownBack(event);
        }
    }

    /** 蓝牙扫码枪按键（只分发给栈顶页面） */
    protected void onBluePressDownBack(BluetoothPressDownEvent event) {
    }

    /** 蓝牙扫码枪的结果 */
    public void onEventMainThread(BluetoothScanResultEvent event) {
        if (event != null && isTopFragment()) {
            startTimerLight();
            onBlueEventBack(event);
        }
    }

    // ---------------------------------------------------------------- 监听

    public void setOnMenuPopListener(OnMenuPopListener listener) {
        mOnMenuPopListener = listener;
        // Setting a listener also shows the menu button and null hides it; this touches the
        // button, so it must run after onCreateView.
        mMenuBt.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    public void setOnKeyBoardConfirmListener(OnKeyBoardConfirmListener listener) {
        mOnKeyBoardConfirmListener = listener;
    }

    public void setOnDialogCilckListener(OnDialogCilckListener listener) {
        mOnDialogCilckListener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    // ---------------------------------------------------------------- 返回确认框

    /** 作业中返回的确认框：确定后交给OnDialogCilckListener，没有时直接出栈 */
    public void showBackDialog() {
        // Built from mActivity and getString, so the page must be attached.
        CustomDialog dialog = new CustomDialog.Builder(mActivity)
                .setTitle(getString(R.string.base_back_dialog_title))
                .setContent(getString(R.string.base_back_dialog_content))
                .setConfirmBtnText(getString(R.string.base_confirm))
                .setCancelBtnText(getString(R.string.base_cancel))
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        // Without a listener, confirming simply pops the page, while cancel only
                        // closes the dialog.
                        if (mOnDialogCilckListener != null) {
                            mOnDialogCilckListener.dialogConfirmClick();
                        } else {
                            popFragment();
                        }
                    }
                })
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        if (mOnDialogCilckListener != null) {
                            mOnDialogCilckListener.dialogCancelClick();
                        }
                    }
                }).create();
        dialog.show();
    }

    // ---------------------------------------------------------------- 提示栏

    /** 设置并显示正常提示语，确认按钮保持原状 */
    public void setNormalText(String text) {
        mNormalText = text == null ? "" : text;
        mTipText.setText(mNormalText);
        // Unlike the state methods, this leaves the code view and the confirm button as they are.
        mTipText.setTextColor(getResources().getColor(R.color.base_hor_tip_normal));
    }

    public void setErrorText(String text) {
        mErrorText = text == null ? "" : text;
    }

    public void setCorrectText(String text) {
        mCorrectText = text == null ? "" : text;
    }

    /**
     * Every state change hides the confirm button; the code view is shown only for a non-empty
     * code.
     */
    private void showTip(String text, String code, int color) {
        mTipText.setText(text == null ? "" : text);
        mTipText.setTextColor(color);
        mTvCode.setText(code == null ? "" : code);
        mTvCode.setTextColor(color);
        mTvCode.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
        mConfirmBt.setVisibility(View.GONE);
    }

    public void showNormalState() {
        showTip(mNormalText, null, getResources().getColor(R.color.base_hor_tip_normal));
    }

    public void showNormalState(String des) {
        mNormalText = des == null ? "" : des;
        // The new text is stored first, so later calls to showNormalState without arguments reuse
        // it.
        showNormalState();
    }

    /** 错误提示（红色），并点亮屏幕 */
    public void showErrorState(String msg, String code) {
        // Example: showErrorState(null, "A1") shows the text stored by setErrorText in the error
        // colour with code A1, then asks the host to light the screen.
        showTip(TextUtils.isEmpty(msg) ? mErrorText : msg, code, getResources().getColor(R.color.base_hor_tip_error));
        if (mHorScreenActivity != null) {
            mHorScreenActivity.errorBright();
        }
    }

    /** 正确提示（绿色）并播放正确提示音 */
    public void showCorrectState(String msg, String code) {
        // The tip is updated before the sound plays.
        showCorrectStateNoVice(msg, code);
        playRightAudio();
    }

    /** 正确提示，不播放声音 */
    public void showCorrectStateNoVice(String msg, String code) {
        showTip(TextUtils.isEmpty(msg) ? mCorrectText : msg, code, getResources().getColor(R.color.base_hor_tip_correct));
    }

    /** 显示确认按钮，点击交给OnConfirmListener */
    public void showConfirmState() {
        // Must be called after a tip state, since each state hides the button again.
        mConfirmBt.setVisibility(View.VISIBLE);
    }

    public void clearTipMessage() {
        // Clears the texts but keeps their colour and the confirm button's visibility.
        mTipText.setText("");
        mTvCode.setText("");
        mTvCode.setVisibility(View.GONE);
    }

    // ---------------------------------------------------------------- 输入栏

    public void setHint(String hint) {
        mInputEdit.setHint(hint);
    }

    public void setKeyboardIsEnabled(boolean enabled) {
        mInputEdit.setEnabled(enabled);
    }

    public void setConfirmEnable(boolean enabled) {
        // One flag drives both the input confirm button and the state confirm button.
        mInputConfirm.setEnabled(enabled);
        mConfirmBt.setEnabled(enabled);
    }

    public void setMunePopIsEnable(boolean enabled) {
        mMenuBt.setEnabled(enabled);
    }

    /** 输入、确认与菜单一起启用或禁用 */
    public void setAllIsEnable(boolean enabled) {
        // Input field, both confirm buttons and the menu button change together.
        setKeyboardIsEnabled(enabled);
        setConfirmEnable(enabled);
        setMunePopIsEnable(enabled);
    }

    public void hideSystemKeyboard(EditText... editTexts) {
        for (EditText editText : editTexts) {
            hideSoftKeyBoard(editText);
        }
    }

    /** 隐藏底部输入栏 */
    public void HideBottomBar() {
        mBottomBar.setVisibility(View.GONE);
    }

    /** 显示标题与提示栏，隐藏底部输入栏 */
    public void ShowTopAndHideBottomBar() {
        // The title and tip bars are shown explicitly, so this also reverses any earlier hiding of
        // them.
        mTopBar.setVisibility(View.VISIBLE);
        mTipBar.setVisibility(View.VISIBLE);
        HideBottomBar();
    }

    // ---------------------------------------------------------------- 屏幕、声音与栈

    /** 屏幕常亮开关：true时停止灭屏计时，false时重新开始计时 */
    public void isKeepLight(boolean keepLight) {
        // The static flag is shared by every instance and stays set after this page is gone until
        // it is reset; it also stops startTimerLight from restarting the timer.
        mIsKeepLight = keepLight;
        if (mActivity != null) {
            // One of two broadcast actions is sent through the activity, chosen by the flag.
            mActivity.sendBroadcast(new Intent(keepLight ? "hor_keep_light_screen" : "hor_recovery_timer"));
        }
    }

    public void startTimerLight() {
        if (mHorScreenActivity != null && !mIsKeepLight) {
            mHorScreenActivity.startTimerLight();
        }
    }

    public void playRightAudio() {
        if (mHorScreenActivity != null) {
            mHorScreenActivity.playRightAudio();
        }
    }

    public void playWrongAudio() {
        if (mHorScreenActivity != null) {
            mHorScreenActivity.playWrongAudio();
        }
    }

    public void playWrongAudio(String voiceText) {
        if (mHorScreenActivity != null) {
            mHorScreenActivity.playWrongAudio(voiceText);
        }
    }

    public void finishHorActivity() {
        if (mHorScreenActivity != null) {
            mHorScreenActivity.finishHorActivity();
        }
    }

    /** 回到类名为tag的页面，isRemoveSelf为true时它也出栈 */
    public void popBackTo(String tag, boolean isRemoveSelf) {
        popFragmentTo(tag, isRemoveSelf);
    }

    // ---------------------------------------------------------------- 网络请求

    @Override
    protected StateLayout getRequestStateLayout() {
        // Routes the base state-layout mode to the frame's loading layout.
        return mLoadingView;
    }

    /** 空数据时的提示，子类可改 */
    public String setEmptyMsg() {
        // Uses getString, so unlike the base getEmptyText it needs an attached page.
        return getString(R.string.base_empty_data);
    }

    /** 系统错误时的提示，子类可改 */
    public String setSystemMsg() {
        return getString(R.string.base_system_error);
    }

    @Override
    protected String getEmptyText() {
        return setEmptyMsg();
    }

    @Override
    protected String getSystemText() {
        return setSystemMsg();
    }

    @Override
    protected void deliverCodeZeroNoData(CommonClass commonClass, int what) {
        onDealCodeZeroNoData(commonClass, what);
    }

    @Override
    protected void deliverSpecial(CommonClass commonClass, int what) {
        onDealSpecial(commonClass, what);
    }

    /** 状态布局模式下code为"0"但没有data（已显示空页面） */
    public void onDealCodeZeroNoData(CommonClass commonClass, int what) {
    }

    /** 状态布局模式下code不为"0"（已显示错误页面） */
    public void onDealSpecial(CommonClass commonClass, int what) {
    }

    /**
     * 请求网关。isShowDialog为true时显示加载框，回参都交给onSuccess；为false时在状态布局上显示加载，
     * code为"0"且有data时才交给onSuccess。
     */
    public void httpPost(String url, Map map, int what, boolean isShowDialog, String msg) {
        // Only this variant restarts the screen-off timer; the silent variant does not.
        startTimerLight();
        // False selects state-layout mode, where onSuccess runs only for code "0" with data; empty
        // and error replies go to onDealCodeZeroNoData and onDealSpecial.
        postRequest(url, map, what, isShowDialog ? REQUEST_DIALOG : REQUEST_STATE_LAYOUT, msg);
    }

    /** 请求网关，不显示加载，回参都交给onSuccess */
    public void httpPost(String url, Map map, int what) {
        // Silent mode: every reply reaches onSuccess whatever its code, and a failure is toasted.
        postRequest(url, map, what, REQUEST_SILENT, null);
    }

    @Override
    protected void deliverSuccess(CommonClass commonClass, int what) {
        onSuccess(commonClass, what);
    }

    @Override
    protected void deliverFailed(String msg, int what) {
        // The message is dropped here; outside state-layout mode postRequest has already toasted
        // it.
        onFail(what);
    }

    public void onSuccess(CommonClass commonClass, int what) {
    }

    /** 请求失败（网络或解析错误） */
    protected void onFail(int what) {
    }
}
