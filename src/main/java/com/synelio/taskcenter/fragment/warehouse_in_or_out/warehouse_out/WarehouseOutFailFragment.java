/*
 * Result screen for a warehouse-out submission in which some items failed. It reads a
 * StorageOutBean.DataBean and the business id from the arguments, shows the failed item count, and
 * hides the activity's back button. The close button leaves the flow and clears the shared pending
 * list, asking for confirmation first when that list still has entries. The readjust button opens
 * the warehouse-out list with the same bundle. ReadjustmentEvent updates the matching item's
 * quantity in that bean and writes the bean back into the bundle, so the next screens see the
 * change. Arguments are read in requestDatas rather than initView.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_out;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.record_warehouse_in_out.StorageOutBean;
import com.synelio.taskcenter.common.TaskCenterCommon;
import com.synelio.taskcenter.eventbus_event.ReadjustmentEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WarehouseOutFailFragment extends MyBaseFragment implements View.OnClickListener {

    private Bundle bundle;
    private TextView mStateTips;
    private String businessId;
    /**
     * Holds the submission result; it is null until requestDatas runs or when the arguments lack
     * it, and ReadjustmentEvent handling returns early in that case.
     */
    private StorageOutBean.DataBean storageOutBean;
    private TextView mClose;
    private TextView mReadjustment;

    @Override
    protected int getContentId() {
        return R.layout.fragment_warehouse_out_fail;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        mStateTips = (TextView) view.findViewById(R.id.tv_state_tips);
        mClose = (TextView) view.findViewById(R.id.btn_close);
        mReadjustment = (TextView) view.findViewById(R.id.btn_readjustment);
        mClose.setOnClickListener(this);
        mReadjustment.setOnClickListener(this);

        ((BaseCardDeskActivity) mActivity).hideBackBt();
    }

    @Override
    public void setTitle() {
        // The title is set only when a fragment of this class is on top, but the back button is
        // hidden on every call.
        if (peekFragment() instanceof WarehouseOutFailFragment) {
            mActivity.setTitle(getString(R.string.task_center_record_warehouse_out));
        }
        ((BaseCardDeskActivity) mActivity).hideBackBt();
    }

    @Override
    public void requestDatas() {
        bundle = getArguments();
        if (bundle != null) {
            storageOutBean = (StorageOutBean.DataBean) bundle.getSerializable("storageOutBean");
            businessId = bundle.getString("businessId");
            // The count text is formatted only when the bean and its failed count are both
            // present; otherwise the layout's default text stays.
            if (storageOutBean != null && storageOutBean.getFailSkuCount() != null) {
                mStateTips.setText(String.format(getString(R.string.task_center_warehouse_out_count_fail), storageOutBean.getFailSkuCount()));
            }
        }
    }

    @Override
    public void onSuccess(CommonClass object, int what) {
    }

    @Override
    public void onReLoad(int what) {

    }

    public void onEventMainThread(Object event) {
        if (event instanceof BackListenerEvent) {
            // Reacts only when a WarehouseOutFailFragment is on top and the event names this
            // class, so back events meant for other screens are ignored.
            if (peekFragment() instanceof WarehouseOutFailFragment && "WarehouseOutFailFragment".equals(((BackListenerEvent) event).getMsg())) {
                // An empty pending list leaves the flow at once; a non-empty one needs the
                // dialog's back choice before it is cleared.
                if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()) {
                    TaskCenterCommon.getInstance().getWarehouseInList().clear();
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                } else {
                    DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.task_center_dialog_title), getString(R.string.task_center_dialog_tips), getString(R.string.task_center_dont_back), getString(R.string.task_center_back), null, new DialogTools.DismissListener() {
                        @Override
                        public void setDismissListener(Dialog dialog, View view) {
                            dialog.dismiss();
                            TaskCenterCommon.getInstance().getWarehouseInList().clear();
                            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                        }
                    });
                }
            }
        } else if (event instanceof ReadjustmentEvent) {
            if (storageOutBean == null) {
                return;
            }
            List<StorageOutBean.DataBean.ItemListBean> itemList = storageOutBean.getItemList();
            // Only the first item whose itemUkid matches gets the new quantity; the method returns
            // right after, so later duplicates keep their old value.
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i).getItemUkid().equals(((ReadjustmentEvent) event).getUkid())) {
                    itemList.get(i).setQty(((ReadjustmentEvent) event).getQty());
                    // The bean is written back under the same key so that screens later built from
                    // this bundle, such as the list opened by readjust, read the updated
                    // quantities.
                    bundle.putSerializable("storageOutBean", storageOutBean);
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close follows the same leave rules as a back event but skips the top-fragment check,
        // since only a visible button can be clicked.
        if (id == R.id.btn_close) {
            if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()) {
                TaskCenterCommon.getInstance().getWarehouseInList().clear();
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            } else {
                DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.task_center_dialog_title), getString(R.string.task_center_dialog_tips), getString(R.string.task_center_dont_back), getString(R.string.task_center_back), null, new DialogTools.DismissListener() {
                    @Override
                    public void setDismissListener(Dialog dialog, View view) {
                        dialog.dismiss();
                        TaskCenterCommon.getInstance().getWarehouseInList().clear();
                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                    }
                });
            }
        } else if (id == R.id.btn_readjustment) {
            // The list screen receives this bundle, including the storageOutBean updated by any
            // ReadjustmentEvent.
            WarehouseOutListFragment warehouseOutListFragment = new WarehouseOutListFragment();
            warehouseOutListFragment.setArguments(bundle);
            pushFragment(warehouseOutListFragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so a destroyed instance no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
