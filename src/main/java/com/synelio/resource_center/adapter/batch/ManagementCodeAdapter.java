/*
 * Binds a list of batch item beans to the rows of a list view, one row per bean. Each row shows a
 * name, an image or a placeholder, the first identify code, two attribute values and a count of
 * material object codes. getView reuses a recycled row through the holder stored in the view's
 * tag, then sets every field from the bean at that position, so nothing from the row's earlier
 * position stays on screen. A tap on a row's item view passes that row's bean to the listener
 * given to setOnItemClickListener, if one is set.
 */
package com.synelio.resource_center.adapter.batch;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.batch.BatchListBean;

import java.util.ArrayList;
import java.util.List;

public class ManagementCodeAdapter extends BaseAdapter {

    /**
     * Activity used to inflate rows and to read the dimension and color resources while binding.
     */
    private Activity mContext;
    /**
     * Holder of the row being bound; each getView call reassigns it before use, so it only means
     * something inside a single call.
     */
    private ReleaseObjectViewHolder mViewHolder;

    /**
     * Rows in display order, held by reference; a position indexes this list directly, and it must
     * not be null because getCount calls size on it.
     */
    private List<BatchListBean.ListBean> businessList;

    /**
     * Optional; while null, taps on rows do nothing.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public ManagementCodeAdapter(Activity mContext, ArrayList<BatchListBean.ListBean> businessList) {
        this.mContext = mContext;
        this.businessList = businessList;
    }

    @Override
    public int getCount() {
        return businessList.size();
    }

    @Override
    public Object getItem(int position) {
        return businessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in; its holder goes into the tag
        // so later binds skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_code_manege, null);
            mViewHolder = new ReleaseObjectViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ReleaseObjectViewHolder) convertView.getTag();
        }

        mViewHolder.mGoodsName.setText(businessList.get(position).getName());

        // A null or empty URL shows the placeholder, which also replaces any image left over from
        // the row's previous position; otherwise the image is requested at the same size for width
        // and height.
        if (!TextUtils.isEmpty(businessList.get(position).getMediaUrl())) {
            float dimen115 = mContext.getResources().getDimension(R.dimen.common_dimen_dp115);
            ImageloaderUtils.displayImg(businessList.get(position).getMediaUrl(), mViewHolder.mPicture, dimen115, dimen115, true);
        } else {
            mViewHolder.mPicture.setImageResource(R.drawable.picture_no);
        }

        // A null or empty code list throws here. The exception is caught so the rest of the row
        // still binds, and the label is cleared.
        try {
            mViewHolder.mCode.setText("条码：" + businessList.get(position).getIdentifyCodeList().get(0));
        } catch (Exception e) {
            e.printStackTrace();
            mViewHolder.mCode.setText("");
        }

        // Attribute entry 0 is shown as flavor and entry 1 as specification; with a one-entry list
        // the flavor is filled and the specification is cleared through the caught exception.
        try {
            mViewHolder.mFlavor.setText(businessList.get(position).getCmAttributeRelationList().get(0).getAttributeValue());
        } catch (Exception e) {
            e.printStackTrace();
            mViewHolder.mFlavor.setText("");
        }

        try {
            mViewHolder.mSpecification.setText(businessList.get(position).getCmAttributeRelationList().get(1).getAttributeValue());
        } catch (Exception e) {
            e.printStackTrace();
            mViewHolder.mSpecification.setText("");
        }

        List<String> materialObjectCodeList = businessList.get(position).getMaterialObjectCodeList();

        // A null list and an empty list both count as not set; for example, three codes give the
        // highlight color and the text "3" plus the suffix, and none gives the grey color and the
        // fixed label.
        if (materialObjectCodeList != null && !materialObjectCodeList.isEmpty()) {
            mViewHolder.mNumber.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            mViewHolder.mNumber.setText(materialObjectCodeList.size() + "个实物码");
        } else {
            mViewHolder.mNumber.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
            mViewHolder.mNumber.setText("未设置");
        }

        // The bean is also stored as the item view's tag, but the tap handler below reads the list
        // by the captured position, not this tag.
        mViewHolder.mItemView.setTag(businessList.get(position));
        // A new listener is set on every bind, replacing the one left by the row's previous
        // position.
        mViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.itemClickListener(businessList.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Finds a row's child views once, when the row is inflated.
     */
    private class ReleaseObjectViewHolder {
        private ImageView mSelect;
        private ImageView mPicture;
        private RelativeLayout mItemView;
        private TextView mGoodsName;
        private TextView mCode;
        private TextView mFlavor;
        private TextView mSpecification;
        private TextView mNumber;

        public ReleaseObjectViewHolder(View view) {
            mSelect = (ImageView) view.findViewById(R.id.iv_selecet_icon);
            mPicture = (ImageView) view.findViewById(R.id.iv_picture);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
            mGoodsName = (TextView) view.findViewById(R.id.tv_name);
            mCode = (TextView) view.findViewById(R.id.tv_identify_code);
            mFlavor = (TextView) view.findViewById(R.id.tv_flavor);
            mSpecification = (TextView) view.findViewById(R.id.tv_specification);
            mNumber = (TextView) view.findViewById(R.id.tv_number);
        }
    }

    /**
     * Receives the bean of the tapped row.
     */
    public interface OnItemClickListener {
        void itemClickListener(BatchListBean.ListBean detailBean);
    }
}
