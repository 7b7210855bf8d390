/*
 * Lets the user edit a remark. The text from the "remark" argument is prefilled, and the confirm
 * button is enabled only while the field is not empty. Confirming posts a REMARK BREvent carrying
 * the trimmed text on the default EventBus, then pops this fragment. Views and listeners are bound
 * in requestDatas, so none of this works before that base-class hook runs.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.eventbus_event.BREvent;

import de.greenrobot.event.EventBus;

public class BRCFDRemarkFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private EditText mGoodsDescrip;
    private Button mSureBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.fragment_br_cfd_remark, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Must run after initView, since it dereferences both views.
     */
    private void initEvent() {
        mSureBtn.setOnClickListener(this);
        mGoodsDescrip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts untrimmed characters, so text made only of spaces enables the button, and
                // onClick then posts an empty string.
                int length = s.length();
                // 判断输入长度是否大于0
                if (length > 0) {
                    mSureBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_press_shape));
                    mSureBtn.setEnabled(true);
                } else {
                    mSureBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                    mSureBtn.setEnabled(false);
                }

            }
        });
    }

    private void initView() {
        mGoodsDescrip = mView.findViewById(R.id.goods_descrip);
        mSureBtn = mView.findViewById(R.id.sure_btn);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.sure_btn) {
            BREvent remarkEvent = new BREvent(BREvent.REMARK);
            remarkEvent.setRemark((mGoodsDescrip.getText().toString().trim()));
            EventBus.getDefault().post(remarkEvent);
            popFragment();
        }
    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment returns this type.
        if (peekFragment() instanceof BRCFDRemarkFragment) {
            mActivity.setTitle(getString(com.synelio.usercenter.R.string.user_br_remake));
        }
    }

    @Override
    public void requestDatas() {
        // The watcher is attached before setText, so the prefilled remark passes through
        // afterTextChanged and the button starts enabled or disabled to match. getArguments must
        // not be null here.
        initView();
        initEvent();
        mGoodsDescrip.setText(getArguments().getString("remark"));
    }
}
