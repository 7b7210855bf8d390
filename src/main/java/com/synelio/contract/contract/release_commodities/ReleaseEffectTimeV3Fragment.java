/*
 * Lets the user choose when a published item takes effect: mode "1" takes effect on publishing and
 * needs only an end time, and mode "2" runs between a chosen start and end. initView reads any
 * earlier choice from the fragment arguments and shows the matching tab. onClick switches tabs and
 * opens the date pickers, which keep each accepted pick in dataValue so a pick survives switching
 * tabs. The confirm button calls requestData, which posts the save request with times read back
 * from the text views. When the reply in onSuccess has code "0", the fragment is popped and an
 * EffectTimeEvent is posted on the default EventBus.
 */
package com.synelio.contract.contract.release_commodities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.time_pick.DateAndTimePickerDialog;
import com.synelio.common.custom_widget.time_pick.LimitDateAndTimePickerDialog;
import com.synelio.common.tools.DateUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.event.EffectTimeEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述:发布物品 生效时间 fragment
 */
public class ReleaseEffectTimeV3Fragment extends BaseTitleFragment implements View.OnClickListener {


    //发布即生效
    private TextView mPublishedEffect;
    //定时生效
    private TextView mTimingEffect;
    //发布即生效的下划线
    private ImageView mPublishedEffectLine;
    //定时生效的下划线
    private ImageView mTimingEffectLine;
    //生效时间下划线
    private ImageView mEffectTimeLine;
    //结束时间下划线
    private ImageView mEndLine;
    //开始时间下划线
    private ImageView mLine;
    //开始结束时间 父布局
    private LinearLayout mLLStartAndEndTime;
    //开始结束时间文字布局
    private LinearLayout mLLStartAndEnd;
    //结束时间父布局
    private LinearLayout mLLEndTime;
    //结束时间的文字
    private TextView mEndTime;
    //请选择时间
    private TextView mChooseTime;
    //开始时间文字
    private TextView mStart;
    //结束时间文字
    private TextView mEnd;
    // 确认
    private BottomActionBar mConfirm;
    /**
     * Hold the argument times cut to "yyyy-MM-dd HH:mm"; defaultState and the timing tab reset
     * both to null.
     */
    private String startTime = null;
    private String endTime = null;
    /**
     * Accepted picks under the keys "publishEndTime", "startTime" and "endTime"; nothing removes
     * them, so switching tabs can restore earlier picks.
     */
    private Map<String, String> dataValue;
    //pbUkid
    private String pbUkid;
    //功能入口
    private String mCardType;
    //buId
    private String buId;
    //buName
    private String buName;
    //1=发布即生效 2=定时生效
    private String validType = null;

    @Override
    public int getContentId() {
        return R.layout.fragment_release_effect_time_v3;
    }

