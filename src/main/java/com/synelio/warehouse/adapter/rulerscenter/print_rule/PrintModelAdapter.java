/*
 * Shows print templates as rows that summarise the name, type, type id, and the item owners and
 * stocks marked in use. Each bind writes the current bean and the joined owner and stock names
 * into shared fields before setting the texts, so these fields hold only the last bound row. A tap
 * on a row passes that row's bean, position and view to the item-click listener. refresh swaps in
 * a new list and redraws the rows.
 */
package com.synelio.warehouse.adapter.rulerscenter.print_rule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.rulescenter.print_rule.PrintModelBean;

import java.util.ArrayList;
import java.util.List;

public class PrintModelAdapter extends BaseAdapter {

    private List<PrintModelBean> mList;
    private Context mContext;

    /**
     * Working buffers for the joined names. Each is reset before it is rebuilt, so nothing carries
     * over between rows.
     */
    private String ownerName = "";
    private String stockName = "";
    /**
     * Holds the bean of the most recently bound row, not of any particular visible row.
     */
    PrintModelBean printModelBean;

    OnItemClickListener onItemClickListener = null;

    public PrintModelAdapter(Context context, List<PrintModelBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // mList must not be null, and this includes lists passed to refresh.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        printModelBean = mList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.print_rule_listitem, null);
            viewHolder.rlPrintRule = (RelativeLayout) convertView.findViewById(R.id.rl_print_rule);
            viewHolder.title = (TextView) convertView.findViewById(R.id.print_title);
            viewHolder.type = (TextView) convertView.findViewById(R.id.print_type);
            viewHolder.typeId = (TextView) convertView.findViewById(R.id.print_type_id);
            viewHolder.company = (TextView) convertView.findViewById(R.id.print_company);
            viewHolder.stock = (TextView) convertView.findViewById(R.id.print_house);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(printModelBean.getTemplateName());
        // A null type name shows the no-model text, while an empty string is shown as it is.
        if (printModelBean.getTemplateTypeName() != null) {
            viewHolder.type.setText(printModelBean.getTemplateTypeName());
        } else {
            viewHolder.type.setText(mContext.getString(R.string.warehouse_model_no));
        }

        if (printModelBean.getTemplateTypeId() != null) {
            // The type id is appended to a label, so id 12 shows the label followed by 12. A null
            // id shows a separate no-id text instead.
            viewHolder.typeId.setText(mContext.getString(R.string.warehouse_print_model_type_id) + printModelBean.getTemplateTypeId());
        } else {
            viewHolder.typeId.setText(mContext.getString(R.string.warehouse_print_model_type_id_no));
        }

        // When the bean has no owners, the company text is cleared.
        if (printModelBean.getItemOwners() != null && printModelBean.getItemOwners().size() > 0) {
            ownerName = "";
            // Only owners with the use flag are joined. CompanyAdapter sets that flag from each
            // owner's checked state when it binds a row.
            List<PrintModelBean.ItemOwnersList> itemOwnerisUseList = new ArrayList<>();
            for (int i = 0; i < printModelBean.getItemOwners().size(); i++) {
                if (printModelBean.getItemOwners().get(i).isUse()) {
                    itemOwnerisUseList.add(printModelBean.getItemOwners().get(i));
                }
            }

            // Names are joined with 、 between them and none after the last. For example, in-use
            // owners A and C give A、C.
            for (int i = 0; i < itemOwnerisUseList.size(); i++) {
                if (i == itemOwnerisUseList.size() - 1) {
                    ownerName += itemOwnerisUseList.get(i).getItemOwnerName();
                } else {
                    ownerName += itemOwnerisUseList.get(i).getItemOwnerName() + "、";
                }
            }
            // An empty join, as when owners exist but none is in use, shows the no-company text
            // rather than a blank.
            if (ownerName != null && !"".equals(ownerName)) {
                viewHolder.company.setText(mContext.getString(R.string.warehouse_print_rule_company) + ownerName);
            } else {
                viewHolder.company.setText(mContext.getString(R.string.warehouse_print_rule_nocompany));
            }
        } else {
            viewHolder.company.setText("");
        }
        // Stocks follow the same rules as owners: this row's text is cleared when the list is
        // empty, and shows the "no stock" text when none are in use.
        if (printModelBean.getStocks() != null && printModelBean.getStocks().size() > 0) {
            stockName = "";
            List<PrintModelBean.StocksList> stockisUseList = new ArrayList<>();
            for (int i = 0; i < printModelBean.getStocks().size(); i++) {
                if (printModelBean.getStocks().get(i).isUse()) {
                    stockisUseList.add(printModelBean.getStocks().get(i));
                }
            }

            // Stock names are joined the same way as owner names, with 、 between them and none
            // after the last.
            for (int i = 0; i < stockisUseList.size(); i++) {
                if (i == stockisUseList.size() - 1) {
                    stockName += stockisUseList.get(i).getStockOrganizerName();
                } else {
                    stockName += stockisUseList.get(i).getStockOrganizerName() + "、";
                }
            }
            if (stockName != null && !"".equals(stockName)) {
                viewHolder.stock.setText(mContext.getString(R.string.warehouse_print_rule_stock) + stockName);
            } else {
                viewHolder.stock.setText(mContext.getString(R.string.warehouse_print_rule_nostock));
            }
        } else {
            viewHolder.stock.setText("");
        }

        // the field is overwritten by each bound row, so keep this row's bean for the click
        final PrintModelBean clickedBean = printModelBean;
        viewHolder.rlPrintRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(clickedBean, position, v);
                }
            }
        });
        return convertView;
    }

    /**
     * 刷新数据集合
     *
     * @param list
     */
    public void refresh(List<PrintModelBean> list) {
        // The given list replaces the old one by reference, and then all visible rows are bound
        // again. It must not be null, because getCount reads its size.
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views. The holder is stored as the row's tag, so recycled rows skip the
     * lookups.
     */
    class ViewHolder {
        private RelativeLayout rlPrintRule;
        private TextView title;
        private TextView type;
        private TextView typeId;
        private TextView company;
        private TextView stock;
    }

    /**
     * Receives the bean bound to the tapped row. It is captured at bind time rather than read from
     * the shared field.
     */
    public interface OnItemClickListener {
        void onItemClick(PrintModelBean printModelBean, int position, View view);
    }

    public void setOnItemClickListener(PrintModelAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
