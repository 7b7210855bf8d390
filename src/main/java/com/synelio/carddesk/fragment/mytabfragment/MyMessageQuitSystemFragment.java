/*
 * Settings screen that reads and writes preferences through sp and routes to other screens. The
 * bluetooth switch writes "sp_bluetooth_setting" and posts a BluetoothBallEvent. The voice row
 * shows text built from "sp_speek_user_name" and is rebuilt when a VoiceSettingEvent arrives. The
 * test entry is shown for every environment except "env_release". Logout asks for confirmation,
 * then posts to the loginOut endpoint with flag REQUEST_LOGOUT; onSuccess turns a "0" code into a
 * LogoutEvent or shows the server message.
 */
package com.synelio.carddesk.fragment.mytabfragment;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.TextTitle;
import com.synelio.common.eventbus_event.BluetoothBallEvent;
import com.synelio.common.eventbus_event.LogoutEvent;
import com.synelio.common.eventbus_event.VoiceSettingEvent;
import com.synelio.common.tools.DialogTools;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置页面
 */

public class MyMessageQuitSystemFragment extends BaseTitleFragment implements View.OnClickListener {
    private TextTitle mBluetoothLayout;
    private TextTitle mVoiceLayout;
    private RelativeLayout mFeedbackLayout;
    private RelativeLayout mAboutAppLayout;
    private RelativeLayout mTestLayout;
    private TextView mAboutAppTxt;
    private TextView mLogoutTxt;
    /**
     * Saved bluetooth switch state. It is read from preferences before the switch row is built and
     * passed as the row's initial state.
     */
    private boolean mIsSwitch = false;
    /**
     * Request flag that makes onSuccess treat the response as the logout reply.
     */
    private static final int REQUEST_LOGOUT = 0;

    @Override
    public int getContentId() {
        return R.layout.fragment_desk_my_message_quitsystem;
    }

    @Override
    public void initView(View view) {
        mBluetoothLayout = findView(view, R.id.tt_bluetooth);
        //初始化蓝牙开关状态
        mIsSwitch = sp.getBooleanValue("sp_bluetooth_setting");
        mBluetoothLayout.setTextTitle(0, mActivity.getString(R.string.taskdesk_my_bluetooth), "", 4, true, new TextTitle.OnTitleClickListener() {
            @Override
            public void onClick(boolean... on_off) {
                // on_off[0] carries the new switch state. It is saved before BluetoothBallEvent is
                // posted, so the preference already holds the new value when the event goes out.
                sp.putBooleanValue("sp_bluetooth_setting", on_off[0]);
                EventBus.getDefault().post(new BluetoothBallEvent());
            }
        }, false, mIsSwitch);

        mVoiceLayout = findView(view, R.id.tt_voice);
        //语音音色初始化
        String speekUserName = sp.getValue("sp_speek_user_name", "");
        int type = 2;
        mVoiceLayout.setTextTitle(0, mActivity.getString(R.string.taskdesk_voice_setting), generateVoiceDescription(speekUserName), type, true, new TextTitle.OnTitleClickListener() {
            @Override
            public void onClick(boolean... on_off) {
                // The voice is chosen on another screen. This row's text is refreshed in
                // onEventMainThread when a VoiceSettingEvent with message "VoiceSettingEvent"
                // arrives.
                pushFragment("/UserCenter/VoiceSettingFragment", null, true);
            }
        }, false, false);

        mFeedbackLayout = findView(view, R.id.rl_feedback);
        mFeedbackLayout.setOnClickListener(this);
        mAboutAppLayout = findView(view, R.id.rl_app_about);
        mAboutAppLayout.setOnClickListener(this);
        mTestLayout = findView(view, R.id.rl_test);
        mTestLayout.setOnClickListener(this);
        // The environment falls back first to "sp_EnvDefault" and then to "env_cit", so with
        // neither preference set the test entry is visible.
        String env = sp.getValue("sp_env", sp.getValue("sp_EnvDefault", "env_cit"));
        //正式版本不显示测试界面
        if ("env_release".equals(env)) {
            mTestLayout.setVisibility(View.GONE);
        } else {
            mTestLayout.setVisibility(View.VISIBLE);
        }
        mAboutAppTxt = findView(view, R.id.tv_about_app);
        if ("appwangcang3".equals("appwangcang3")) {
            mAboutAppTxt.setText(R.string.taskdesk_my_own_about);
        } else if ("appwangcang3".equals("appvores")) {
            mAboutAppTxt.setText(R.string.taskdesk_my_vores_about);
        }
        mLogoutTxt = findView(view, R.id.tv_logout);
        mLogoutTxt.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.setting);
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onSuccess(CommonClass json, int flag) {
        switch (flag) {
            case REQUEST_LOGOUT:
                // A code of "0" counts as success. Any other code, including null, only shows the
                // server message and posts no LogoutEvent.
                if ("0".equals(json.getCode())) {
                    EventBus.getDefault().post(new LogoutEvent("logout"));
                } else {
                    toast(json.getMsg());
                }
                break;
        }
    }

