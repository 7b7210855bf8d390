/*
 * Shows the barcodes passed in under the "itemlist" argument and lets the user delete them one at
 * a time. A long press on a row opens a popup laid over that row. Tapping the popup's delete area
 * closes it and opens a confirmation dialog. Confirming removes the item from the list, posts a
 * DelectCodeEvent carrying the same list, and then either refreshes the adapter or shows the empty
 * view.
 */
package com.synelio.resource_center.fragment.productiontools.newequipment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.productiontools.InputBarCodeAdapter;
import com.synelio.resource_center.bean.productiontools.SaveInputCodeBean;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.DelectCodeEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Function:已录入条码
 */

public class InputBarCodeFragment extends BaseTitleFragment {

    private ListView mListView;
    /**
     * Taken from the fragment arguments and given to the adapter; deletions remove entries from
     * this list directly.
     */
    private List<SaveInputCodeBean> mNetworkItemList;
    private InputBarCodeAdapter mAdapter;
    private PopupWindow popupWindow;

    @Override
    public int getContentId() {
        return R.layout.fragment_input_bar_code;
    }

    @Override
    public void initView(View view) {
        mListView = $(R.id.list_view);
        if (getArguments() != null) {
            mNetworkItemList = (List<SaveInputCodeBean>) getArguments().getSerializable("itemlist");
        }
        // With a null or empty list no adapter or long-click listener is attached, so the screen
        // offers nothing to delete.
        if (mNetworkItemList != null&&mNetworkItemList.size()>0) {
            mAdapter = new InputBarCodeAdapter(mNetworkItemList, getActivity());
            mListView.setAdapter(mAdapter);
            //删除已录入条码
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    shwoPopupWindow(view, position);
                    // Returning false leaves the long press unconsumed by this listener.
                    return false;
                }
            });
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_have_input_codebar);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    /**
     * Builds a popup as wide as the pressed row and places it at the row's window coordinates so
     * that it covers the row; position is the index that a confirmed delete removes.
     */
    private void shwoPopupWindow(View view, final int position) {
        int xoffValues[] = new int[2];
        view.getLocationInWindow(xoffValues);
        //引入popupwindow布局
        View delectView = View.inflate(mActivity,
                R.layout.delete_input_barcode, null);
        // The first row gets a popup 10 dp shorter that is shown 10 dp lower. For example, if 10
        // dp is 30 px and the row is 150 px high at window y 200, the popup is 120 px high at y
        // 230.
        if (position == 0) {
            popupWindow = new PopupWindow(delectView,
                    view.getWidth(), view.getHeight() - ConvertUtils.dip2px(getActivity(), 10));
        } else {
            popupWindow = new PopupWindow(delectView,
                    view.getWidth(), view.getHeight());
        }
        Drawable transperentDrawable = new ColorDrawable(0x00000000);
        //popupwindow：点击删除
        LinearLayout mDeleteCodeBar = (LinearLayout) delectView.findViewById(R.id.delete_input_barcode);
        mDeleteCodeBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                DialogTools.getInstance().showTCDialog(getActivity(), getString(R.string.res_confirm_delete),
                        getString(R.string.res_confirm_delete_tips), getString(R.string.res_confirm_delete_message_tips),
                        getString(R.string.res_confirm_delete_no), new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String content) {
                                dialog.dismiss();
                                // The adapter was built with this list, so removing here and then
                                // calling notifyDataSetChanged updates the rows; the event carries
                                // the list after the removal.
                                mNetworkItemList.remove(position);
                                EventBus.getDefault().post(new DelectCodeEvent(mNetworkItemList));
                                // When the last item has been removed, the empty view is shown
                                // instead of refreshing an empty adapter.
                                if (mNetworkItemList.size() > 0) {
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    showEmptyView();
                                }
                            }
                        }, new DialogTools.DismissListener() {
                            @Override
                            public void setDismissListener(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        // Setting a background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(transperentDrawable);
        popupWindow.setOutsideTouchable(true);
        int x = xoffValues[0];
        int y = xoffValues[1];
        if (position == 0) {
            // Gravity LEFT|TOP makes x and y the popup's top-left corner in the window, which
            // matches the coordinates that getLocationInWindow returned for the row.
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x,
                    y + ConvertUtils.dip2px(getActivity(), 10));
        } else {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y);
        }
    }
}
