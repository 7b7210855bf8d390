/*
 * Displays a category name and a screen title passed in the arguments; no request is made.
 */
package com.synelio.resource_center.fragment.information;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

/**
 * desc:品类名称页面
 */

public class InfomationCategoryNameFragment extends ResourceCenterParentFragment {

    private TextView mCategoryName;
    /**
     * Both values come from the arguments and stay null if none were given.
     */
    private String  categoryName,title;
    @Override
    protected int getContentId() {
        return R.layout.fragment_infomation_category_name;
    }

    @Override
    public void setTitle() {
        // Re-applies the stored title only while this fragment is on top and the title is
        // non-empty.
        if (peekFragment() instanceof InfomationCategoryNameFragment){   //设置当前界面标题
            if (!TextUtils.isEmpty(title)){
                mActivity.setTitle(title);
            }

        }
    }

    @Override
    protected void init(View view) {

        mCategoryName= (TextView) findView(view,R.id.tv_name);
    }

    @Override
    protected void loadDatas() {
        // A missing bundle throws here and is caught, which leaves the TextView empty.
        try{
            Bundle arguments=getArguments();
            categoryName= arguments.getString("CategoryName");
            title= arguments.getString("title");
            mActivity.setTitle(title);
        }catch (Exception e){
            e.printStackTrace();
        }
        mCategoryName.setText(categoryName);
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
