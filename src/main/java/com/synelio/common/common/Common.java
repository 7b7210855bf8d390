/*
 * Keeps app-wide state in one lazily created singleton: a list of open activities, a stack of weex
 * page activities, click throttling, ShareSDK sharing helpers, environment-based web URL building,
 * back-stack navigation helpers, and many plain flags and values such as Bluetooth state, Wi-Fi
 * MAC and card selection. getInstance also allocates the shared activity list and weex stack, so
 * the activity methods rely on it having run first. Each share method reports through one listener
 * that turns Wechat and WechatMoments results into ShareResultEvent posts on the default EventBus.
 * The remaining members are unsynchronized fields whose values persist until overwritten.
 */
package com.synelio.common.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.UpVersionBean;
import com.synelio.common.eventbus_event.ShareResultEvent;
import com.synelio.common.http.NetUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class Common {
    /**
     * Set once by the first getInstance call; activityList and mWeexPageActivityStack are
     * allocated in the same block, so both are non-null once getInstance has returned.
     */
    private static Common instance;
    private static ArrayList<Activity> activityList;

    /**
     * Time of the last click accepted by isNotFastClick, in epoch milliseconds; starting at 0
     * makes the first call pass.
     */
    long lastClickTime = 0;

    public static Common getInstance() {
        // Locking on the class object makes the null check and creation atomic, so concurrent
        // first calls cannot build two instances or replace the lists.
        synchronized (Common.class) {
            if (null == instance) {
                instance = new Common();
                activityList = new ArrayList<Activity>();
                // The field's own null initializer runs at class initialization, before this line
                // can execute, so it never clears the stack created here.
                mWeexPageActivityStack = new Stack<>();
            }
        }
        return instance;

    }

    //添加Activity
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    //获取当前Activity
    public Activity getCurrentActivity() {
        // The most recently added activity counts as current; null is returned when the list is
        // empty or was never allocated.
        return activityList == null || activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    //关闭一个Activity
    public void removeActivity(Activity activity) {
        try {
            // ArrayList.remove(Object) drops the first equal entry and just returns false when the
            // activity is absent; any exception is swallowed.
            activityList.remove(activity);

        } catch (Exception e) {

        }
    }

    //关闭所有Activity
    public void finishAllActivity() {
        if (activityList == null || activityList.size() == 0) {
            return;//防止空指针
        }
        // Walks from the newest entry down to the oldest, and a failure on one activity is ignored
        // so the remaining ones still get finish called.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            try {
                activityList.get(i).finish();
            } catch (Exception e) {
            }
        }
        // Cleared after the loop so no finished activity stays registered, including any whose
        // finish threw.
        activityList.clear();
    }

    public boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        boolean isClickFast = false;
        // Accepts a click only if at least 400 ms passed since the last accepted one, and rejected
        // clicks do not move lastClickTime. Example: accepted at 1000, a click at 1300 returns
        // false, one at 1450 returns true and becomes the new base.
        if (time - lastClickTime >= 400) {
            lastClickTime = time;
            isClickFast = true;
        }
        return isClickFast;
    }


    /**
     * 分享到微信好友
     */
    public void shareWeixinFriend(Context context, String title, String text, String url, String path) {
        // Builds a web page share (title, text, image url, link path) for the Wechat platform; the
        // outcome arrives later through platformActionListener as a weixin_friend event.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);  //分享标题
        sp.setText(text);
        sp.setImageUrl(url);  //网络图片rul
        sp.setUrl(path);   //网友点击链接
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
        //设置回调
        wechat.setPlatformActionListener(platformActionListener);
        // 执行图文分享
        wechat.share(sp);
    }

    /**
     * 分享到微信朋友圈
     */
    public void shareWeixinMoment(Context context, String title, String text, String url, String path) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);  //分享标题
        sp.setText(text);
        sp.setImageUrl(url);  //网络图片rul
        sp.setUrl(path);   //网友点击链接
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // Same parameters as shareWeixinFriend but sent to WechatMoments, whose results the
        // listener posts as weixin_moment events.
        Platform wechatMoments = ShareSDK.getPlatform(context, WechatMoments.NAME);
        //设置回调
        wechatMoments.setPlatformActionListener(platformActionListener);
        // 执行图文分享
        wechatMoments.share(sp);
    }

    /**
     * 分享图片到微信朋友圈
     */
    public void shareWeixinIMGFriend(Context context, String path) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImageUrl(path);  //网络图片rul
        // The one path fills the image url and both slots of the image array, and the image share
        // goes to WechatMoments, so results post as weixin_moment events.
        String[] imgArr = new String[]{path, path};
        sp.setImageArray(imgArr);
        sp.setShareType(Platform.SHARE_IMAGE);
        Platform wechatMoments = ShareSDK.getPlatform(context, WechatMoments.NAME);
        //设置回调
        wechatMoments.setPlatformActionListener(platformActionListener);
        // 执行图片分享
        wechatMoments.share(sp);
    }

    /**
     * 分享文字到微信好友
     */
    public void shareWeixinTextMoment(Context context, String text) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        // Text-only share sent to the Wechat platform, so its results post as weixin_friend
        // events.
        sp.setShareType(Platform.SHARE_TEXT);

        Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
        //设置回调
        wechat.setPlatformActionListener(platformActionListener);
        wechat.share(sp);
    }

    /**
     * 分享到qq
     */
    public void shareQQ(Context context, String title, String text, String url, String path) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);  //分享标题
        sp.setText(text);
        sp.setImageUrl(url);  //网络图片rul
        sp.setUrl(path);   //网友点击链接
        // The link path doubles as the title link for QQ.
        sp.setTitleUrl(path);  //标题的超链接
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // QQ results reach the shared listener, but it only posts for the two Wechat platforms, so
        // nothing is posted for QQ.
        Platform qq = ShareSDK.getPlatform(context, QQ.NAME);
        //设置回调
        qq.setPlatformActionListener(platformActionListener);
        // 执行图文分享
        qq.share(sp);
    }

    /**
     * 分享到qq空间
     */
    public void shareQQZone(Context context, String title, String text, String url, String path) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);  //分享标题
        sp.setText(text);
        sp.setImageUrl(url);  //网络图片rul
        sp.setUrl(path);   //网友点击链接
        sp.setTitleUrl(path);  //标题的超链接
        // QZone shares carry a fixed site name and site url on top of the same title, text, image
        // and link that shareQQ sends.
        sp.setSite("示例站点");
        sp.setSiteUrl("http://www.site.example/");
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform qzone = ShareSDK.getPlatform(context, QZone.NAME);
        // 设置分享事件回调
        qzone.setPlatformActionListener(platformActionListener);
        // 执行图文分享
        qzone.share(sp);
    }


    /**
     * 分享结果回调
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        // 回调信息，可以在这里获取详细的分享信息
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Matches on platform name, so only WechatMoments and Wechat produce a
            // ShareResultEvent; QQ and QZone completions pass silently, and the int action code
            // and result map are ignored.
            if (platform.getName().equals(WechatMoments.NAME)) {    //微信朋友圈分享成功的时候调
                EventBus.getDefault().post(new ShareResultEvent("weixin_moment_success"));

            } else if (platform.getName().equals(Wechat.NAME)) {    //微信分享好友成功的时候调
                EventBus.getDefault().post(new ShareResultEvent("weixin_friend_success"));

            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // The throwable is discarded, so subscribers learn only the failed status string, not
            // the cause.
            if (platform.getName().equals(WechatMoments.NAME)) {    //微信朋友圈分享失败的时候回调
                EventBus.getDefault().post(new ShareResultEvent("weixin_moment_failed"));

            } else if (platform.getName().equals(Wechat.NAME)) {    //微信分享好友失败的时候回调
                EventBus.getDefault().post(new ShareResultEvent("weixin_friend_failed"));

            }

        }

        @Override
        public void onCancel(Platform platform, int i) {
            // Cancellation follows the same two-branch pattern, posting the _cancel strings.
            if (platform.getName().equals(WechatMoments.NAME)) {    //微信朋友圈取消分享的时候回调
                EventBus.getDefault().post(new ShareResultEvent("weixin_moment_cancel"));
            } else if (platform.getName().equals(Wechat.NAME)) {    //微信取消好友分享的时候回调
                EventBus.getDefault().post(new ShareResultEvent("weixin_friend_cancel"));
            }
        }
    };


    /**
     * Starts false and is only changed through setReceiveTask; nothing in this class resets it.
     */
    boolean isReceivedTask = false;

    public void setReceiveTask(boolean b) {
        isReceivedTask = b;
    }

    public boolean getReceiveTask() {
        return isReceivedTask;
    }


    //重新定义图片大小
    public String resizeCropImgUrl(String old_url, int w, int h) {
        // Appends the query with a '?', which assumes old_url has no query of its own; height
        // comes before width in the result. Example: w=200, h=100 yields
        // old_url?x-oss-process=image/resize,m_fill,h_100,w_200.
        String new_url = old_url + "?x-oss-process=image/resize,m_fill,h_" + h + ",w_" + w;
        return new_url;
    }

    public String resizeImgUrl(String old_url, int w, int h) {
        // Same layout as resizeCropImgUrl with m_mfit in place of m_fill as the mode token.
        String new_url = old_url + "?x-oss-process=image/resize,m_mfit,h_" + h + ",w_" + w;
        return new_url;
    }


    private boolean bluetoothState;
    private boolean bluetoothWeightState;
    private boolean bluetoothPrinterState;
    private String bluetoothName;

    public boolean getBluetoothState() {
        return bluetoothState;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    /**
     * State and name are written in one call, so updating the state also overwrites the stored
     * device name.
     */
    public void setBluetoothState(boolean bluetoothState, String BluetoothName) {
        this.bluetoothState = bluetoothState;
        this.bluetoothName = BluetoothName;
    }

    public boolean getBluetoothWeightState() {
        return bluetoothWeightState;
    }

    public void setBluetoothWeightState(boolean bluetoothWeightState) {
        this.bluetoothWeightState = bluetoothWeightState;
    }

    public boolean isBluetoothPrinterState() {
        return bluetoothPrinterState;
    }

    public void setBluetoothPrinterState(boolean bluetoothPrinterState) {
        this.bluetoothPrinterState = bluetoothPrinterState;
    }


    //新版本是否是稍后更新的
    boolean isUpdateLater = false;

    public void setUpdateLater(boolean isUpdateLater) {
        this.isUpdateLater = isUpdateLater;
    }

    public boolean getIsUpdateLater() {
        return isUpdateLater;
    }


    //用于升级  记录最新版本的状态  mUpVersionBean
    private UpVersionBean mUpVersionBean;

    public void setUpVersionBean(UpVersionBean upVersionBean) {
        this.mUpVersionBean = upVersionBean;
    }

    public UpVersionBean getUpVersionBean() {
        return mUpVersionBean;
    }

    //绑定的蓝牙的晶页 mac
    private String bluetoothConnectCode = "";

    public String getBluetoothConnectCode() {
        return bluetoothConnectCode;
    }

    public void setBluetoothConnectCode(String bluetoothConnectCode) {
        this.bluetoothConnectCode = bluetoothConnectCode;
    }

    //记录一下 wifi 的mac地址   方便判断wifi 是否发生改变
    String wifiMac = null;

    public void setWifiMac() {
        // Fills wifiMac through NetUtils using the application instance rather than a
        // caller-supplied context; the overload below stores a given value instead.
        this.wifiMac = NetUtils.getConnectingWifiMac(BaseApplication.getApplicationInstance());
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public String getWebUrl(String endUrl) {
        String env;
        String baseUrl = null;
        String url = null;
        try {
            // The environment key comes from sp_env, falling back to the saved sp_EnvDefault and
            // then to env_cit, so with neither key saved the env_cit base is chosen.
            env = BaseApplication.sp.getValue("sp_env",  BaseApplication.sp.getValue("sp_EnvDefault", "env_cit"));
            if ("env_dev".equals(env)) {
                baseUrl = "http://192.168.6.24/app/";
            } else if ("env_dev2".equals(env)) {
                baseUrl = "http://dev2.ops.app.example/app/";
            } else if ("env_cit".equals(env)) {
                baseUrl = "http://192.168.6.31/app/";
            } else if ("env_sit".equals(env)) {
                baseUrl = "http://192.168.6.61/app/";
            } else if ("env_uat".equals(env)) {
                baseUrl = "http://w3p.app.example/uat/app/";
            } else if ("env_uat_https".equals(env)) {
                baseUrl = "https://w3p.app.example/uat/app/";
            } else if ("env_release".equals(env)) {
                baseUrl = "https://w3p.app.example/app/";
            } else if ("env_cit2".equals(env)) {
                baseUrl = "http://192.168.6.165/app/";
            } else {
                // Any env value not matched above, including a mistyped one, lands on this default
                // base instead of failing.
                baseUrl = "http://sit2.ops.app.example/app/";
            }
            // Every base ends with a slash, so an endUrl starting with one produces a double
            // slash; if anything in the block throws, url stays null and null is returned.
            url = baseUrl + endUrl;
        } catch (Exception e) {

        }
        return url;
    }

    private String businessId;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    //定义去登录，用于跳转是 判断动画
    boolean mHasExitAnim = true;

    public void setmHasExitAnim(boolean hasExitAnim) {
        this.mHasExitAnim = hasExitAnim;
    }

    public boolean getHasExitAnim() {
        return mHasExitAnim;
    }


    //返回到指定Fragment

    private Fragment targetFragment;//用于返回到指定的 出货卡片
    /**
     * Created on the first setFragmentToJumpMap call; putting an existing key replaces the older
     * fragment.
     */
    private Map<String, Fragment> jumpMap;//根据名字存储的 fragment 用与跳转卡片中去  可能需要返回

    public void setFragmentToJumpMap(String key, Fragment value) {
        if (jumpMap == null) {
            jumpMap = new HashMap<>();
        }
        jumpMap.put(key, value);
    }

    public void setTargetFragment(Fragment fragment) {
        targetFragment = fragment;
    }

    public void popToTargetFragment(BaseCardDeskActivity activity) {
        // Does nothing until setTargetFragment has stored a fragment.
        if (targetFragment == null)
            return;
        popFragment(activity, targetFragment);
    }

    public void popToTargetFragment(BaseCardDeskActivity activity, String className) {
        // The fragment stays in the map after popping, so a later call with the same className
        // pops back to it again.
        if (jumpMap == null || !jumpMap.containsKey(className) || jumpMap.get(className) == null)
            return;//没有包含说明 不需求返回
        //如果包含 则从新构造形参
        popFragment(activity, jumpMap.get(className));
    }

    //出栈操作
    public void popFragment(BaseCardDeskActivity activity, Fragment targetFragment) {
        // Pops size - 1 times: a search result of 3 pops twice, while 1, 0 or a negative result
        // pops nothing.
        int size = activity.mBackStack.search(targetFragment);
        for (int i = 0; i < size - 1; i++) {
            activity.popFragment();
        }
    }


    /**
     * 获取：在控制台（首页）点击跳转进任务之前或没有点击，进入任务得到的value，需要自己控制清空或保留
     * 1、任务中触发返回首页需要清空
     * 2、主动返回首页之后，需要清空
     * 3、搜索栏搜索时，
     * 3.1、 触发返回首页，需要清空；
     * 3.2、主动返回首页，需要保留；
     */
    private String cardName;

    /**
     * Nothing in this class clears cardName; each clearing case in the rules above is carried out
     * by callers through setCardName.
     */
    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    private String cardType;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    //-----------------------------------------------

    /**
     * 用于判断 点击跳转的是 首页主要入口，还是迷你入口的
     */
    private String operationType;

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    //---------------------------------------------
    //用于判断 selectedNum 是否被全局记录初始化  防止在SelectedNumActivity 界面 重复初始化
    private boolean isHorizontalAlive;

    public boolean isHorizontalAlive() {
        return isHorizontalAlive;
    }

    public void setHorizontalAlive(boolean horizontalAlive) {
        isHorizontalAlive = horizontalAlive;
    }

    /**
     * Starts as an empty string, as does targetSerialNumber, so both read as empty rather than
     * null before being set.
     */
    private String storageAreaUkid = "";

    //用于解决 强制出栈扫码时，选择库区的歧义
    public String getStorageAreaUkid() {
        return storageAreaUkid;
    }

    public void setStorageAreaUkid(String storageAreaUkid) {
        this.storageAreaUkid = storageAreaUkid;
    }

    private String targetSerialNumber = "";//用于 强制出栈到指定的流水号（oos 拆分不带货位出现，不能显示指定货位）

    public String getTargetSerialNumber() {
        return targetSerialNumber;
    }

    public void setTargetSerialNumber(String targetSerialNumber) {
        this.targetSerialNumber = targetSerialNumber;
    }

    //----------------------------------------------
    //处理卡片限流逻辑

    long inFunTime = 0;

    /**
     * Only stored and returned; any throttling arithmetic on this time happens in callers.
     */
    public void setInFunTime(long inFunTime) {
        this.inFunTime = inFunTime;
    }

    public long getInFunTime() {
        return inFunTime;
    }

    /**
     * Three independent flags: setting one leaves the other two as they were, so the one-at-a-time
     * rule is kept by callers.
     */
    boolean isClickSearch, isClickFilter, isClickSort;//搜索栏，筛选器，排序箭头，只能一同出现一次

    public void setClickSearch(boolean clickSearch) {
        isClickSearch = clickSearch;
    }

    public boolean isClickSearch() {
        return isClickSearch;
    }

    public void setClickFilter(boolean clickFilter) {
        isClickFilter = clickFilter;
    }

    public boolean isClickFilter() {
        return isClickFilter;
    }

    public void setClickSort(boolean clickSort) {
        isClickSort = clickSort;
    }

    public boolean isClickSort() {
        return isClickSort;
    }


    //用于weex网页的跳转，前提是每跳转一次 addWeexPageActivity() 一次，这样 我们后面注册的方法才是 从小到大的页面编号序列
    //在关闭页面时，调用 closeWeexPageActivity() 可以实现 迅速拿出   WeexActivity 一次
    private static Stack<Activity> mWeexPageActivityStack = null;

    public void addWeexPageActivity(Activity activity) {
        // Pushes onto the static stack allocated in getInstance, shared by every caller.
        mWeexPageActivityStack.push(activity);
    }

    public void closeWeexPageActivity(){
        // Finishes only the most recently pushed activity; an empty stack makes the call a no-op.
        if(mWeexPageActivityStack!=null&&mWeexPageActivityStack.size()>0){
            Activity activity= mWeexPageActivityStack.pop();
            activity.finish();
        }
    }

    //缓存 我们自定义卡片 DeskDrawerSeriesFragment 里的 CustomDeskMainFragment fragment
    private Fragment mCustomDeskDrawerSeriesFragment;

    public Fragment getCustomDeskDrawerSeriesFragment(){
        return mCustomDeskDrawerSeriesFragment;
    }
    public void setCustomDeskDrawerSeriesFragment(Fragment deskDrawerSeriesFragment){
        // Keeps a reference to the fragment until it is replaced or set to null.
        mCustomDeskDrawerSeriesFragment=deskDrawerSeriesFragment;
    }

}
