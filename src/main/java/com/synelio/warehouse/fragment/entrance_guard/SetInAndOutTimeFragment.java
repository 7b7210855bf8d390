/*
 * Lets the user pick a start and end time for an entrance-guard authority and then submits it.
 * Fields read from the fragment arguments in initView are combined with the picked times into a
 * nested request in keepdate. Two picker dialogs write begin/end and mStateDate/mendeDate, and
 * each pick is checked so the start stays strictly before the end. The bottom bar's first button
 * clears the picks and its second button posts the request. A reply with code "0" opens
 * EntranceGuardOperationResultFragment.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.TextTitle;
import com.synelio.common.custom_widget.time_pick.DateAndTimePickerDialog;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.warehouse.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetInAndOutTimeFragment extends BaseTitleFragment {
    /**
     * These values are copied from the arguments bundle in initView and sent unchanged by
     * keepdate.
     */
    private String type,acsUkid,buId,channelId,stockId,stockName;//权限标识
    /**
     * These are the parsed start and end times, where null means not chosen; every order check
     * compares these and not the strings.
     */
    private Date mStateDate,mendeDate;
    /**
     * These are "yyyy-MM-dd HH:mm:ss" strings posted as endTime and startTime. They are null until
     * first picked and become "" after restore or back.
     */
    private String end;
    private  String begin;
    private  List<String>userIds;
    private TextTitle  mStartTitle,mEndTitle;//开始结束时间
    /**
     * These hold the lower bound for the end picker and are recomputed each time the end dialog
     * opens.
     */
    private int minYear,minMonth,minDay,minHour,minMinute;
    /**
     * This request code is passed to httpPost and matched in onSuccess to route the reply.
     */
    private final int SELECT_OUT_BOUND = 300;
    private DateAndTimePickerDialog.Builder builderone = new DateAndTimePickerDialog.Builder(mActivity);
    private DateAndTimePickerDialog.Builder buildertwo = new DateAndTimePickerDialog.Builder(mActivity);

    @Override
    public int getContentId() {
        return R.layout.warehouse_set_inandout_time_fragment;
    }

    @Override
    public void initView(View view) {
        mStartTitle = (TextTitle) findView(view,R.id.tt_start);
        mEndTitle = (TextTitle) findView(view,R.id.tt_end);
        mStartTitle.setTextTitle(0, mActivity.getString(R.string.res_warehouse_user_start_time), mActivity.getString(R.string.res_goods_time_choose), 3, true, new TextTitle.OnTitleClickListener() {
            @Override
            public void onClick(boolean... isChecked) {
                showChooseStartTimeDialog();
            }
        },false,false);
        mEndTitle.setTextTitle(0, mActivity.getString(R.string.res_warehouse_user_end_time), mActivity.getString(R.string.res_goods_time_choose), 3, true, new TextTitle.OnTitleClickListener() {
            @Override
            public void onClick(boolean... isChecked) {
                showChooseEndTimeDialog();
            }
        },false,false);
        type=getArguments().getString("type");
        acsUkid=getArguments().getString("acsUkid");
        buId=getArguments().getString("buId");
        channelId=getArguments().getString("channelId");
        stockId=getArguments().getString("stockId");
        stockName=getArguments().getString("stockName");
        // This is an unchecked cast, so a value under "userIds" that is not a List of strings
        // surfaces only when used.
        userIds= (List<String>) getArguments().getSerializable("userIds");
    }

    //开始时间
    private void  showChooseStartTimeDialog(){
        // The start picker's minimum is the current moment, taken when the dialog opens, so past
        // times are not offered.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year= calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the picker receives a zero-based month.
        int month= calendar.get(Calendar.MONTH) ;
        int day= calendar.get(Calendar.DAY_OF_MONTH);
        int hour= calendar.get(Calendar.HOUR_OF_DAY);
        int Minute= calendar.get(Calendar.MINUTE);
        builderone = new DateAndTimePickerDialog.Builder(mActivity)
                .setMinYear(year)
                .setMinMonth(month)
                .setMinDay(day)
                .setMinHour(hour)
                .setMinMin(Minute)
                .setTitle(mActivity.getString(R.string.res_warehouse_user_choose_start_time))
                .setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(String dateTime) {
                        // The picker value has no seconds, so ":00" is appended to fit the
                        // yyyy-MM-dd HH:mm:ss pattern. begin and mStateDate are stored only when
                        // the order check accepts the pick.
                        Date picked= DateUtil.formatDateStr(dateTime+":00","yyyy-MM-dd HH:mm:ss");
                        // When an end already exists, the start must be strictly earlier. For
                        // example, with an end of 10:00, a pick of 10:00 fails after(), so a toast
                        // is shown and begin keeps its old value.
                        if(mendeDate!=null){
                            if (mendeDate.after(picked)){
                                begin = dateTime+":00";
                                mStateDate=picked;
                                mBaseBottomActionBar.getBtn(0).setEnabled(true);
                                mStartTitle.setSubTitle(dateTime,mActivity.getResources().getColor(R.color.common_color_c5_45494e));
                            }else{
                                toast("结束时间不能早于当前时间");
                            }
                        }else{
                            begin = dateTime+":00";
                            mStateDate=picked;
                            mBaseBottomActionBar.getBtn(0).setEnabled(true);
                            mStartTitle.setSubTitle(dateTime,mActivity.getResources().getColor(R.color.common_color_c5_45494e));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        DateAndTimePickerDialog timePickerDialog = builderone.create();
        timePickerDialog.show();
    }

    //结束时间
    private void  showChooseEndTimeDialog(){
        Calendar calendar = Calendar.getInstance();
        // The end picker's minimum is ten minutes after the chosen start, or after now if no start
        // is set.
        if(mStateDate!=null){
            calendar.setTime(mStateDate);
        }else{
            calendar.setTime(new Date());
        }
        // For example, a start of 09:55 gives a minimum of 10:05, and Calendar carries the
        // overflow into hour, day, month and year.
        calendar.add(Calendar.MINUTE, 10);
        minYear=calendar.get(Calendar.YEAR);
        minMonth= calendar.get(Calendar.MONTH) ;
        minDay= calendar.get(Calendar.DAY_OF_MONTH);
        minHour= calendar.get(Calendar.HOUR_OF_DAY);
        minMinute= calendar.get(Calendar.MINUTE);
        buildertwo  = new DateAndTimePickerDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.res_warehouse_user_choose_end_time))
                .setMinYear(minYear)
                .setMinMonth(minMonth)
                .setMinDay(minDay)
                .setMinHour(minHour)
                .setMinMin(minMinute)
                .setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(String dateTime) {
                        // end and mendeDate keep this value even when the order check below
                        // rejects it.
                        end = dateTime+":00";
                        mendeDate= DateUtil.formatDateStr(dateTime+":00","yyyy-MM-dd HH:mm:ss");
                        // Because end was already stored, a rejected pick leaves mendeDate after
                        // the start check fails. The confirm handler therefore checks the order
                        // again.
                        if(mStateDate!=null){
                            if (mendeDate.after(mStateDate)){
                                mBaseBottomActionBar.getBtn(0).setEnabled(true);
                                mEndTitle.setSubTitle(dateTime,mActivity.getResources().getColor(R.color.common_color_c5_45494e));
                            }else{
                                toast("结束时间不能早于当前时间");
                            }
                        }else{
                            // With no start chosen, the pick is compared with now through
                            // mStateDate, which is reset to null in both branches. The start then
                            // still counts as unpicked.
                            mStateDate=new Date();
                            if (mendeDate.after(mStateDate)){
                                mBaseBottomActionBar.getBtn(0).setEnabled(true);
                                mEndTitle.setSubTitle(dateTime,mActivity.getResources().getColor(R.color.common_color_c5_45494e));
                                mStateDate=null;
                            }else{
                                toast("结束时间不能早于当前时间");
                                mStateDate=null;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        DateAndTimePickerDialog timePickerDialog =  buildertwo.create();
        timePickerDialog.show();
    }


    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_warehouse_set_in_and_out_time);
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int number) {
        switch (number){
            case SELECT_OUT_BOUND:
                // Only code "0" counts as success. The result fragment receives just buId and
                // type, and any other code shows the server message.
                if (commonClass.getCode().equals("0")) {
                    Bundle bundle=new Bundle();
                    bundle.putString("buId",buId);
                    bundle.putString("type",type);
                    EntranceGuardOperationResultFragment entranceGuardOperationResultFragment=new EntranceGuardOperationResultFragment();
                    entranceGuardOperationResultFragment.setArguments(bundle);
                    pushFragment(entranceGuardOperationResultFragment,true);
                }else{
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onBackPressed() {
        // Picks are cleared after the base handling, so a later reuse of this instance starts with
        // no times.
        super.onBackPressed();
        end ="";
        begin="";
        mendeDate=null;
        mStateDate=null;
    }
    @Override
    protected void loadDatas() {
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Position 0 is the restore button, which maps to getBtn(0), and position 1 is
                // confirm.
                switch (position) {
                    case 0://恢复默认
                        mStartTitle.setSubTitle(mActivity.getString(R.string.res_goods_time_choose),mActivity.getResources().getColor(R.color.common_color_c5_45494e));
                        mEndTitle.setSubTitle(mActivity.getString(R.string.res_goods_time_choose),mActivity.getResources().getColor(R.color.common_color_c5_45494e));
                        end = "";
                        begin = "";
                        mendeDate=null;
                        mStateDate=null;
                        // Restore stays disabled until a pick is accepted again.
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        break;
                    case 1://确定
                        // If either time is missing, the request is sent without an order check,
                        // and keepdate leaves out whichever value is still null.
                        if(mendeDate==null||mStateDate==null){
                            keepdate();
                        }else{
                            // This check is repeated because an end pick is stored even when it
                            // was rejected against the start.
                            if (mendeDate.after(mStateDate)) {
                                keepdate();
                            }else{
                                toast("结束时间不能早于当前时间");
                            }
                        }
                        break;
                }

            }

            @Override
            public void clickListener(int index, Dialog mDialog, View view) {

            }
        }, mActivity.getString(R.string.res_warehouse_restore_the_default), mActivity.getString(R.string.res_set_safety_stock_edit_sure));
        // This decides the restore button's initial state from a comparison of the TextTitle
        // objects with the placeholder string.
        if(mStartTitle.equals(getString(R.string.res_goods_time_choose))&&mEndTitle.equals(getString(R.string.res_goods_time_choose))){
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        }else{
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }
        // Confirm is always enabled, so a submit is possible without choosing any time.
        mBaseBottomActionBar.getBtn(1).setEnabled(true);
    }

    private void keepdate(){
        // map is the authority record nested under "cmAcsAuthority", and map_ is the request body
        // that also carries type and userIds.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map_ = new HashMap<>();
        map.put("acsUkid",acsUkid);
        map.put("buId",buId);
        map.put("channelId",channelId);
        // These values are null only if never picked since the fragment was created. After restore
        // or back they are "" and are still sent.
        if(end!=null){
            map.put("endTime",end);
        }
        if(begin!=null){
            map.put("startTime",begin);
        }
        map.put("stockId",stockId);
        map.put("stockName",stockName);
        map_.put("cmAcsAuthority",map);
        map_.put("type",type);
        map_.put("userIds",userIds);
        // Passing SELECT_OUT_BOUND routes the reply to the matching case in onSuccess.
        httpPost("router/api?method=cmAcsAuthorityService.operationAuthority&version=1.0.0", map_, SELECT_OUT_BOUND, true, null);
    }
}
