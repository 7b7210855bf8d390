/*
 * Lists goods search results, each row with a picture, name, model-number line and selection
 * indicator. updataAdapter swaps in a new result list and refreshes. A tap on a row flips that
 * bean's select flag and reports it to the optional ItemClickListener. It then refreshes all rows,
 * so the selection marks and the first/last-row spacers are redrawn.
 */
package com.synelio.contract.adapter.selectbrand;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.brandrelease.SelectGoodsBean;

import contract.synelio.com.contract.R;

import java.util.List;

/**
 * 选择商品搜索结果列表的适配器
 */

public class SelectGoodsSearchAdapter extends BaseAdapter{
    private List<SelectGoodsBean.ListBean> mList;
    private Context mContext;
    private ItemClickListener mInterface;

    public SelectGoodsSearchAdapter(List<SelectGoodsBean.ListBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    /**
     * 更新当前BaseAdapter
     *
     * @param list 需要更新的数据源
     */
    public void updataAdapter(List<SelectGoodsBean.ListBean> list){
        // The reference is kept as given, so later changes to the caller's list show after the
        // next refresh. The list must not be null, since getCount calls size() on it.
        this.mList = list;
        notifyDataSetChanged();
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
         * Called after the bean's flag has been flipped, so bean.isSelect() already reports the
         * new state.
         */
        void click(SelectGoodsBean.ListBean bean, int position);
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
        // Rows are recycled; a layout is inflated only when none is offered, and its holder is
        // kept as the view's tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_release_batches_select_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SelectGoodsBean.ListBean selectGoodsBean = mList.get(position);
        //设置数据开始
        holder.mIvSelect.setSelected(selectGoodsBean.isSelect());
        //设置商品区域显示的图片和描述
        holder.mIvGoodsPic.setImageResource(R.drawable.pic_not_found);
        // The not-found picture was set just above, so a recycled row drops its old image. A null
        // or empty URL keeps that picture, and any other URL goes to the loader with 115f by 115f.
        if (TextUtils.isEmpty(selectGoodsBean.getImg())) {
            holder.mIvGoodsPic.setImageResource(R.drawable.pic_not_found);
        } else {
            ImageloaderUtils.displayImg(selectGoodsBean.getImg(), holder.mIvGoodsPic, 115f, 115f, true);
        }
        //---------位置设置开始-----------
        holder.mViewTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Same spacing rule as the brand list: the top spacer only on row 0, the bottom spacer
        // only on the last row, and a divider on every other row.
        holder.mViewBottom.setVisibility(position == mList.size() - 1 ? View.VISIBLE : View.GONE);
        holder.mBottomViewLine.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        //---------位置设置完毕-----------
        holder.mTvGoodsName.setText(selectGoodsBean.getName());
        // The model number is filled into a string resource through StringUtils.getResourceStr.
        holder.mTvGoodsNumber.setText(StringUtils.getResourceStr(mContext, R.string.release_batches_goods_select_select_goods_num, selectGoodsBean.getMarque()));
        //设置数据结束
        //设置点击事件开始
        holder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips before the listener runs; other beans are left untouched by this
                // adapter.
                selectGoodsBean.setSelect(!selectGoodsBean.isSelect());
                if (mInterface != null){
                    mInterface.click(selectGoodsBean, position);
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
        private ImageView mIvSelect, mIvGoodsPic;
        private TextView mTvGoodsName, mTvGoodsNumber;
        private LinearLayout mLlItem;

        public ViewHolder(View view) {
            mIvSelect = (ImageView) view.findViewById(R.id.iv_radio);
            mIvGoodsPic = (ImageView) view.findViewById(R.id.iv_goods_pic);
            mTvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            mTvGoodsNumber = (TextView) view.findViewById(R.id.tv_goods_number);
            mLlItem = (LinearLayout) view.findViewById(R.id.ll_item);
            mViewTop = view.findViewById(R.id.view_top);
            mViewBottom = view.findViewById(R.id.view_bottom);
            mBottomViewLine = view.findViewById(R.id.bottom_view_line);
        }
    }
}
