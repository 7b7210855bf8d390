/*
 * Lets the user enter a description and hands it back by posting a StringEvent tagged "descrip" on
 * the default EventBus. init binds the confirm button to the text field and prefills the field
 * from the "des" argument. loadDatas attaches the click handler. No server calls are made, so the
 * response callbacks are empty.
 */
package com.synelio.resource_center.fragment.createres;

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

public class ResDescripFragment extends ResourceCenterParentFragment {

    private EditText mEtText;
    private AutoClickButton mBtn;

    @Override
    protected int getContentId() {
        return R.layout.fragment_goods_descrip;
    }

    @Override
    protected void init(View view) {
        mEtText = (EditText) findView(view, R.id.goods_descrip);
        mBtn = (AutoClickButton) findView(view, R.id.confirm_btn);
        mBtn.bindEditText(mEtText);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String des = bundle.getString("des");
            // Null or empty descriptions are skipped, which leaves the layout's initial text in
            // place.
            if (des != null && !des.isEmpty()) {
                mEtText.setText(bundle.getString("des"));
            }
        }
        ((BaseActivity) mActivity).hideSoftByEditViewIds(new int[]{R.id.goods_descrip});
    }

    @Override
    public void setTitle() {
        // Only the fragment on top of the stack sets the activity title.
        if (peekFragment() instanceof ResDescripFragment) {
            mActivity.setTitle(getString(R.string.res_descrip));
        }
    }

    @Override
    protected void loadDatas() {
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read on each click, so subscribers receive the latest edit.
                EventBus.getDefault().post(new StringEvent("descrip", mEtText.getText().toString()));
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }


    @Override
    public void onReLoad(int code) {

    }
}
