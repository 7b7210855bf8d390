/*
 * Lets the user pick one of four voice names and set speech speed and tone, keeping each choice as
 * a string in shared preferences under sp_speek_user_name, sp_speek_speed and sp_speek_tone.
 * initView first reads the saved values to restore both sliders, their labels and the check mark,
 * then wires click and slider listeners that write back on every change, with no separate save
 * step. Leaving through back posts a VoiceSettingEvent on the default EventBus before popping, so
 * subscribers can re-read the saved settings.
 */
package com.synelio.usercenter.fragment.voice_setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.slider.RangeBar;
import com.synelio.common.eventbus_event.VoiceSettingEvent;
import com.synelio.common.tools.SharedPreferencesHelper;
import com.synelio.usercenter.R;

import de.greenrobot.event.EventBus;

@Route(path = "/UserCenter/VoiceSettingFragment")
public class VoiceSettingFragment extends BaseTitleFragment {

    private RelativeLayout rl_1;
    private RelativeLayout rl_2;
    private RelativeLayout rl_3;
    private RelativeLayout rl_4;
    private ImageView iv_check_1;
    private ImageView iv_check_2;
    private ImageView iv_check_3;
    private ImageView iv_check_4;
    private RangeBar rangebar_speed;
    private RangeBar rangebar_tone;
    private TextView tv_voice_speed;
    private TextView tv_voice_tone;
    private SharedPreferencesHelper sp;

    @Override
    public int getContentId() {
        return R.layout.fragment_voice_setting;
    }

    @Override
    public void initView(View view) {

        // The helper must exist before the reads below and is captured by every listener, so it is
        // created first.
        sp = new SharedPreferencesHelper(getContext());
        rl_1 = view.findViewById(R.id.rl_1);
        rl_2 = view.findViewById(R.id.rl_2);
        rl_3 = view.findViewById(R.id.rl_3);
        rl_4 = view.findViewById(R.id.rl_4);
        iv_check_1 = view.findViewById(R.id.iv_check_1);
        iv_check_2 = view.findViewById(R.id.iv_check_2);
        iv_check_3 = view.findViewById(R.id.iv_check_3);
        iv_check_4 = view.findViewById(R.id.iv_check_4);
        rangebar_speed = view.findViewById(R.id.rangebar_speed);
        rangebar_tone = view.findViewById(R.id.rangebar_tone);
        tv_voice_speed = view.findViewById(R.id.tv_voice_speed);
        tv_voice_tone = view.findViewById(R.id.tv_voice_tone);

        rangebar_speed.setIsTextShow(false);
        rangebar_tone.setIsTextShow(false);

        // Defaults are 60 for speed and 80 for tone. parseInt throws NumberFormatException if the
        // stored text is not an integer; the slider listeners only ever store progress + "", which
        // always parses.
        rangebar_speed.setProgress(Integer.parseInt(sp.getValue("sp_speek_speed", "60")));
        tv_voice_speed.setText(sp.getValue("sp_speek_speed", "60"));


        rangebar_tone.setProgress(Integer.parseInt(sp.getValue("sp_speek_tone", "80")));
        tv_voice_tone.setText(sp.getValue("sp_speek_tone", "80"));


        // With no saved name the default is "xiaoyan", which checks row 2.
        String userName = sp.getValue("sp_speek_user_name", "xiaoyan");

        // Rows map to names as rl_1 xiaoyu, rl_2 xiaoyan, rl_3 xiaomei, rl_4 xiaorong. Matching
        // ignores case, and any name outside these four falls to the final branch, which checks
        // row 2 like the default.
        if ("xiaoyu".equalsIgnoreCase(userName)) {
            iv_check_1.setVisibility(View.VISIBLE);
            iv_check_2.setVisibility(View.GONE);
            iv_check_3.setVisibility(View.GONE);
            iv_check_4.setVisibility(View.GONE);
        } else if ("xiaoyan".equalsIgnoreCase(userName)) {
            iv_check_1.setVisibility(View.GONE);
            iv_check_2.setVisibility(View.VISIBLE);
            iv_check_3.setVisibility(View.GONE);
            iv_check_4.setVisibility(View.GONE);
        } else if ("xiaomei".equalsIgnoreCase(userName)) {
            iv_check_1.setVisibility(View.GONE);
            iv_check_2.setVisibility(View.GONE);
            iv_check_3.setVisibility(View.VISIBLE);
            iv_check_4.setVisibility(View.GONE);
        } else if ("xiaorong".equalsIgnoreCase(userName)) {
            iv_check_1.setVisibility(View.GONE);
            iv_check_2.setVisibility(View.GONE);
            iv_check_3.setVisibility(View.GONE);
            iv_check_4.setVisibility(View.VISIBLE);
        } else {
            iv_check_1.setVisibility(View.GONE);
            iv_check_2.setVisibility(View.VISIBLE);
            iv_check_3.setVisibility(View.GONE);
            iv_check_4.setVisibility(View.GONE);
        }


        // Each row click shows only its own check mark and saves its name at once, so the last
        // tapped row is what stays stored.
        rl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_check_1.setVisibility(View.VISIBLE);
                iv_check_2.setVisibility(View.GONE);
                iv_check_3.setVisibility(View.GONE);
                iv_check_4.setVisibility(View.GONE);
                sp.putValue("sp_speek_user_name", "xiaoyu");
            }
        });
        rl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_check_1.setVisibility(View.GONE);
                iv_check_2.setVisibility(View.VISIBLE);
                iv_check_3.setVisibility(View.GONE);
                iv_check_4.setVisibility(View.GONE);
                sp.putValue("sp_speek_user_name", "xiaoyan");
            }
        });
        rl_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_check_1.setVisibility(View.GONE);
                iv_check_2.setVisibility(View.GONE);
                iv_check_3.setVisibility(View.VISIBLE);
                iv_check_4.setVisibility(View.GONE);
                sp.putValue("sp_speek_user_name", "xiaomei");
            }
        });
        rl_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_check_1.setVisibility(View.GONE);
                iv_check_2.setVisibility(View.GONE);
                iv_check_3.setVisibility(View.GONE);
                iv_check_4.setVisibility(View.VISIBLE);
                sp.putValue("sp_speek_user_name", "xiaorong");
            }
        });


        // Every progress change updates the label and saves at once, e.g. progress 45 shows "45"
        // and stores "45", which the next initView turns back into 45 with parseInt.
        rangebar_speed.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onProgressChanged(int progress) {

                tv_voice_speed.setText(progress + "");
                sp.putValue("sp_speek_speed", progress + "");
            }


        });
        rangebar_tone.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onProgressChanged(int progress) {

                tv_voice_tone.setText(progress + "");
                sp.putValue("sp_speek_tone", progress + "");
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_voice_setting);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Values are already saved by the listeners, so the event carries only its fixed tag; posting
     * it before popFragment notifies subscribers as the screen closes.
     */
    @Override
    protected void onBackPressed() {
        EventBus.getDefault().post(new VoiceSettingEvent("VoiceSettingEvent"));
        popFragment();
    }

}
