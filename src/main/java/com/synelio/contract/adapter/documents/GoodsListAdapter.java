/*
 * Shows a read-only list of goods, one row per product with its spec lines added as child views on
 * each bind. With mApprovalStatus equal to 1, the first row shows the business name as a header
 * and spec prices are hidden. Rows reuse a ReleaseObjectViewHolder stored in each view's tag. A
 * click listener can be registered through setOnItemClickListener, but getView never invokes it.
 */
package com.synelio.contract.adapter.documents;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.bean.documents.GoodsSpuListBean;
import com.synelio.contract.bean.documents.PurchaseOrderListBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:
 *  货品列表适配器
 */
public class GoodsListAdapter extends BaseAdapter {

    private Activity mContext;
    private List<GoodsSpuListBean.ListBean> businessList;
    private OnItemClickListener mListener;
    /**
     * Reassigned on every getView call. It only ever refers to the holder of the row currently
     * being bound.
     */
    private ReleaseObjectViewHolder mViewHolder;
    /**
     * The value 1 switches on the first-row business header and hides spec prices. Any other value
     * shows prices and no header.
     */
    private int mApprovalStatus;

    public interface OnItemClickListener {
        void itemClickListener(PurchaseOrderListBean.ListBean employee);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The list is kept by reference, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    public GoodsListAdapter(Activity context, ArrayList<GoodsSpuListBean.ListBean> list,int approvalStatus) {
        mContext = context;
        businessList = list;
        mApprovalStatus =approvalStatus;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //优化BaseAdapter,优化listview


        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_goods_details_adapter, null);
            mViewHolder = new ReleaseObjectViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ReleaseObjectViewHolder) convertView.getTag();
        }
        //需要显示是哪个货主的货品
        if (mApprovalStatus == 1 &&  0 == position) {
            mViewHolder.rlOwnerOfCargo.setVisibility(View.VISIBLE);
            mViewHolder.tvCargo.setText(businessList.get(position).getDemanderBusinessName());
        } else {
            mViewHolder.rlOwnerOfCargo.setVisibility(View.GONE);
        }
        mViewHolder.mGoodsName.setText(businessList.get(position).getItemName());
        mViewHolder.mMarque.setText("货号：" + businessList.get(position).getMarque());
        // The count sits between fixed label texts, for example a qtyCount of 5 renders as "数量：
        // 5件".
        mViewHolder.mTotalNumber.setText("数量： " + (businessList.get(position).getQtyCount())+"件");
        //修改
        mViewHolder.mModification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessList.get(position).getProductUkid();
            }
        });
        // TextUtils.isEmpty treats both null and "" as missing, which leads to the centred
        // picture_no placeholder. Otherwise the image is loaded square at common_dimen_dp60.
        if (!TextUtils.isEmpty(businessList.get(position).getItemUrl())){
            float dimension = mContext.getResources().getDimension(R.dimen.common_dimen_dp60);
            ImageloaderUtils.displayImg(businessList.get(position).getItemUrl(),
                    mViewHolder.mImg,dimension,dimension,true);
        }else {
            mViewHolder.mImg.setScaleType(ImageView.ScaleType.CENTER);
            mViewHolder.mImg.setImageResource(R.drawable.picture_no);
        }
        //进行动态填写写SKU
        final List<GoodsSpuListBean.ListBean.ProductSpecsBean> productSpecs = businessList.get(position).getProductSpecs();

        // Clearing first stops a recycled row from piling up spec lines left over from the product
        // it showed before.
        mViewHolder.mLlSku.removeAllViews();
        for (int i = 0; i < productSpecs.size(); i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_goods_details_sku_adapter, null);
            TextView mAttr = (TextView)inflate. findViewById(R.id.tv_attr);
            TextView mPrice = (TextView)inflate.findViewById(R.id.price);
            TextView mQty = (TextView)inflate. findViewById(R.id.tv_qty);
            mAttr.setText(productSpecs.get(i).getAttr());
            // The price gets a yuan-sign prefix, for example "12.50" becomes "￥12.50". It is
            // hidden for every spec when status is 1.
            mPrice.setText("￥"+productSpecs.get(i).getPrice());
            if (mApprovalStatus == 1) {
                mPrice.setVisibility(View.GONE);
            } else {
                mPrice.setVisibility(View.VISIBLE);
            }
            mQty.setText("数量:"+productSpecs.get(i).getQty()+productSpecs.get(i).getUnit());
            mViewHolder.mLlSku.addView(inflate);
        }
        return convertView;
    }

    /**
     * 优化Viewholder
     */
    private class ReleaseObjectViewHolder {
        // 货主
        private RelativeLayout rlOwnerOfCargo;
        // SPU
        private LinearLayout mLlSpu;
        //SKU
        private LinearLayout mLlSku;
        private TextView tvCargo;
        //SPU货品品名
        private TextView mGoodsName;
        //SPU货号
        private TextView mMarque;
        //SPU总数量
        private TextView mTotalNumber;
        //SPU修改
        private TextView mModification;
        //SPU图片
        private ImageView mImg;


        /**
         * All child views are resolved once, when the row is first inflated. mLlSpu is stored but
         * not used by getView.
         */
        public ReleaseObjectViewHolder(View view) {
            rlOwnerOfCargo = (RelativeLayout) view.findViewById(R.id.rl_owner_of_cargo);
            mLlSpu = (LinearLayout) view.findViewById(R.id.ll_spu);
            mLlSku = (LinearLayout) view.findViewById(R.id.ll_sku);
            mGoodsName = (TextView) view.findViewById(R.id.item_name);
            tvCargo = (TextView) view.findViewById(R.id.tv_owner_of_cargo);
            mMarque = (TextView) view.findViewById(R.id.marque);
            mTotalNumber = (TextView) view.findViewById(R.id.qtycount);
            mModification = (TextView) view.findViewById(R.id.product_modification);
            mImg = (ImageView) view.findViewById(R.id.img_url);
        }
    }
}
