/*
 * Shows one row per storage service with its entered price and a hint line, and checks each price
 * as the row is bound. The check sets the bean's canClick flag; when a price is rejected, the hint
 * shows a message and the hint and underline turn red. Tapping a row asks the
 * StorageServicePriceFragmentChild to open its keyboard for that row's id and current price. The
 * entered value comes back through setAdapterNumber, which stores it and rebinds every row so all
 * prices are checked again. Each bind posts a StorangePriceEvent on the default EventBus.
 */
package com.synelio.contract.adapter.storage_contract_adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ScreenUtils;
import com.synelio.contract.bean.storage_contract_bean.ContractTemplateDetailBean;
import com.synelio.contract.event.build_storage_templet.StorangePriceEvent;
import com.synelio.contract.storage_contract.create_storage_contract.StorageServicePriceFragmentChild;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.List;

public class StorageServicePriceAdapter extends RecyclerView.Adapter<StorageServicePriceAdapter.ViewHolder> {
    private Activity mContext;
    private List<ContractTemplateDetailBean.PbWhRsdetailsBean> mList;
    private StorageServicePriceFragmentChild mFragmentChild;
    /**
     * Holds the most recently inflated row view; onCreateViewHolder sets its layout params through
     * it.
     */
    private View view;
    /**
     * Result of comparing the last parsed price with 10000: 1 means larger, 0 equal, -1 smaller.
     * As a field it is shared by all rows and is updated only when a price is parsed.
     */
    private int mBigger;
    /**
     * Computed once in the constructor from the screen size and used for every row.
     */
    private int itemHeight;

    public StorageServicePriceAdapter(Activity context, List<ContractTemplateDetailBean.PbWhRsdetailsBean> list, StorageServicePriceFragmentChild storageServicePriceFragmentChild) {
        this.mContext = context;
        this.mList = list;
        this.mFragmentChild = storageServicePriceFragmentChild;
        caculateItemHeight();
    }

