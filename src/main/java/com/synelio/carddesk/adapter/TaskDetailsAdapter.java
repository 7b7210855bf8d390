/*
 * Binds task beans to fixed-height cards that show a label, description, timeout, handler, owning
 * business, a new badge and a returned marker. getView decides row styling from string flags. Both
 * the emergency degree and the taskBack flag pick the background, and taskBack wins because it is
 * applied last. Taps on the card or its new badge, and long presses on the card, are passed by
 * position to optional listeners. The listeners may be set at any time, since they are read only
 * when an event fires.
 */
package com.synelio.carddesk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;

import java.util.List;

/**
 * 描述：该类用于实现卡片工作台任务界面的回显
 **/
public class TaskDetailsAdapter extends BaseAdapter {

    private Context mContext;
    private List<CardDeskTaskResponseBean.TaskBean> mCardDeskTaskList;
    private int mItemHeight;
    /**
     * Both listeners may be null; each handler checks before calling.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnLongClickListener mOnLongClickListener;

    /**
     * 功能列表按钮点击
     *
     * @param onItemClickListener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 长按监听
     *
     * @param onLongClickListener OnLongClickListener
     */
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.mOnLongClickListener = onLongClickListener;
    }

    /**
     * itemHeight is the pixel height given to each newly inflated row; the list is held as passed
     * in, and null gives zero rows.
     */
    public TaskDetailsAdapter(Context context, List<CardDeskTaskResponseBean.TaskBean> cardDeskTaskList, int itemHeight) {
        mContext = context;
        mCardDeskTaskList = cardDeskTaskList;
        mItemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        return mCardDeskTaskList == null ? 0 : mCardDeskTaskList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCardDeskTaskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The list view calls this only with a position below getCount, so the lookup stays in
        // range.
        CardDeskTaskResponseBean.TaskBean taskBean = mCardDeskTaskList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_details, null);
            // The holder is built before any background change, so it records the layout's own
            // background.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            params.height = mItemHeight;
            // The height is set on the rl_root view held in the holder, with MATCH_PARENT width.
            viewHolder.rootLayout.setLayoutParams(params);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.labelTxt.setText(taskBean.getCardName());
        viewHolder.descriptionTxt.setText(taskBean.getCardExplain());
        viewHolder.timeoutTxt.setText(taskBean.getTimeout());
        // Emergency degree "1" shows the timeout text and hides the new badge. "2" only changes
        // the background; any other value restores the row's inflated background.
        if ("1".equals(taskBean.getEmergencyDegree())) {
            convertView.setBackgroundResource(R.drawable.shape_task_timeout_bg);
            viewHolder.timeoutTxt.setVisibility(View.VISIBLE);
            viewHolder.newBtn.setVisibility(View.GONE);
        } else {
            if ("2".equals(taskBean.getEmergencyDegree())) {
                convertView.setBackgroundResource(R.drawable.shape_task_urgent_bg);
            } else {
                // Restoring the captured background undoes an urgent, timeout or return shape left
                // on a recycled row.
                convertView.setBackground(viewHolder.defaultBg);
            }
            viewHolder.timeoutTxt.setVisibility(View.GONE);
            // An isClicked value of 0 shows the new badge; otherwise the badge is INVISIBLE and
            // keeps its space, unlike the GONE used for timeout rows.
            if ("0".equals(taskBean.getIsClicked())) {
                viewHolder.newBtn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.newBtn.setVisibility(View.INVISIBLE);
            }
        }
        // A missing handler name hides the text but keeps its space through INVISIBLE.
        if (!TextUtils.isEmpty(taskBean.getTaskHandedMan())) {
            viewHolder.nameTxt.setVisibility(View.VISIBLE);
            viewHolder.nameTxt.setText(taskBean.getTaskHandedMan());
        } else {
            viewHolder.nameTxt.setVisibility(View.INVISIBLE);
        }
        // The business name appears only when businessIsShow is Y and the name is not empty.
        if ("Y".equals(taskBean.getBusinessIsShow())) {
            if (!TextUtils.isEmpty(taskBean.getBelongBusinessName())) {
                viewHolder.unitTxt.setVisibility(View.VISIBLE);
                viewHolder.unitTxt.setText(taskBean.getBelongBusinessName());
            } else {
                viewHolder.unitTxt.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.unitTxt.setVisibility(View.INVISIBLE);
        }
        // Runs after the emergency branch, so a returned task always gets the return background;
        // for example, degree 2 with taskBack 1 ends with the return shape, and a degree 1 timeout
        // label stays visible.
        if ("1".equals(taskBean.getTaskBack())) {
            convertView.setBackgroundResource(R.drawable.shape_task_return_bg);
            viewHolder.returnImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.returnImg.setVisibility(View.GONE);
        }
        // Listeners are rebound on each call so the captured position matches the row's current
        // item after recycling.
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        // The new badge reports the same position as the card, so a tap on it counts as a row tap.
        viewHolder.newBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        viewHolder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnLongClickListener != null) {
                    mOnLongClickListener.onLongClick(position);
                }
                // Returning true consumes the long press even when no listener is set, so no click
                // follows it.
                return true;
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout rootLayout;
        private TextView labelTxt;
        private TextView descriptionTxt;
        private TextView timeoutTxt;
        private Button newBtn;
        private TextView nameTxt;
        private TextView unitTxt;
        private ImageView returnImg;
        private Drawable defaultBg;

        public ViewHolder(View itemView) {
            // Read before getView changes anything, so it holds the background of the inflated
            // root.
            defaultBg = itemView.getBackground();
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            labelTxt = (TextView) itemView.findViewById(R.id.tv_label);
            descriptionTxt = (TextView) itemView.findViewById(R.id.tv_description);
            timeoutTxt = (TextView) itemView.findViewById(R.id.tv_timeout);
            newBtn = (Button) itemView.findViewById(R.id.btn_new);
            nameTxt = (TextView) itemView.findViewById(R.id.tv_name);
            unitTxt = (TextView) itemView.findViewById(R.id.tv_unit);
            returnImg = (ImageView) itemView.findViewById(R.id.iv_return);
        }
    }

    /**
     * Receives the adapter position of a tapped card or new badge.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the adapter position of a long-pressed card.
     */
    public interface OnLongClickListener {
        void onLongClick(int position);
    }
}