    /**
     * Acts only while peekFragment() returns this fragment type and the event message is exactly
     * "VoiceSettingEvent". It re-reads the name from preferences rather than taking it from the
     * event.
     */
    public void onEventMainThread(VoiceSettingEvent event) {
        //判断收到的广播对应的界面是否还活着
        if (peekFragment() instanceof MyMessageQuitSystemFragment) {
            if ("VoiceSettingEvent".equals(event.getMsg())) {
                String speekUserName = sp.getValue("sp_speek_user_name", "");
                mVoiceLayout.setSubTitle(generateVoiceDescription(speekUserName), mActivity.getResources().getColor(R.color.common_color_c5_45494e));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_app_about) {
            pushFragment(new MyMessageAboutFragment());
        } else if (id == R.id.rl_feedback) {
            pushFragment("/UserCenter/FeedBackFragment", null, true);
        } else if (id == R.id.rl_test) {
            pushFragment(new MyMessageTestUnitFragment(), true);
        } else if (id == R.id.tv_logout) {
            // The confirm listener dismisses the dialog before calling logout(); no cancel
            // listener is passed.
            DialogTools.getInstance().showTCDialog(mActivity, "" + getString(R.string.logout), "" + getString(R.string.taskdesk_my_message_password_confirm),
                    "" + getString(R.string.taskdesk_my_message_password_exit), "" + getString(R.string.taskdesk_my_message_password_no), new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog commomPwDialog, View view, String content) {
                            commomPwDialog.dismiss();
                            logout();
                        }
                    }, null);
        }
    }

    private void logout() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceType", "a");
        // Only deviceType is sent as a parameter; the method name and version travel in the URL
        // query.
        String url = "router/api?method=usercenter.user.loginOut&version=1.0.0";
        // The REQUEST_LOGOUT flag routes the reply to the matching case in onSuccess.
        httpPost(url, params, REQUEST_LOGOUT, true, mActivity.getString(R.string.taskdesk_my_is_logout));
    }

    /**
     * 生成语音配置中文描述
     */
    private String generateVoiceDescription(String speekUserName) {
        // Maps four known speaker names to "name·accent" text. For example, "xiaoyu" gives the
        // xiaoyu string, a middle dot and the male Mandarin string. Any other name, including "",
        // yields "".
        String voiceDescription = "";
        if ("xiaoyan".equals(speekUserName)) {
            voiceDescription = mActivity.getString(R.string.res_voice_setting_xiaoyan) + "·" + mActivity.getString(R.string.res_voice_setting_woman_mandarin);
        } else if ("xiaoyu".equals(speekUserName)) {
            voiceDescription = mActivity.getString(R.string.res_voice_setting_xiaoyu) + "·" + mActivity.getString(R.string.res_voice_setting_man_mandarin);
        } else if ("xiaorong".equals(speekUserName)) {
            voiceDescription = mActivity.getString(R.string.res_voice_setting_xiaorong) + "·" + mActivity.getString(R.string.res_voice_setting_woman_sichuanese_mandarin);
        } else if ("xiaomei".equals(speekUserName)) {
            voiceDescription = mActivity.getString(R.string.res_voice_setting_xiaomei) + "·" + mActivity.getString(R.string.res_voice_setting_woman_cantonese);
        }
        return voiceDescription;
    }
}
