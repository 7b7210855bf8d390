/*
 * Sets the screen title and pages a list of labels at thirty per page. The list is passed to
 * `InfomationShowLabelListChildFragment` under "data" through the inherited `SetFragmentAndPage`.
 * `setTitle` restores the stored title when this fragment is on top. Exceptions while reading
 * arguments are printed and leave the screen unpaged.
 */
package com.synelio.resource_center.fragment.information;

import android.os.Bundle;
import android.text.TextUtils;

import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.fragment.base.ResourceCenterPagerFragment;

import java.util.ArrayList;

/**
 * 信息定义打标签
 */

public class InfomationShowLabelParentFragment extends ResourceCenterPagerFragment {

    ArrayList<GoodsSelectLabelBean.ListBean> laberData =new ArrayList<>();
    /**
     * Thirty labels per page, which fills the child's three-column grid as ten rows.
     */
    int mNum = 30;
    private String title;

    @Override
    protected void loadDatas() {

        try {
            Bundle b = getArguments();
            laberData = b.getParcelableArrayList("laberData");
            title = b.getString("title");
            mActivity.setTitle(title);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", laberData);
            SetFragmentAndPage(laberData.size(),mNum,new InfomationShowLabelListChildFragment().getClass().getName(),bundle);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Restores the title only when this fragment is the top one and the title is non-empty, so an
     * empty value never blanks the screen's title.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof InfomationShowLabelParentFragment){
            if (!TextUtils.isEmpty(title)){
                mActivity.setTitle(title);
            }
        }
    }
}
