/*
 * Sets the screen title and pages a list of goods attributes at ten per page. It hands the full
 * list, page size and child fragment class name to the inherited `SetFragmentAndPage`. Any
 * exception while reading arguments is printed and leaves the screen unpaged.
 */
package com.synelio.resource_center.fragment.information;

import android.os.Bundle;

import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.fragment.base.ResourceCenterPagerFragment;

import java.util.ArrayList;

/**
 * 信息定义属性
 */

public class InfomationShowAttributesParentFragment extends ResourceCenterPagerFragment {

    ArrayList<GoodsAttributesBean.ListBean> attrData = new ArrayList<>();
    /**
     * Rows per page. The attributes child fragment uses the same value (as "num") to size its
     * rows.
     */
    int mNum =10;
    private String title;

    @Override
    protected void loadDatas() {
     try {
         Bundle b=getArguments();
         attrData =b.getParcelableArrayList("attrData");
         title =b.getString("title");
         mActivity.setTitle(title);
         Bundle bundle =new Bundle();
         bundle.putParcelableArrayList("data",attrData);
         // The full list goes under the "data" key, which the child fragment slices by its "pos"
         // and "num" arguments.
         SetFragmentAndPage(attrData.size(),mNum,new InfomationShowAttributesListChildFragment().getClass().getName(),bundle);
     }catch (Exception e){
         e.printStackTrace();
     }

        }

}
