/*
 * Lists approval records, with each row showing the related name, the operation time and the
 * approval status text. The status text is colored by its status-type code, and the divider view
 * is hidden on the last row. Each inflated view captures its original status colors once, so a row
 * whose type matches no known code gets those colors back after recycling. mPos is only assigned
 * at its declaration, so the binding branch always runs. Row taps report the row position to the
 * listener.
 */
package com.synelio.usercenter.adapter.review_and_approval;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.review_and_approval.ApprovalRecordBean;

import java.util.List;

public class ApprovalRecordAdapter extends BaseAdapter{

    private Context mContext;
    private List<ApprovalRecordBean.ListBean> mList;
    private onRlItemClickLitener mOnRlItemClickLitener;//item点击事件接口
    private int mPos = 0;//默认是0  表示正常view

    public ApprovalRecordAdapter(Context context ,List<ApprovalRecordBean.ListBean> list){
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList ==null?0:mList.size();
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
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(mContext,R.layout.item_approval_recode,null);
            holder.rlAll= (RelativeLayout) convertView.findViewById(R.id.rl_all);
            holder.tvName= (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTime=(TextView) convertView.findViewById(R.id.tv_time);
            holder.tvState=(TextView) convertView.findViewById(R.id.tv_state);
            holder.view= convertView.findViewById(R.id.view);
            // Captured right after inflation, before any setTextColor call, so the value is the
            // layout's own colors. Reading it on a recycled view would pick up the previous row's
            // color instead.
            holder.stateColors = holder.tvState.getTextColors();
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        if(mPos==0){
        if (mList != null) {
            // The divider is hidden only under the final record. Both states are set explicitly
            // because a recycled view may carry the other one.
            if(position==mList.size()-1){
                holder.view.setVisibility(View.INVISIBLE);
            }else{
                holder.view.setVisibility(View.VISIBLE);
            }
            holder.tvName.setText(mList.get(position).getRelatedName());
            holder.tvTime.setText(mList.get(position).getOperationTime());
            holder.tvState.setText(mList.get(position).getApprovalStatus());
            // The constant is compared to the value, so a null status type matches no branch and
            // shows the layout's default color.
            if("0".equals(mList.get(position).getStatusType())){//进行中  0
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.common_color_c2_f7a82f));
            }else if("10".equals(mList.get(position).getStatusType())){//审批通过 10
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            } else if("20".equals(mList.get(position).getStatusType())){//驳回  20
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
            } else if("30".equals(mList.get(position).getStatusType())){//等审   30
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
            } else {
                // Codes other than "0", "10", "20" and "30", including null, restore the saved
                // colors, so a recycled row never keeps an earlier row's status color.
                holder.tvState.setTextColor(holder.stateColors);
            }
        }
        }

        // The listener is reattached on every bind with this call's final position, so a recycled
        // row reports the position it currently shows.
        holder.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnRlItemClickLitener!=null){
                    // Only the adapter position is passed; the caller can look the record up with
                    // getItem.
                    mOnRlItemClickLitener.rlItemClickLitener(position);
                }
            }
        });
        return convertView;
    }
    /**
     * 点击事件的接口
     */
    public   void setOnRlItemClickLitener(onRlItemClickLitener onRlItemClickLitener){
        mOnRlItemClickLitener=onRlItemClickLitener;
    }
    /**
     *ｉｔｅｍ点击事件回调接口
     */
    public interface  onRlItemClickLitener{
        void rlItemClickLitener(int pos);
    }
    /**
     * Holds one row's child views plus its starting status colors, all filled once at inflation.
     */
    class  ViewHolder{
        private RelativeLayout rlAll;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvState;
        private View view;
        // 状态的原始颜色
        private ColorStateList stateColors;
    }
}
