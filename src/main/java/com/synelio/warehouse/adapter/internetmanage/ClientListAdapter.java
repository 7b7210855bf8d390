/*
 * Binds a list of client beans to rows of a client list view. getView reuses rows through a
 * ViewHolder kept in each row's tag. It then sets a lock icon from the blocked flag, a name that
 * falls back to the MAC, a band label, a signal icon picked by threshold, the network name and a
 * formatted up-time. Each visual state is set on both branches, so a recycled row never keeps the
 * previous client's look. The divider is hidden only on the last row.
 */
package com.synelio.warehouse.adapter.internetmanage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.tools.DateUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.internetmanage.ClientListBean;

import java.util.ArrayList;

/**
 *@desc 客户列表
 */

public class ClientListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so changes to the caller's list show after the next refresh;
     * a null list gives a count of zero.
     */
    private ArrayList<ClientListBean> mList;


    public ClientListAdapter(Context context, ArrayList<ClientListBean> list) {

        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList==null?0:mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; its child views are looked up
        // once and stored in the tag, so later reuse skips findViewById.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_client_list,null);
            holder.ivLock = (ImageView) convertView.findViewById(R.id.iv_lock);
            holder.tvClientName = (TextView) convertView.findViewById(R.id.tv_client_name);
            holder.tvNetRoute = (TextView) convertView.findViewById(R.id.tv_net_route);
            holder.ivMsgStroke = (ImageView) convertView.findViewById(R.id.iv_msg_stroke);
            holder.tvNetName = (TextView) convertView.findViewById(R.id.tv_net_name);
            holder.tvOnline = (TextView) convertView.findViewById(R.id.tv_online);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }


        ClientListBean clientListBean = mList.get(position);

        if(clientListBean!=null){
            // Only the exact string "1" marks a client blocked; any other value, including null,
            // hides the lock.
            if("1".equals(clientListBean.getBlocked())){
                holder.ivLock.setVisibility(View.VISIBLE);
            }else{
                holder.ivLock.setVisibility(View.GONE);
            }

            // A null or empty host name falls back to the MAC address, so a nameless client still
            // shows an identifier.
            if(!TextUtils.isEmpty(clientListBean.getHostName())){
                holder.tvClientName.setText(clientListBean.getHostName());
            }else{
                holder.tvClientName.setText(clientListBean.getMac());
            }

            // "ng" is shown as 2.4G and "na" as 5G; any other band, or none, shows nothing.
            if("ng".equals(clientListBean.getRadio())){
                holder.tvNetRoute.setText("2.4G");
            }else if("na".equals(clientListBean.getRadio())){
                holder.tvNetRoute.setText("5G");
            }else{
                holder.tvNetRoute.setText("");
            }

            // A signal of exactly 0 clears the icon. Otherwise below -80 gives net1, at least -80
            // and below -70 gives net2, at least -70 and below -60 gives net3, and -60 or more
            // gives net4, so every non-zero value picks one. For example, -75 fails the first two
            // tests and lands on net2.
            if(clientListBean.getSignal()==0){
                holder.ivMsgStroke.setImageBitmap(null);
            }
            else if(clientListBean.getSignal()<-80){
                holder.ivMsgStroke.setImageResource(R.drawable.net1);
            }else if(clientListBean.getSignal()>=-80 && clientListBean.getSignal()<-70){
                holder.ivMsgStroke.setImageResource(R.drawable.net2);
            }else if(clientListBean.getSignal()>=-70 && clientListBean.getSignal()<-60){
                holder.ivMsgStroke.setImageResource(R.drawable.net3);
            }else if(clientListBean.getSignal()>=-60){
                holder.ivMsgStroke.setImageResource(R.drawable.net4);
            }


            holder.tvNetName.setText(clientListBean.getEssid());
            holder.tvOnline.setText(DateUtils.secondFormatTime(clientListBean.getUpTime()));

        }

        // The last row makes its divider INVISIBLE rather than GONE, so the row keeps its height;
        // other rows set it VISIBLE again, because a recycled last row may be reused in the
        // middle.
        if(position == mList.size()-1){
            holder.view.setVisibility(View.INVISIBLE);
        }else{
            holder.view.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Caches one row's child views; each inflated row holds its own instance in its tag.
     */
    private class ViewHolder {

        private ImageView ivLock;
        private TextView tvClientName;
        private TextView tvNetRoute;
        private ImageView ivMsgStroke;
        private TextView tvNetName;
        private TextView tvOnline;
        private View view;
    }

}
