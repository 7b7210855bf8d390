/*
 * Fills each grid cell with a business unit's icon, loaded from its URL over a placeholder, and
 * its name.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.BusinessInfo;

import java.util.List;

/**
 * 业务单元宫格：每格显示业务单元图标和名称
 */
public class BusinessInfoAdapter extends CommonAdapter<BusinessInfo> {

    public BusinessInfoAdapter(List<BusinessInfo> datas, Context context) {
        super(context, R.layout.item_business_info, datas);
    }

    @Override
    public void convert(ViewHolder holder, BusinessInfo info) {
        ImageView icon = holder.getView(R.id.iv_bu_icon);
        // The placeholder is set before any load, so a recycled cell whose unit has no icon URL
        // does not keep the previous unit's picture.
        icon.setImageResource(R.drawable.picture_bg);
        if (!TextUtils.isEmpty(info.getBuIcon())) {
            ImageloaderUtils.displayImg(info.getBuIcon(), icon);
        }
        holder.setText(R.id.tv_bu_name, info.getBuName());
    }
}