    @Override
    public void initView(View view) {
        mPublishedEffect = (TextView) view.findViewById(R.id.tv_published_effect);
        mTimingEffect = (TextView) view.findViewById(R.id.tv_timing_effect);
        mPublishedEffectLine = (ImageView) view.findViewById(R.id.iv_published_effect_line);
        mTimingEffectLine = (ImageView) view.findViewById(R.id.iv_timing_effect_line);
        mEffectTimeLine = (ImageView) view.findViewById(R.id.iv_effect_time_line);
        mEndLine = (ImageView) view.findViewById(R.id.iv_end_line);
        mLine = (ImageView) view.findViewById(R.id.iv_line);
        mLLStartAndEndTime = (LinearLayout) view.findViewById(R.id.effect_start_and_end_time);
        mLLStartAndEnd = (LinearLayout) view.findViewById(R.id.ll_start_and_end);
        mLLEndTime = (LinearLayout) view.findViewById(R.id.effect_end_time);
        mEndTime = (TextView) view.findViewById(R.id.tv_end_time);
        mChooseTime = (TextView) view.findViewById(R.id.tv_choose_time);
        mStart = (TextView) view.findViewById(R.id.tv_start);
        mEnd = (TextView) view.findViewById(R.id.tv_end);
        mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);
        // Button 0 is the only action; its click sends the save request.
        mConfirm.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                requestData();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {
            }
        }, getString(R.string.sure));
        // Stays disabled until a usable time is known, either from the arguments below or from a
        // picker.
        mConfirm.getBtn(0).setEnabled(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
            buName = bundle.getString("buName");
            validType = bundle.getString("validType");
            startTime = bundle.getString("start");
            endTime = bundle.getString("end");
            mCardType = bundle.getString("mCardType");
            // A value longer than 16 characters loses its last 3, so "yyyy-MM-dd HH:mm:ss" (19)
            // becomes "yyyy-MM-dd HH:mm" (16), the form the pickers use and the form later parsed
            // at fixed offsets; shorter values are kept whole.
            if (endTime != null) {
                int length = endTime.length();
                if (length > 16) {
                    endTime = endTime.substring(0, endTime.length() - 3);
                } else {
                    endTime = endTime.substring(0, endTime.length());
                }
            }
            if (startTime != null) {
                int length = startTime.length();
                if (length > 16) {
                    startTime = startTime.substring(0, startTime.length() - 3);
                } else {
                    startTime = startTime.substring(0, startTime.length());
                }
            }
        }
        // Created after the arguments are read, so the restore branches below can seed it with the
        // incoming times.
        dataValue = new HashMap<String, String>();

        mPublishedEffect.setOnClickListener(this);
        mTimingEffect.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mLLStartAndEndTime.setOnClickListener(this);
        // With no validType argument, defaultState shows the publish-on-release tab with no time
        // and sets validType to "1".
        if (validType != null) {
            if ("1".equals(validType)) {
                mPublishedEffect.setTextColor(Color.parseColor("#337cff"));
                mPublishedEffectLine.setVisibility(View.VISIBLE);
                mEffectTimeLine.setVisibility(View.VISIBLE);
                mTimingEffectLine.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
                mEndLine.setVisibility(View.GONE);
                mTimingEffect.setTextColor(Color.parseColor("#96999E"));
                mLLEndTime.setVisibility(View.VISIBLE);
                mLLStartAndEndTime.setVisibility(View.GONE);
                mEndTime.setText(endTime);
                // Seeding the map lets the end-time picker and a later return to this tab start
                // from the incoming value.
                dataValue.put("publishEndTime", endTime);
                mConfirm.getBtn(0).setEnabled(true);
            } else if ("2".equals(validType)) {
                mTimingEffect.setTextColor(Color.parseColor("#337cff"));
                mPublishedEffect.setTextColor(Color.parseColor("#96999E"));
                mPublishedEffectLine.setVisibility(View.GONE);
                mEffectTimeLine.setVisibility(View.GONE);
                mTimingEffectLine.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
                mEndLine.setVisibility(View.VISIBLE);
                mLLEndTime.setVisibility(View.GONE);
                mChooseTime.setVisibility(View.GONE);
                mLLStartAndEndTime.setVisibility(View.VISIBLE);
                mLLStartAndEnd.setVisibility(View.VISIBLE);
                mStart.setText(startTime);
                mEnd.setText(endTime);
                // Both keys are seeded, so the timing tab later counts as having a full range and
                // enables confirm.
                dataValue.put("startTime", startTime);
                dataValue.put("endTime", endTime);
                mConfirm.getBtn(0).setEnabled(true);
            }
        }else{
            defaultState();
        }


    }


    /*初始化默认*/
    private void defaultState() {
        mEffectTimeLine.setVisibility(View.VISIBLE);
        mEndLine.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        mPublishedEffect.setTextColor(Color.parseColor("#337cff"));
        mPublishedEffectLine.setVisibility(View.VISIBLE);
        mTimingEffectLine.setVisibility(View.GONE);
        mTimingEffect.setTextColor(Color.parseColor("#96999E"));
        mLLEndTime.setVisibility(View.VISIBLE);
        mLLStartAndEndTime.setVisibility(View.GONE);
        mEndTime.setText(getString(R.string.select_time));
        mConfirm.getBtn(0).setEnabled(false);
        startTime = null;
        endTime = null;
        validType = "1";
    }


    @Override
    public CharSequence getTitle() {
        return getString(R.string.set_effect_time);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Only code "0" counts as success; any other code shows the server message and keeps the
        // fragment open.
        if (TextUtils.equals("0", commonClass.getCode())) {
            String pbukid = commonClass.getData().toString();
            // The fragment is popped before the event is posted; the times are still read from
            // this fragment's views afterwards.
            popFragment();
            if (!TextUtils.isEmpty(pbukid)) {
                //1=发布即生效 2=定时生效
                if ("1".equals(validType)) {
                    // Mode "1" sends an empty start time and the end shown in the single end-time
                    // row.
                    EffectTimeEvent effectTimeEvent = new EffectTimeEvent(pbukid, validType, "", mEndTime.getText().toString().trim());
                    EventBus.getDefault().post(effectTimeEvent);
                } else if ("2".equals(validType)) {
                    EffectTimeEvent effectTimeEvent = new EffectTimeEvent(pbukid, validType, mStart.getText().toString().trim(), mEnd.getText().toString().trim());
                    EventBus.getDefault().post(effectTimeEvent);
                }
            }
        } else {
            toast(commonClass.getMsg());
        }

    }

    @Override
    public void onClick(View v) {

        // Every click computes the same default: now plus 86,400,000 ms (one day), formatted to
        // minutes.
        long currentTimeMillis = System.currentTimeMillis();

        // 默认时间为一天之后
        long time = currentTimeMillis + 1000 * 60 * 60 * 24;
        Date date = new Date();
        date.setTime(time);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String format = sDateFormat.format(date);

        // Fields are cut at fixed offsets of "yyyy-MM-dd HH:mm": year 0-4, month 5-7, day 8-10,
        // hour 11-13, minute 14-16.
        int year = Integer.parseInt(format.substring(0, 4).trim());
        int month = Integer.parseInt(format.substring(5, 7).trim());
        int day = Integer.parseInt(format.substring(8, 10).trim());
        int hour = Integer.parseInt(format.substring(11, 13).trim());
        int min = Integer.parseInt(format.substring(14, 16).trim());


        int i = v.getId();
        // Going back to the publish tab resets everything, then shows the stored end time again
        // and enables confirm if one was picked before.
        if (i == R.id.tv_published_effect) {
            defaultState();
            if (dataValue.containsKey("publishEndTime")) {
                String publishEndTime = dataValue.get("publishEndTime");
                if (publishEndTime != null) {
                    mEndTime.setText(publishEndTime);
                    mConfirm.getBtn(0).setEnabled(true);
                }
            }

        } else if (i == R.id.tv_timing_effect) {
            mTimingEffect.setTextColor(Color.parseColor("#337cff"));
            mPublishedEffect.setTextColor(Color.parseColor("#96999E"));
            mPublishedEffectLine.setVisibility(View.GONE);
            mTimingEffectLine.setVisibility(View.VISIBLE);
            mLLEndTime.setVisibility(View.GONE);
            mLLStartAndEndTime.setVisibility(View.VISIBLE);
            mEffectTimeLine.setVisibility(View.GONE);
            mEndLine.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mChooseTime.setVisibility(View.VISIBLE);
            mLLStartAndEndTime.setVisibility(View.VISIBLE);

            // Confirm starts disabled and the fields are cleared; only stored picks in dataValue
            // can turn it back on.
            mConfirm.getBtn(0).setEnabled(false);
            startTime = null;
            endTime = null;
            validType = "2";
            boolean containsStartTime = dataValue.containsKey("startTime");
            boolean containsEndTime = dataValue.containsKey("endTime");
            if (containsStartTime) {
                // These locals shadow the startTime and endTime fields; only the map values are
                // used here.
                String startTime = dataValue.get("startTime");
                if (startTime != null) {
                    mLLStartAndEnd.setVisibility(View.VISIBLE);
                    mChooseTime.setVisibility(View.GONE);
                    mStart.setText(startTime);
                }
            }
            if (containsEndTime) {
                String endTime = dataValue.get("endTime");
                if (endTime != null) {
                    mLLStartAndEnd.setVisibility(View.VISIBLE);
                    mChooseTime.setVisibility(View.GONE);
                    mEnd.setText(endTime);
                }
            }

            // Enabled when both keys exist, whatever their values.
            if (containsStartTime && containsEndTime) {
                mConfirm.getBtn(0).setEnabled(true);
            }


        } else if (i == R.id.tv_end_time) {
            // Picker start values default to tomorrow's date and time.
            int syear = year;
            int smonth = month;
            int sday = day;
            int shour = hour;
            int smin = min;
            // Only mode "1" opens this picker; in mode "2" the click does nothing.
            if ("1".equals(validType)) {
                if (dataValue.containsKey("publishEndTime")) {
                    String endTime = dataValue.get("publishEndTime");
                    if (endTime != null) {
                        syear = Integer.parseInt(endTime.substring(0, 4).trim());
                        smonth = Integer.parseInt(endTime.substring(5, 7).trim());
                        sday = Integer.parseInt(endTime.substring(8, 10).trim());
                        shour = Integer.parseInt(endTime.substring(11, 13).trim());
                        smin = Integer.parseInt(endTime.substring(14, 16).trim());
                    }
                } else {
                    shour = 0;
                    smin = 0;
                }


                final DateAndTimePickerDialog.Builder builder = new DateAndTimePickerDialog.Builder(getActivity());
                // For "function_release" the earliest date is always tomorrow; otherwise it is the
                // date being shown, so an earlier pick also becomes the lower bound.
                if ("function_release".equals(mCardType)) {
                    builder.setMinYear(year).setMinMonth(month).setMinDay(day);
                } else {
                    builder.setMinYear(syear).setMinMonth(smonth).setMinDay(sday);
                }
                builder.setSelectYear(syear).setSelectMonth(smonth).setSelectDay(sday).setSelectHour(shour).setSelectMin(smin)
                        .setTitle(getString(R.string.select_effect_time_e)).setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(String date) {
                        // ":00" is appended to the picked value before it is compared with the
                        // current time. When DateUtils.compareDate returns 1, a toast is shown and
                        // nothing is stored or enabled.
                        if (1 == DateUtils.compareDate(getSystemDate(), date + ":00")) {
                            ToastUtils.showToast(getString(R.string.set_start_time_info));
                        } else {
                            if ("1".equals(validType)) {
                                mConfirm.getBtn(0).setEnabled(true);
                                mEndTime.setText(date);
                                dataValue.put("publishEndTime", date);
                            }


                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                }).create().show();
            }

        } else if (i == R.id.effect_start_and_end_time) {
            // Start and end both default to tomorrow; a side with no stored pick gets 00:00
            // instead.
            int syear = year;
            int smonth = month;
            int sday = day;
            int shour = hour;
            int smin = min;
            int eyear = year;
            int emonth = month;
            int eday = day;
            int ehour = hour;
            int emin = min;

            boolean containsStartTime = dataValue.containsKey("startTime");
            boolean containsEndTime = dataValue.containsKey("endTime");
            if (containsStartTime) {
                String startTime = dataValue.get("startTime");
                if (startTime != null) {
                    syear = Integer.parseInt(startTime.substring(0, 4).trim());
                    smonth = Integer.parseInt(startTime.substring(5, 7).trim());
                    sday = Integer.parseInt(startTime.substring(8, 10).trim());
                    shour = Integer.parseInt(startTime.substring(11, 13).trim());
                    smin = Integer.parseInt(startTime.substring(14, 16).trim());
                }
            } else {
                shour = 0;
                smin = 0;
            }
            if (containsEndTime) {
                String endTime = dataValue.get("endTime");
                if (endTime != null) {
                    // The stored end also goes into the endTime field, which setEndTimeStr below
                    // passes to the picker; with no stored end it keeps whatever value the field
                    // had.
                    this.endTime = endTime;
                    eyear = Integer.parseInt(endTime.substring(0, 4).trim());
                    emonth = Integer.parseInt(endTime.substring(5, 7).trim());
                    eday = Integer.parseInt(endTime.substring(8, 10).trim());
                    ehour = Integer.parseInt(endTime.substring(11, 13).trim());
                    emin = Integer.parseInt(endTime.substring(14, 16).trim());
                }
            } else {
                ehour = 0;
                emin = 0;
            }


            final LimitDateAndTimePickerDialog.Builder builder = new LimitDateAndTimePickerDialog.Builder(getActivity());
            // The same lower-bound rule as the single picker, applied to both the start and the
            // end.
            if ("function_release".equals(mCardType)) {
                builder.setMinYear(year).setMinMonth(month).setMinDay(day).setEndMinYear(year).setEndMinMonth(month).setEndMinDay(day);
            } else {
                builder.setMinYear(syear).setMinMonth(smonth).setMinDay(sday).setEndMinYear(eyear).setEndMinMonth(emonth).setEndMinDay(eday);
            }
            builder.setSelectYear(syear).setEndSelectYear(eyear).setEndTimeStr(endTime)
                    .setEndSelectMonth(emonth).setEndSelectDay(eday).setEndSelectHour(ehour).setEndSelectMin(emin).setSelectMonth(smonth).setSelectDay(sday).setSelectHour(shour).setSelectMin(smin)
                    .setTitle(getString(R.string.data_range)).setNoLimit(true)
                    .setOnDateSelectedListener(new LimitDateAndTimePickerDialog.OnDateTimeSelectedListener() {
                        @Override
                        public void onDateTimeSelected(String start, String end) {
                            // Checks run in order: an end that is not later than the start, then
                            // the current time against the end, then against the start. The first
                            // one that fails shows a toast and returns, so nothing from this pick
                            // is stored. When start is empty, none of these checks run and only
                            // the end handling below applies.
                            if (start != null && !TextUtils.isEmpty(start)) {
                                if (1 == DateUtils.compareDate(start + ":00", end + ":00") || end.equals(start)) {
                                    ToastUtils.showToast(getString(R.string.set_end_time_info));
                                    return;
                                } else if (1 == DateUtils.compareDate(getSystemDate(), end + ":00")) {
                                    ToastUtils.showToast(getString(R.string.set_start_time_info));
                                    return;
                                } else if (1 == DateUtils.compareDate(getSystemDate(), start + ":00")) {
                                    ToastUtils.showToast(getString(R.string.set_start_time_info));
                                    return;
                                }
                                mLLStartAndEnd.setVisibility(View.VISIBLE);
                                mChooseTime.setVisibility(View.GONE);
                                mStart.setText(start);
                                // Only a start that passed every check is stored, so a later tab
                                // switch restores a valid value.
                                dataValue.put("startTime", start);
                            }

                            // The button is enabled only when both parts of this pick are
                            // non-empty. An empty end disables it below.
                            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                                mConfirm.getBtn(0).setEnabled(true);
                            }
                            // The range row replaces the placeholder even when only the end was
                            // returned.
                            mLLStartAndEnd.setVisibility(View.VISIBLE);
                            mChooseTime.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(end)) {
                                mEnd.setText(end);
                                dataValue.put("endTime", end);
                            } else {
                                // An empty end shows a fixed placeholder and disables confirm; any
                                // end stored earlier stays in dataValue.
                                mEnd.setText("请选择结束时间");
                                mConfirm.getBtn(0).setEnabled(false);
                            }


                        }

                        @Override
                        public void onCancel() {

                        }
                    }).create().show();

        }
    }

    /*
    * 获取当前时间
    * */
    public String getSystemDate() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = sDateFormat.format(new java.util.Date());
        return date;
    }


    /**
     * The request keys depend on the fragment arguments. A serializable "pbObjectSelect" argument
     * switches taskCardType to the targeted variant and is sent along with the request.
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("buId", buId);
        map.put("buName", buName);
        map.put("pbUkid", pbUkid);
        if (getArguments() != null && getArguments().getSerializable("pbObjectSelect") != null) {
            map.put("taskCardType","PUBLISH_RESOURCE_TARGET");
            map.put("pbObjectSelect", getArguments().getSerializable("pbObjectSelect"));
        }else {
            map.put("taskCardType","PUBLISH_RESOURCE");
        }
        // Times are read from the views, not from dataValue, and ":00" is appended to give
        // seconds. Any other validType sends no time.
        if ("2".equals(validType)) {
            map.put("validStartTime", mStart.getText().toString().trim() + ":00");
            map.put("validEndTime", mEnd.getText().toString().trim() + ":00");
        } else if ("1".equals(validType)) {
            map.put("validEndTime", mEndTime.getText().toString().trim() + ":00");
        }
        map.put("validType", validType);
        // The request uses code 0, which onSuccess receives as what and does not check.
        httpPost("router/api?method=pbResource.saveMainContract&version=1.0.0", map, 0, true, "");

    }

}
