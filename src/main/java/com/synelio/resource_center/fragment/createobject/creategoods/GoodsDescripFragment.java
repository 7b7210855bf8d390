/*
 * Lets the user edit a goods description. The text field is filled from the "des" argument when
 * that value is present and not empty. The confirm button, wired in loadDatas, posts the current
 * text on the default EventBus as a StringEvent tagged "create_des" for whichever subscriber
 * collects it. No network request is made, so the reload and success callbacks stay empty.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.customView.AutoClickButton;
import com.synelio.resource_center.eventbus_event.StringEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

public class GoodsDescripFragment extends ResourceCenterParentFragment {


    private EditText mEtText;
    private AutoClickButton mBtn;

    @Override
    protected int getContentId() {
        return R.layout.fragment_goods_des;
    }


    @Override
    protected void init(View view) {
        mEtText = (EditText) findView(view, R.id.goods_descrip);
        mBtn = (AutoClickButton) findView(view, R.id.confirm_btn);
        // The button is tied to the text field through bindEditText, and how it reacts to the
        // field's content is decided inside AutoClickButton.
        mBtn.bindEditText(mEtText);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String des = bundle.getString("des");
            // A null or empty "des" leaves the field untouched, so the layout's own initial
            // content stays in place.
            if (des != null && !des.isEmpty()) {
                mEtText.setText(bundle.getString("des"));
            }
        }
        ((BaseActivity) mActivity).hideSoftByEditViewIds(new int[]{R.id.goods_descrip});
    }

    @Override
    public void setTitle() {
        // The title changes only when peekFragment returns this type, so a fragment lower in the
        // stack does not overwrite the visible title.
        if (peekFragment() instanceof GoodsDescripFragment) {
            mActivity.setTitle(getString(R.string.goods_descrip));
        }
    }

    @Override
    protected void loadDatas() {
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent untrimmed; whitespace or empty text reaches the subscriber
                // unchanged.
                EventBus.getDefault().post(new StringEvent(
                        "create_des", mEtText.getText().toString()));
            }
        });
    }


    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
