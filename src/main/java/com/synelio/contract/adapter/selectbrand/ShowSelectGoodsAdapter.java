/*
 * Builds the rows of a list of selected goods, each with a name, a marque line formatted from a
 * string resource, and an image or a placeholder. Divider views depend on the row's position: the
 * first row shows a top view, the last row shows a bottom view and hides its bottom line. Long
 * presses are passed to an optional OnLongClickListener registered through setLongClickListener,
 * together with the row's bean and position. The list is used by reference and must not be null.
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

public class ShowSelectGoodsAdapter extends BaseAdapter {

    private Context mContext;
    private List<SelectGoodsBean.ListBean> mList;
    /**
     * Stays null until setLongClickListener is called; while it is null, long presses are ignored.
     */
    private OnLongClickListener mInterface;

    public ShowSelectGoodsAdapter(List<SelectGoodsBean.ListBean> listBean, Context context) {

        this.mList = listBean;
        this.mContext = context;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Callback for a long-pressed row, receiving the pressed view, that row's bean and its adapter
     * position.
     */
    public interface OnLongClickListener {
        void longClick(View view, SelectGoodsBean.ListBean mListBean, int position);
    }

    public void setLongClickListener(OnLongClickListener onLongClickInterface) {
        this.mInterface = onLongClickInterface;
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

        ViewHolder mViewHolder;
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.adapter_release_batches_show_select_goods, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);

        } else {

            mViewHolder = (ViewHolder) convertView.getTag();

        }
        // Captured as final so that the long-press handler reports the bean bound in this call.
        final SelectGoodsBean.ListBean selectGoodsBean = mList.get(position);

        //分割线
        if (position == 0) {

            // Example with three rows: row 0 shows the top view and the bottom line, row 1 shows
            // only the bottom line, and row 2 shows the bottom view but hides the bottom line. A
            // single row shows both top and bottom views and no line.
            mViewHolder.mViewTop.setVisibility(View.VISIBLE);

        } else {

            mViewHolder.mViewTop.setVisibility(View.GONE);
        }

        //分割线
        if (position == mList.size() - 1) {

            mViewHolder.mViewBottom.setVisibility(View.VISIBLE);

        } else {

            mViewHolder.mViewBottom.setVisibility(View.GONE);
        }

        // The bottom line separates rows, so it is hidden after the last row, which has the bottom
        // view instead.
        if(position == mList.size() - 1){
            mViewHolder.mBottomViewLine.setVisibility(View.GONE);
        }else{
            mViewHolder.mBottomViewLine.setVisibility(View.VISIBLE);
        }
        //商品名称
        mViewHolder.mTvGoodsName.setText(selectGoodsBean.getName());

        //商品品牌
        mViewHolder.mTvGoodsNumber.setText(StringUtils.getResourceStr(mContext, R.string.release_batches_goods_select_select_goods_num, selectGoodsBean.getMarque()));

        //照片设置
        mViewHolder.mIvGoodsPic.setImageResource(R.drawable.pic_not_found);

        //当前图片为空时
        if (TextUtils.isEmpty(selectGoodsBean.getImg())) {

            // TextUtils.isEmpty treats both null and "" as empty, and either one keeps the
            // placeholder that was just set.
            mViewHolder.mIvGoodsPic.setImageResource(R.drawable.pic_not_found);

        } else {

            // Loading starts from the placeholder set above, so a recycled row does not show the
            // previous image while this one loads.
            ImageloaderUtils.displayImg(selectGoodsBean.getImg(), mViewHolder.mIvGoodsPic);

        }

        mViewHolder.mLlItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (mInterface != null) {

                    mInterface.longClick(v, selectGoodsBean, position);

                }

                // Returning false reports the long press as not consumed, so the row's normal
                // click handling can still run on release.
                return false;
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views when the row is inflated so recycled rows reuse them.
     */
    private class ViewHolder {

        private ImageView mIvGoodsPic;
        private TextView mTvGoodsName;
        private TextView mTvGoodsNumber;
        private LinearLayout mLlItem;
        private View mViewTop;
        private View mViewBottom;
        private View mBottomViewLine;

        public ViewHolder(View view) {

            mIvGoodsPic = ((ImageView) view.findViewById(R.id.iv_goods_pic));
            mTvGoodsName = ((TextView) view.findViewById(R.id.tv_goods_name));
            mTvGoodsNumber = ((TextView) view.findViewById(R.id.tv_goods_number));
            mLlItem = ((LinearLayout) view.findViewById(R.id.ll_batches_show_item));
            mViewTop = view.findViewById(R.id.view_top);
            mViewBottom = view.findViewById(R.id.view_bottom);
            mBottomViewLine = view.findViewById(R.id.bottom_view_line);

        }

    }
}
