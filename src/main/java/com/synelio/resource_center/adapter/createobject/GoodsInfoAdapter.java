/*
 * Binds each goods detail entry into a row of CommonAdapter's layout, showing its defined name,
 * its picture and its identify code with a prefix.
 */
package com.synelio.resource_center.adapter.createobject;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.GoodsInfoResponseBean;

import java.util.List;

public class GoodsInfoAdapter extends CommonAdapter<GoodsInfoResponseBean.GoodsInfoDetailsBean> {

    private Context mContext;

    public GoodsInfoAdapter(Context context, int layoutId, List<GoodsInfoResponseBean.GoodsInfoDetailsBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, GoodsInfoResponseBean.GoodsInfoDetailsBean goodsInfoDetailsBean) {
        holder.setText(R.id.tv_name, goodsInfoDetailsBean.getDefinedName());

        ImageView mDrawee = holder.getView(R.id.iv_head);
        if (!TextUtils.isEmpty(goodsInfoDetailsBean.getImgUrl())) {
            // Loads the picture at the shared 59dp dimension, converted to pixels, for both width
            // and height. An empty URL shows the no-picture drawable instead.
            float dimension = mContext.getResources().getDimension(R.dimen.common_dimen_dp59);
            ImageloaderUtils.displayImg(goodsInfoDetailsBean.getImgUrl(), mDrawee, dimension, dimension, true);
        } else {
            holder.setImageResource(R.id.iv_head, R.drawable.picture_no);
        }

        // The prefix and code are separated by two spaces. A null code is appended as the text
        // null by string concatenation.
        holder.setText(R.id.tv_no, mContext.getString(R.string.res_center_no_prefix) + "  " + goodsInfoDetailsBean.getIdentifyCode());
    }
}
