/*
 * Shows each received permission name in tv_permission_name, in a row layout chosen by the caller.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.usercenter.R;

import java.util.List;

/**
 * Read-only list of received permission names, one name a row.
 */
public class ReceivePermissionAdapter extends CommonAdapter<String> {

    /**
     * The layoutId passed in must contain a tv_permission_name view.
     */
    public ReceivePermissionAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, String permissionName) {
        holder.setText(R.id.tv_permission_name, permissionName);
    }
}
