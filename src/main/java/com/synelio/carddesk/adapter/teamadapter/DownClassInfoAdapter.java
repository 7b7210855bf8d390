/*
 * Shows the members of a lower-level group in a list: avatar, name, an online or offline label, an
 * optional rank badge and a delay badge. The constructor computes one row height so that three
 * rows share the screen below the status bar and a 120dp band. When getView inflates a new row it
 * looks up the views, sets the delay button's corner radii, applies the height and stores a
 * ViewHolder as the tag. Each call then rebinds every field from the bean at that position,
 * setting visibility in both branches so recycled rows do not keep an earlier member's badges.
 */
package com.synelio.carddesk.adapter.teamadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.CardDeskGroupGetGroupBean;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ScreenUtils;

import java.util.List;

public class DownClassInfoAdapter extends BaseAdapter {
    private Context mContext;
    private List<CardDeskGroupGetGroupBean.ListBean> mDownClassInfoBeanList;
    private int mItemHeight;


    /**
     * Raw List assigned to a typed field, so elements are cast to ListBean only when getView reads
     * them.
     */
    public DownClassInfoAdapter(Context context, List downClassInfoBeanList) {
        mContext = context;
        mDownClassInfoBeanList = downClassInfoBeanList;
        caculateItemHeight();
    }
    private void caculateItemHeight() {
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int barHeight = ScreenUtils.getStatusHeight(mContext);
        // For example screen 1920, status bar 60 and 120dp at density 3 (360 px) give (1920 - 60 -
        // 360) / 3 = 500 px per row.
        mItemHeight = (screenHeight - barHeight - ConvertUtils.dip2px(mContext,120)) / 3;
    }
    @Override
    public int getCount() {
        return mDownClassInfoBeanList == null ? 0 : mDownClassInfoBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDownClassInfoBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CardDeskGroupGetGroupBean.ListBean downClassInfoBean = mDownClassInfoBeanList.get(i);
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_down_class_details, null);
            holder = new ViewHolder();
            holder.civHead = (CircleImageView) view.findViewById(R.id.civ_head);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvOnline = (TextView) view.findViewById(R.id.tv_online);
            holder.btRank = (StateButton) view.findViewById(R.id.bt_rank);
            holder.btDelay = (StateButton) view.findViewById(R.id.bt_delay);
            // Done only at inflation since the radii are the same for every row; the first four
            // values are zero and the last four are 3dp converted to pixels.
            holder.btDelay.setRadius(new float[]{0, 0, 0, 0,
                    ConvertUtils.dip2px(mContext,3),
                    ConvertUtils.dip2px(mContext,3),
                    ConvertUtils.dip2px(mContext,3),
                    ConvertUtils.dip2px(mContext,3)});

            AbsListView.LayoutParams linearParams =
                    new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearParams.height = mItemHeight;
            view.setLayoutParams(linearParams);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // 头像
        BaseApplication.getApplicationInstance().displayImg(downClassInfoBean.getFaceUrl(), holder.civHead);
        holder.tvName.setText(downClassInfoBean.getPersonName());
        // Only the value 1 shows the online label; any other value shows offline.
        if (1 == downClassInfoBean.getIsLogin()) {
            holder.tvOnline.setText(mContext.getResources().getString(R.string.teamdesk_group_inline));
        } else {
            holder.tvOnline.setText(mContext.getResources().getString(R.string.teamdesk_group_offline));
        }
        // A null ranking hides the badge with GONE so it takes no space; a ranking of 3, for
        // example, is passed to the format string as the text "3".
        if (downClassInfoBean.getRanking() != null) {
            holder.btRank.setVisibility(View.VISIBLE);
            holder.btRank.setText(String.format(mContext.getResources().getString(R.string.teamdesk_rank), downClassInfoBean.getRanking() + ""));
        } else {
            holder.btRank.setVisibility(View.GONE);
        }
        // Unlike the rank badge, the delay badge uses INVISIBLE, so its space is kept when there
        // is no delay.
        if (1 == downClassInfoBean.getIsDelayed()) {
            holder.btDelay.setVisibility(View.VISIBLE);
        } else {
            holder.btDelay.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private class ViewHolder {
        private CircleImageView civHead;
        private TextView tvName;
        private TextView tvOnline;
        private StateButton btRank;
        private StateButton btDelay;
    }
}
