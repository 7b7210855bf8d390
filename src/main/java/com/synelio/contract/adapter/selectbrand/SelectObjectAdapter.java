/*
 * Lists release-target businesses by name with a selection indicator, reusing the brand-selection
 * row layout and its view ids. A tap on a row flips that bean's select flag and reports the bean
 * and position to the optional ItemClickListener. It then refreshes the list, so the indicators
 * and first/last-row spacers are redrawn. Beans are changed in place in the list passed to the
 * constructor.
 */
package com.synelio.contract.adapter.selectbrand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.contract.bean.brandrelease.SelectReleaseObjectBean;

import contract.synelio.com.contract.R;

import java.util.List;

/**
 * 选择发布对象列表的适配器
 */

public class SelectObjectAdapter extends BaseAdapter{
    private List<SelectReleaseObjectBean.BusinessListBean> mList;
    private Context mContext;
    /**
     * Optional; when it is null, taps still toggle selection silently.
     */
    private ItemClickListener mInterface;

    public SelectObjectAdapter(List<SelectReleaseObjectBean.BusinessListBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public void setmInterface(ItemClickListener mInterface) {
        this.mInterface = mInterface;
    }

    public interface ItemClickListener{
        /**
         * Invoked after the bean's flag has been flipped, so it reflects the new state.
         */
        void click(SelectReleaseObjectBean.BusinessListBean bean, int position);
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
        ViewHolder holder;
        if (convertView == null) {
            // The same layout as the brand list is used, which is why the holder looks up
            // tv_brand_name for the business name.
            convertView = View.inflate(mContext, R.layout.adapter_release_batches_select_brand, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SelectReleaseObjectBean.BusinessListBean selectObjectBean = mList.get(position);
        //---------位置设置开始-----------
        holder.mViewTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The bottom spacer shows only on the last row, and the divider on every row except the
        // last; a one-row list shows both spacers and no divider.
        holder.mViewBottom.setVisibility(position == mList.size() - 1 ? View.VISIBLE : View.GONE);
        holder.mBottomViewLine.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        //---------位置设置完毕-----------
        //设置数据开始
        holder.mTvTitle.setText(selectObjectBean.getBuName());
        holder.mIvSelect.setSelected(selectObjectBean.isSelect());
        //设置数据结束
        //设置点击事件开始
        holder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles only this bean, then notifies the listener and refreshes every visible
                // row.
                selectObjectBean.setSelect(!selectObjectBean.isSelect());
                if (mInterface != null){
                    mInterface.click(selectObjectBean, position);
                }
                //加入Notify 后会更新 自实现的listview 的 line
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * 内部类保存控件
     */
    private class ViewHolder {

        private View mViewTop, mViewBottom, mBottomViewLine;
        private ImageView mIvSelect;
        private TextView mTvTitle;
        private LinearLayout mLlItem;

        public ViewHolder(View view) {
            mIvSelect = (ImageView) view.findViewById(R.id.iv_radio);
            mTvTitle = (TextView) view.findViewById(R.id.tv_brand_name);
            mLlItem = (LinearLayout) view.findViewById(R.id.ll_item);
            mViewTop = view.findViewById(R.id.view_top);
            mViewBottom = view.findViewById(R.id.view_bottom);
            mBottomViewLine = view.findViewById(R.id.bottom_view_line);
        }
    }
}
