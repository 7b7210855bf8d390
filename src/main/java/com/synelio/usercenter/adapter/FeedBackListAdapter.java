/*
 * Binds feedback summaries to list rows, each showing a subject and a creation time placed into
 * string templates, plus a status label whose text color is chosen by matching the status
 * description text. Rows are recycled through a holder stored in the view tag, and every bound
 * field is set again on each call.
 */
package com.synelio.usercenter.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.feedback.FeedBackListResult;

import java.util.List;

public class FeedBackListAdapter extends BaseAdapter{

    private Activity mContext;
    private List<FeedBackListResult.FeedbacksBean> mDatas;
    /**
     * Holds the holder of the row being bound; it is reassigned on every getView call.
     */
    private FeedBackListHolder holder;
    public FeedBackListAdapter(Activity mContext, List<FeedBackListResult.FeedbacksBean> mDatas) {
        this.mContext= mContext;
        this.mDatas=mDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_feedback_list, null);
            holder = new FeedBackListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FeedBackListHolder) convertView.getTag();
        }
        FeedBackListResult.FeedbacksBean feedbacksBean = mDatas.get(position);
        // Subject and time go into their string resource templates only when non-empty; null or
        // empty leaves the view blank.
        holder.idFbListItemTitleTv.setText(StringUtils.isNullString(feedbacksBean.getFeedbackSubject()) ? "" : StringUtils.getResourceStr(mContext, R.string.feedback_list_item_title, feedbacksBean.getFeedbackSubject()));
        holder.idFbListItemTimeTv.setText(StringUtils.isNullString(feedbacksBean.getCreateTime()) ? "" : StringUtils.getResourceStr(mContext, R.string.feedback_list_item_time, feedbacksBean.getCreateTime()));
        // A null description is mapped to the empty string first, because switching on a null
        // String throws a NullPointerException; it then takes the default color. The third case
        // uses the same color as the default, so unmatched text looks like that status.
        switch (feedbacksBean.getStatusDesc() == null ? "" : feedbacksBean.getStatusDesc()) {
            case "未答复":
                holder.idFbListItemTypeTv.setTextColor(Color.parseColor("#F7A82F"));
                break;
            case "已答复":
                holder.idFbListItemTypeTv.setTextColor(Color.parseColor("#337CFF"));
                break;
            case "追问中":
                holder.idFbListItemTypeTv.setTextColor(Color.parseColor("#96999E"));
                break;
            default:
                holder.idFbListItemTypeTv.setTextColor(Color.parseColor("#96999E"));
                break;

        }
        // The raw description is shown; a null description leaves the label empty, since TextView
        // treats null text as empty.
        holder.idFbListItemTypeTv.setText(feedbacksBean.getStatusDesc());
        return convertView;
    }

    class FeedBackListHolder {
        TextView idFbListItemTitleTv, idFbListItemTimeTv, idFbListItemTypeTv;

        public FeedBackListHolder(View view) {
            idFbListItemTitleTv = (TextView) view.findViewById(R.id.idFbListItemTitleTv);
            idFbListItemTimeTv = (TextView) view.findViewById(R.id.idFbListItemTimeTv);
            idFbListItemTypeTv = (TextView) view.findViewById(R.id.idFbListItemTypeTv);
        }
    }
}
