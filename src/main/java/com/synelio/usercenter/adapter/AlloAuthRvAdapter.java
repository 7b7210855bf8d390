/*
 * Binds a list of card authorisation beans to rows, each showing one button labelled with the card
 * name. Row height comes from the height passed to the constructor. Selected beans get the blue
 * style and the rest grey, and tapping a button reports the row position to the registered
 * OnItemClickListener. The adapter only reads isSelected, so to change a row's style the
 * listener's owner must update the bean and refresh the adapter.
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
import com.synelio.usercenter.bean.AlloAuthBean;

import java.util.List;

/**
 * @功能描述: 全部授权页面RecyclerView适配器
 */
public class AlloAuthRvAdapter extends RecyclerView.Adapter<AlloAuthRvAdapter.AlloAuthRvAdapterHolder> {

    /**
     * Height of the hosting list; each row is sized as a fixed share of it.
     */
    private final int mRvHeight;
    private List<AlloAuthBean.AuCardAuthBean> mDataList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * 设置点击监听器
     *
     * @param onItemClickListener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Set this before rows are bound: a row bound while the listener is null gets no click
        // handler on its button.
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 构造函数
     *
     * @param dataList 列表
     * @param height   控件的高度
     * @param context  上下文
     */
    public AlloAuthRvAdapter(List<AlloAuthBean.AuCardAuthBean> dataList, int height, Context context) {
        this.mDataList = dataList;
        mRvHeight = height;
        mContext = context;
    }

    @Override
    public AlloAuthRvAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ucenter_alloauth_rv_item, parent, false);
        AlloAuthRvAdapterHolder holder = new AlloAuthRvAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final AlloAuthRvAdapterHolder holder, final int position) {

        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Each row takes 85% of the list height divided by nine. For example, a 900 px list gives
        // (int)(900 * 0.85 / 9) = 85 px rows, so about nine rows fill most of the view.
        params.height = (int) (mRvHeight * 0.85 / 9);
        holder.itemView.setLayoutParams(params);
        AlloAuthBean.AuCardAuthBean authBean = mDataList.get(position);
        boolean isSelected = authBean.isSelected();
        if (isSelected) {
            holder.mBtn.setBackgroundResource(R.drawable.shape_corner_blue);
            holder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
        } else {
            holder.mBtn.setBackgroundResource(R.drawable.shape_corner_grey);
            holder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
        }
        holder.mBtn.setText(authBean.getCardName());
        if (mOnItemClickListener != null) {
            holder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position the row had when it was bound.
                    mOnItemClickListener.onButtonClicked(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mDataList == null ? 0 : mDataList.size();
    }


    /**
     * 列表项的ViewHolder
     */
    static class AlloAuthRvAdapterHolder extends RecyclerView.ViewHolder {

        public Button mBtn;
        public ImageView mIvTimeLabel;

        public AlloAuthRvAdapterHolder(View rootView) {
            super(rootView);
            mBtn = (Button) rootView.findViewById(R.id.btn);
            mIvTimeLabel = (ImageView) rootView.findViewById(R.id.iv_time_label);
        }
    }

    /**
     * 点击列表项监听器
     */
    public interface OnItemClickListener {
        //更改按钮状态后的回调
        void onButtonClicked(int position);

        //点击了时间标签之后的回调
        void onTimeLabelClicked(View v, int row, int column);
    }
}
