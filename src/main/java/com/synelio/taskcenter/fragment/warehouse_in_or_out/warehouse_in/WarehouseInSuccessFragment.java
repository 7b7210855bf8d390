/*
 * Result screen after a successful warehouse-in save. It shows the SKU count from the
 * WarehouseInBean in its arguments and hides the activity's back button while it is alive. The
 * "complete" button and a back event aimed at this fragment both clear the shared pending list and
 * post "clear_back_stack". The "next" button does the same, then pushes
 * AreaRecordWarehouseInFragment with the same businessId so another record can start. It registers
 * with EventBus in initView, and onDestroy unregisters and shows the back button again.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_in;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.record_warehouse_in_out.WarehouseInBean;
import com.synelio.taskcenter.common.TaskCenterCommon;

import de.greenrobot.event.EventBus;

public class WarehouseInSuccessFragment extends MyBaseFragment implements View.OnClickListener{
    private TextView mStateTips;
    private TextView mComplete;
    private TextView mNext;
    /**
     * Read from the arguments in requestDatas so that "next" can hand it on.
     */
    private String businessId;

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    protected int getContentId(){
        return R.layout.fragment_warehouse_in_success;
    }

    @Override
    public void setTitle(){
        // Sets the title only while this fragment is on top of the stack.
        if (peekFragment() instanceof WarehouseInSuccessFragment){
            mActivity.setTitle(getString(R.string.task_center_record_warehouse_in));
        }
    }

    @Override
    protected void initView(View view) {
        ((BaseCardDeskActivity)mActivity).hideBackBt();
        EventBus.getDefault().register(this);
        mStateTips= (TextView) view.findViewById(R.id.tv_state_tips);
        mComplete= (TextView) view.findViewById(R.id.btn_complete);
        mNext= (TextView) view.findViewById(R.id.btn_next);
        mComplete.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    @Override
    public void requestDatas() {
        Bundle bundle=getArguments();
        if (bundle!=null){
            WarehouseInBean warehouseInBean= (WarehouseInBean) bundle.getSerializable("warehouseInBean");
            businessId = bundle.getString("businessId");
            // A missing bean or SKU count leaves the tip text as the layout defines it.
            if (warehouseInBean!=null&&warehouseInBean.getSkuCount()!=null) {
                mStateTips.setText(String.format(getString(R.string.task_center_warehouse_in_count),warehouseInBean.getSkuCount()));
            }
        }
    }

    public void onEventMainThread(Object event){
        if (event instanceof BackListenerEvent){
            // Reacts only when this fragment is on top and the event names it, so a back press
            // here resets the flow like "complete" does.
            if (peekFragment() instanceof WarehouseInSuccessFragment&&"WarehouseInSuccessFragment".equals(((BackListenerEvent) event).getMsg())){
                TaskCenterCommon.getInstance().getWarehouseInList().clear();
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_complete) {
            // Ends the flow: the back stack is cleared and the pending list is emptied.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            TaskCenterCommon.getInstance().getWarehouseInList().clear();
        } else if (id == R.id.btn_next) {
            // Same reset as "complete", followed by a fresh AreaRecordWarehouseInFragment that
            // carries only businessId.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            TaskCenterCommon.getInstance().getWarehouseInList().clear();
            Bundle bundle=new Bundle();
            bundle.putString("businessId",businessId);
            AreaRecordWarehouseInFragment areaRecordWarehouseInFragment=new AreaRecordWarehouseInFragment();
            areaRecordWarehouseInFragment.setArguments(bundle);
            pushFragment(areaRecordWarehouseInFragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
        ((BaseCardDeskActivity)mActivity).showBackBt();
    }
}
