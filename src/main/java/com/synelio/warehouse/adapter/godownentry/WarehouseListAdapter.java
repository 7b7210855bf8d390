/*
 * Binds item rows on the inbound-management home list: thumbnail, name, barcode, up to two
 * attribute tags and quantity with unit, plus a tap callback for the whole row. Images go through
 * the shared image loader at a size taken from a dimension resource, with a placeholder drawable
 * when there is no URL. The listener is read when the tap happens, so it can be set after binding.
 */
package com.synelio.warehouse.adapter.godownentry;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.godownentry.WarehouseListBean;

import java.util.List;

/**
 * Description:入库管理首页列表适配器
 */

public class WarehouseListAdapter extends CommonAdapter<WarehouseListBean.WarehouseListDetailBean> {
    private Context mContext;
    OnListItemClick onListItemClick;
    public WarehouseListAdapter(Context context, int layoutId, List<WarehouseListBean.WarehouseListDetailBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final WarehouseListBean.WarehouseListDetailBean warehouseListDetailBean) {
        // TextUtils.isEmpty treats null and "" alike, so neither starts a load. getDimension
        // returns the 80dp value already converted to pixels, and the same number is passed for
        // both size arguments.
        if (!TextUtils.isEmpty(warehouseListDetailBean.getItemImgUrl())) {
            float size = mContext.getResources().getDimension(R.dimen.common_dimen_dp80);
            ImageloaderUtils.displayImg(warehouseListDetailBean.getItemImgUrl(), (ImageView) holder.getView(R.id.list_img), size, size, true);
        } else {
            ((ImageView) holder.getView(R.id.list_img)).setImageResource(R.drawable.picture_no);
        }
        if (TextUtils.isEmpty(warehouseListDetailBean.getItemName())) {
            holder.setText(R.id.list_title,"");
        }else {
            holder.setText(R.id.list_title,""+warehouseListDetailBean.getItemName());
        }
        // The "条码:" prefix is kept when the code is null, so the label still shows with nothing
        // after it.
        if (warehouseListDetailBean.getItemCode() == null) {
            holder.setText(R.id.list_code, "条码:");
        }else {
            holder.setText(R.id.list_code, "条码:" + warehouseListDetailBean.getItemCode());
        }
        // Only the first two attributes are used: the first as style and the second as spec.
        // Example: three values fill both tags and drop the third, one value fills style and
        // empties spec, and a null or empty list empties both.
        if (warehouseListDetailBean.getAttribute() != null && warehouseListDetailBean.getAttribute().size() >= 2) {
            holder.setText(R.id.list_tag_style, ""+warehouseListDetailBean.getAttribute().get(0).getAttributeValue());
            holder.setText(R.id.list_tag_spec, ""+warehouseListDetailBean.getAttribute().get(1).getAttributeValue());
        } else if (warehouseListDetailBean.getAttribute() != null && warehouseListDetailBean.getAttribute().size() == 1) {
            holder.setText(R.id.list_tag_style, ""+warehouseListDetailBean.getAttribute().get(0).getAttributeValue());
            holder.setText(R.id.list_tag_spec, "");
        } else {
            holder.setText(R.id.list_tag_style, "");
            holder.setText(R.id.list_tag_spec, "");
        }
        // Joined with no separator, so 5 and "box" show "5box"; a null part empties the field.
        if (warehouseListDetailBean.getGoodsNumber() != null && warehouseListDetailBean.getItemUnitName() != null) {
            holder.setText(R.id.list_totalnum, warehouseListDetailBean.getGoodsNumber()+warehouseListDetailBean.getItemUnitName());
        } else {
            holder.setText(R.id.list_totalnum, "");
        }
        // The listener is rebuilt on each bind so a recycled row reports its current bean.
        View view = holder.getConvertView();
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListItemClick != null) {
                        onListItemClick.onItemClick(warehouseListDetailBean);
                    }
                }
            });
        }

    }
    public interface OnListItemClick {
        void onItemClick(WarehouseListBean.WarehouseListDetailBean warehouseListDetailBean);
    }
    public void setOnListItemClick(OnListItemClick li) {
        this.onListItemClick = li;
    }
}
