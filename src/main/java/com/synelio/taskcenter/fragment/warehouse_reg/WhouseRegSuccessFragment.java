/*
 * Confirmation screen shown after a warehouse registration. It fills eight text fields from string
 * arguments and shows an empty string wherever StringUtils.isNullString flags a value. "Complete"
 * posts a CardDeskEvent carrying "clear_back_stack". "Next" pops this screen and pushes a fresh
 * WhouseRegFirstFragment, passing on the jobPointUkid it received.
 */
package com.synelio.taskcenter.fragment.warehouse_reg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;

import de.greenrobot.event.EventBus;

public class WhouseRegSuccessFragment extends BaseFragment implements View.OnClickListener {

    private TextView idWareSucOwnerNameTv;//货主
    private TextView idWareSucDateTimeTv;//登记时间
    private TextView idWareSucBillTypeTv;//登记类型
    private TextView idWareSucBillNumTv;//关联单号
    private TextView idWareSucCarriageTv;//承运商
    private TextView idWareSucCarNumTv;//车牌号
    private TextView idWareSucDriNameTv;//司机姓名
    private TextView idWareSucPhoneTv;//司机电话

    private TextView idWareSucCompleteTv;//完成
    private TextView idWareSucNextTv;//下一张

    /**
     * Read from the arguments and kept only so the "Next" action can hand it to the new first
     * page; it stays null when there were no arguments.
     */
    private String jobPointUkid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_center_warehouse_reg_success, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        idWareSucOwnerNameTv = $(R.id.idWareSucOwnerNameTv);
        idWareSucDateTimeTv = $(R.id.idWareSucDateTimeTv);
        idWareSucBillTypeTv = $(R.id.idWareSucBillTypeTv);
        idWareSucBillNumTv = $(R.id.idWareSucBillNumTv);
        idWareSucCarriageTv = $(R.id.idWareSucCarriageTv);
        idWareSucCarNumTv = $(R.id.idWareSucCarNumTv);
        idWareSucDriNameTv = $(R.id.idWareSucDriNameTv);
        idWareSucPhoneTv = $(R.id.idWareSucPhoneTv);

        idWareSucCompleteTv = $(R.id.idWareSucCompleteTv);
        idWareSucNextTv = $(R.id.idWareSucNextTv);

        // Both buttons share onClick, which tells them apart by view id.
        idWareSucCompleteTv.setOnClickListener(this);
        idWareSucNextTv.setOnClickListener(this);

        // With no arguments the text views keep their layout text and no values are filled in.
        if (bundle != null) {
            // Each value is cast to String, so an argument stored under one of these keys with any
            // other type would throw ClassCastException here.
            String owner = (String) bundle.get("owner");
            String dateTime = (String) bundle.get("dateTime");
            String billTypeName = (String) bundle.get("billTypeName");
            String billNum = (String) bundle.get("billNum");
            String carriage = (String) bundle.get("carriage");
            String carNo = (String) bundle.get("carNo");
            String driverName = (String) bundle.get("driverName");
            String driverPhone = (String) bundle.get("driverPhone");
            jobPointUkid = (String) bundle.get("jobPointUkid");

            // The ternary replaces whatever isNullString flags with an empty string, for example a
            // null driver name shows as blank rather than failing.
            idWareSucOwnerNameTv.setText(StringUtils.isNullString(owner) ? "" : owner);
            idWareSucDateTimeTv.setText(StringUtils.isNullString(dateTime) ? "" : dateTime);
            idWareSucBillTypeTv.setText(StringUtils.isNullString(billTypeName) ? "" : billTypeName);
            idWareSucBillNumTv.setText(StringUtils.isNullString(billNum) ? "" : billNum);
            idWareSucCarriageTv.setText(StringUtils.isNullString(carriage) ? "" : carriage);
            idWareSucCarNumTv.setText(StringUtils.isNullString(carNo) ? "" : carNo);
            idWareSucDriNameTv.setText(StringUtils.isNullString(driverName) ? "" : driverName);
            idWareSucPhoneTv.setText(StringUtils.isNullString(driverPhone) ? "" : driverPhone);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销eventbus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top of the stack.
        if (peekFragment() instanceof WhouseRegSuccessFragment){
            mActivity.setTitle(getString(R.string.warehouse_reg_sucess_title));
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.idWareSucCompleteTv) {
            // This screen does not pop anything itself; it only posts the event, and what happens
            // next depends on the subscribers of CardDeskEvent.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else if (v.getId() == R.id.idWareSucNextTv) {
            // 进入填单的第一页，开始新的填单流程
            popFragment();
            // popFragment runs first so the new first page takes this screen's place rather than
            // sitting above it. The new page gets only jobPointUkid, so the form starts empty.
            Fragment fragment = new WhouseRegFirstFragment();
            Bundle bundle = new Bundle();
            bundle.putString("jobPointUkid", jobPointUkid);
            fragment.setArguments(bundle);
            pushFragment(fragment);
        }
    }
}
