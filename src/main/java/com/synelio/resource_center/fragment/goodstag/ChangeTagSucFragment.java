/*
 * Shows the result of a tag rename or deletion. It displays the tag name passed in and adds a
 * delete-only hint when isDel is set. Its single button returns to the tag manager page and posts
 * a refresh event. It sends no requests, so onSuccess stays empty.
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

/**
 * 变更成功页面／删除成功页面
 * 
 * @文件名 ChangeTagSucFragment.java
 */
public class ChangeTagSucFragment extends BaseTitleFragment implements android.view.View.OnClickListener {

    /**
     * 标签名称
     */
    private TextView idChangeTagSucTagName;
    /**
     * 返回按钮
     */
    private TextView idChangeTagSucConTv;
    /**
     * 删除产生的提示，默认没有这个内容，只有删除成功才有
     */
    private TextView idChangeTagSucTsTv;

    // 拿到的标签名字
    private String tagName;

    private boolean isDel;

    @Override
    public int getContentId() {
        return R.layout.res_center_change_tag_suc_fragment;
    }

    @Override
    public void initView(View view) {

        // 隐藏标题栏返回按钮
        hideBackBt();

        Bundle bundle = getArguments();
        if (bundle != null) {
            tagName = bundle.getString("tagName");
            isDel = bundle.getBoolean("isDel");
        }

        idChangeTagSucTagName = (TextView) $(R.id.idChangeTagSucTagName);
        idChangeTagSucConTv = (TextView) $(R.id.idChangeTagSucConTv);
        idChangeTagSucTsTv = (TextView) $(R.id.idChangeTagSucTsTv);

        // A name that StringUtils.isNullString rejects is shown as an empty string.
        idChangeTagSucTagName.setText(StringUtils.isNullString(tagName) ? "" : tagName);
        idChangeTagSucConTv.setOnClickListener(this);

        // Without isDel, the hint keeps its layout default.
        if (isDel) {
            idChangeTagSucTsTv.setText(R.string.res_center_change_tag_suc_del_sucts);
        }



    }

    @Override
    public CharSequence getTitle() {

        return getString(R.string.res_center_change_tag_suc_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.idChangeTagSucConTv) {
            // Pops back to the fragment registered under "tagManagerKey", then posts
            // "changeTagToRefresh" so subscribers can reload.
            Common.getInstance().popToTargetFragment((BaseCardDeskActivity) mActivity, "tagManagerKey");
            EventBus.getDefault().post(new CreateTagRefreshEvent("changeTagToRefresh"));
        }

    }
}
