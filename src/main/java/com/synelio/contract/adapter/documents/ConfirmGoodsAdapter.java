/*
 * Lists a contract's selected goods, one row per product with a nested row for each of its specs,
 * and lets the user edit a product or delete a spec. Tapping the modify label pushes an edit
 * fragment through the host BaseCardDeskActivity, so the adapter's context must be that activity.
 * Long-pressing a spec row opens a delete popup laid exactly over that row. Confirming the delete
 * either removes the spec locally and posts a DeleteSkuItemEvent, posts a DeleteSpuItemEvent so
 * listeners drop the whole product, or refuses with a toast. The popupWindow field keeps the
 * latest popup so dissPop can close it from outside.
 */
package com.synelio.contract.adapter.documents;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.documents.SelectedSpuBean;
import com.synelio.contract.event.documents.DeleteSkuItemEvent;
import com.synelio.contract.event.documents.DeleteSpuItemEvent;
import com.synelio.contract.fragment.documents.create.ModifyGoodsFragment;
import com.synelio.contract.fragment.documents.create.ModifyTransferGoodsFragment;
import com.synelio.contract.fragment.documents.maintain.ProductListFragment;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ConfirmGoodsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is held by reference, so removing a spec in the delete handler also
     * changes the caller's data.
     */
    private ArrayList<SelectedSpuBean.ListBean> tagBeanList;
    //判断点击修改进哪个类的标志
    private String type;
    /**
     * Passed unchanged into the arguments of both edit fragments.
     */
    private String contractUkid;
    /**
     * Replaced on every long press, so dissPop can reach only the most recently opened popup.
     */
    private PopupWindow popupWindow;
    private String shipperName;

    @Override
    public int getCount() {
        // The delete handler also reads this, to tell whether only one product remains.
        return tagBeanList.size();
    }


    public ConfirmGoodsAdapter(Context context, ArrayList<SelectedSpuBean.ListBean> tagBeanList,
                               String contractUkid, String type, String shipperName) {
        mContext = context;
        this.tagBeanList = tagBeanList;
        this.contractUkid = contractUkid;
        this.type = type;
        this.shipperName=shipperName;


    }

    @Override
    public Object getItem(int position) {
        return tagBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Recycled rows reuse the holder stored in the view's tag, so findViewById runs once per
        // inflated row.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout
                    .contract_adapter_confirm_goods, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tv_product_no = (TextView) convertView.findViewById(R.id.tv_product_no);
            holder.tv_modifiy = (TextView) convertView.findViewById(R.id.tv_modifiy);
            holder.tv_shipper_name= (TextView) convertView.findViewById(R.id.tv_shipper_name);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.rel_item = (RelativeLayout) convertView.findViewById(R.id.rel_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SelectedSpuBean.ListBean listBean = tagBeanList.get(position);
        // For type "40" the business name appears only on the first row, as a header. Every other
        // row must set GONE explicitly, or a recycled first-row view would keep showing it.
        if ("40".equals(type)) {
            if (position == 0) {
                holder.tv_shipper_name.setVisibility(View.VISIBLE);
                holder.tv_shipper_name.setText(listBean.getDemanderBusinessName());
            } else {
                holder.tv_shipper_name.setVisibility(View.GONE);
            }
        }else {
            holder.tv_shipper_name.setVisibility(View.GONE);
        }
        holder.tv_name.setText(listBean.getItemName());
        holder.tv_count.setText(String.format(mContext.getString(R.string.contract_count), listBean.getQtyCount()));
        holder.tv_product_no.setText(mContext.getString(R.string.contract_marque) + listBean.getMarque());
        // A non-null, non-empty URL is loaded as a square sized by common_dimen_dp65. Anything
        // else shows the picture_bg placeholder.
        if (listBean.getItemUrl() != null && (listBean.getItemUrl() == null || !listBean.getItemUrl().isEmpty())) {
            float dimension = mContext.getResources().getDimension(R.dimen.common_dimen_dp65);
            ImageloaderUtils.displayImg(listBean.getItemUrl(), holder.iv_select,
                    dimension, dimension, true);
        } else {
            holder.iv_select.setImageResource(R.drawable.picture_bg);
        }
        // The listener is re-created on every bind so that it captures this position's listBean
        // rather than the item the recycled view showed before. Type "40" opens
        // ModifyTransferGoodsFragment and any other type opens ModifyGoodsFragment, with the same
        // three arguments.
        holder.tv_modifiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("40".equals(type)) {
                    ModifyTransferGoodsFragment modifyTransferGoodsFragment = new ModifyTransferGoodsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("contractUkid", contractUkid);
                    bundle.putString("type", type);
                    bundle.putString("productUkid",  listBean.getProductUkid());
                    modifyTransferGoodsFragment.setArguments(bundle);
                    ((BaseCardDeskActivity) mContext).pushFragment(modifyTransferGoodsFragment, true);

                } else {

                    ModifyGoodsFragment modifyGoodsFragment = new ModifyGoodsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("contractUkid", contractUkid);
                    bundle.putString("type", type);
                    bundle.putString("productUkid",  listBean.getProductUkid());
                    modifyGoodsFragment.setArguments(bundle);
                    ((BaseCardDeskActivity) mContext).pushFragment(modifyGoodsFragment, true);
                }

            }
        });
        // Spec rows are rebuilt from scratch on each bind. Without clearing, a recycled view would
        // keep the previous product's specs and add new ones after them.
        holder.ll_item.removeAllViews();
        if (listBean.getProductSpecs() != null && !listBean.getProductSpecs().isEmpty()) {
            for (int j = 0; j < listBean.getProductSpecs().size(); j++) {
                final SelectedSpuBean.ListBean.ProductSpecsBean productSpecsBean = listBean.getProductSpecs
                        ().get(j);
                final View view = View.inflate(mContext, R.layout
                        .contract_adapter_confirm_goods_item, null);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                TextView tv_rmb=(TextView)view.findViewById(R.id.tv_rmb);
                final LinearLayout rel_item = (LinearLayout) view.findViewById(R.id.rel_item);
                tv_name.setText(productSpecsBean.getAttr());
                tv_count.setText(mContext.getString(R.string.setting_rule_count) + productSpecsBean.getQty() +
                        productSpecsBean.getUnit());
                tv_price.setText(productSpecsBean.getPrice());
                // Type "40", the code Toast pairs with the transfer-slip title, hides the currency
                // label.
                tv_rmb.setVisibility("40".equals(type)?View.GONE:View.VISIBLE);
                //sku项长按
                rel_item.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // Window coordinates and the row's own width and height let the popup
                        // cover the row exactly.
                        int location[] = new int[2];
                        rel_item.getLocationInWindow(location);
                        View popView = View.inflate(mContext, R.layout.delete_redbg_item_popupwindow_layout, null);
                        popupWindow = new PopupWindow(popView, rel_item.getWidth(),
                                rel_item.getHeight());
                        // A transparent background is set along with setOutsideTouchable so that a
                        // touch outside the popup dismisses it.
                        Drawable cd = new ColorDrawable(0);
                        LinearLayout mDeleteLayout = (LinearLayout) popView.findViewById(R.id.delete_layout);
                        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup closes first, whichever of the three outcomes follows.
                                popupWindow.dismiss();
                                //防止添加界面产品列表页面sku全部删除
								if (((BaseCardDeskActivity) mContext).peekFragment() instanceof ProductListFragment && getCount() == 1&& listBean
                                        .getProductSpecs().size()==1) {
									// Reached when the top fragment is ProductListFragment and it
									// shows one product with one spec. Nothing is deleted; the
									// toast only explains why.
									Toast();
								}else if (listBean.getProductSpecs().size() > 1) {
                                    // With two or more specs, for example three, the event is
                                    // posted first. The spec is then removed from the shared list,
                                    // leaving two, and the rows are rebuilt.
                                    EventBus.getDefault().post(new DeleteSkuItemEvent(productSpecsBean.getItemPublishUkid(),listBean.getProductUkid()));
                                    listBean.getProductSpecs().remove(productSpecsBean);
                                    notifyDataSetChanged();
                                } else {
                                    // For the last spec, the adapter leaves its own list
                                    // untouched. Whoever receives DeleteSpuItemEvent has to remove
                                    // the product and refresh the adapter.
                                    EventBus.getDefault().post(new DeleteSpuItemEvent(listBean.getProductUkid()));
                                }
                            }
                        });
                        popupWindow.setBackgroundDrawable(cd);
                        popupWindow.setOutsideTouchable(true);
                        int x = location[0];
                        int y = location[1];
                        // TOP|LEFT gravity makes x and y absolute window coordinates, which match
                        // the values getLocationInWindow returned.
                        popupWindow.showAtLocation(rel_item, Gravity.TOP | Gravity.LEFT, x, y);
                        // Returning true consumes the long press, so no ordinary click fires
                        // afterwards.
                        return true;
                    }
                });

                holder.ll_item.addView(view);
            }
        }

        return convertView;
    }
    /**
     * The toast is prefixed with the document title for type "10", "20" or "40". Any other type
     * shows nothing.
     */
    protected void Toast() {
        if (type.equals("10")){
            ToastUtils.showToast(mContext.getString(R.string.title_purchase_orders)+mContext.getString(R.string.
                    at_least_one_product));
        }else if(type.equals("20")){
            ToastUtils.showToast(mContext.getString(R.string.title_sales_ticket)+mContext.getString(R.string.
                    at_least_one_product));
        }else if (type.equals("40")){
            ToastUtils.showToast(mContext.getString(R.string.title_transfer_slip)+mContext.getString(R.string.
                    at_least_one_product));
        }
    }

    /**
     * Does nothing when no popup has been created yet or the latest one is already closed.
     */
    public void dissPop() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * iv_line and rel_item are looked up here but never used by getView.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_count;
        TextView tv_product_no;
        TextView tv_modifiy;
        ImageView iv_select;
        ImageView iv_line;
        LinearLayout ll_item;
        TextView tv_shipper_name;
        RelativeLayout rel_item;
    }

}
