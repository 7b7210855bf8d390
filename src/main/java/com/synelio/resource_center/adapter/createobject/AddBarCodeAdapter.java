/*
 * Lists one group per position, titled from attributeOne. Each group is filled with one inflated
 * row per SkuRsDefinedsBean in the matching inner list of tagList. Each row is tagged with its
 * group and row index. onItemclickListener.bindEditText is called for every row during binding.
 * tagList sets the item count, so attributeOne needs at least as many entries.
 */
package com.synelio.resource_center.adapter.createobject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.SkuRsDefinedsBean;

import java.util.ArrayList;
import java.util.List;

public class AddBarCodeAdapter extends RecyclerView.Adapter<AddBarCodeAdapter.ViewHolder> {

    private OnItemclickListener onItemclickListener;
    private Context mContext = null;
    /**
     * The outer index is the group, which is the adapter position. The inner index is the row
     * within that group.
     */
    private List<List<SkuRsDefinedsBean>> tagList = new ArrayList<>();
    private ArrayList<String> attributeOne;
    private ArrayList<String> attributeTwo;
    private ArrayList<String> skuUrl;
    private List<String> failIdentifyCodes = new ArrayList<>();

    public void setOnItemClickListener(OnItemclickListener onItemClickListener) {
        this.onItemclickListener = onItemClickListener;
    }

    public AddBarCodeAdapter(Context context, List<List<SkuRsDefinedsBean>> modes, ArrayList<String> attributeOne, ArrayList<String> attributeTwo, ArrayList<String> skuUrl, List<String> failIdentifyCodes) {
        mContext = context;
        tagList = modes;
        this.attributeOne = attributeOne;
        this.attributeTwo = attributeTwo;
        this.skuUrl = skuUrl;
        this.failIdentifyCodes = failIdentifyCodes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_bar_code, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTextName.setText(attributeOne.get(position));

        final List<SkuRsDefinedsBean> skuRsDefinedsBeen = tagList.get(position);
        // Clears the rows from the previous bind, because the holder may be recycled from another
        // group.
        holder.mllContent.removeAllViews();
        for (int i = 0; i < skuRsDefinedsBeen.size(); i++) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.adapter_goods_code_bar, null);
            holder.mllContent.addView(layout);
            TextView mTextAttribute = ((TextView) layout.findViewById(R.id.attribute));
            TextView mTextBarCode = ((TextView) layout.findViewById(R.id.tv_bar_code));
            TextView mTvUnit = ((TextView) layout.findViewById(R.id.tv_unit));
            final int finalI = i;
            if (onItemclickListener != null) {
                // Called once for each row, after the row is added to the group but before its
                // tags are set.
                onItemclickListener.bindEditText(position, finalI);
            }
            // Both indices are stored on the row view under separate tag ids, so they can be read
            // back from the view alone.
            layout.setTag(R.id.clannad_test_pos1, position);
            layout.setTag(R.id.clannad_test_pos2, finalI);
        }
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    public interface OnItemclickListener {
        void onItemClickListener(View view, int pos1, int pos2);

        void bindEditText(int pos1, int pos2);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextName;
        LinearLayout mllContent;


        public ViewHolder(View v) {
            super(v);
            mTextName = (TextView) v.findViewById(R.id.name);
            mllContent = (LinearLayout) v.findViewById(R.id.ll_content_list);
        }
    }


}
