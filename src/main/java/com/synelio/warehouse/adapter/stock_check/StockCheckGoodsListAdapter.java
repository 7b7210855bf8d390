/*
 * Binds goods summary records into list rows through the shared CommonAdapter, filling an image,
 * title, up to two sale attributes, owner name and a capped quantity. Row taps are forwarded to a
 * listener registered with setOnListItemClick. Each bind writes every text it handles, blanking
 * the missing ones. The quantity text is the exception: it is not written when the record has no
 * quantity.
 */
package com.synelio.warehouse.adapter.stock_check;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.stock_check.StockCheckGoodsListBean;

import java.util.List;

public class StockCheckGoodsListAdapter extends CommonAdapter<StockCheckGoodsListBean> {

    private Context mContext;

    /**
     * Optional callback; while it is null, row taps do nothing.
     */
    OnListItemClick onListItemClick;


    public StockCheckGoodsListAdapter(Context context, int layoutId, List<StockCheckGoodsListBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final StockCheckGoodsListBean checkGoodsListBean) {
        // With an image URL, the loader gets a square target sized by the 120dp dimension
        // resource, which getDimension returns in pixels. Without a URL, a default placeholder
        // drawable is shown.
        if (!TextUtils.isEmpty(checkGoodsListBean.getImageUrl())) {
            float dimension = mContext.getResources().getDimension(R.dimen.common_dimen_dp120);
            ImageloaderUtils.displayImg(checkGoodsListBean.getImageUrl(), (ImageView) holder.getView(R.id.stock_check_img), dimension, dimension, true);
        } else {
            ((ImageView) holder.getView(R.id.stock_check_img)).setImageResource(R.drawable.resource_lib_default_picture_display_imgview);
        }
        if (TextUtils.isEmpty(checkGoodsListBean.getItemName())) {
            holder.setText(R.id.stock_check_title, "");
        } else {
            holder.setText(R.id.stock_check_title, checkGoodsListBean.getItemName() + "");
        }
        // Attribute 0 fills the style tag and attribute 1 fills the spec tag. Any further
        // attributes are ignored, and a single attribute leaves the spec tag blank.
        if (checkGoodsListBean.getSellAtt() != null && checkGoodsListBean.getSellAtt().size() >= 2) {
            holder.setText(R.id.stock_check_tag_style, checkGoodsListBean.getSellAtt().get(0).toString() + "");
            holder.setText(R.id.stock_check_tag_spec, checkGoodsListBean.getSellAtt().get(1).toString() + "");
        } else if (checkGoodsListBean.getSellAtt() != null && checkGoodsListBean.getSellAtt().size() == 1) {
            holder.setText(R.id.stock_check_tag_style, checkGoodsListBean.getSellAtt().get(0).toString() + "");
            holder.setText(R.id.stock_check_tag_spec, "");
        } else {
            holder.setText(R.id.stock_check_tag_style, "");
            holder.setText(R.id.stock_check_tag_spec, "");
        }

        if (checkGoodsListBean.getOwnerName() == null) {
            holder.setText(R.id.stock_check_company_name, "");
        } else {
            holder.setText(R.id.stock_check_company_name, checkGoodsListBean.getOwnerName() + "");
        }
        // The quantity must be a numeric string, since parseInt throws on any other text. Values
        // of 10000 or more are capped, so "12500" shows as "9999+" while "9999" shows unchanged.
        if (checkGoodsListBean.getQty() != null) {
            if (10000 <= Integer.parseInt(checkGoodsListBean.getQty())) {
                holder.setText(R.id.stock_check_totalnum, "9999+");
            } else {
                holder.setText(R.id.stock_check_totalnum, checkGoodsListBean.getQty() + "");
            }
        }

        View convertView = holder.getConvertView();
        // A new listener is attached on every bind so that a tap reports the record this row shows
        // now, not one the view held before reuse.
        if (null != convertView) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListItemClick != null) {
                        onListItemClick.onItemClick(checkGoodsListBean);
                    }
                }
            });
        }

    }

    public void setOnListItemClick(OnListItemClick clickListener) {
        this.onListItemClick = clickListener;
    }

    public interface OnListItemClick {
        void onItemClick(StockCheckGoodsListBean bean);
    }
}
