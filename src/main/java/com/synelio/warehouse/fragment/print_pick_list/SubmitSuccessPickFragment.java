/*
 * Shows the name and identify code of the printer a pick list was sent to, read from the
 * PrinterBean in the "data" argument. Continue pops the back stack to the entry named
 * "DetailPickListFragment"; finish posts a CardDeskEvent with "clear".
 */
package com.synelio.warehouse.fragment.print_pick_list;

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

/**
 * Uses the same layout as SubmitFailedPickFragment, which hides the printer info that this screen
 * fills in.
 */
public class SubmitSuccessPickFragment extends BaseTitleFragment {
    TextView mPrinterName;
    TextView mDeviceCode;
    Button mContinuePrintBt;
    Button mFinishBt;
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


        OnButtonClick onButtonClick = new OnButtonClick();
        mContinuePrintBt.setOnClickListener(onButtonClick);
        mFinishBt.setOnClickListener(onButtonClick);

        // Listeners are attached before the arguments are read; the printer labels are set only
        // when a bundle is present.
        Bundle b = getArguments();
        if (b != null) {
            mPrintBean = (PrinterBean) b.getSerializable("data");
            mPrinterName.setText(mPrintBean.getName());
            mDeviceCode.setText(mPrintBean.getIdentifyCode());
        }
    }

    @Override
    public CharSequence getTitle() {
            return getResources().getString(R.string.warehouse_success);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    class OnButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Buttons are matched by identity: continue returns to the pick list's stack entry,
            // and finish posts the clear event.
            if (view == mContinuePrintBt) {
                //继续打印
                popFragmentTo("DetailPickListFragment", false);
            } else if (view == mFinishBt) {
                //完成
                EventBus.getDefault().post(new CardDeskEvent("clear"));
            }
        }
    }

}
