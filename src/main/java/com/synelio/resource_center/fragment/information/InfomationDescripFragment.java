/*
 * Shows a resource description and a title, both taken from the arguments, without making any
 * request.
 */
package com.synelio.resource_center.fragment.information;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

/**
 * desc:资源描述页面
 */

public class InfomationDescripFragment extends ResourceCenterParentFragment {

    private String title;
    TextView  mTvDescrop;
    @Override
    protected int getContentId() {
        return R.layout.fragment_infomation_descrip;
    }

    @Override
    protected void init(View view) {
        mTvDescrop= (TextView) findView(view,R.id.tv_descrip);
    }

    @Override
    protected void loadDatas() {
        // data starts as null, so a missing bundle leaves the text view empty; the
        // NullPointerException it causes is caught below.
        String  data = null;
        try{
            Bundle arguments=getArguments();
         data= arguments.getString("data");
            title= arguments.getString("title");
            // The title is set only here; this class has no setTitle override to restore it later.
            mActivity.setTitle(title);
        }catch (Exception e){
            e.printStackTrace();
        }
        mTvDescrop.setText(data);
    }

    /**
     * Nothing is requested, so replies and reloads are ignored.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }
}
