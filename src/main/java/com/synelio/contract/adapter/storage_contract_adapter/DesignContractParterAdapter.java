/*
 * Lists the partner businesses offered when drafting a contract. Each row shows the company name
 * and the first salesman's name. A row counts as selected when its buId equals the demander
 * business id held by the ContractCommon singleton: it then shows the selected icon and a
 * highlight colour. After the ListView finishes layout, each row's height is set to one seventh of
 * the list's inner height, so about seven rows fill the list.
 */
package com.synelio.contract.adapter.storage_contract_adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.contract.bean.storage_contract_bean.DesignContractParterBean;
import com.synelio.contract.common.ContractCommon;
import com.synelio.contract.event.DrawUpContractEvent;

import contract.synelio.com.contract.R;

import java.util.List;

/**
 * 起草合同页面，选择合作方的适配器
 */
public class DesignContractParterAdapter extends BaseAdapter {
    private Context mContext;
    private List<DesignContractParterBean.BusinessListBean> mList;
    private DrawUpContractEvent mDrawUpContractEvent;
    /**
     * Needed to measure the list's height and padding when sizing each row.
     */
    private ListView mListView;

    public DesignContractParterAdapter(Context context, List<DesignContractParterBean.BusinessListBean> list, ListView listView) {
        mContext = context;
        mList = list;
        mListView = listView;
        mDrawUpContractEvent = new DrawUpContractEvent();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never called and mList.get cannot fail.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final DesignContractParterBean.BusinessListBean businessListBean = mList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.design_contract_parter_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            viewHolder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            // Saves the text colours from when the row was inflated so unselected rows can restore
            // them after a recycled row was highlighted.
            viewHolder.defaultCompanyNameColors = viewHolder.tvCompanyName.getTextColors();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ivSelecte = (ImageView) convertView.findViewById(R.id.iv_select);
            viewHolder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 每项高度为列表可用高度的七分之一
        final View finalConvertView = convertView;
        // Each bind registers a one-shot listener: on the next global layout it sets this row's
        // height and then removes itself, so the list has been measured before it is read.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Vertical padding is subtracted before dividing by seven; for example, a measured
                // height of 1424 with padding of 12 at top and bottom gives (1424 - 24) / 7 = 200.
                // Integer division drops any remainder.
                int height = (mListView.getMeasuredHeight() - mListView.getPaddingTop() - mListView.getPaddingBottom()) / 7;
                params.height = height;
                finalConvertView.setLayoutParams(params);
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        //判断是否是已选择的合作方
        if (!TextUtils.isEmpty(ContractCommon.getInstance().getDemanderBusinessId()) && ContractCommon.getInstance().getDemanderBusinessId().equals(businessListBean.getBuId())) {
            // Both icons and the colour are set in each branch because a recycled row may still
            // hold the other state. An empty demander id leaves every row unselected.
            viewHolder.ivSelecte.setVisibility(View.INVISIBLE);
            viewHolder.ivSelected.setVisibility(View.VISIBLE);
            viewHolder.tvCompanyName.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
        } else {
            viewHolder.ivSelecte.setVisibility(View.VISIBLE);
            viewHolder.ivSelected.setVisibility(View.INVISIBLE);
            viewHolder.tvCompanyName.setTextColor(viewHolder.defaultCompanyNameColors);
        }

        //公司名称
        if (!TextUtils.isEmpty(businessListBean.getBuName())) {
            viewHolder.tvCompanyName.setText(businessListBean.getBuName());
        } else {
            // Cleared explicitly so a recycled row does not keep a previous company name.
            viewHolder.tvCompanyName.setText("");
        }

        //名字(只取第一个)
        viewHolder.tvName.setText("");
        // Only the first entry of otherSalesMans is shown; a null or empty list, or a blank first
        // name, leaves the text cleared above.
        if (businessListBean.getOtherSalesMans() != null && businessListBean.getOtherSalesMans().size() > 0) {
            if (!TextUtils.isEmpty(businessListBean.getOtherSalesMans().get(0).getSalesManName())) {
                viewHolder.tvName.setText(businessListBean.getOtherSalesMans().get(0).getSalesManName());
            }
        }
        return convertView;
    }

    /**
     * Views of one row plus its original company name colours, kept as the row's tag.
     */
    private class ViewHolder {
        private RelativeLayout mRelativeLayout;
        private TextView tvCompanyName;
        private ColorStateList defaultCompanyNameColors;
        private TextView tvName;
        private ImageView ivSelecte;
        private ImageView ivSelected;
    }
}
