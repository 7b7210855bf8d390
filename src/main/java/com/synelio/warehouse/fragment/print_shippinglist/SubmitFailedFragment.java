/*
 * Shows the failed-print result and lets the user either pick another printer or leave the flow.
 * It reuses the success-screen layout. initView reads the task, printer id and package list from
 * the arguments, then switches the layout to its failure state. The change-device button passes
 * these values on to printer selection; the finish button posts a clear event.
 */
package com.synelio.warehouse.fragment.print_shippinglist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.ToastUtils;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

@Route(path = "/WarehouseCenter/SubmitFailedFragment")
public class SubmitFailedFragment extends BaseTitleFragment {
    /**
     * Set up in initView and compared by identity in OnButtonClick to tell which button was
     * tapped.
     */
    LinearLayout mDeviceInfoLayout;//打印机信息框
    Button mChangeDeviceBt;//重新选择打印机按钮
    View mChaChaView;//表情图
    TextView mStatusText;//请求状态文本
    Button mFinishBt;//结束按钮
    CardDeskFunctionResponseBean.TaskBean mPassdata = null;
    String mPrinterId;
    /**
     * The package ids from the failed request, handed on unchanged to printer selection.
     */
    ArrayList<String> mOrderList;

    @Override
    public int getContentId() {
        return R.layout.warehouse_print_goods_list_sumit_success_fragment;
    }

    @Override
    public void initView(View view) {
        Bundle b = getArguments();
        // Without arguments all three fields stay null and are passed on as null.
        if (b != null) {
            mPassdata = (CardDeskFunctionResponseBean.TaskBean) b.getSerializable("passData");
            mPrinterId = b.getString("printukid");
            mOrderList = b.getStringArrayList("orderList");
        }
        mDeviceInfoLayout = (LinearLayout) findView(view, R.id.printer_info_layout);
        mChangeDeviceBt = (Button) findView(view, R.id.continue_bt);
        mChaChaView = findView(view, R.id.chacha_view);
        mStatusText = (TextView) findView(view, R.id.status_text);
        mFinishBt = (Button) findView(view, R.id.finish_bt);

        /**
         * 初始化状态为失败
         */
        mChangeDeviceBt.setText(getResources().getString(R.string.warehouse_change_device2));
        // INVISIBLE rather than GONE, so the empty printer box still keeps its space in the shared
        // layout.
        mDeviceInfoLayout.setVisibility(View.INVISIBLE);
        mChaChaView.setBackgroundResource(R.drawable.transfer_cancel);
        mStatusText.setText(getResources().getString(R.string.res_send_order_failed));

        OnButtonClick onButtonClick = new OnButtonClick();
        mChangeDeviceBt.setOnClickListener(onButtonClick);
        mFinishBt.setOnClickListener(onButtonClick);
        // The back button is hidden, so the user leaves through one of the two buttons.
        hideBackBt();
    }

    @Override
    public CharSequence getTitle() {
        return getResources().getString(R.string.warehouse_fail);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    class OnButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view == mChangeDeviceBt) {
                try{
                    SelectPrinterFragment selectPrinterFragment = new SelectPrinterFragment();
                    Bundle b = new Bundle();
                    b.putSerializable("data", mPassdata);
                    b.putString("printukid", mPrinterId);
                    b.putStringArrayList("orderList",mOrderList);
                    // "choose" marks a re-selection after a failure, unlike the "print" value sent
                    // from the selected list.
                    b.putString("where","choose");
                    selectPrinterFragment.setArguments(b);
                    pushFragment(selectPrinterFragment, true);
                }catch (Exception e){
                    ToastUtils.showToast(e.toString());
                }
            } else if (view == mFinishBt) {
                /**
                 * 堆栈清空，回到首页
                 */
                EventBus.getDefault().post(new CardDeskEvent("clear"));
            }
        }
    }
}
