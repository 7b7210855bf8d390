/*
 * Reuses the parent's row binding and adds an add label, shown only while skuList holds fewer than
 * 10 entries and named after the first attribute of the first SKU.
 */
package com.synelio.resource_center.adapter.createobject;

import android.content.Context;
import android.view.View;

import com.synelio.resource_center.bean.goods.SkuDetailBean;

import java.util.ArrayList;

/**
 *
 * 修改商品页面的适配器
 * **/
public class ModifySkuListAdapter extends SkuListAdapter {
    public ModifySkuListAdapter(Context context, ArrayList<SkuDetailBean> list) {
        super(context, list);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        if (skuList != null && skuList.size() >= 10) {
            holder.mClvAdd.setVisibility(View.GONE);
        } else {
            holder.mClvAdd.setVisibility(View.VISIBLE);
        }
        // If skuList is empty or its first SKU has no attribute items, the exception is logged and
        // the label keeps its earlier text.
        try {
            holder.mClvAdd.setLableText("增加" + skuList.get(0).getAttributeItems().get(0).getAttributeName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The click reports the position captured at this bind.
        holder.mClvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemclickListener)
                    onItemclickListener.onAddClickListener(position);
            }
        });
    }
}
