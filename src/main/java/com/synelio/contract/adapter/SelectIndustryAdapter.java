/*
 * Shows industry module entries as selectable chips, choosing each chip's text colour and
 * background from two flags on its entry.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.contract.bean.ChooseModuleBean;

import contract.synelio.com.contract.R;

import java.util.List;

public class SelectIndustryAdapter extends BaseAdapter {

    private List<ChooseModuleBean.ModuleList.BeanList> mData;
    private Context mContext;
    /**
     * Holds the holder of whichever row was bound last; getView overwrites it on every call, so it
     * is valid only within one getView.
     */
    private ViewHolder mHolder;

    public SelectIndustryAdapter(List<ChooseModuleBean.ModuleList.BeanList> data, Context context){
        this.mData=data;
        this.mContext=context;
    }
    @Override
    public int getCount() {
        // A null data list counts as zero rows, so nothing is shown instead of calling size on
        // null.
        return null == mData ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext,R.layout.contract_item_rv_authority_distribute, null);
            mHolder=new ViewHolder(convertView);
            convertView.setTag(mHolder);
        }else {
            mHolder= (ViewHolder) convertView.getTag();
        }

        mHolder.mBtnSelect.setText(mData.get(position).getName());
        boolean isSelected = mData.get(position).isSelect();
        // There are three looks. isSelect false gives the gray background and gray text. isSelect
        // true with getSelected() equal to 1 gives the unchecked background and gray text.
        // isSelect true with any other value gives the blue outline and blue text.
        if (isSelected) {
            if(mData.get(position).getSelected()==1){
                mHolder.mBtnSelect.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
                mHolder.mRlItem.setBackground(mContext.getResources().getDrawable(R.drawable.text_view_unchecked_background));
            }else {
                mHolder.mBtnSelect.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                mHolder.mRlItem.setBackground(mContext.getResources().getDrawable(R.drawable.stroke_blue_sold_whit_background));
            }

        } else {
            mHolder.mRlItem.setBackground(mContext.getResources().getDrawable(R.drawable.text_view_gray_background));
            mHolder.mBtnSelect.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
        }
        return convertView;
    }
    class ViewHolder{
        RelativeLayout mRlItem;
        TextView mBtnSelect;
        public  ViewHolder(View view){
            mRlItem= (RelativeLayout) view.findViewById(R.id.rl_item);
            mBtnSelect= (TextView) view.findViewById(R.id.btn_select);
        }
    }
}
