/*
 * Binds receive-auth card rows to a RecyclerView; each row is a button showing the card name, plus
 * a time-label image. Row height is derived from the list height given to the constructor, and the
 * button style follows each item's selected flag. Clicks on the button and on the time label are
 * forwarded to an OnItemClickListener with the row position. The adapter itself changes no
 * selection state.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.ReceiveAuthBean;

import java.util.List;

public class ReceiveAuthRvAdapter extends RecyclerView.Adapter<ReceiveAuthRvAdapter.ReceiveAuthRvAdapterHolder> {
    private List<ReceiveAuthBean.ReceiveAuthItemBean> mDataList;
    /**
     * List height in pixels, used only to size each row.
     */
    private final int mRvHeight;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Set this before rows are bound. Bind attaches click handlers only when a listener exists, so
     * rows bound earlier stay unclickable until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public ReceiveAuthRvAdapter(List<ReceiveAuthBean.ReceiveAuthItemBean> dataList, int height, Context context) {
        this.mDataList = dataList;
        this.mRvHeight = height;
        this.mContext = context;
    }

    @Override
    public ReceiveAuthRvAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ucenter_receiveauth_rv_item, parent, false);
        ReceiveAuthRvAdapterHolder vh = new ReceiveAuthRvAdapterHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ReceiveAuthRvAdapterHolder holder, final int position) {

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // each row takes 1/9 of 85% of the list height
        lp.height = (int) (mRvHeight * 0.85 / 9);
        // With a height of 900, a row gets (int)(900 * 0.85 / 9) = 85 pixels. This height is
        // forced on every bind and overrides the layout's own value.
        holder.itemView.setLayoutParams(lp);

        ReceiveAuthBean.ReceiveAuthItemBean receiveAuthItemBean = mDataList.get(position);
        boolean selection = receiveAuthItemBean.isSelected();
        // 1. 按钮的颜色变换
        if (selection) {
            holder.mBtn.setBackgroundResource(R.drawable.shape_corner_blue);
            holder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
        } else {
            holder.mBtn.setBackgroundResource(R.drawable.shape_corner_grey);
            holder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
        }
        // 2. 按钮的文字显示
        holder.mBtn.setText(receiveAuthItemBean.getCardName());

        // With no listener, no handlers are attached, and a recycled holder keeps whatever
        // handlers an earlier bind gave it.
        if (null != mOnItemClickListener) {
            //【按钮被点击】
            holder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onButtonClicked(position);
                }
            });
            //【时间标签图片被点击】
            holder.mIvTimeLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label type cycles with position, so positions 0, 1, 2 and 3 give types
                    // 0, 1, 2 and 0. Both values are captured at bind time.
                    mOnItemClickListener.onTimeLabelClicked(holder.mIvTimeLabel, position%3, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    static class ReceiveAuthRvAdapterHolder extends RecyclerView.ViewHolder {
        public Button mBtn;
        public ImageView mIvTimeLabel;

        public ReceiveAuthRvAdapterHolder(View itemView) {
            super(itemView);
            mBtn = (Button) itemView.findViewById(R.id.btn);
            mIvTimeLabel = (ImageView) itemView.findViewById(R.id.iv_time_label);
        }
    }

    public interface OnItemClickListener {
        void onButtonClicked(int position);

        void onTimeLabelClicked(View targetView, int timeLabelType, int position);
    }
}
