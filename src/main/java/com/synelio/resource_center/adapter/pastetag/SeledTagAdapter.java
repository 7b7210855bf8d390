/*
 * Shows the goods already selected, and a long press opens a delete panel on a single row at a
 * time, tracked by delPos. Tapping delete removes the goods' id from the caller-supplied map. It
 * then refills the row list from that map's keys in insertion order, notifies an optional count
 * listener and refreshes. A confirmation dialog path, showDelDialog, reaches the same deletion
 * through curPos, because its dialog and listeners are built once and reused.
 */
package com.synelio.resource_center.adapter.pastetag;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.pastetag.PasteTagGoodsBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class SeledTagAdapter extends BaseAdapter {
    private Activity mContext;
    private List<PasteTagGoodsBean.TagGoodsBean> mDatas;
    private SeledTagHolder holder;
    //表示删除按钮显示在哪一个条目上
    private int delPos = -1;
    /**
     * Created on the first showDelDialog call and reused after that.
     */
    private Dialog dialog;
    /**
     * Selected goods keyed by id, as given by the caller; when a goods in it is deleted, the row
     * list is rebuilt from its keys in insertion order.
     */
    private LinkedHashMap<Long,PasteTagGoodsBean.TagGoodsBean> cacheDataMap;

    public SeledTagAdapter(Activity mContext, List<PasteTagGoodsBean.TagGoodsBean> mDatas, LinkedHashMap<Long, PasteTagGoodsBean.TagGoodsBean> cacheDataMap) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.cacheDataMap = cacheDataMap;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated only when no recycled view is offered; otherwise the holder comes
        // from the view's tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_paste_tag_selected, null);
            holder = new SeledTagHolder(view);
            view.setTag(holder);
        } else {
            holder = (SeledTagHolder) view.getTag();
        }

        //设置删除按钮的显示
        if (delPos == i) {
            // Only the row whose index equals delPos shows its delete panel; the value -1 matches
            // no row, so every panel is hidden.
            holder.idSeledItemDelRl.setVisibility(View.VISIBLE);
        } else {
            holder.idSeledItemDelRl.setVisibility(View.GONE);
        }

        //图片显示
        if (!StringUtils.isNullString(mDatas.get(i).getSpuPriUrl())) {
            // Rows with no image address fall back to the placeholder drawable, which also clears
            // an image left in a recycled view.
            ImageloaderUtils.dislayImgByScale(mDatas.get(i).getSpuPriUrl(), holder.idSeledItemIv, 1.0f, true);
        } else {
            holder.idSeledItemIv.setImageResource(R.drawable.picture_bg);
        }

        //标题
        holder.idSeledItemTitleTv.setText(StringUtils.isNullString(mDatas.get(i).getSpuName()) ? "" : mDatas.get(i).getSpuName());

        //货号
        holder.idSeledItemDesTv.setText(StringUtils.getResourceStr(mContext, R.string.res_center_paste_tag_item_huohao, StringUtils.isNullString(mDatas.get(i).getIdentifyCode()) ? "" : mDatas.get(i).getIdentifyCode()));


        // The position is kept in the tag so the long-press handler knows which row was pressed.
        holder.idSeledItemRl.setTag(i);
        holder.idSeledItemRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int pos = (int) view.getTag();
                // Marks this row as the one with the open panel; the redraw that follows hides any
                // panel open on another row.
                delPos = pos;
                notifyDataSetChanged();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        //最顶部的条目
        if (i == 0) {
            // Only the first row shows the top divider; recycled views must hide it again.
            holder.idSeledItemTopDivider.setVisibility(View.VISIBLE);
        } else {
            holder.idSeledItemTopDivider.setVisibility(View.GONE);
        }

        holder.idSeledItemDelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This hides this view and clears delPos, so the next refresh keeps it hidden.
                delPos = -1;
                view.setVisibility(View.GONE);
            }
        });
        holder.idSeledItemDelTv.setTag(i);
        holder.idSeledItemDelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // Closes the panel before deleting, so that after rows shift up, no panel opens on
                // the row that moves into this position.
                delPos = -1;
                notifyDataSetChanged();
                delAndNotify(pos);
            }
        });

        return view;
    }

    class SeledTagHolder {

        private View idSeledItemTopDivider;
        private RelativeLayout idSeledItemRl;
        private ImageView idSeledItemIv;
        private TextView idSeledItemTitleTv;
        private TextView idSeledItemDesTv;
        private RelativeLayout idSeledItemDelRl;
        private TextView idSeledItemDelTv;

        public SeledTagHolder(View view) {
            idSeledItemRl = (RelativeLayout) view.findViewById(R.id.idSeledItemRl);
            idSeledItemIv = (ImageView) view.findViewById(R.id.idSeledItemIv);
            idSeledItemTitleTv = (TextView) view.findViewById(R.id.idSeledItemTitleTv);
            idSeledItemDesTv = (TextView) view.findViewById(R.id.idSeledItemDesTv);
            idSeledItemDelRl = (RelativeLayout) view.findViewById(R.id.idSeledItemDelRl);
            idSeledItemDelTv = (TextView) view.findViewById(R.id.idSeledItemDelTv);
            idSeledItemTopDivider = view.findViewById(R.id.idSeledItemTopDivider);
        }
    }

    /**
     * Position that the confirm handler deletes. It is stored here because the dialog's listener
     * is created once and reused, so it must read the latest position and not the argument from
     * the first call.
     */
    private int curPos;

    private void showDelDialog(int pos) {
        curPos = pos;
        // Reuses the existing dialog and shows it only if it is not already on screen.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            dialog = DialogTools.getInstance().showTCDialog(mContext, mContext.getString(R.string.res_center_seled_goods_confirm_del),
                    mContext.getString(R.string.res_center_seled_goods_del_yes_no), mContext.getString(R.string.res_center_seled_goods_del),
                    mContext.getString(R.string.res_center_seled_goods_undel), new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String content) {
                            dialog.dismiss();
                            // Dismisses first, then deletes the row recorded in curPos.
                            delAndNotify(curPos);
                        }
                    }, new DialogTools.DismissListener() {
                        @Override
                        public void setDismissListener(Dialog dialog, View view) {
                            // Cancel only closes the dialog; nothing is removed.
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 删除并且刷新数据
     */
    private void delAndNotify(int pos) {
        try {
            // A null or empty list leaves everything unchanged.
            if(mDatas != null && !mDatas.isEmpty()){
                // Only goods whose id is a key in the map are deleted; otherwise neither list nor
                // map changes and no listener fires.
                boolean isCached = cacheDataMap.containsKey(mDatas.get(pos).getSpuUkid());
                if (isCached) {
                    cacheDataMap.remove(mDatas.get(pos).getSpuUkid());
                    // Clears and refills, in place, the list given to the constructor, so the
                    // caller's list changes too. Example: with map keys 3, 5, 9, deleting the row
                    // that holds id 5 leaves the list as goods 3 then goods 9.
                    mDatas.clear();
                    Set<Long> set = cacheDataMap.keySet();
                    for(Long key : set){
                        mDatas.add(cacheDataMap.get(key));
                    }
                    // The count listener runs before the redraw.
                    if(onItemNumChangedListener != null){
                        onItemNumChangedListener.onNumChanged();
                    }
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Failures such as an out-of-range position are printed and swallowed, not passed on
            // to the click handler.
            e.printStackTrace();
        }
    }

    private OnItemNumChangedListener onItemNumChangedListener;
    /**
     * Optional; without it deletions still happen, but nobody is told the count changed.
     */
    public void setOnItemNumChangedListener(OnItemNumChangedListener onItemNumChangedListener){
        this.onItemNumChangedListener = onItemNumChangedListener;
    }
    public interface OnItemNumChangedListener{
        void onNumChanged();
    }

}
