/*
 * Shows print devices by name and identify code through the shared CommonAdapter. A tap on a row
 * is forwarded to an optional OnListItemClick listener with that row's bean. convert sets a fresh
 * click listener on the row's view each time it binds, so a recycled row reports the bean it
 * currently shows.
 */
package com.synelio.warehouse.adapter.printhandorder;

import android.content.Context;
import android.view.View;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.printhandorder.PrintDeviceBean;

import java.util.List;

public class PrintDeviceAdapter extends CommonAdapter<PrintDeviceBean>{
    private Context mContext;

    public PrintDeviceAdapter(Context context, int layoutId, List<PrintDeviceBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;

    }

    @Override
    public void convert(ViewHolder holder, final PrintDeviceBean printDeviceBean) {

        holder.setText(R.id.print_device_name,printDeviceBean.getName());
        holder.setText(R.id.print_device_num,printDeviceBean.getIdentifyCode());
        final View itemView = holder.getConvertView();

        if(itemView!=null){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener field is read at click time, so a listener set after binding
                    // still receives taps; with none set, taps do nothing.
                    if(onListItemClick!=null){
                        onListItemClick.onItemClick(printDeviceBean);
                    }
                }
            });
        }

    }

    OnListItemClick onListItemClick;

    public void setOnListItemClick(OnListItemClick onListItemClick){
        this.onListItemClick=onListItemClick;
    }

    public interface OnListItemClick{
        void onItemClick(PrintDeviceBean printDeviceBean);
    }
}
