/*
 * Shows one ListView row per unit conversion group, with the group name and basic unit name, and
 * sizes each row so that seven rows fill the list's inner height. Tapping the remove icon or
 * long-pressing a row builds a popup over that row with a delete button, keeps it in mPopupWindow
 * and passes it to the listener through popShowListener. A row tap while that popup is showing
 * only closes it; otherwise the tap reports detailClick. The delete button closes the popup and
 * reports delieteListener. Until setItemClickListener is called, these taps do nothing.
 */
package com.synelio.resource_center.adapter.newconversionrelationship;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.newconversionrelationship.DefendUnitConversionBean;

import java.util.List;

public class DefendUnitConversionUnitAdapter extends BaseAdapter {

    private Context mContext;
    private List<DefendUnitConversionBean.ListBean> mList;
    private ListView mListView;
    /**
     * Row height in pixels, set by the layout callback in getView and used to size the delete
     * button; it stays 0 until that callback has run.
     */
    private int mItemHeight;
    ItemClickListener mListener;
    /**
     * The popup currently open, or null. One field is shared by all rows: each new popup replaces
     * it, and a row tap or the delete button sets it back to null.
     */
    private PopupWindow mPopupWindow;

    public DefendUnitConversionUnitAdapter(Context context, List<DefendUnitConversionBean.ListBean> list, ListView listView) {
        mContext = context;
        this.mList = list;
        this.mListView = listView;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView, which read mList with no null
        // check, are not called for it.
        return mList == null ? 0 : mList.size();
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
        final ViewHolder holder;
        // Read once and captured by the click listeners below, so each listener reports the bean
        // this row was bound to.
        final DefendUnitConversionBean.ListBean listBean = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.defend_unit_conversion_item, null);
            holder = new ViewHolder();
            holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.tvConversionUnitName = (TextView) convertView.findViewById(R.id.tv_conversion_unit_name);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivRemove = (ImageView) convertView.findViewById(R.id.iv_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //params height
        final View finalConvertView = convertView;
       // The ListView's measured height is only known after layout, so the row height is applied
       // in this one-shot callback, which removes itself after it runs.
       mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
           @Override
           public void onGlobalLayout() {
               ListView.LayoutParams adapterParam = new ListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
               // Integer division of the inner height into seven rows: a measured height of 730
               // with paddings 10 and 20 gives 700 / 7 = 100.
               mItemHeight = (mListView.getMeasuredHeight() - mListView.getPaddingTop() - mListView.getPaddingBottom()) / 7;
               adapterParam.height = mItemHeight;
               finalConvertView.setLayoutParams(adapterParam);
               mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
           }
       });
        holder.tvConversionUnitName.setText(listBean.getUnitGroupName());
        holder.tvName.setText(listBean.getBasicUnitName());
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The popup is built before popShowListener is called, so the listener
                    // receives the new window and not the previous one or null.
                    shwoPopupWindow(holder.mLinearLayout, position, mContext.getResources().getString(R.string.resource_delete),listBean);
                    mListener.popShowListener(mPopupWindow);
                }
            }
        });

        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made while the popup is open only closes it, and detailClick is not
                // reported for that tap.
                if (mPopupWindow != null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                } else if (mListener != null) {
                    mListener.detailClick(listBean);
                }
            }
        });

        holder.mLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    shwoPopupWindow(holder.mLinearLayout, position, mContext.getResources().getString(R.string.resource_delete),listBean);
                    mListener.popShowListener(mPopupWindow);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private LinearLayout mLinearLayout;
        private TextView tvConversionUnitName;
        private TextView tvName;
        private ImageView ivRemove;
    }

    /**
     * Callbacks for deleting a row, opening its details, and receiving each popup as it is shown.
     */
    public interface ItemClickListener {
        void delieteListener(DefendUnitConversionBean.ListBean listBean);

        void detailClick(DefendUnitConversionBean.ListBean listBean);


        void popShowListener(PopupWindow popupWindow);
    }

    /**
     * Opens a popup of the same width and height as the anchor view, with its top-left corner at
     * the anchor's position in the window, so it covers that row.
     */
    private void shwoPopupWindow(View view, final int position, final String title, final DefendUnitConversionBean.ListBean bean) {
        int[] location = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        View popupView = View.inflate(mContext, R.layout.resouece_remove_pop, null);

        // The size is fixed to the anchor's current size, so the anchor must already be laid out.
        mPopupWindow = new PopupWindow(popupView,view.getWidth(),view.getHeight());

        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);

        TextView mTvDelete = (TextView) popupView.findViewById(R.id.tv_delete);
        // The cast needs tv_delete's background to be a GradientDrawable; any other drawable type
        // throws ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable)mTvDelete.getBackground();
        // Makes the background a square whose side is the row height minus
        // ConvertUtils.dip2px(mContext, 10); if that helper gives 20 px, a 100 px row gives 80 by
        // 80.
        gradientDrawable.setSize(mItemHeight - ConvertUtils.dip2px(mContext,10),mItemHeight - ConvertUtils.dip2px(mContext,10));
        mTvDelete.getBackground().getBounds().set(new Rect(0,view.getHeight(),0,view.getHeight()));
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field means the next row tap goes to detailClick and is not spent
                // closing a popup.
                mPopupWindow.dismiss();
                mPopupWindow = null;
                if (mListener != null){
                    mListener.delieteListener(bean);
                }
            }
        });
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        // Lets a touch outside the popup reach the popup, together with the transparent background
        // set just above.
        mPopupWindow.setOutsideTouchable(true);
        int x = location[0];
        int y = location[1];
        mPopupWindow.showAtLocation(view, Gravity.LEFT|Gravity.TOP,x,y);
    }

    /**
     * The listener must be set for the remove icon, long press, detail tap and delete callbacks to
     * run.
     */
    public void setItemClickListener (ItemClickListener listener){
        mListener = listener;
    }

}
