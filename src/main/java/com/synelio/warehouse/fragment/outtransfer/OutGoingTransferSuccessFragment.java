/*
 * Shows the end result of an outbound handover and lets the operator start another order or leave.
 * initView hides the bottom bar and reads "overinfo" and "jobPointUkid" from the arguments; the
 * value "no" switches the screen to the cancelled text and the failure image. Continue opens
 * OutgoingScanOrderNumberFragment with this fragment's own arguments. Complete posts a refresh
 * event and closes the host activity.
 */
package com.synelio.warehouse.fragment.outtransfer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

public class OutGoingTransferSuccessFragment extends BaseHorScreenFragment implements View.OnClickListener {

    private Button mContinueBtn;
    private Button mCompleteBtn;
    private String curCode;
    private ImageView overno;
    private TextView fail;
    private String overinfo = "";
    private String jobPointUkid;


    @Override
    public int getContentId() {
        return R.layout.fragment_transfer_outgoing_success;
    }

    @Override
    public void initView(View view) {
        HideBottomBar();
        // Bundle.getString with a default returns the default when the key is missing or null, so
        // overinfo stays non-null and the equals check below cannot throw.
        overinfo = getArguments().getString("overinfo", overinfo);
        jobPointUkid = getArguments().getString("jobPointUkid", jobPointUkid);
        mContinueBtn = (Button) $(R.id.btn_continue);
        mCompleteBtn = (Button) $(R.id.btn_complete);
        overno = (ImageView) $(R.id.imgview_btn_view_over_no);
        fail = (TextView) $(R.id.textview_fail);
        // Any value other than "no", including the empty default, keeps the success image and text
        // from the layout.
        if (overinfo.equals("no")) {
            fail.setText("订单已取消");
            overno.setImageResource(R.drawable.fail_imgview_the_over);
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        mContinueBtn.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (commonClass == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }
        switch (commonClass.getCode()) {
            case "0":
                playRightAudio();
                if (StringUtils.isNullString(commonClass.getData().toString())) {
                }
                break;
            case "4010110":
            case "4020015":
            case "4020016":
                playWrongAudio();
                showErrorState(commonClass.getMsg(), curCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_continue) {
            // The same arguments Bundle is reused, so the next screen receives every key this one
            // got, with jobPointUkid written back first.
            getArguments().putString("jobPointUkid", jobPointUkid);
            OutgoingScanOrderNumberFragment outgoingScanOrderNumberFragment = new OutgoingScanOrderNumberFragment();
            outgoingScanOrderNumberFragment.setArguments(getArguments());
            pushFragment(outgoingScanOrderNumberFragment);
        } else if (v.getId() == R.id.btn_complete) {
            // Subscribers registered on the default EventBus receive the event before this
            // activity is finished.
            EventBus.getDefault().post(new CardDeskRefreshEvent(""));
            finishHorActivity();
        }
    }
}
