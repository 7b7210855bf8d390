/*
 * Fills one AbsListView row per customer-and-resource entry with a name, an image from the entry's
 * URL, a background colour and up to six names taken from the entry's selected sub-customers. Each
 * getView call filters the sub-list afresh and writes the names into six fixed text views in
 * order. It then fades the background of every slot left empty. With isNumOne set, the first row
 * gets its own colour, and each row's height is a fifth of the height given to the constructor.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseApplication;
import com.synelio.contract.bean.CustomerAndResListBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

public class ResourceShipAdapter extends BaseAdapter {

    private List<CustomerAndResListBean> list = new ArrayList<CustomerAndResListBean>();

    private Context context;

    /**
     * Height in pixels that the rows are sized from; each row takes 20% of it.
     */
    private int height;

    /**
     * When true, row 0 is drawn in the c12 colour and every other row in the c13 colour; when
     * false, all rows use c13.
     */
    private boolean isNumOne;

    public ResourceShipAdapter(List<CustomerAndResListBean> list, Context context, int height, boolean isNumOne) {
        this.list = list;
        this.context = context;
        this.height = height;
        this.isNumOne = isNumOne;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rebuilt empty on each call and filled only with this entry's selected sub-customers, so
        // selections from the row a view last showed never carry over.
        List<CustomerAndResListBean.Customers> customerseList = new ArrayList<>();
        // Views are looked up once per inflated row and kept in the tag; recycled rows reuse the
        // holder from getTag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.rescource_ship_item_layout, null);
            holder = new ViewHolder();
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
            holder.mNameTv = (TextView) convertView.findViewById(R.id.tv);
            holder.mTvLayout = (LinearLayout) convertView.findViewById(R.id.textview_layout);
            holder.mIv = (ImageView) convertView.findViewById(R.id.iv);
            holder.mTv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.mTv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.mTv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.mTv4 = (TextView) convertView.findViewById(R.id.tv4);
            holder.mTv5 = (TextView) convertView.findViewById(R.id.tv5);
            holder.mTv6 = (TextView) convertView.findViewById(R.id.tv6);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Guards all binding steps; with an empty list nothing is bound and the view is returned
        // as inflated or recycled.
        if (list != null && list.size() > 0) {
            if (isNumOne && position == 0) {
                holder.mLayout.setBackgroundColor(context.getResources().getColor(R.color.common_color_c12_836fdb));
            } else {
                holder.mLayout.setBackgroundColor(context.getResources().getColor(R.color.common_color_c13_23c0b1));
            }
            // Sub-customer names are written only when the entry and its name are non-null;
            // otherwise only the name text is cleared and the six slots are not touched.
            if (list.get(position) != null && list.get(position).getName() != null) {
                // Keeps sub-customers in list order, so the first selected one always lands in
                // mTv1.
                if (list.get(position).getList()!=null&&list.get(position).getList().size()>0){
                    for (int i=0;i<list.get(position).getList().size();i++){
                        if (list.get(position).getList().get(i).isSelected()){
                            customerseList.add(list.get(position).getList().get(i));
                        }
                    }
                }
                // When no sub-customer is selected, the whole block of six slots is hidden; any
                // selection shows it.
                if (0==customerseList.size()){
                    holder.mTvLayout.setVisibility(View.GONE);
                }else {
                    holder.mTvLayout.setVisibility(View.VISIBLE);
                    // Each branch fills slots 1 to n with the first n selected names and blanks
                    // the rest. Filled slots get a fully opaque background (alpha 255) and empty
                    // ones alpha 20 out of 255. For three selections, mTv1 to mTv3 hold names at
                    // 255 while mTv4 to mTv6 are blank at 20.
                    if (1==customerseList.size()){
                        holder.mTv1.setText(customerseList.get(0).getName());
                        holder.mTv2.setText("");
                        holder.mTv3.setText("");
                        holder.mTv4.setText("");
                        holder.mTv5.setText("");
                        holder.mTv6.setText("");
                        holder.mTv1.getBackground().setAlpha(255);
                        holder.mTv2.getBackground().setAlpha(20);
                        holder.mTv3.getBackground().setAlpha(20);
                        holder.mTv4.getBackground().setAlpha(20);
                        holder.mTv5.getBackground().setAlpha(20);
                        holder.mTv6.getBackground().setAlpha(20);
                    }else if (2==customerseList.size()){
                        holder.mTv1.setText(customerseList.get(0).getName());
                        holder.mTv2.setText(customerseList.get(1).getName());
                        holder.mTv3.setText("");
                        holder.mTv4.setText("");
                        holder.mTv5.setText("");
                        holder.mTv6.setText("");
                        holder.mTv1.getBackground().setAlpha(255);
                        holder.mTv2.getBackground().setAlpha(255);
                        holder.mTv3.getBackground().setAlpha(20);
                        holder.mTv4.getBackground().setAlpha(20);
                        holder.mTv5.getBackground().setAlpha(20);
                        holder.mTv6.getBackground().setAlpha(20);
                    }else if (3==customerseList.size()){
                        holder.mTv1.setText(customerseList.get(0).getName());
                        holder.mTv2.setText(customerseList.get(1).getName());
                        holder.mTv3.setText(customerseList.get(2).getName());
                        holder.mTv1.getBackground().setAlpha(255);
                        holder.mTv2.getBackground().setAlpha(255);
                        holder.mTv3.getBackground().setAlpha(255);
                        holder.mTv4.getBackground().setAlpha(20);
                        holder.mTv5.getBackground().setAlpha(20);
                        holder.mTv6.getBackground().setAlpha(20);
                        holder.mTv4.setText("");
                        holder.mTv5.setText("");
                        holder.mTv6.setText("");
                    }else if (4==customerseList.size()){
                        holder.mTv1.setText(customerseList.get(0).getName());
                        holder.mTv2.setText(customerseList.get(1).getName());
                        holder.mTv3.setText(customerseList.get(2).getName());
                        holder.mTv4.setText(customerseList.get(3).getName());
                        holder.mTv1.getBackground().setAlpha(255);
                        holder.mTv2.getBackground().setAlpha(255);
                        holder.mTv3.getBackground().setAlpha(255);
                        holder.mTv4.getBackground().setAlpha(255);
                        holder.mTv5.getBackground().setAlpha(20);
                        holder.mTv6.getBackground().setAlpha(20);
                        holder.mTv5.setText("");
                        holder.mTv6.setText("");
                    }else if (5==customerseList.size()){
                        holder.mTv1.setText(customerseList.get(0).getName());
                        holder.mTv2.setText(customerseList.get(1).getName());
                        holder.mTv3.setText(customerseList.get(2).getName());
                        holder.mTv4.setText(customerseList.get(3).getName());
                        holder.mTv5.setText(customerseList.get(4).getName());
                        holder.mTv1.getBackground().setAlpha(255);
                        holder.mTv2.getBackground().setAlpha(255);
                        holder.mTv3.getBackground().setAlpha(255);
                        holder.mTv4.getBackground().setAlpha(255);
                        holder.mTv5.getBackground().setAlpha(255);
                        holder.mTv6.getBackground().setAlpha(20);
                        holder.mTv6.setText("");
                    }else if (customerseList.size()>=6){
                        holder.mTv1.setText(customerseList.get(0).getName());
                        holder.mTv2.setText(customerseList.get(1).getName());
                        holder.mTv3.setText(customerseList.get(2).getName());
                        holder.mTv4.setText(customerseList.get(3).getName());
                        holder.mTv5.setText(customerseList.get(4).getName());
                        holder.mTv6.setText(customerseList.get(5).getName());
                        holder.mTv1.getBackground().setAlpha(255);
                        holder.mTv2.getBackground().setAlpha(255);
                        holder.mTv3.getBackground().setAlpha(255);
                        holder.mTv4.getBackground().setAlpha(255);
                        holder.mTv5.getBackground().setAlpha(255);
                        holder.mTv6.getBackground().setAlpha(255);
                    }
                }
                holder.mNameTv.setText(list.get(position).getName());
            } else {
                holder.mNameTv.setText("");
            }
            // When the URL is null, the image view is cleared.
            if (list.get(position) != null && list.get(position).getUrl() != null) {
                BaseApplication.getApplicationInstance().displayImg(list.get(position).getUrl(), holder.mIv);
            } else {
                holder.mIv.setImageDrawable(null);
            }
            // A new params object is set on each bind, MATCH_PARENT wide and height * 0.2
            // truncated to int tall, so a height of 1000 gives 200 px rows, five per height.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (height * 0.2));
            convertView.setLayoutParams(lp);
        }
        return convertView;
    }


    /**
     * Caches the row's ten views so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        ImageView mIv;
        TextView mNameTv;
        RelativeLayout mLayout;
        TextView mTv1,mTv2,mTv3,mTv4,mTv5,mTv6;
        LinearLayout mTvLayout;
    }
}
