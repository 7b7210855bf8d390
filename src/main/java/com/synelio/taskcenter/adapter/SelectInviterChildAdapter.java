/*
 * Shows inviter avatars and names from InviterRankBean.ListBean items in GridView cells, loading
 * avatars with Universal Image Loader and an invite_head placeholder. The loader and its display
 * options are obtained once in the constructor and reused for every cell. getView recycles cells
 * via a ViewHolder in the tag and registers a one-shot global layout listener that sizes the cell
 * from the grid's column count. Finally it binds the avatar and name, or resets both.
 */
package com.synelio.taskcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.InviterRankBean;

import java.util.List;

/**
 * 选择邀请人  item adapter
 */
public class SelectInviterChildAdapter extends BaseAdapter {

    private Context mContext;
    private List<InviterRankBean.ListBean> mInviteDetailsList;
    /**
     * Shared loader obtained once from ImageloaderUtils, so binds do not fetch it again.
     */
    private ImageLoader mImageLoader;
    /**
     * Display options built once with the invite_head drawable passed as both arguments.
     */
    private DisplayImageOptions mImageOptions;
    private GridView mGridView;

    public SelectInviterChildAdapter(Context context, List<InviterRankBean.ListBean> inviteDetailsList, GridView gridView) {
        mContext = context;
        mInviteDetailsList = inviteDetailsList;
        mGridView = gridView;
        //获取 ImageLoader
        mImageLoader = ImageloaderUtils.getImageLoader();
        // 加载默认的默认头像
        mImageOptions = ImageloaderUtils.initImageLoaderOption(R.drawable.invite_head, R.drawable.invite_head);
    }

    @Override
    public int getCount() {
        return mInviteDetailsList == null ? 0 : mInviteDetailsList.size();
    }

    @Override
    public Object getItem(int i) {
        return mInviteDetailsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        InviterRankBean.ListBean listBean = mInviteDetailsList.get(position);
        // Only a new cell is inflated and searched for its avatar and name views; recycled cells
        // reuse the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_invite_child_item, null);
            holder = new ViewHolder();
            holder.faceImg = (CircleImageView) convertView.findViewById(R.id.iv_face);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final View finalConvertView = convertView;
        // The grid is measured only after layout, so the cell is resized on the next global layout
        // pass and the listener then unregisters itself.
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        ListView.LayoutParams.MATCH_PARENT,
                        ListView.LayoutParams.MATCH_PARENT);
                // The column count also serves as the row count; e.g. 4 columns, height 430,
                // padding 5 + 5 and spacing 10 give (430 - 10 - 30) / 4 = 97 after truncating
                // 97.5.
                int childHeight = (mGridView.getMeasuredHeight() -
                        mGridView.getPaddingTop() -
                        mGridView.getPaddingBottom() - (mGridView.getVerticalSpacing() * (mGridView.getNumColumns() - 1))) / mGridView.getNumColumns();
                layoutParams.height = childHeight;
                finalConvertView.setLayoutParams(layoutParams);
                //处理无需重复观察的情况（判断后确保只观察一次即可）
                mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The face and name are set only when both the URL and the name are non-empty; otherwise
        // both are cleared.
        if (listBean != null && !TextUtils.isEmpty(listBean.getInviterUrl()) && !TextUtils.isEmpty(listBean.getInviterName())) {
            // AnimateFirstDisplayListener from ImageloaderUtils receives the load callbacks for
            // this image.
            mImageLoader.displayImage(listBean.getInviterUrl(), holder.faceImg, mImageOptions, new ImageloaderUtils.AnimateFirstDisplayListener());
            holder.nameTxt.setText(listBean.getInviterName());
        } else {
            // Any pending load for this recycled view is cancelled first, so an earlier item's
            // avatar cannot land on top of the placeholder set next.
            mImageLoader.cancelDisplayTask(holder.faceImg);
            holder.faceImg.setImageResource(R.drawable.invite_head);
            holder.nameTxt.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        private CircleImageView faceImg;
        private TextView nameTxt;
    }
}
