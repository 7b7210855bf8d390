/*
 * Backs a filter drawer list that shows either suppliers or customers from one
 * CustomerSupplierResponseBean, chosen by isSupplier for the adapter's whole life. Each row is a
 * single button whose selected state comes from matching the row's id against the live selection
 * lists. Supplier mode keeps at most one selection and hides every other supplier button while one
 * is chosen, while customer mode toggles any number of customers. Each click updates the selection
 * list first and then calls the OnClickListener, and the adapter does not refresh its own rows
 * here, so redrawing is left to whoever handles that callback.
 */
package com.synelio.resource_center.adapter.salesInventory_statistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.synelio.common.R;
import com.synelio.resource_center.bean.sales_inventory_statistics.CustomerSupplierResponseBean;

import java.util.ArrayList;
import java.util.List;

public class FilterMultipleDoubleAdapter extends BaseAdapter {

    private List<CustomerSupplierResponseBean.SupplierBusBean> supplierBusBeanList;
    private CustomerSupplierResponseBean mList;

    /**
     * Live selection lists: the getters hand out these same objects, and the setters swap in the
     * caller's list, which click handling then clears and appends to directly.
     */
    private List<CustomerSupplierResponseBean.SupplierBusBean> mSelectedSupplier;
    private List<CustomerSupplierResponseBean.CustomerBusBean> mSelectedCustomer;

    private boolean isSupplier;
    /**
     * Holds whichever row's holder getView bound last, so it is only meaningful inside a single
     * getView call; click handlers capture the bean rather than this field.
     */
    private ViewHolder mHolder;

    private Context mContext;

    private OnClickListener onClickListener;

    public FilterMultipleDoubleAdapter(Context context, CustomerSupplierResponseBean mFilterList,
                                       List<CustomerSupplierResponseBean.SupplierBusBean> supplierBusBeanList,
                                       boolean isSupplier, OnClickListener onClickListener) {
        mList = mFilterList;
        mContext = context;
        this.supplierBusBeanList = supplierBusBeanList;
        this.isSupplier = isSupplier;
        this.onClickListener = onClickListener;
        mSelectedSupplier = new ArrayList<>();
        mSelectedCustomer = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Requires mList and both of its lists to be non-null; the count follows isSupplier, so it
        // matches the list that getItem and getView index.
        return isSupplier ? mList.getSupplierBus().size() : mList.getCustomerBus().size();
    }

    @Override
    public Object getItem(int position) {
        return isSupplier ? mList.getSupplierBus().get(position) : mList.getCustomerBus().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_drawer_filter_multiple, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        if (isSupplier) {
            final CustomerSupplierResponseBean.SupplierBusBean supplierBusBean = mList.getSupplierBus().get(position);
            // With nothing selected, every supplier button is shown unselected; once one is
            // chosen, only the matching row stays visible and the rest are GONE, so the list
            // collapses to the current choice.
            if (mSelectedSupplier.size() == 0) {
                mHolder.mBtn.setSelected(false);
                mHolder.mBtn.setVisibility(View.VISIBLE);
            } else {
                if (isSelected(supplierBusBean.getSupplierBuId())) {
                    mHolder.mBtn.setVisibility(View.VISIBLE);
                    mHolder.mBtn.setSelected(true);
                } else {
                    mHolder.mBtn.setVisibility(View.GONE);
                }
            }

            String supplierBuName = supplierBusBean.getSupplierBuName();
            mHolder.mBtn.setText(supplierBuName);
            mHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the chosen supplier clears the selection, and clicking another one
                    // replaces it, so this list never holds more than one supplier.
                    if (isSelected(supplierBusBean.getSupplierBuId())) {//已经选中
                        mSelectedSupplier.clear();
                    } else {//没有选中
                        mSelectedSupplier.clear();
                        mSelectedSupplier.add(supplierBusBean);
                    }
                    onClickListener.onSupplierClickListener();
                }
            });
        } else {
            final CustomerSupplierResponseBean.CustomerBusBean customerBusBean = mList.getCustomerBus().get(position);
            // Both states are set explicitly because a recycled convertView keeps the previous
            // row's selection.
            if (isSelected(customerBusBean.getCustomerBuId())) {
                mHolder.mBtn.setSelected(true);
            } else {
                mHolder.mBtn.setSelected(false);
            }
            String customerBuName = customerBusBean.getCustomerBuName();
            mHolder.mBtn.setText(customerBuName);
            mHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeSelected(customerBusBean);
                    onClickListener.onCustomerClickListener();
                }
            });
        }


        return convertView;
    }

    /**
     * Replaces only the data; the selections are kept and matched by id, so a chosen item stays
     * selected if its id reappears in the new data. The view is not refreshed here.
     */
    public void setmList(CustomerSupplierResponseBean mList) {
        this.mList = mList;
    }

    public List<CustomerSupplierResponseBean.SupplierBusBean> getmSelectedSupplier() {
        return mSelectedSupplier;
    }

    public void setmSelectedSupplier(List<CustomerSupplierResponseBean.SupplierBusBean> mSelectedSupplier) {
        this.mSelectedSupplier = mSelectedSupplier;
    }

    public List<CustomerSupplierResponseBean.CustomerBusBean> getmSelectedCustomer() {
        return mSelectedCustomer;
    }

    public void setmSelectedCustomer(List<CustomerSupplierResponseBean.CustomerBusBean> mSelectedCustomer) {
        this.mSelectedCustomer = mSelectedCustomer;
    }

    class ViewHolder {
        Button mBtn;

        public ViewHolder(View view) {
            mBtn = (Button) view.findViewById(R.id.btn_item);
        }
    }

    /**
     * Whether the id is in the current selection (supplier or customer, depending on mode).
     */
    private boolean isSelected(String supply) {
        // Matching is by id through equals, not by object identity, and the loop scans the whole
        // list without stopping early; an empty selection returns false.
        boolean isContains = false;
        if (isSupplier) {
            for (CustomerSupplierResponseBean.SupplierBusBean supplierBusBean : mSelectedSupplier) {
                if (supplierBusBean.getSupplierBuId().equals(supply)) isContains = true;
            }
        } else {
            for (CustomerSupplierResponseBean.CustomerBusBean customerBusBean : mSelectedCustomer) {
                if (customerBusBean.getCustomerBuId().equals(supply)) isContains = true;
            }
        }
        return isContains;
    }

    /**
     * Toggles the customer in the selection list.
     */
    private void changeSelected(CustomerSupplierResponseBean.CustomerBusBean selectedBean) {
        // For example, with selection [A, B] and a click on a separate bean carrying B's id, the
        // stored B is found and removed, leaving [A]; clicking C instead appends it, giving [A, B,
        // C]. Removing the stored instance rather than selectedBean keeps removal working when the
        // two are different objects.
        CustomerSupplierResponseBean.CustomerBusBean removeBean = null;
        for (CustomerSupplierResponseBean.CustomerBusBean customerBusBean : mSelectedCustomer) {
            if (customerBusBean.getCustomerBuId().equals(selectedBean.getCustomerBuId())) {
                removeBean = customerBusBean;
            }
        }
        if (removeBean != null) {//已经选中
            mSelectedCustomer.remove(removeBean);
        } else {//没有选中
            mSelectedCustomer.add(selectedBean);
        }
    }

    /**
     * Callbacks that fire after the selection has already changed, one for each mode.
     */
    public interface OnClickListener {

        void onSupplierClickListener();

        void onCustomerClickListener();
    }
}
