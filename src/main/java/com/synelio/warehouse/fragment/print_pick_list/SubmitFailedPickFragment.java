/*
 * Shows the failed-print result on the success-screen layout, with the printer info hidden, a
 * failure icon and failure status text. It keeps the task, printer id and order id list passed in
 * by the pick list screen. The change-device button uses them to reopen SelectPickPrinterFragment
 * with the same values. The finish button posts a CardDeskEvent with "clear".
 */
package com.synelio.warehouse.fragment.print_pick_list;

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

/**
 * 打印拣货单提交失败
 */

@Route(path = "/WarehouseCenter/SubmitFailedPickFragment")
public class SubmitFailedPickFragment extends BaseTitleFragment {
    LinearLayout mDeviceInfoLayout;
    Button mChangeDeviceBt;
    View mChaChaView;
    TextView mStatusText;
    Button mFinishBt;
    /**
     * Task from the "passData" argument, forwarded under "data" to the printer picker.
     */
    CardDeskFunctionResponseBean.TaskBean mPassdata = null;
    String mPrinterId;
    /**
     * Order ids to print, forwarded unchanged to the printer picker.
     */
    ArrayList<String>mOrderList;

    @Override
    public int getContentId() {
        return R.layout.warehouse_print_goods_list_sumit_success_fragment;
    }

    @Override
    public void initView(View view) {
        Bundle b = getArguments();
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


        // The shared layout's continue button is relabelled as a change-device button.
        mChangeDeviceBt.setText(getResources().getString(R.string.warehouse_change_device2));

        // INVISIBLE rather than GONE keeps the space of the printer info area in the layout.
        mDeviceInfoLayout.setVisibility(View.INVISIBLE);
        mChaChaView.setBackgroundResource(R.drawable.transfer_cancel);
        mStatusText.setText(getResources().getString(R.string.warehouse_send_order_failed));

        OnButtonClick onButtonClick = new OnButtonClick();
        mChangeDeviceBt.setOnClickListener(onButtonClick);
        mFinishBt.setOnClickListener(onButtonClick);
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
            // The two buttons are told apart by identity against the stored fields.
            if (view == mChangeDeviceBt) {
                //更换打印设备
                try {
                    SelectPickPrinterFragment selectPrinterFragment = new SelectPickPrinterFragment();
                    Bundle b = new Bundle();
                    // Same keys as SelectedDetailPickListFragment uses when it opens the picker;
                    // any exception while building or pushing it is shown as a toast with its
                    // text.
                    b.putSerializable("data", mPassdata);
                    b.putString("printukid", mPrinterId);
                    b.putStringArrayList("orderList", mOrderList);
                    selectPrinterFragment.setArguments(b);
                    pushFragment(selectPrinterFragment, true);
                } catch (Exception e) {
                    ToastUtils.showToast(e.toString());
                }
            } else if (view == mFinishBt) {
                //重新选择出库单
                EventBus.getDefault().post(new CardDeskEvent("clear"));
            }
        }
    }

}
