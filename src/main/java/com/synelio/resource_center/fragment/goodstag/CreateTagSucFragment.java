/*
 * Confirmation screen shown after a tag is created. It displays the name from the "tagName"
 * argument, or an empty string if there is none, and hides the back button. Both the system back
 * path and the confirm text go through onBackPressed, which posts a "refresh"
 * CreateTagRefreshEvent so ChooseTagFragment reloads its tags. It then pops back to the fragment
 * that ChooseTagFragment recorded with setTargetFragment.
 */
package com.synelio.resource_center.fragment.goodstag;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.eventbus_event.pastetag.CreateTagRefreshEvent;

import de.greenrobot.event.EventBus;

public class CreateTagSucFragment extends BaseTitleFragment implements View.OnClickListener {
    private TextView idCreateTagSucTagName;
    private TextView idCreateTagSucConTv;
    private String tagName;

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_create_tag_suc_title);
    }

    @Override
    public int getContentId() {
        return R.layout.res_center_create_tag_suc_fragment;
    }

    @Override
    public void initView(View mFragmentView) {
        idCreateTagSucTagName = $(R.id.idCreateTagSucTagName);
        idCreateTagSucConTv = $(R.id.idCreateTagSucConTv);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagName = StringUtils.isNullString(bundle.getString("tagName")) ? "" : bundle.getString("tagName");
        }
        idCreateTagSucTagName.setText(tagName);
        idCreateTagSucConTv.setOnClickListener(this);
        hideBackBt();
    }

    @Override
    public void onSuccess(CommonClass bean, int requestCode) {
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The event is posted before the pop, so the target fragment already has its reload
        // request under way when it comes back into view.
        EventBus.getDefault().post(new CreateTagRefreshEvent("refresh"));
        Common.getInstance().popToTargetFragment((BaseCardDeskActivity) mActivity);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.idCreateTagSucConTv) {
            onBackPressed();
        }
    }
}
