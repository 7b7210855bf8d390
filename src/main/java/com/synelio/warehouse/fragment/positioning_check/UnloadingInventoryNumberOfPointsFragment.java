/*
 * Shows the end-of-counting choice screen for the current group. initView speaks a prompt and
 * reads mBusinessId, groupUkid, operationUkid and overmap from the arguments; overmap decides
 * whether the continue button is shown. "Complete" posts a CardDeskRefreshEvent and finishes the
 * host activity. "Continue" clears operationUkid, writes the four values back into the same
 * arguments Bundle, and pushes an UnloadingSweepCombinationFragment that shares that Bundle. Back
 * navigation pops the fragment, or first asks through the back dialog when isScan is set.
 */
package com.synelio.warehouse.fragment.positioning_check;

import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;

import de.greenrobot.event.EventBus;

public class UnloadingInventoryNumberOfPointsFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    private boolean isCurFragment;
    private boolean isviewbutton = true;
    private boolean isScan;
    private String curCode;
    private String ownerUkid;
    private TextView over;
    private TextView gogo;

    private String groupUkid;
    private String operationUkid;
    private String mBusinessId;
    private int  overmap;
    private TextView complete;
    private TextView continuepoints;

    private static final int CHECK_STORAGE_POINT_CODE = 0x0055;

    @Override
    public int getContentId() {
        return R.layout.warehouse_inventory_number_of_oints_fragment;
    }
    @Override
    public void initView(View view) {

        // The voice prompt is started as soon as the view is built, before any view lookups or
        // listener wiring.
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_complete_number_of_points_code));

        over=(TextView)findView(view,R.id.textview_complete);
        gogo=(TextView)findView(view,R.id.textview_continue_points);
        // Arguments must have been set before this runs, because getArguments() is dereferenced
        // directly. If the overmap key is absent, Bundle.getInt returns 0.
        mBusinessId = getArguments().getString("mBusinessId");
        groupUkid=getArguments().getString("groupUkid");
        operationUkid=getArguments().getString("operationUkid");
        overmap=getArguments().getInt("overmap");
        // overmap == 1: nothing left to count, only "complete" is offered
        if(overmap==1){
            over.setVisibility(View.VISIBLE);
            gogo.setVisibility(View.GONE);
        }else{
            over.setVisibility(View.VISIBLE);
            gogo.setVisibility(View.VISIBLE);
        }
        isCurFragment = true;
        setNormalText(getString(R.string.warehouse_order_normal_ts));
        setErrorText(getString(R.string.warehouse_order_error_ts));
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);
        HideBottomBar();
        over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries an empty message and goes on the default bus before the
                // activity finishes, so this whole flow is left rather than just this fragment.
                EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                finishHorActivity();
            }
        });
        gogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // continue with a new group: the current operation is dropped
                operationUkid=null;
                // These puts change the Bundle this fragment was created with. putString with null
                // stores a null mapping, so the next screen's getString("operationUkid") yields
                // null.
                getArguments().putString("groupUkid",groupUkid);
                getArguments().putString("operationUkid",operationUkid);
                getArguments().putString("mBusinessId",mBusinessId);
                getArguments().putInt("overmap",overmap);
                UnloadingSweepCombinationFragment unloadingSweepingGoodsFragment=new UnloadingSweepCombinationFragment();
                // The same Bundle instance is handed on. UnloadingSweepCombinationFragment takes
                // its business id from the card-desk beans in this Bundle, not from the
                // mBusinessId key.
                unloadingSweepingGoodsFragment.setArguments(getArguments());
                pushFragment(unloadingSweepingGoodsFragment);
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (commonClass != null && !StringUtils.isNullString(commonClass.getCode())) {
            switch (commonClass.getCode()) {
                case "0":
                    playRightAudio();
                    if (!StringUtils.isNullString(commonClass.getData().toString())) {
                    }
                    break;

                case "4010110":
                case "4020015":
                case "4020016":
                    playWrongAudio();
                    showErrorState(commonClass.getMsg(), curCode);
                    break;
            }
        }
    }

    @Override
    protected void onBackPressed() {
        // With isScan false the fragment pops straight away; otherwise the back dialog decides,
        // and its confirm pops as well.
        if (!isScan) {
            mHorScreenActivity.popFragment();
        } else {
            showBackDialog();
        }
    }

    @Override
    public void dialogConfirmClick() {
        mHorScreenActivity.popFragment();
    }

    @Override
    public void dialogCancelClick() {
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
    }

    @Override
    public void menuPopListener() {
    }

    /**
     * Called by the EventBus for every posted object. It only reacts to an UnloadEvent whose
     * message is exactly "WarehouseOrderFragment", by marking this fragment current again.
     */
    public void onEvent(Object object) {
        if (object != null && object instanceof UnloadEvent) {
            if ("WarehouseOrderFragment".equals(((UnloadEvent) object).getMsg())) {
                isCurFragment = true;
            }
        }
    }

}