    private void caculateItemHeight() {
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        int barHeight = ScreenUtils.getStatusHeight(mContext);
        // Example: a 1920-pixel screen with a 60-pixel status bar, and 140dp at 3x density (420
        // pixels), gives (1920 - 60 - 420) / 8 = 180 pixels per row.
        itemHeight = (screenHeight - barHeight - ConvertUtils.dip2px(mContext, 140.0F))/8;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.storage_service_price_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        //item独立的填充父布局方式
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // Every row gets this fixed height, replacing the MATCH_PARENT height.
        layoutParams.height = itemHeight;
        view.setLayoutParams(layoutParams);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        //绑定数据
        final ContractTemplateDetailBean.PbWhRsdetailsBean pbWhRsdetailsBean = mList.get(position);
        if (!TextUtils.isEmpty(pbWhRsdetailsBean.getFinalPrice())) {
            //小数点的位置
            int posDot = pbWhRsdetailsBean.getFinalPrice().indexOf(".");
            // Prices that don't start with a dot must parse as decimals, because the BigDecimal
            // constructor throws NumberFormatException otherwise.
            if (!pbWhRsdetailsBean.getFinalPrice().startsWith(".")) {
                //需要大的数字
                BigDecimal price = new BigDecimal(pbWhRsdetailsBean.getFinalPrice());
                //标准的数字
                BigDecimal rulePrice = new BigDecimal("10000");
                //compareTo:this<val:-1 this=val:0 this>val:1
                mBigger = price.compareTo(rulePrice);
            }
            // 以0开头 && 长度大于2 && 第二位不是. || 以.开头
            if ((pbWhRsdetailsBean.getFinalPrice().startsWith("0")&&pbWhRsdetailsBean.getFinalPrice().length()>=2 && !pbWhRsdetailsBean.getFinalPrice().substring(1, 2).equals("."))
                    || pbWhRsdetailsBean.getFinalPrice().startsWith(".")) {
                //禁止点击
                holder.tvHint.setText(mContext.getResources().getString(R.string.contract_no_zero));
                holder.tvHint.setTextColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
                holder.vLine.setBackgroundColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
                pbWhRsdetailsBean.setCanClick(false);
            } else if (mBigger == 1) {
                holder.tvHint.setText(mContext.getResources().getString(R.string.contract_no_bigger));
                holder.tvHint.setTextColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
                holder.vLine.setBackgroundColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
                pbWhRsdetailsBean.setCanClick(false);
            } else if (posDot > 0 && (pbWhRsdetailsBean.getFinalPrice().trim().length() - posDot - 1) > 2) {
                holder.tvHint.setText(mContext.getResources().getString(R.string.contract_max_two));
                holder.tvHint.setTextColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
                holder.vLine.setBackgroundColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
                pbWhRsdetailsBean.setCanClick(false);
            } else {//正常情况
                pbWhRsdetailsBean.setCanClick(true);
                // Without a unit, the row uses the fallback unit below. With no name, the hint
                // text and colours stay as the recycled holder had them.
                if (!TextUtils.isEmpty(pbWhRsdetailsBean.getRsUnit()) && !TextUtils.isEmpty(pbWhRsdetailsBean.getRsName())) {
                    holder.tvHint.setText(String.format(mContext.getResources().getString(R.string.contract_service_price), pbWhRsdetailsBean.getRsName(), pbWhRsdetailsBean.getRsUnit()));
                    holder.tvHint.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                    holder.vLine.setBackgroundColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                } else if (!TextUtils.isEmpty(pbWhRsdetailsBean.getRsName())) {
                    //单位设为"单"
                    holder.tvHint.setText(String.format(mContext.getResources().getString(R.string.contract_service_price), pbWhRsdetailsBean.getRsName(), "单"));
                    holder.tvHint.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                    holder.vLine.setBackgroundColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                }
            }
        } else {//初始状态不用置灰
            // An empty price is allowed and styled like a valid one, except that the underline
            // stays grey instead of blue.
            pbWhRsdetailsBean.setCanClick(true);
            if (!TextUtils.isEmpty(pbWhRsdetailsBean.getRsUnit()) && !TextUtils.isEmpty(pbWhRsdetailsBean.getRsName())) {
                holder.tvHint.setText(String.format(mContext.getResources().getString(R.string.contract_service_price), pbWhRsdetailsBean.getRsName(), pbWhRsdetailsBean.getRsUnit()));
                holder.tvHint.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                holder.vLine.setBackgroundColor(mContext.getResources().getColor(R.color.common_color_c9_ebecee));
            } else if (!TextUtils.isEmpty(pbWhRsdetailsBean.getRsName())) {
                //单位设为"单"
                holder.tvHint.setText(String.format(mContext.getResources().getString(R.string.contract_service_price), pbWhRsdetailsBean.getRsName(), "单"));
                holder.tvHint.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                holder.vLine.setBackgroundColor(mContext.getResources().getColor(R.color.common_color_c9_ebecee));
            }
        }
        // Posted on every bind, after this row's canClick flag has been updated.
        EventBus.getDefault().post(new StorangePriceEvent());
        //设置数据
        if (!TextUtils.isEmpty(pbWhRsdetailsBean.getFinalPrice())) {
            holder.tvPrice.setText(pbWhRsdetailsBean.getFinalPrice());
        } else {
            holder.tvPrice.setText("");
        }
        //显示键盘
        View.OnClickListener showKeyboardListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap passes the tapped row's current price, or "" when it has none.
                String oldPrice = "";
                // Reads the shown text, which binding set from the bean's finalPrice.
                if (!TextUtils.isEmpty(holder.tvPrice.getText())) {
                    oldPrice = holder.tvPrice.getText().toString();
                }
                mFragmentChild.showKeybord(pbWhRsdetailsBean.getRsDefinedUkid(), oldPrice);
            }
        };
        // The same listener goes on the row, the price and the hint, so a tap on any of them opens
        // the keyboard.
        holder.linearLayout.setOnClickListener(showKeyboardListener);
        holder.tvPrice.setOnClickListener(showKeyboardListener);
        holder.tvHint.setOnClickListener(showKeyboardListener);
    }

    //设置填充的数字
    public void setAdapterNumber(String destUkid, String price) {
        // destUkid must not be null, as equals is called on it. Every bean with a matching id gets
        // the price; an id with no match changes nothing but still rebinds.
        for (ContractTemplateDetailBean.PbWhRsdetailsBean pbWhRsdetailsBean : mList) {
            if (destUkid.equals(pbWhRsdetailsBean.getRsDefinedUkid())) {
                pbWhRsdetailsBean.setFinalPrice(price);
            }
        }
        // Rebinds all rows, so the new price goes through the checks in onBindViewHolder, and each
        // rebind posts another StorangePriceEvent.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private TextView tvHint;
        private TextView tvPrice;
        private View vLine;

        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll);
            tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            vLine = itemView.findViewById(R.id.line);
        }
    }
}
