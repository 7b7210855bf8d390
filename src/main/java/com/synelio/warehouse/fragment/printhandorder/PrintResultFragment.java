/*
 * Shows the outcome of a print job and sends the user onward. The device name, identify code and
 * failure reason come in as arguments and are read in getTitle. In initView a non-null identify
 * code selects the success layout; otherwise the failure layout is shown with the reason. One
 * button means either print again or change device, and onClick tells the two apart by comparing
 * its text. Wi-Fi events only toggle the no-connection overlay.
 */
package com.synelio.warehouse.fragment.printhandorder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.printorder.ClearMapEvent;

import de.greenrobot.event.EventBus;

/**
 * des:打印结果fragment
 */

public class PrintResultFragment extends BaseTitleFragment implements View.OnClickListener {

    private ImageView print_loading_and_loaded_img;
    private TextView print_loading_and_loaded_tx;
    private TextView print_loading_and_loaded_warn;
    private TextView print_devicename_tx;
    private TextView print_devicenum_tx;
    private RelativeLayout load_rl1;
    private RelativeLayout load_rl2;
    private Button changePrintDevice;
    private Button printFinish;
    private AnimationDrawable mAnim;
    /**
     * These argument values are filled in getTitle, not in initView.
     */
    private String mPrintName;
    private String mPrintNum;
    private String warn;
    private String resultTitle;

    @Override
    public int getContentId() {
        return R.layout.warehouse_print_result;
    }

    @Override
    public void initView(View view) {
        // The back button is hidden, so leaving this screen goes through the two buttons below.
        hideBackBt();
        print_loading_and_loaded_img = (ImageView) findView(view, R.id.print_loading_and_loaded_img);
        print_loading_and_loaded_tx = (TextView) findView(view, R.id.print_loading_and_loaded_tx);
        print_loading_and_loaded_warn = (TextView) findView(view, R.id.print_loading_and_loaded_warn);
        print_devicename_tx = (TextView) findView(view, R.id.printdevice_name);
        print_devicenum_tx = (TextView) findView(view, R.id.printdevice_num);
        load_rl1 = (RelativeLayout) findView(view, R.id.load_rl1);
        load_rl2 = (RelativeLayout) findView(view, R.id.load_rl2);


        changePrintDevice = (Button) findView(view, R.id.change_print_device);
        printFinish = (Button) findView(view, R.id.print_finish);
        changePrintDevice.setOnClickListener(this);
        printFinish.setOnClickListener(this);

        // mPrintNum is assigned only in getTitle, so the success layout needs getTitle to have run
        // before initView; otherwise the failure layout appears.
        if (mPrintNum != null) {
            print_loading_and_loaded_img.setImageResource(R.drawable.warehouse_registration_success);
            print_loading_and_loaded_tx.setText(mActivity.getString(R.string.warehouse_success_order));
            print_loading_and_loaded_warn.setText("");
            load_rl1.setVisibility(View.VISIBLE);
            load_rl2.setVisibility(View.VISIBLE);
            print_devicename_tx.setText("" + mPrintName);
            print_devicenum_tx.setText("" + mPrintNum);
            // onClick later checks this text to choose the success action.
            changePrintDevice.setText(mActivity.getString(R.string.warehouse_print_go));

        } else {
            print_loading_and_loaded_img.setImageResource(R.drawable.warehouse_registration_failure);
            print_loading_and_loaded_tx.setText(mActivity.getString(R.string.warehouse_fail_order));
            // The reason label is followed by the "warn" argument.
            print_loading_and_loaded_warn.setText(mActivity.getString(R.string.warehouse_reason) + warn);
            changePrintDevice.setText(mActivity.getString(R.string.warehouse_change_device));
        }
    }

    @Override
    public CharSequence getTitle() {
        if (getArguments() != null) {
            mPrintName = getArguments().getString("printname");
            mPrintNum = getArguments().getString("printIdentifyCode");
            warn = getArguments().getString("warn");
        }
        // The title counts an empty identify code as a failure, as well as a null one.
        return !TextUtils.isEmpty(mPrintNum) ? mActivity.getString(R.string.warehouse_success) :
                mActivity.getString(R.string.warehouse_fail);

    }

    /**
     * wifi连接广播
     *
     * @param event
     */

    public void onEventMainThread(HasWifiMatchEvent event) {
        mNoWifiMatchLayout.setVisibility(View.GONE);
    }

    /**
     * wifi断开广播
     * @param event
     */

    public void onEventMainThread(NoWifiMatchEvent event) {
        mNoWifiMatchLayout.setVisibility(View.VISIBLE);

    }
    /**
     * There is nothing to fetch; the result comes entirely from the arguments.
     */
    @Override
    public void requestDatas() {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_print_device) {
            // On success, ClearMapEvent makes the order list drop its selection, then the stack
            // pops back to that list.
            if (changePrintDevice.getText().equals(mActivity.getString(R.string.warehouse_print_go))) {
                ClearMapEvent clearMapEvent = new ClearMapEvent("clearmap");
                EventBus.getDefault().post(clearMapEvent);
                popFragmentTo("PrintHandOrderListFragment");
            } else if (changePrintDevice.getText().equals(mActivity.getString(R.string.warehouse_change_device))) {
                popFragment();
            }
        } else if (v.getId() == R.id.print_finish) {
            // Finish posts "clear_back_stack" through EventBus instead of popping fragments here.
            CardDeskEvent cardDeskEvent = new CardDeskEvent("clear_back_stack");
            EventBus.getDefault().post(cardDeskEvent);
        }
    }
}
