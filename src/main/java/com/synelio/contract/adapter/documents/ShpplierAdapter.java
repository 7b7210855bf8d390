/*
 * Shows a list of suppliers from SupplierBean.ListBean items. Each row has the business unit name,
 * its icon or a placeholder, and a label. The waExist flag controls both the label's visibility
 * and, through getColor, the colour of the name: a supplier with waExist "1" is shown in grey with
 * the label visible, and any other supplier in dark text without it. taskType picks the label
 * wording for the whole list.
 */
package com.synelio.contract.adapter.documents;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.bean.documents.SupplierBean;

import contract.synelio.com.contract.R;

import java.util.List;

public class ShpplierAdapter extends BaseAdapter {

    private Context mContext;
    private List<SupplierBean.ListBean> mList;
    private String taskType;

    /**
     * taskType must not be null, because getView calls equals on it for every row.
     */
    public ShpplierAdapter(Context context, List<SupplierBean.ListBean> mList, String taskType) {
        this.mContext = context;
        this.mList = mList;
        this.taskType = taskType;
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.contract_adapter_choose_supplier, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_shipper_name = (TextView) view.findViewById(R.id.tv_shipper_name);
            viewHolder.tv_order = (TextView) view.findViewById(R.id.tv_order);
            viewHolder.iv_select = (ImageView) view.findViewById(R.id.iv_select);
            viewHolder.iv_line = (ImageView) view.findViewById(R.id.iv_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_shipper_name.setText(mList.get(position).getBusinessUnitName());
        // A null or empty icon URL shows the placeholder. Otherwise the icon is loaded into
        // iv_select at a square 45dp size.
        if (mList.get(position).getBusinessUnitIcon() == null || (mList.get(position).getBusinessUnitIcon() != null && mList.get(position).getBusinessUnitIcon().isEmpty())) {
            viewHolder.iv_select.setImageResource(R.drawable.picture_bg);
        } else {
            float dimen = mContext.getResources().getDimension(R.dimen.common_dimen_dp45);
            ImageloaderUtils.displayImg(mList.get(position).getBusinessUnitIcon(), viewHolder.iv_select, dimen, dimen, true);
        }
        // TextUtils.equals accepts null, so a missing waExist hides the label just like any value
        // other than "1".
        if (TextUtils.equals("1", mList.get(position).getWaExist())) {
            viewHolder.tv_order.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_order.setVisibility(View.GONE);
        }
        // Task type "10" gives "只能订购" and any other value gives "无法创建". The text is set even when
        // the label is hidden.
        viewHolder.tv_order.setText(taskType.equals("10") ? "只能订购" : "无法创建");
        viewHolder.tv_shipper_name.setTextColor(getColor(position));

        return view;
    }

    /**
     * 根据position，设置不同的颜色
     */
    private int getColor(int position) {

        // Uses the same test as the label's visibility in getView, so grey #96999E always goes
        // with a visible label and #45494e with a hidden one.
        if (TextUtils.equals("1", mList.get(position).getWaExist()))
            return Color.parseColor("#96999E");
        else
            return Color.parseColor("#45494e");
    }

    class ViewHolder {
        TextView tv_shipper_name, tv_order;
        ImageView iv_select, iv_line;
    }
}
