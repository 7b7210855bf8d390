/*
 * Hosts a stack of landscape-screen fragments inside R.id.container and mirrors every add and
 * remove in two parallel stacks, one of fragments and one of their class names, which the push,
 * pop and clear-to-tag methods keep in step. On creation it reads the card details from the
 * launching extras into the shared Common singleton, pushes the first fragment by ARouter route,
 * and starts a 10-second timer that can black out the screen. EventBus events from other code
 * switch in the no-permission and no-WiFi fragments, show a re-login dialog, or show a five-second
 * screenshot preview. It also plays scan sounds and can speak a text after them, and it clears the
 * Common fields in onDestroy.
 */
package com.synelio.common.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BluetoothBall;
import com.synelio.common.custom_widget.hor_layout.HorAutoBlackLayout;
import com.synelio.common.eventbus_event.AgainLoginHorEvent;
import com.synelio.common.eventbus_event.BackHorListenerEvent;
import com.synelio.common.eventbus_event.BluetoothBallEvent;
import com.synelio.common.eventbus_event.HasWifiMatchHorEvent;
import com.synelio.common.eventbus_event.NoPermissionHorEvent;
import com.synelio.common.eventbus_event.NoWifiMatchHorEvent;
import com.synelio.common.eventbus_event.ScreenShotEvent;
import com.synelio.common.fragment.NoPermissionHorFragment;
import com.synelio.common.fragment.NoWifiMatchHorFragment;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.common.tripartite_widget.player.Player;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Stack;

public class HorScreenActivity extends BaseActivity implements View.OnClickListener, PermissionUtils.PermissionCallbacks, BluetoothBall.onBallClickListener {

    /**
     * Parallel stacks: every push adds the fragment here and its simple class name to
     * mBackStackTag, and every pop removes from both, so the same depth in each refers to the same
     * fragment; tags are class names, so two instances of one class share a tag.
     */
    protected Stack<Fragment> mBackStack = null;
    protected Stack<String> mBackStackTag = null;
    private View mBlackScreen;
    IntentFilter mIntentFilter;
    HorAutoBlackLayout mHorAutoBlackLayout = null;
    private Handler mHandler;
    /**
     * Posted on mHandler with a 10000 ms delay; each restart removes the pending copy first, so
     * only one countdown is live at a time.
     */
    private BlackRunnable mBlackRunnable;
    private BluetoothBall mBluetoothBall;
    boolean isHasBackScreen = false; // 是否配置自动灭屏
    RecoveryTimerReceiver mRecoveryTimerReceiver;
    public boolean isWindowFocusChange; // 判断window是否显示到前台
    private WindowManager wManager;

    private ImageView idHorShootIv;
    private TextView idHorShootCommitTv;
    private ImageView idHorShootCloseIv;

    private RelativeLayout idHorShootRl;
    /**
     * Path of the screenshot now in the preview, passed on to the feedback screen when the preview
     * is tapped.
     */
    private String shotPath;
    Player player;

    /**
     * Text waiting to be spoken after the current sound; mSpeakVoice empties it after speaking, so
     * the listener left on the player does nothing on later plain sound calls.
     */
    private String voice;

    /** Once the sound finishes, the text in voice is spoken once and then cleared. */
    private final Player.OnPlayComplete mSpeakVoice = new Player.OnPlayComplete() {
        @Override
        public void onComplete() {
            // With an empty voice the completion is ignored, so a stale listener cannot repeat an
            // old message.
            if (!TextUtils.isEmpty(voice)) {
                XunfeiSpeekUtils.getInstance().init(HorScreenActivity.this).speak(voice);
                voice = "";
            }
        }
    };

