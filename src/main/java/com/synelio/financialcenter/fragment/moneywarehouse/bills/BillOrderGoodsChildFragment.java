/*
 * Shows one page of the goods belonging to a bill. The pager hands it a serializable map of query
 * parameters, and it adds the page and size from the "pos" and "num" arguments. loadDatas posts
 * the order-detail query, and onSuccess keeps the returned list and attaches a fresh adapter. The
 * adapter sizes each newly inflated row to a seventh of the list height and fills it with image,
 * name, price and quantity.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bills;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bill.BillOrderGoodsResponseBean;
import com.synelio.financialcenter.bean.bill.SerializableMap;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import java.util.List;
import java.util.Map;

/**
 * 账单-交易详情商品
 */
public class BillOrderGoodsChildFragment extends FinancialCenterParentFragment {

    /**
     * Request tag shared by httpPost and the switch in onSuccess.
     */
    private static final int REQUEST_GET_ORDER_DETAILS = 0x0;
    private ListView mListView;
    private InformationListAdapter mAdapter;
    /**
     * Stays null until a successful reply arrives. The adapter is attached only after it is set,
     * so getCount never sees null.
     */
    private List<BillOrderGoodsResponseBean.BillOrderGoodsDetailsBean> mBillOrderGoodsDetailsList;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_fragment_list;
    }

    @Override
    public void setTitle() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom enter or exit animation for this page.
        return null;
    }

    @Override
    protected void init(View view) {
        mListView = (ListView) findView(view, R.id.lv_list);
    }

    @Override
    protected void loadDatas() {
        // The bundle must carry "map", or getMap runs on null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            SerializableMap map = (SerializableMap) bundle.getSerializable("map");
            Map<String, Object> mapData = map.getMap();
            int page = bundle.getInt("pos");
            int size = bundle.getInt("num");
            // These replace the page 1 and size 1 entries used by the pager's probe request, so
            // this page asks for its own slice.
            mapData.put("page", page);
            mapData.put("size", size);
            httpPost("router/api?method=acBill.listOrderDetail&version=1.0.0", mapData, REQUEST_GET_ORDER_DETAILS, true, null);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_ORDER_DETAILS:
                // Only code "0" counts as success. Any other code leaves the list without an
                // adapter, so the page stays blank.
                if ("0".equals(commonClass.getCode())) {
                    BillOrderGoodsResponseBean billOrderGoodsResponseBean = JSON.parseObject(commonClass.getData().toString(), BillOrderGoodsResponseBean.class);
                    mBillOrderGoodsDetailsList = billOrderGoodsResponseBean.getList();
                    // A new adapter is attached on each successful reply instead of refreshing an
                    // existing one.
                    mAdapter = new InformationListAdapter();
                    mListView.setAdapter(mAdapter);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReLoad(int webservicetag) {

    }

    private class InformationListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mBillOrderGoodsDetailsList.size();
        }

        @Override
        public Object getItem(int position) {
            return mBillOrderGoodsDetailsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The row's bean is fetched first, because both the new-row and recycled-row paths
            // bind it below.
            BillOrderGoodsResponseBean.BillOrderGoodsDetailsBean bean = mBillOrderGoodsDetailsList.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.financial_center_adapter_order_goods, parent, false);

                final View finalConvertView = convertView;
                // The resize listener is added only when a row is first inflated, and it removes
                // itself after the first global layout. Each new row is therefore resized once: a
                // list 700 pixels tall gives rows 100 pixels tall. Recycled rows keep the height
                // they already got.
                final ViewTreeObserver viewTreeObserver = mListView.getViewTreeObserver();
                // 每项高度为列表高度的七分之一
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ViewGroup.LayoutParams layoutParams = finalConvertView.getLayoutParams();
                        int height = mListView.getHeight() / 7;
                        layoutParams.height = height;
                        finalConvertView.setLayoutParams(layoutParams);
                    }
                });
                holder.icon = (ImageView) convertView.findViewById(R.id.img);
                holder.name = (TextView) convertView.findViewById(R.id.goods_name);
                holder.price = (TextView) convertView.findViewById(R.id.goods_price);
                holder.count = (TextView) convertView.findViewById(R.id.goods_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // With no image URL the drawable is cleared, so a recycled row does not keep the
            // previous item's picture.
            if (!TextUtils.isEmpty(bean.getImg())) {
                BaseApplication.getApplicationInstance().displayImg(bean.getImg(), holder.icon);
            } else {
                holder.icon.setImageDrawable(null);
            }
            holder.name.setText(bean.getRsName());
            // The original price is prefixed with a full-width currency sign.
            holder.price.setText("\uffe5" + bean.getOriginPrice());
            // Quantity and unit are joined with no space: quantity 2 and unit "kg" give "x2kg".
            holder.count.setText("x" + bean.getRsQty() + bean.getRsUnit());
            return convertView;
        }
    }

    /**
     * Holds the four child views found at inflation and stored in the row's tag, so recycled rows
     * skip findViewById.
     */
    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView price;
        TextView count;
    }
}
