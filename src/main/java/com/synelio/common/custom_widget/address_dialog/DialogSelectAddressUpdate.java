package com.synelio.common.custom_widget.address_dialog;

import android.content.Context;
import android.widget.BaseAdapter;

import com.synelio.common.R;
import com.synelio.common.bean.address.AddressBean;
import com.synelio.common.db.DbUtils;

import java.util.List;

/**
 * Picks an address level by level from the local area table: province, city, then district and
 * street as configured. The listener gets the area picked on each level, null for levels not
 * reached or not shown.
 */
public class DialogSelectAddressUpdate extends LevelSelectDialog<AddressBean> {

    public interface AddressListener {
        void setAddress(AddressBean province, AddressBean city, AddressBean district, AddressBean street);
    }

    private AddressListener mListener;

    /** hideStreet: stop at the district instead of going on to the street. */
    public DialogSelectAddressUpdate(Context context, boolean hideStreet) {
        this(context, hideStreet, true);
    }

    /** showDistrict false: stop at the city. */
    public DialogSelectAddressUpdate(Context context, boolean hideStreet, boolean showDistrict) {
        super(context, !showDistrict ? 2 : (hideStreet ? 3 : 4), new String[]{
                context.getString(R.string.widgets2_select_please),
                context.getString(R.string.widgets2_select_please),
                context.getString(R.string.widgets2_select_please),
                context.getString(R.string.widgets2_select_please)});
        start();
    }

    public void setListener(AddressListener listener) {
        mListener = listener;
    }

    @Override
    BaseAdapter createAdapter(List<AddressBean> data) {
        return new AddressAdapter(getContext(), data);
    }

    @Override
    String nameOf(AddressBean item) {
        return item.getAREA_NAME();
    }

    @Override
    String idOf(AddressBean item) {
        return item.getAREA_ID();
    }

    @Override
    void setChecked(AddressBean item, boolean checked) {
        item.setCheck(checked);
    }

    @Override
    void load(int level, AddressBean parent) {
        Context context = getContext();
        List<AddressBean> data;
        switch (level) {
            case 1:
                data = DbUtils.getProvinceInChina(context);
                break;
            case 2:
                data = DbUtils.getCitiesInProvince(context, parent.getAREA_ID());
                break;
            case 3:
                data = DbUtils.getDistrictsInCity(context, parent.getAREA_ID());
                break;
            default:
                data = DbUtils.getStreetsInDistrict(context, parent.getAREA_ID());
                break;
        }
        showLevel(level, data);
    }

    @Override
    void onFinish(Object[] chosen) {
        if (mListener != null) {
            mListener.setAddress((AddressBean) chosen[0], (AddressBean) chosen[1],
                    (AddressBean) chosen[2], (AddressBean) chosen[3]);
        }
    }
}
