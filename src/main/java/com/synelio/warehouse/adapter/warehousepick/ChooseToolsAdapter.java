/*
 * Fills the side drawer's list of tools needed for picking, one "name：amount unit" line per
 * MemberBean. Rows are inflated once and reused through the tag-held holder. A null list shows no
 * rows.
 */
package com.synelio.warehouse.adapter.warehousepick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousepick.ChooseToolsBean;

import java.util.List;

/**
 * des:拣货所需全部工具列表（侧边抽屉），每行显示“工具名：数量单位”
 */
public class ChooseToolsAdapter extends BaseAdapter {
    private List<ChooseToolsBean.MemberBean> mMemberList;
    private Context mContext;

    public ChooseToolsAdapter(Context context, List<ChooseToolsBean.MemberBean> memberList) {
        mContext = context;
        mMemberList = memberList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the drawer can be shown before the tool list is loaded.
        return mMemberList == null ? 0 : mMemberList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMemberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the root's layout_ attributes in the XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_item_choose_tools, null);
            viewHolder.toolMsgTxt = (TextView) convertView.findViewById(R.id.tv_tool_msg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChooseToolsBean.MemberBean member = mMemberList.get(position);
        // A null unit becomes "", so "null" never appears after the amount.
        String unit = member.getMenberNumUnit() == null ? "" : member.getMenberNumUnit();
        // Example: name "Scanner", num 2 and unit "pcs" give "Scanner：2pcs". A null unit gives
        // "Scanner：2". The colon is the full-width character.
        viewHolder.toolMsgTxt.setText(member.getMemberName() + "：" + member.getMemberNum() + unit);
        return convertView;
    }

    private class ViewHolder {
        private TextView toolMsgTxt;
    }
}
