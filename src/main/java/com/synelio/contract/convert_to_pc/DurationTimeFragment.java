/*
 * Shows a running hh:mm:ss clock while an import is in progress, then switches to the success
 * screen when the import finishes. onViewCreated registers with EventBus, reads the starting
 * second count from the arguments and calls startClick. startClick schedules a once-per-second
 * Timer that updates mTimeTv on the UI thread. A PushImportEvent received while this fragment is
 * on top replaces it with ImportSuccessFragment, passing on the import count and type code.
 * onDestroy cancels the timer and unregisters, undoing what onViewCreated set up.
 */
package com.synelio.contract.convert_to_pc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.GetImportToolIndexBean;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.PushImportEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.PushImportBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 导入计时界面
 */

@Route(path = "/contract/DurationTimeFragment")
public class DurationTimeFragment extends BaseFragment implements View.OnClickListener,NoHttpUtils.OnResponseListener{
    private TextView mTimeTv;
    private TextView mUrlTv;
    public static final int GET_TIME_CODE=0;
    private Timer timer;
    private TimerTask timerTask;
    /* 秒数 */
    private long mSeconds;
    private long mOperationUkid;
    private String mTitle;
    GetImportToolIndexBean bean;
    private String mUrl;
    /**
     * Seconds currently displayed. It starts at mTimeCost and grows by one on each timer tick,
     * only on the UI thread.
     */
    private long cnt;
    /**
     * Starting elapsed seconds taken from the arguments. It stays 0 if neither argument source
     * supplies one.
     */
    private long mTimeCost;
    @Override
    public void setTitle() {
        // The title is only set while this fragment is on top. A missing or unknown type code
        // makes getZhString return "", so the resource title is used instead.
        if (peekFragment() instanceof DurationTimeFragment) {
            if (!TextUtils.isEmpty(mTitle)&&!TextUtils.isEmpty(getZhString(mTitle))) {
                mActivity.setTitle(getZhString(mTitle));
            } else {
                mActivity.setTitle(R.string.import_with_sort_title);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.duration_time_fragment,container,false);
    }
    /**
     * Maps a type code to its Chinese heading by exact match, and returns "" for any other code. A
     * null code would throw, so setTitle checks TextUtils.isEmpty(mTitle) before calling this.
     */
    private String getZhString(String eng){
        String zhString="";
        if(eng.equals("IMPORT_TOOL")){
            zhString="导入设备信息";
        }else if(eng.equals("IMPORT_GOODS")){
            zhString="导入商品信息";
        }else if(eng.equals("IMPORT_RS_STORE")){
            zhString="导入仓储信息";
        }else if(eng.equals("IMPORT_RS_LABOUR")){
            zhString="导入劳务信息";
        }else if(eng.equals("IMPORT_RS_SALE")){
            zhString="导入供货信息";
        }else if(eng.equals("IMPORT_RS_TRANSPORT")){
            zhString="导入运输信息";
        }
        return zhString;

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered for the whole view lifetime and only unregistered in onDestroy. Events can
        // therefore arrive while this fragment is not on top, which is why the handlers check
        // peekFragment.
        EventBus.getDefault().register(this);
        mTimeTv= (TextView) view.findViewById(R.id.time_task_view);
        mUrlTv= (TextView) view.findViewById(R.id.url_tv);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        // The Timer must exist before startClick runs, because startClick schedules onto it.
        timer=new Timer();
        // There are two sources for the start time: a GetImportToolIndexBean under one key, or a
        // plain long under "key_bundle_push_to_duratitime". Bundle.getLong returns 0 when that key
        // is absent, so the clock then starts at 00:00:00.
        if(getArguments()!=null&&getArguments().getSerializable("key_intent_import_time") instanceof GetImportToolIndexBean) {
            bean = (GetImportToolIndexBean) getArguments().getSerializable("key_intent_import_time");
            if (bean != null) {
                mTimeCost = bean.getTimeCost();
                cnt = mTimeCost;
                startClick();
            }
        }else{
            if (getArguments()!=null){
                mTimeCost = getArguments().getLong("key_bundle_push_to_duratitime");
                cnt = mTimeCost;
                startClick();
            }
        }
        if(getArguments()!=null){
            if(getArguments().getString("key_intent_import_type")!=null){
                mTitle = getArguments().getString("key_intent_import_type");
            }
        }
        if(getArguments()!=null){
            if(StringUtils.isNoneNullString(getArguments().getString("key_pc_import_unify_short_url"))){
                mUrl = getArguments().getString("key_pc_import_unify_short_url");
                if(StringUtils.isNoneNullString(mUrl)){
                }
            }
        }

    }

    @Override
    public void requestDatas() {

    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_confirm){
            // Only posts the event; whatever subscriber handles "clear_back_stack" decides how the
            // stack is cleared.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }
    /**
     * 获取秒数对应的String类型 时：分：秒
     */
    private String getStringTime(long cnt) {
        // Example: cnt=3725 gives hour 1, then 3725%3600=125 and 125/60=2 minutes, then 3725%60=5
        // seconds, producing "01:02:05". Hours are not capped, so 360000 seconds prints
        // "100:00:00".
        long hour = cnt / 3600;
        long min = cnt % 3600 / 60;
        long second = cnt % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
    }
    public void startClick() {
        // TimerTask runs on the Timer's background thread, so each tick hops to the UI thread
        // before touching the view. cnt++ shows the value before incrementing, so the first tick
        // displays the starting cost itself.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {       // UI thread
                    @Override
                    public void run() {
                        mTimeTv.setText(getStringTime(cnt++));
                    }
                });
            }
        };

        // The first tick runs immediately, then one follows every 1000 ms, so the display counts
        // up from mTimeCost.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onSucceed(CommonClass response, int what) {

    }

    @Override
    public void onFailed(String code, int what) {

    }

    @Override
    public void onFinish(int what) {

    }
    public void onEventMainThread(PushImportEvent importEvent){
        // Every registered subscriber receives the event; this check limits the reaction to the
        // fragment currently on top.
        if(peekFragment() instanceof DurationTimeFragment){
            PushImportBean pushImportBean= JSON.parseObject(importEvent.getResult(),PushImportBean.class);
            if(pushImportBean!=null&&pushImportBean.getMsg()!=null){
                Bundle bundle=new Bundle();
                if(!TextUtils.isEmpty(pushImportBean.getMsg().getPushImportCount())){
                    // An empty count leaves the key out, which the success screen then shows as 0.
                    // A non-numeric count makes Long.valueOf throw NumberFormatException.
                    bundle.putLong("key_intent_import_tool_push_click",Long.valueOf(pushImportBean.getMsg().getPushImportCount()));
                }
                if (StringUtils.isNoneNullString(mTitle)) {
                    bundle.putString("key_intent_import_type",mTitle);
                }
                ImportSuccessFragment importSuccessFragment=new ImportSuccessFragment();
                importSuccessFragment.setArguments(bundle);
                // Popping before pushing makes the success screen replace this one instead of
                // stacking above it.
                popFragment();
                pushFragment(importSuccessFragment);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling stops further ticks that would otherwise keep posting to mActivity after
            // the fragment is destroyed.
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 将字符串按给定格式转为日期，解析失败返回null
     */
    public static Date stringToDate(String strTime, String formatType) {
        // Uses the default locale. On ParseException the stack trace is printed and null is
        // returned.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
