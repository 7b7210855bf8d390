/*
 * Collects a free-text store description. The field is prefilled from the "des" argument when
 * present. Confirm posts the typed text on the default EventBus as a StringEvent keyed "descrip".
 * It uses the same layout and view ids as ToolsDescripFragment, and its click handler is attached
 * in loadDatas, after init has found the views.
 */
package com.synelio.resource_center.fragment.createobject.createstore;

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

/**
 * Description: 创建仓库详情Fragment <br />
 */

public class StoreDescripFragment extends ResourceCenterParentFragment {

    private EditText mEtText;
    private AutoClickButton mBtn;

    @Override
    protected int getContentId() {
        return R.layout.fragment_goods_descrip;
    }

    @Override
    protected void init(View view) {
        mEtText = findView(view, R.id.goods_descrip);
        mBtn = findView(view, R.id.confirm_btn);
        mBtn.bindEditText(mEtText);

        Bundle bundle = getArguments();

        if (bundle != null) {
            String des = bundle.getString("des");
            // A missing or empty "des" leaves the field untouched.
            if (des != null && !des.isEmpty()) {
                mEtText.setText(bundle.getString("des"));
            }
        }
        ((BaseActivity) mActivity).hideSoftByEditViewIds(R.id.goods_descrip);
    }

    @Override
    public void setTitle() {
        // The title changes only when peekFragment() returns an instance of this class.
        if (peekFragment() instanceof StoreDescripFragment) {
            mActivity.setTitle(getString(R.string.store_descrip));
        }
    }

    @Override
    protected void loadDatas() {
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "descrip" is also the key ToolsDescripFragment posts, so a subscriber gets both
                // descriptions through the same key.
                EventBus.getDefault().post(new StringEvent("descrip", mEtText.getText().toString()));
            }
        });

    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {

    }

    @Override
    public void onReLoad(int requestCode) {

    }
}
