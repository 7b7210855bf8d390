/*
 * Lists barcode groups: each SkuDetailBean becomes one row titled by its classifying attribute
 * value. onBindViewHolder fills the row's container with one child view per SKU, showing the SKU's
 * first attribute value, barcode and unit, with a fixed placeholder when the barcode or unit is
 * empty. Taps on a child read the row position and SKU index back from view tags and report both
 * to the optional listener.
 */
package com.synelio.resource_center.adapter.createobject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.lable.CustomLableView;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.SkuDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加商品条码的适配器
 */
public class SkuListAdapter extends RecyclerView.Adapter<SkuListAdapter.ViewHolder> {
    protected Context mContext = null;
    protected ArrayList<SkuDetailBean> tagList = new ArrayList<SkuDetailBean>();
    protected Map<Integer, ViewHolder> holderMap = new HashMap<>();
    /**
     * Shared by all rows and overwritten on each bind, so it holds the SKU list of whichever row
     * was bound last, not that of any particular position.
     */
    protected List<SkuDetailBean.SkuListBean> skuList;

    // Provide a suitable constructor (depends on the kind of dataset)
    public SkuListAdapter(Context context, ArrayList<SkuDetailBean> mTagList) {
        mContext = context;
        this.tagList = mTagList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_add_bar_code, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SkuDetailBean skuDetailBean = tagList.get(position);
        holder.mTextName.setText(skuDetailBean.getClassifyAttributeItem().getAttributeValue());
        skuList = skuDetailBean.getSkuList();
        //先移除再添加，防止内容重复添加
        holder.mllContent.removeAllViews();
        for (int i = 0; i < skuList.size(); i++) {
            // Each child is inflated without a parent and then added in list order, so child index
            // i matches skuList index i.
            final View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_goods_code_bar, null);
            holder.mllContent.addView(inflate);
            TextView mAttributeName = (TextView) inflate.findViewById(R.id.attribute);
            TextView mCode = (TextView) inflate.findViewById(R.id.tv_bar_code);
            TextView munit = (TextView) inflate.findViewById(R.id.tv_unit);
            // Only the first attribute item of each SKU is shown.
            mAttributeName.setText(skuList.get(i).getAttributeItems().get(0).getAttributeValue());
            // Example: an empty code shows the barcode label followed by the placeholder, and a
            // code "690123" shows the label followed by "690123".
            mCode.setText(mContext.getString(R.string.the_colon_barcode) + (TextUtils.isEmpty(skuList.get(i).getSkuCode())
                    ? "未设置" : skuList.get(i).getSkuCode()));
            munit.setText(String.format(mContext.getString(R.string.resource_tool_unit),
                    (TextUtils.isEmpty(skuList.get(i).getUnitName())
                            ? "未设置" : skuList.get(i).getUnitName())));
            // Storing both indices on the view lets the handler read the values from this bind;
            // pos1 holds the row and pos2 holds the SKU index within it.
            inflate.setTag(R.id.clannad_test_pos1, position);
            inflate.setTag(R.id.clannad_test_pos2, i);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag(R.id.clannad_test_pos1);
                    int pos2 = (Integer) v.getTag(R.id.clannad_test_pos2);
                    if (onItemclickListener != null) {
                        onItemclickListener.onItemClickListener(inflate, pos, pos2);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextName;
        CustomLableView mClvAdd;
        LinearLayout mllContent;

        public ViewHolder(View view) {
            super(view);
            mTextName = (TextView) view.findViewById(R.id.name);
            mllContent = (LinearLayout) view.findViewById(R.id.ll_content_list);
            mClvAdd = (CustomLableView) view.findViewById(R.id.clv_add);
        }
    }

    protected OnItemclickListener onItemclickListener;

    public void setOnItemClickListener(OnItemclickListener listener) {
        this.onItemclickListener = listener;
    }

    public interface OnItemclickListener {
        /**
         * position is the row (SkuDetailBean) index and pos is the SKU index inside that row, as
         * read from the child view's tags.
         */
        void onItemClickListener(View view, int position, int pos);

        void onAddClickListener(int position);

    }

}
