/*
 * Shows the outcome of a placed order, built entirely from the arguments in init: a goods summary
 * line and, depending on whether a "payment_param" bean was passed, either a pay button or a
 * bottom tip. Pay replaces this screen with the payment route and passes the same bean on. Confirm
 * posts a CardDeskEvent asking for the back stack to be cleared. No network request is made here.
 */
package com.synelio.contract.orders.place_order;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.bean.PaymentParamBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.contract.TheParentFragment;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

public class PlaceOrderSuccessFragment extends TheParentFragment {

    private TextView mNumTv;

    private Button mPayBtn;

    private Button mComfirmBtn;

    /**
     * Present only when the arguments carry "payment_param"; the pay button's click does nothing
     * while it is null.
     */
    private PaymentParamBean mPaymentBean;

    private String demanId;
    private TextView mBottomTipTv;

    @Override
    protected int getContentId() {
        return R.layout.contract_place_order_success_fragment;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void init(View v) {
        mNumTv = (TextView) v.findViewById(R.id.num_tv);
        mPayBtn = (Button) v.findViewById(R.id.place_order_btn);
        mComfirmBtn = (Button) v.findViewById(R.id.confirm_btn);
        mBottomTipTv = (TextView) v.findViewById(R.id.bottom_tip_tv);
        // Without arguments the summary text and the button styles keep their layout defaults.
        if (getArguments() != null) {
            if (StringUtils.isNoneNullString(getArguments().getString(
                    "key_constract_place_order_demanid"))) {
                demanId = getArguments().getString("key_constract_place_order_demanid");
            }
            // The "payment_param" bean decides the layout: with it, the pay button shows, the
            // confirm button gets the outlined orange style and the tip is hidden.
            if (getArguments().getSerializable("payment_param") != null) {
                mPaymentBean = (PaymentParamBean) getArguments().getSerializable("payment_param");
                mPayBtn.setVisibility(View.VISIBLE);
                mComfirmBtn.setBackgroundResource(R.drawable.common_btn7_line_normal_shape);
                mComfirmBtn.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                // The summary is the formatted "kind" string, then the raw "count" string, then a
                // suffix. With kind "3" and count "10", it is the formatted kind text followed by
                // "10" and the pieces suffix.
                mNumTv.setText(StringUtils.getResourceStr(mActivity, R.string
                        .contract_string_this_order_goods_kind, getArguments()
                        .getString
                                ("kind")) + getArguments().getString("count") + mActivity
                        .getResources().getString(R.string.contract_string_goods_pieces_num));
                mBottomTipTv.setVisibility(View.GONE);

            } else {
                // Without payment the suffix is the one with a tip, the pay button is hidden, and
                // confirm becomes the solid white-text button.
                mNumTv.setText(StringUtils.getResourceStr(mActivity, R.string
                        .contract_string_this_order_goods_kind, getArguments()
                        .getString
                                ("kind")) + getArguments().getString("count") + mActivity
                        .getResources().getString(R.string
                        .contract_string_goods_piece_with_tip));
                mPayBtn.setVisibility(View.GONE);
                mComfirmBtn.setBackgroundResource(R.drawable.common_btn2_solid_selector);
                mComfirmBtn.setTextColor(getResources().getColor(R.color.common_color_c3_ffffff));
                mBottomTipTv.setVisibility(View.VISIBLE);

            }
        }

        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPaymentBean != null) {
                    // Popping before pushing means going back from payment skips this success
                    // screen.
                    popFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("payment_param", mPaymentBean);
                    pushFragment("/FinancialCenter/PaymentFragment",
                            bundle);
                }
            }
        });

        mComfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the back stack is left to whoever listens for CardDeskEvent; this
                // fragment only posts it.
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        });
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack.
        if (peekFragment() instanceof PlaceOrderSuccessFragment) {
            mActivity.setTitle(R.string.place_order_success);
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onSuccess(CommonClass response, int what) {

    }


    @Override
    public void onReLoad(int what) {

    }


}
