/*
 * Shows the printer that received the print job and offers two ways on. initView fills the printer
 * name and code from the "data" argument. Continue pops back to the detail-list pager and
 * broadcasts the printer so listeners can refresh. Finish posts a clear event.
 */
package com.synelio.warehouse.fragment.print_shippinglist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.print_shippinglist.PrinterBean;

import de.greenrobot.event.EventBus;

public class SubmitSuccessFragment extends BaseTitleFragment {
    TextView mPrinterName;
    TextView mDeviceCode;
    Button mContinuePrintBt;
    Button mFinishBt;
    /**
     * Null when no arguments are given. In that case the labels stay empty and the broadcast
     * carries a null printer.
     */
    PrinterBean mPrintBean = null;

    @Override
    public int getContentId() {
        return R.layout.warehouse_print_goods_list_sumit_success_fragment;
    }

    @Override
    public void initView(View view) {
        mPrinterName = (TextView) findView(view, R.id.printer_name_text);
        mDeviceCode = (TextView) findView(view, R.id.device_code_text);
        mContinuePrintBt = (Button) findView(view, R.id.continue_bt);
        mFinishBt = (Button) findView(view, R.id.finish_bt);
        // The listeners are attached before the arguments are read, so both buttons work even when
        // no printer bean arrives.
        OnButtonClick onButtonClick = new OnButtonClick();
        mContinuePrintBt.setOnClickListener(onButtonClick);
        mFinishBt.setOnClickListener(onButtonClick);
        Bundle b = getArguments();
        if (b != null) {
            mPrintBean = (PrinterBean) b.getSerializable("data");
            mPrinterName.setText(mPrintBean.getName());
            mDeviceCode.setText(mPrintBean.getIdentifyCode());
        }
        hideBackBt();
    }

    @Override
    public CharSequence getTitle() {
        return getResources().getString(R.string.warehouse_success);
    }

    /**
     * Left empty because this screen sends no requests.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    /**
     * 添加点击事件
     */
    class OnButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == mContinuePrintBt) {
                // Pops back first, then broadcasts. The "showChangeDeviceBt" receiver gets the
                // "refresh" tag and the printer bean, so the list can keep using the same printer.
                popFragmentTo("DetailListPagerFragment",false);
                Intent intent = new Intent();
                intent.setAction("showChangeDeviceBt");
                intent.putExtra("tag","refresh");
                intent.putExtra("PrinterBean", mPrintBean);
                getActivity().sendBroadcast(intent);
            } else if (v == mFinishBt) {
                /**
                 * 堆栈清空，回到首页
                 */
                EventBus.getDefault().post(new CardDeskEvent("clear"));
            }
        }
    }
}
