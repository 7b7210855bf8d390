/*
 * Renders business units through a shared adapter base, showing each unit's icon and name and
 * passing row clicks to an optional listener together with the clicked bean.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.virtual_business.FictitiousBusinessResponseBean;

import java.util.List;

public class FictitiousBusinessAdapter extends CommonAdapter<FictitiousBusinessResponseBean> {

    /**
     * Optional; while unset, row clicks do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public FictitiousBusinessAdapter(Context context, int layoutId, List<FictitiousBusinessResponseBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final FictitiousBusinessResponseBean fictitiousBusinessResponseBean) {

        ImageView logoImg = (ImageView) holder.getView(R.id.iv_logo);
        // A blank icon URL clears the image, so a recycled row does not keep the logo of the unit
        // it showed before.
        if (StringUtils.isNoneNullString(fictitiousBusinessResponseBean.getBusinessUnitIconUrl())) {
            ImageloaderUtils.displayImg(fictitiousBusinessResponseBean.getBusinessUnitIconUrl(), logoImg);
        } else {
            logoImg.setImageDrawable(null);
        }
        holder.setText(R.id.tv_name, fictitiousBusinessResponseBean.getBusinessUnitName());

        LinearLayout rootLayout = (LinearLayout) holder.getView(R.id.ll_root);
        // A new listener is set on each bind, so a click always reports the bean now bound to this
        // row; the field is read at click time, so a listener set later still takes effect.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(fictitiousBusinessResponseBean);
                }
            }
        });
    }

    /**
     * Receives the bean of the row that was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(FictitiousBusinessResponseBean serverBean);
    }

}