    /**
     * Posted 5000 ms after a screenshot is shown, to hide the preview again.
     */
    private final Runnable mHideShootRunnable = new Runnable() {
        @Override
        public void run() {
            idHorShootRl.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData may push a fragment, and
        // pushFragment needs the stacks and container that initView sets up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hor_screen);
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        player = new Player(this);
        // When this stored flag is false, BlackRunnable does nothing and the screen never blacks
        // out on its own.
        isHasBackScreen = sp.getBooleanValue("key_is_has_black_screen");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String fragmentRoute = bundle.getString("horScreenAroute");
            //如果是卡片中心传过来的值
            CardDeskFunctionResponseBean.TaskBean functionBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
            // A function card sets card type "C" and a task card sets "O"; the function card wins
            // if both extras are present, and with neither the Common values are left as they
            // were.
            if (functionBean != null) {//功能卡片带过来的值
                Common.getInstance().setCardType("C");
                Common.getInstance().setOperationType(functionBean.getTaskType());
                Common.getInstance().setBusinessId(functionBean.getBusinessId());
            } else if (taskBean != null) {// 任务卡片带过来的值
                Common.getInstance().setCardType("O");
                Common.getInstance().setOperationType(taskBean.getTaskType());
                Common.getInstance().setBusinessId(taskBean.getBelongBusiness());
            }
            // getInt gives 0 when the key is missing, so only an explicit 1, 2 or 3 swaps the
            // requested route for the common check fragment.
            int where = bundle.getInt("horScreenWhere");
            if (where == 1 || where == 2 || where == 3) {
                fragmentRoute = "/WarehouseCenter/CommonCheckFragment";
            }
            // The whole extras bundle is handed to the fragment; a missing route only shows a
            // debug toast and leaves the stack empty.
            pushFragment(fragmentRoute, bundle);
        }
        mHandler = new Handler();
        mBlackRunnable = new BlackRunnable();
        // First blackout countdown; later screen taps, errorBright, startTimerLight and the
        // recovery broadcast restart it.
        mHandler.postDelayed(mBlackRunnable, 10000);

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Bluetooth state changes are caught here and passed on to isShowBlueBall; onDestroy
        // unregisters this receiver.
        registerReceiver(mStatusReceive, filter);
        isShowBlueBall();
    }

