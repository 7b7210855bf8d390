/*
 * Base class for the packaging screens. It creates the bottom menu builder in initView and
 * registers itself as the builder's item listener. Bluetooth scan results reach subclasses only
 * through onBlueEventBack, which forwards them to the abstract onEventScan. IsDialogShowEvent
 * keeps isMenuDialogShow current. Two helpers leave the flow, either to the card desktop or back
 * to ScanStationFragment.
 */
package com.synelio.warehouse.fragment.warehousepackage;

import android.app.Dialog;
import android.view.View;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.eventbus_event.BaseBackToSJPEvent;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.warehouse.eventbus_event.IsDialogShowEvent;
import com.synelio.warehouse.utils.CustomBottomDialog;

import de.greenrobot.event.EventBus;

public abstract class WarehousePackageBaseFragment extends BaseHorScreenFragment implements CustomBottomDialog.onItemClickListener {
    protected CustomBottomDialog.Builder mBuilder;
    protected boolean isMenuDialogShow;

    @Override
    public void initView(View view) {
        // Subclasses that override initView must call super first, because their menu code assumes
        // mBuilder already exists.
        mBuilder = new CustomBottomDialog.Builder(mHorScreenActivity).setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, Dialog customBottomDialog, View view) {

    }

    protected void backToDeskTop(){
        finishHorActivity();
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }

    protected void backToSpFragment(){
        popBackTo("ScanStationFragment",false);
        EventBus.getDefault().post(new BaseBackToSJPEvent());
    }

    protected abstract void onEventScan(BluetoothScanResultEvent event);

    @Override
    public void onEventMainThread(BluetoothScanResultEvent event) {
        super.onEventMainThread(event);
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        onEventScan(event);
    }


    /**
     * A null event leaves isMenuDialogShow at its previous value.
     */
    public void onEventMainThread(IsDialogShowEvent event){
        if(event != null){
            isMenuDialogShow = event.isShowing();
        }
    }
}
