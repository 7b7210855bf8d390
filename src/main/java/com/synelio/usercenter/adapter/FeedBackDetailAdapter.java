/*
 * Binds each entry of a feedback detail list to a list row, reusing inflated rows through a holder
 * kept in the view tag. getView fills the title, the body text, an image strip built from the
 * entry's image paths, name and time lines chosen by the entry's status, and a divider that is
 * hidden on the last row. The list given to the constructor is held by reference, so changes to it
 * appear once the adapter is told to refresh.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.feedback.FeedBackDetail;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<FeedBackDetail.FeedbackDetailsBean> mDatas;
    /**
     * Refers to the holder of the row bound most recently; it is reassigned on every getView call,
     * so it is only meaningful during that call.
     */
    private DetailHolder holder;

    public FeedBackDetailAdapter(Context mContext, List<FeedBackDetail.FeedbackDetailsBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows; getItem and getView still expect
        // a non-null list whenever they are called.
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
        // A new row is inflated and its child views looked up once; a recycled row brings its
        // holder back from the tag. Because a recycled row may still show an earlier entry, every
        // field below is set again on each call.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_feed_back_detail, null);
            holder = new DetailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DetailHolder) convertView.getTag();
        }
        FeedBackDetail.FeedbackDetailsBean feedbackDetail = mDatas.get(position);
        // A non-empty status description gets a trailing colon, so "X" is shown as "X:"; null or
        // empty leaves the title blank.
        holder.idDetailItemTitleTv.setText(StringUtils.isNullString(feedbackDetail.getStatusDesc()) ? "" : feedbackDetail.getStatusDesc() + ":");
        holder.idDetailItemDescTv.setText(StringUtils.isNullString(feedbackDetail.getDetailContent()) ? "" : feedbackDetail.getDetailContent());
        // The image strip is hidden when the entry has no images; otherwise its maximum count is
        // set to the number of images, so three paths give a strip sized for exactly three.
        if (feedbackDetail.getFeedbackImgs() == null || feedbackDetail.getFeedbackImgs().size() == 0) {
            holder.idDetailItemUpload.setVisibility(View.GONE);
        } else {
            holder.idDetailItemUpload.setVisibility(View.VISIBLE);
            holder.idDetailItemUpload.setMaxCount(feedbackDetail.getFeedbackImgs().size());
            // Each image path is wrapped in a DataBean with only its full path set, giving the
            // upload layout the bean shape it accepts.
            FileUploadBean fileUploadBean = new FileUploadBean();
            List<FileUploadBean.DataBean> dataBeanList = new ArrayList<>();
            for (String imgPath : feedbackDetail.getFeedbackImgs()) {
                FileUploadBean.DataBean dataBean = new FileUploadBean.DataBean();
                dataBean.setFullPath(imgPath);
                dataBeanList.add(dataBean);
            }
            fileUploadBean.setData(dataBeanList);
            holder.idDetailItemUpload.setFileUploadBean(fileUploadBean);
        }

        // Status 2 shows the name and reply time lines. Status 3 hides the name and uses the
        // follow-up time template. Any other status shows both lines blank, as inflated.
        switch (feedbackDetail.getDetailsStatus()) {
            case 2:
                holder.idDetailItemNameTv.setVisibility(View.VISIBLE);
                holder.idDetailItemNameTv.setText(StringUtils.isNullString(feedbackDetail.getCreateUserName()) ? "" : StringUtils.getResourceStr(mContext, R.string.feedback_detail_answername, feedbackDetail.getCreateUserName()));
                holder.idDetailItemTimeTv.setText(StringUtils.isNullString(feedbackDetail.getCreateTime()) ? "" : StringUtils.getResourceStr(mContext, R.string.feedback_detail_answertime, feedbackDetail.getCreateTime()));

                break;
            case 3:
                holder.idDetailItemNameTv.setVisibility(View.GONE);
                holder.idDetailItemTimeTv.setText(StringUtils.isNullString(feedbackDetail.getCreateTime()) ? "" : StringUtils.getResourceStr(mContext, R.string.feedback_detail_conasktime, feedbackDetail.getCreateTime()));
                break;
            default:
                holder.idDetailItemNameTv.setVisibility(View.VISIBLE);
                holder.idDetailItemNameTv.setText("");
                holder.idDetailItemTimeTv.setText("");
                break;
        }

        // Only the last row hides its divider; every other row sets it visible again, which
        // matters because a recycled row may have been the last one before.
        if (position == mDatas.size() - 1) {
            holder.idDetailItemBorder.setVisibility(View.GONE);
        } else {
            holder.idDetailItemBorder.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Looks up the six child views of the row layout once, when the row is inflated.
     */
    class DetailHolder {
        private TextView idDetailItemTitleTv, idDetailItemDescTv, idDetailItemNameTv, idDetailItemTimeTv;
        private CustomUploadLayout idDetailItemUpload;
        private View idDetailItemBorder;

        public DetailHolder(View view) {
            idDetailItemTitleTv = (TextView) view.findViewById(R.id.idDetailItemTitleTv);
            idDetailItemDescTv = (TextView) view.findViewById(R.id.idDetailItemDescTv);
            idDetailItemUpload = (CustomUploadLayout) view.findViewById(R.id.idDetailItemUpload);
            idDetailItemNameTv = (TextView) view.findViewById(R.id.idDetailItemNameTv);
            idDetailItemTimeTv = (TextView) view.findViewById(R.id.idDetailItemTimeTv);
            idDetailItemBorder = view.findViewById(R.id.idDetailItemBorder);
        }
    }
}
