/*
 * Shows the chosen goods as a list in which each row edits a quantity and can be deleted. The
 * adapter shares mDatas and cacheDataMap with its caller. Quantity edits write into both
 * collections. A confirmed delete removes the entry from the map and then rebuilds the list from
 * the map in insertion order. Long-pressing a row sets delPos and refreshes, so only that row
 * shows a delete overlay. The delete button, a zero quantity and a step down to zero all go
 * through showDelDialog, whose single reused dialog reads dialogPos when confirmed.
 * onNumChangeListener is told after each stored quantity change and each deletion.
 */
package com.synelio.resource_center.adapter.convertgoods;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.NumAddSubView;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.convertgoods.BrowseGoodsBean;

import java.util.LinkedHashMap;
import java.util.List;

public class SeledGoodsAdapter extends BaseAdapter {

    private Activity mContext;
    private List<BrowseGoodsBean.ListBean> mDatas;
    private int lastValue = 0;
    /**
     * Row whose delete overlay is visible. The delete button writes -1 back here to hide the
     * overlay.
     */
    private int delPos = -1;
    /**
     * Keyed by each item's ukid. A LinkedHashMap keeps insertion order, and that order sets the
     * row order after a delete rebuilds mDatas from it.
     */
    private LinkedHashMap<String, BrowseGoodsBean.ListBean> cacheDataMap;
    /**
     * Built on the first delete request and shown again on later ones, so its confirm callback
     * must read dialogPos rather than a position captured when it was built.
     */
    private Dialog dialog;
    //删除对话框当前对应的位置
    private int dialogPos;
    private OnNumChangeListener onNumChangeListener;
    /**
     * Reassigned on every getView call to the row being bound. The listeners below read positions
     * from view tags, not from this field.
     */
    private SeledGoodsHolder holder;

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    /**
     * The list and map are kept by reference, so changes made here show in the caller's
     * collections and changes there show here.
     */
    public SeledGoodsAdapter(Activity mContext, List<BrowseGoodsBean.ListBean> mDatas, LinkedHashMap<String, BrowseGoodsBean.ListBean> mCacheDataMap) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.cacheDataMap = mCacheDataMap;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Row views are recycled. A new view gets a holder stored as its tag, and a reused one
        // gets its holder back. Every part below is reset on each bind so no state leaks from the
        // row the view showed before.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_seled_goods, null);
            holder = new SeledGoodsHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SeledGoodsHolder) convertView.getTag();
        }

        if (delPos == position) {
            //显示删除UI
            holder.idSeledItemDelRl.setVisibility(View.VISIBLE);
        } else {
            holder.idSeledItemDelRl.setVisibility(View.GONE);
        }

        //设置商品选择数量
        holder.idSeledItemNumAddSub.setOutSideNumber(mDatas.get(position).getSelNum());
        //图片
        if (!(StringUtils.isNullString(mDatas.get(position).getPicUrl()))) {
            //设置图片
            ImageloaderUtils.dislayImgByScale(mDatas.get(position).getPicUrl(), holder.idSeledItemIv, 1.0f, true);
        } else {
            holder.idSeledItemIv.setImageResource(R.drawable.picture_bg);
        }
        //设置其他
        holder.idSeledItemTitleTv.setText(StringUtils.isNullString(mDatas.get(position).getName())?"":mDatas.get(position).getName());
        holder.idSeledItemDesTv.setText(StringUtils.getResourceStr(mContext , R.string.res_center_group_goods_bot_num, StringUtils.isNullString(mDatas.get(position).getIdentifyCode())?"":mDatas.get(position).getIdentifyCode()));
        //Num加减View回调
        holder.idSeledItemNumAddSub.setTag(position);
        // The current position is stored as the widget's tag and read back in the callbacks, so a
        // recycled view reports the row it was last bound to.
        holder.idSeledItemNumAddSub.setOnNumSetListener(new NumAddSubView.OnNumSetListener() {
            @Override
            public void onIntNumSet(int value, View mView) {
                int pos = (Integer) mView.getTag();
                // A value of 0 is not stored. The widget is forced back to 1 while the item keeps
                // its previous selNum, and the delete dialog asks for confirmation. For example,
                // stepping down from 1 shows 1 again and opens the dialog.
                if (value == 0) {
                    ((NumAddSubView) mView).setOutSideNumber(1);
                    showDelDialog(pos);
                } else {
                    // Any other value is saved on the item and written into the map under its
                    // ukid, replacing the entry for that key with this same object.
                    lastValue = value;
                    mDatas.get(pos).setSelNum(value);
                    //修改缓存Map中对应item的num
                    cacheDataMap.put(mDatas.get(pos).getUkid(), mDatas.get(pos));
                    if (onNumChangeListener != null) {
                        onNumChangeListener.onNumChanged();
                    }
                }
            }

            @Override
            public void onDoubleNumSet(double value, View mView) {
            }

            @Override
            public boolean dispatchIntNumZero(View mView) {
                //数量为0 弹出dialog，确认是否删除
                int pos = (Integer) mView.getTag();
                // Returning true tells the widget the zero case has been handled here.
                showDelDialog(pos);
                return true;
            }

            @Override
            public boolean dispatchDoubleNumZero(View mView) {
                return false;
            }
        });

        //长按item
        holder.idSeledItemRl.setTag(position);
        holder.idSeledItemRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按需要显示删除掉的RL
                delPos = (int) v.getTag();
                // Rebinds all visible rows so the overlay appears on this row only, hiding any
                // overlay opened before.
                notifyDataSetChanged();
                return false;
            }
        });

        //删除按钮隐藏UI
        holder.idSeledItemDelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this view and clears delPos, so the next refresh keeps the overlay hidden.
                delPos = -1;
                v.setVisibility(View.GONE);
            }
        });
        //删除按钮
        holder.idSeledItemDelTv.setTag(position);
        // Clears the overlay first, then asks for confirmation. The item is removed only if the
        // dialog's confirm button is pressed.
        holder.idSeledItemDelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                delPos = -1;
                notifyDataSetChanged();
                showDelDialog(pos);
            }
        });

        // Only the first row shows the top divider, and every other row resets it to hidden for
        // recycled views.
        if(position==0){
            holder.idSeledItemTopDivider.setVisibility(View.VISIBLE);
        }else{
            holder.idSeledItemTopDivider.setVisibility(View.GONE);
        }

        return convertView;
    }

    class SeledGoodsHolder {

        private RelativeLayout idSeledItemRl;
        private ImageView idSeledItemIv;
        private TextView idSeledItemTitleTv;
        private TextView idSeledItemDesTv;
        private NumAddSubView idSeledItemNumAddSub;
        private RelativeLayout idSeledItemDelRl;
        private TextView idSeledItemDelTv;
        private View idSeledItemTopDivider;

        public SeledGoodsHolder(View convertView) {
            idSeledItemRl = (RelativeLayout) convertView.findViewById(R.id.idSeledItemRl);
            idSeledItemIv = (ImageView) convertView.findViewById(R.id.idSeledItemIv);
            idSeledItemTitleTv = (TextView) convertView.findViewById(R.id.idSeledItemTitleTv);
            idSeledItemDesTv = (TextView) convertView.findViewById(R.id.idSeledItemDesTv);
            idSeledItemNumAddSub = (NumAddSubView) convertView.findViewById(R.id.idSeledItemNumAddSub);
            idSeledItemDelRl = (RelativeLayout) convertView.findViewById(R.id.idSeledItemDelRl);
            idSeledItemDelTv = (TextView) convertView.findViewById(R.id.idSeledItemDelTv);
            idSeledItemTopDivider = convertView.findViewById(R.id.idSeledItemTopDivider);

        }
    }

    /**
     * Stores the requested position before anything else so that the reused dialog deletes the row
     * asked for most recently. An existing dialog is shown again only when it is not already
     * showing.
     */
    private void showDelDialog(final int pos) {
        dialogPos = pos;

        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            dialog = DialogTools.getInstance().showTCDialog(mContext,
                    mContext.getString(R.string.res_center_seled_goods_confirm_del),
                    mContext.getString(R.string.res_center_seled_goods_del_yes_no),
                    mContext.getString(R.string.res_center_seled_goods_del),
                    mContext.getString(R.string.res_center_seled_goods_undel),
                    new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog mDialog, View v, String tag) {
                            mDialog.dismiss();
                            // Reads dialogPos at click time, so the row deleted is the last
                            // position passed to showDelDialog.
                            delAndNotify(dialogPos);
                        }
                    },
                    new DialogTools.DismissListener() {
                        @Override
                        public void setDismissListener(Dialog mDialog, View v) {
                            // Cancel only closes the dialog. Nothing is removed, and the list and
                            // map keep their current values.
                            mDialog.dismiss();
                        }
                    }
            );
        }
    }

    /**
     * Removes the item at pos from the map, then clears mDatas and refills it from the map in key
     * order. For example, a map holding A, B and C with B removed gives rows A and C. Nothing
     * happens if the list is empty or the item's ukid is not in the map. Exceptions such as an
     * out-of-range pos are printed and otherwise ignored.
     */
    private void delAndNotify(int pos) {
        try {
            if (mDatas != null && !mDatas.isEmpty() && cacheDataMap.containsKey(mDatas.get(pos).getUkid())) {
                cacheDataMap.remove(mDatas.get(pos).getUkid());
                mDatas.clear();
                for (String key : cacheDataMap.keySet()) {
                    mDatas.add(cacheDataMap.get(key));
                }
                // Resets the overlay because row positions may have shifted after the rebuild.
                delPos = -1;
                notifyDataSetChanged();
                if (onNumChangeListener != null) {
                    onNumChangeListener.onNumChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no arguments, so receivers read the new state from the shared list or map.
     */
    public interface OnNumChangeListener {
        void onNumChanged();
    }


}
