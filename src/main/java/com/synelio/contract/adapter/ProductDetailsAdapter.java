/*
 * Fills a list view with product lines, each showing a name, price, quantity and image. getView
 * inflates or reuses a row through a ViewHolder kept in the row's tag, and also keeps the latest
 * holder in the mHolder field. On each call it registers a one-shot global layout listener on the
 * list that sets that row's height to a quarter of the list height minus 10. The height is
 * therefore applied only after the list has been laid out, not while the row is first bound.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.bean.ProductDetailsBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

public class ProductDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ProductDetailsBean.ListBean> mData;
    /**
     * Holds only the holder of the row currently being bound. It is overwritten on each getView
     * call and read only within that call.
     */
    private ViewHolder mHolder;
    private ListView mListView;

    public ProductDetailsAdapter(ArrayList<ProductDetailsBean.ListBean> data, Context context, ListView listView) {
        this.mData = data;
        this.mContext = context;
        this.mListView = listView;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not called for it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.contract_item_order_details, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        /**
         * 动态设置item高度
         */
        final View finalConvertView = convertView;
        // One listener is added per getView call and each removes itself after its first layout
        // pass. The height comes from the list's size at that moment, e.g. 810 gives (810 - 10) /
        // 4 = 200.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = finalConvertView.getLayoutParams();
                params.height = (mListView.getHeight() - 10) / 4;
                // The edited params are set back on the row so that the new height takes effect.
                finalConvertView.setLayoutParams(params);
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mHolder.mDetialName.setText(mData.get(position).getRsName());
        mHolder.mDetialPrice.setText("¥" + mData.get(position).getOriginPrice());
        // The quantity is prefixed with "x" and the price above with "¥", e.g. 3 becomes "x3".
        mHolder.mDetialCount.setText("x" + mData.get(position).getRsQty());
        // Uses the overload that takes the shared ImageLoader from ImageloaderUtils.
        ImageloaderUtils.displayRoundImg(ImageloaderUtils.getImageLoader(), mData.get(position).getImg(), mHolder.mDetialLogo);

        return convertView;
    }


    class ViewHolder {
        TextView mDetialName;
        TextView mDetialPrice;
        TextView mDetialCount;
        ImageView mDetialLogo;

        public ViewHolder(View view) {
            mDetialLogo = (ImageView) view.findViewById(R.id.detial_imagelogo);
            mDetialName = (TextView) view.findViewById(R.id.detial_name);
            mDetialPrice = (TextView) view.findViewById(R.id.detial_price);
            mDetialCount = (TextView) view.findViewById(R.id.detial_count);
        }
    }
}