    private void initView() {
        RelativeLayout containerLayout = (RelativeLayout) findViewById(R.id.container);
        mBluetoothBall = (BluetoothBall) findViewById(R.id.blue_ball);
        mBluetoothBall.setBallClickListener(this);
        idHorShootCloseIv = (ImageView) findViewById(R.id.idHorShootCloseIv);
        idHorShootCommitTv = (TextView) findViewById(R.id.idHorShootCommitTv);
        idHorShootIv = (ImageView) findViewById(R.id.idHorShootIv);
        idHorShootRl = (RelativeLayout) findViewById(R.id.idHorShootRl);
        mBlackScreen = findViewById(R.id.black_screen);
        mRecoveryTimerReceiver = new RecoveryTimerReceiver();
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("hor_recovery_timer");
        mIntentFilter.addAction("hor_keep_light_screen");
        // Lets fragments restart the countdown or stop it for a keep-bright screen by broadcast.
        registerReceiver(mRecoveryTimerReceiver, mIntentFilter);
        mBackStack = new Stack<>();
        mBackStackTag = new Stack<>();
        mBlackScreen.setOnClickListener(this);
        idHorShootCloseIv.setOnClickListener(this);
        idHorShootRl.setOnClickListener(this);
        // Marks the landscape screen as running in Common; onDestroy sets it back to false.
        Common.getInstance().setHorizontalAlive(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // super is not called here; the flag is public so other code can check whether this window
        // is in front.
        isWindowFocusChange = hasFocus;
    }

    /** 接收系统蓝牙通知 */
    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Only the fully on and fully off states update mIsSysBlueOpen and call the
                    // hook; the turning states are ignored.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON: // 正在打开
                            break;
                        case BluetoothAdapter.STATE_ON: // 已经打开
                            mIsSysBlueOpen = true;
                            isShowBlueBall();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF: // 正在关闭
                            break;
                        case BluetoothAdapter.STATE_OFF: // 已经关闭
                            mIsSysBlueOpen = false;
                            isShowBlueBall();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Handlers named onEventMainThread are called by greenrobot EventBus on the main thread, so
     * they can touch views directly.
     */
    private void initEvent() {
        // 通过EventBus进行消息的分发
        EventBus.getDefault().register(this);
    }

    /**
     * 是否显示蓝牙小球，由子类重写
     */
    public void isShowBlueBall() {
    }

    /** 蓝牙小球点击方法 */
    @Override
    public void onBallClick() {
    }

    /** 隐藏头部蓝牙小球 */
    public void hideBluetoothBall() {
        mBluetoothBall.setVisibility(View.GONE);
    }

    /** 处理蓝牙开关的EventBus */
    public void onEventMainThread(BluetoothBallEvent blueStatus) {
        isShowBlueBall();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Tapping the black overlay restores system brightness, hides the overlay and starts a
        // fresh 10-second countdown.
        if (viewId == R.id.black_screen) {
            setScreenBrightness(getSystemBrightness());
            mBlackScreen.setVisibility(View.GONE);
            if (mHandler != null && mBlackRunnable != null) {
                mHandler.removeCallbacks(mBlackRunnable);
                mHandler.postDelayed(mBlackRunnable, 10000);
            }
        } else if (viewId == R.id.idHorShootCloseIv) {//关闭
            idHorShootRl.setVisibility(View.GONE);
        } else if (viewId == R.id.idHorShootRl) {//反馈
            Intent intent = new Intent(this, BaseCardDeskActivity.class);
            intent.putExtra("jumpToFeedBack", true);
            intent.putExtra("shotPath", shotPath);
            startActivity(intent);
            idHorShootRl.setVisibility(View.GONE);
        }
    }

    /**
     * 错误亮液晶屏
     */
    public void errorBright() {
        // Same wake-up as tapping the overlay, callable from code, for example when an error must
        // be visible.
        setScreenBrightness(getSystemBrightness());
        mBlackScreen.setVisibility(View.GONE);
        if (mHandler != null && mBlackRunnable != null) {
            mHandler.removeCallbacks(mBlackRunnable);
            mHandler.postDelayed(mBlackRunnable, 10000);
        }
    }

    /** 设置屏幕黑 */
    public void setHorScreenBlack() {
        // Brightness 0 plus the opaque overlay; the overlay also catches the tap that wakes the
        // screen.
        setScreenBrightness(0);
        mBlackScreen.setVisibility(View.VISIBLE);
    }

    /**
     * 添加fragment。
     *
     * @param fragmentTarget 要添加的Fragment的ARouter路由路径
     * @param bundle         bundle中附加的数据
     */
    public void pushFragment(String fragmentTarget, Bundle bundle) {
        // A null or empty route stops here before any transaction is started, so the stacks stay
        // unchanged.
        if (fragmentTarget == null || "".equals(fragmentTarget)) {
            if (LogUtils.isDebug()) {
                toast(getString(R.string.arouter_mistake));
            }
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // ARouter builds the fragment from the route and attaches the bundle as its arguments; an
        // unknown route gives null and nothing is added.
        Fragment fg = (Fragment) ARouter.getInstance().build(fragmentTarget).with(bundle).navigation();
        if (fg != null) {
            trans.add(R.id.container, fg);
            // Each add is also a FragmentManager back-stack entry under one shared name, so
            // popBackStackImmediate in the pop methods undoes the latest add.
            trans.addToBackStack("myhorbackstack");
            trans.commitAllowingStateLoss();
            mBackStack.push(fg);
            mBackStackTag.push(fg.getClass().getSimpleName());
        } else {
            if (LogUtils.isDebug()) {
                toast(getString(R.string.arouter_notfound));
            }
        }
    }

    /**
     * 添加Fragment
     */
    public void pushFragment(Fragment frag) {
        // Same steps as the route version but for a ready fragment, which must not be null since
        // its class name is read.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.add(R.id.container, frag);
        trans.addToBackStack("myhorbackstack");
        trans.commitAllowingStateLoss();
        mBackStack.push(frag);
        mBackStackTag.push(frag.getClass().getSimpleName());
    }

    /**
     * 剔除Fragment
     */
    public void popFragment() {
        // 如果自己只剩下一层,则结束自己
        if (mBackStack.size() == 1) {
            // The last fragment is never popped; the activity finishes instead, leaving both
            // stacks untouched.
            finish();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            try {
                // Reverses the latest add transaction; a failure is only printed, and the code
                // below still removes the fragment explicitly.
                fm.popBackStackImmediate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fragment and its tag leave the two stacks together to keep them aligned.
            Fragment fg = mBackStack.pop();
            FragmentTransaction trans = fm.beginTransaction();
            trans.remove(fg);
            trans.commitAllowingStateLoss();
            // 这里是Fragment的名字进行出栈操作
            mBackStackTag.pop();
        }
    }

    /**
     * 清栈时使用的Fragment出栈
     */
    private void clearPopFragment() {
        // 如果自己只剩下一层,则结束自己
        if (mBackStack.size() == 1) {
            // Same steps as popFragment, used by the clearing loops below.
            finish();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            try {
                fm.popBackStackImmediate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Fragment fg = mBackStack.pop();
            FragmentTransaction trans = fm.beginTransaction();
            trans.remove(fg);
            trans.commitAllowingStateLoss();
            mBackStackTag.pop();
        }
    }

    /**
     * 返回到某个Fragment，然后顶掉其他
     *
     * @param fragMentTag  目标Fragment的类名
     * @param isRemoveSelf 是否移除掉自己
     */
    public void cleanBackStackTo(String fragMentTag, boolean isRemoveSelf) {
        int level;
        // Stack.search counts from the top starting at 1 and gives -1 if absent; with tags A, B, C
        // (C on top), searching A gives 3, so 2 pops leave A on top, or 3 with isRemoveSelf, and
        // an absent tag makes the count negative so nothing is popped.
        int index = mBackStackTag.search(fragMentTag);
        if (isRemoveSelf) {
            level = index;
        } else {
            level = index - 1;
        }
        // 剔除掉多少Fragment
        for (int i = 0; i < level; i++) {
            clearPopFragment();
        }
    }


    public boolean isFragmentInStack(String fragMentTag) {
        // search returns -1 for an absent tag and at least 1 for a present one.
        int index = mBackStackTag.search(fragMentTag);
        return index > 0;
    }

    /**
     * 清空所有的Fragment
     */
    public void cleanBackStack() {
        if (mBackStack != null) {
            // The count is taken once before looping; with 3 fragments two calls pop and the third
            // finds one left and finishes the activity.
            int size = mBackStack.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    clearPopFragment();
                }
            }
        }

    }

    /**
     * 获取栈中最上层的Fragment
     */
    public Fragment peekFragment() {
        // Returns null instead of throwing when the stack is empty, so the instanceof checks in
        // the event handlers stay false.
        if (mBackStack.size() > 0) {
            return mBackStack.peek();
        }
        return null;
    }


    /**
     * 通过EventBus处理没有权限事件消息
     */
    public void onEventMainThread(NoPermissionHorEvent event) {
        // Checking the top stops repeated events from stacking several no-permission screens.
        if (!(peekFragment() instanceof NoPermissionHorFragment)) {
            NoPermissionHorFragment noPermissionHorFragment = new NoPermissionHorFragment();
            pushFragment(noPermissionHorFragment);
        }
    }


    /**
     * 通过EventBus处理无WIFI匹配事件消息
     */
    public void onEventMainThread(NoWifiMatchHorEvent event) {
        // Same guard as above, so only one no-WiFi screen is shown at a time.
        if (!(peekFragment() instanceof NoWifiMatchHorFragment)) {
            NoWifiMatchHorFragment fragment = new NoWifiMatchHorFragment();
            pushFragment(fragment);
        }
    }


    /**
     * 通过EventBus处理有WIFI匹配事件消息
     */
    public void onEventMainThread(HasWifiMatchHorEvent event) {
        // Only acts if the no-WiFi screen is on top; the activity's launching extras are reused
        // for the pushed fragment.
        if (peekFragment() instanceof NoWifiMatchHorFragment) {
            popFragment();
            // With one fragment left, a start fragment is pushed by card and operation type; a
            // task card ("O") with another type pushes nothing, and any other card type falls back
            // to the job-point scan unless it is the scrap case.
            if (mBackStack.size() == 1) {
                if ("O".equals(Common.getInstance().getCardType())) {
                    if ("TASK_PICKING".equals(Common.getInstance().getOperationType())) {
                        pushFragment("/WarehouseCenter/ChooseToolsFragment", getIntent().getExtras());
                    } else if ("LOCATION_MOVE".equals(Common.getInstance().getOperationType())) {
                        pushFragment("/WarehouseCenter/PreparationToolsFragment", getIntent().getExtras());
                    } else if ("GOODS_PUTAWAY".equals(Common.getInstance().getOperationType())) {
                        pushFragment("/WarehouseCenter/PlanLocationFragment", getIntent().getExtras());
                    }
                } else {
                    if ("SCRAP_PROD_TOOLS".equals(Common.getInstance().getOperationType())) {
                        pushFragment("/warehouse/ScrapProductionToolFragment", getIntent().getExtras());
                    } else {
                        pushFragment("/WarehouseCenter/ScanJobPointFragment", getIntent().getExtras());
                    }
                }
            }
        }
    }

    /**
     * 异地已登录，需要再次登录
     */
    public void onEventMainThread(AgainLoginHorEvent event) {
        // A confirm-only dialog; its button is the only way offered out.
        CustomDialog dialog = new CustomDialog.Builder(HorScreenActivity.this)
                .setOnlyConfirmTitleText(getString(R.string.dialog_1_title))
                .setOnlyConfirmContentText(getString(R.string.account_login_other_place_text))
                .setOnlyConfirmBtnText(getString(R.string.account_login_other_place_ok))
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        startActivity("/UserCenter/LoginActivity", null, false);
                        // Closing is deferred 800 ms, so the login activity is started before this
                        // and all other activities are finished.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finishActivity();
                                Common.getInstance().finishAllActivity();
                            }
                        }, 800);
                    }
                }).createOnlyConfirm();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not pop or finish by itself; the fragment side handles
        // it through this event.
        EventBus.getDefault().post(new BackHorListenerEvent("BaseHorScreenFragment"));
    }

    /**
     * 结束横屏页面
     */
    public void finishHorActivity() {
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 272 with exactly three granted permissions sends the upload broadcast.
        if (requestCode == 272 && perms.size() == 3) {
            Intent intent = new Intent("UploadImagePermissionAction");
            sendBroadcast(intent);
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionUtils.permissionDialog(this, perms, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored; code 0 is the camera path and code 1 forwards
        // the chosen gallery list in the broadcast under the same key.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                Intent intent = new Intent("UploadImageCameraAction");
                sendBroadcast(intent);
            } else if (requestCode == 1) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    List<String> selectedUploadTypeList = (List) bundle.getSerializable("key_upload_image_galley_list");
                    Intent intent = new Intent("UploadImageGalleyAction");
                    intent.putExtra("key_upload_image_galley_list", (Serializable) selectedUploadTypeList);
                    sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * 点亮屏幕并重新开始灭屏计时
     */
    public void startTimerLight() {
        // Unlike errorBright, this does not hide the black overlay.
        setScreenBrightness(getSystemBrightness());
        if (mHandler != null && mBlackRunnable != null) {
            mHandler.removeCallbacks(mBlackRunnable);
        }
        mHandler.postDelayed(mBlackRunnable, 10000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown and both receivers are dropped here so nothing fires after the activity is
        // gone.
        releasePlayer();
        if (mHandler != null && mBlackRunnable != null) {
            mHandler.removeCallbacks(mBlackRunnable);
        }
        if (mRecoveryTimerReceiver != null) {
            unregisterReceiver(mRecoveryTimerReceiver);
        }
        if (mStatusReceive != null) {
            unregisterReceiver(mStatusReceive);
        }
        EventBus.getDefault().unregister(this);
        // Clears the card fields that initData set, so the next landscape screen does not inherit
        // them.
        Common.getInstance().setHorizontalAlive(false);
        Common.getInstance().setCardName(null);
        Common.getInstance().setCardType(null);
        Common.getInstance().setOperationType(null);
        Common.getInstance().setBusinessId(null);
        Common.getInstance().setTargetSerialNumber("");
        Common.getInstance().setStorageAreaUkid("");
    }

    /**
     * 停止并释放播放器
     */
    public void releasePlayer() {
        if (player != null) {
            // After this the field is null, so later sound calls would need a new player.
            player.stop();
            player.release();
            player = null;
        }
    }

    public void playRightAudio() {
        // Plays a bundled sound file by name; any listener set earlier stays on the player.
        player.playFileDescriptor("scan_right_audio.mp3");
    }

    public void playWrongAudio() {
        player.playFileDescriptor("scan_wrong_audio.mp3");
    }

    public void playRightAudio(String voiceText) {
        // The text is stored first and spoken by mSpeakVoice when the sound completes.
        voice = voiceText;
        player.setOnPlayComplete(mSpeakVoice);
        player.playFileDescriptor("scan_right_audio.mp3");
    }

    public void playWrongAudio(String voiceText) {
        voice = voiceText;
        player.playFileDescriptor("scan_wrong_audio.mp3");
        player.setOnPlayComplete(mSpeakVoice);
    }




    /** 计时结束后自动灭屏 */
    class BlackRunnable implements Runnable {

        @Override
        public void run() {
            // Blacks out only when auto-blackout is configured; otherwise the timer expires
            // silently and is not rescheduled.
            if (isHasBackScreen) {
                setHorScreenBlack();
                mBlackScreen.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 接收重新计时与保持亮屏的消息 */
    class RecoveryTimerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("hor_recovery_timer".equals(action)) {
                // "hor_recovery_timer" restarts the countdown unless a fragment has set the static
                // keep-bright flag; "hor_keep_light_screen" only cancels it.
                if (!BaseHorScreenFragment.mIsKeepLight) {
                    // 如果不是常亮
                    if (mHandler != null && mBlackRunnable != null) {
                        mHandler.removeCallbacks(mBlackRunnable);
                    }
                    mHandler.postDelayed(mBlackRunnable, 10000);
                }
            } else if ("hor_keep_light_screen".equals(action)) {
                // No new countdown is posted, so the screen stays bright until the timer is
                // restarted.
                if (mHandler != null && mBlackRunnable != null) {
                    mHandler.removeCallbacks(mBlackRunnable);
                }
            }
        }
    }

    /**
     * 截屏图片显示
     *
     * @param visibility 是否显示
     * @param path       图片本地路径
     */
    protected void setShootViewVis(int visibility, final String path) {
        if (!StringUtils.isNullString(path)) {
            try {
                Uri uri = Uri.fromFile(new File(path));
                // Visibility changes only when it differs, and the image is set from the file URI
                // each time.
                if (idHorShootRl.getVisibility() != visibility) {
                    idHorShootRl.setVisibility(visibility);
                }
                if (uri != null) {
                    idHorShootIv.setImageURI(uri);
                }
                shotPath = path;
                //5秒后自动消失
                mHandler.removeCallbacks(mHideShootRunnable);
                mHandler.postDelayed(mHideShootRunnable, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 处理截屏事件
     */
    public void onEventMainThread(ScreenShotEvent event) {
        // Only the activity that Common reports as current shows the preview, so a screenshot
        // appears on one screen only.
        if (!StringUtils.isNullString(event.getMsg()) && Common.getInstance().getCurrentActivity() == this) {
            setShootViewVis(View.VISIBLE, event.getMsg());
        }
    }


}
