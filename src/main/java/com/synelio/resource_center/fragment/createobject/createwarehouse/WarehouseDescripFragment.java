/*
 * Lets the user enter a warehouse description and pre-fills it from the "des" argument when one is
 * given. The confirm button posts the text on the default EventBus as a StringEvent tagged
 * "descrip". init finds the views and binds the button to the text field, and loadDatas then
 * attaches the listener that reads the field at click time.
 */
package com.synelio.resource_center.fragment.createobject.createwarehouse;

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

public class WarehouseDescripFragment extends ResourceCenterParentFragment {
    private EditText mEtText;
    private AutoClickButton mBtn;

    @Override
    protected int getContentId() {
        // The layout and view ids are the goods-description ones, reused here for a warehouse.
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
            // A missing or empty "des" argument leaves the field as the layout defines it.
            if (des != null) {
                if (!des.isEmpty()) {
                    mEtText.setText(bundle.getString("des"));
                }
            }
        }
        ((BaseActivity) mActivity).hideSoftByEditViewIds(new int[]{R.id.goods_descrip});
    }

    @Override
    public void setTitle() {
        // The title changes only when peekFragment() returns an instance of this class, so a
        // fragment below the top does not overwrite it.
        if (peekFragment() instanceof WarehouseDescripFragment) {
            mActivity.setTitle(getString(R.string.warehouse_descrip));
        }
    }

    @Override
    protected void loadDatas() {
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever the field holds at click time is posted, so edits made after init are
                // included.
                EventBus.getDefault().post(new StringEvent("descrip", mEtText.getText().toString()));
            }
        });
    }


    @Override
    public void onSuccess(CommonClass response, int mothodCode) {

    }

    @Override
    public void onReLoad(int mothodCode) {

    }
}
