/*
 * Shows which tools a picking task needs and then hands the operator on to the shelf-scanning
 * screen. requestDatas reads the task bean from the arguments. If the task is already at step 1, 2
 * or 3, it jumps straight to the matching screen; otherwise it posts the card id and fills up to
 * three name/count rows from the reply. Three ways lead to ScanGoodShelfFragment: a Bluetooth
 * "press down" event, the menu's second entry, or a typed code equal to the stored "sp_confirm"
 * value. Each of them goes through pushGoodShelfFragment, which also posts a CardDeskRefreshEvent.
 */
package com.synelio.warehouse.fragment.warehousepicking;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothPressDownEvent;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.warehousepick.ChooseToolsAdapter;
import com.synelio.warehouse.bean.warehousepick.ChooseToolsBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/WarehouseCenter/ChooseToolsFragment")
public class ChooseToolsFragment extends BaseHorScreenFragment implements View.OnClickListener, BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    private Button mBtShowAll;
    /**
     * Built in onSuccess only when the reply lists more than three members; it holds the full list
     * for the side dialog.
     */
    private ListView mSideListView;
    /**
     * Created on the first show-all tap and reused afterwards, so the list view is added to it
     * only once.
     */
    private HorDrawLayoutDialog.Builder mSideDrawLayout;
    private ImageView mIvIcon;
    private TextView mTvToolName1;
    private TextView mTvToolName2;
    private TextView mTvToolName3;
    private FontTextView mFtvToolNum1;
    private FontTextView mFtvToolNum2;
    private FontTextView mFtvToolNum3;
    /**
     * Request body for the tool lookup; it carries only the cardUkid entry.
     */
    private Map<String, String> mToolsMap;
    /**
     * Taken from the task bean; stays null when no bean was passed, and then every request and
     * forwarded bundle carries a null id.
     */
    private String mCardUkid;
    /**
     * The values "1", "2" and "3" each pick a resume screen; any other value, including null,
     * loads the tool list.
     */
    private String mTaskStep;

    /**
     * Request code given to httpPost and matched again in onSuccess.
     */
    private static final int GET_TOOLS_OPU = 0;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_choose_tool;
    }

    @Override
    public void initView(View contentView) {
        mIvIcon = (ImageView) findView(contentView, R.id.iv_icon);
        mTvToolName1 = (TextView) findView(contentView, R.id.tv_tool_name1);
        mTvToolName2 = (TextView) findView(contentView, R.id.tv_tool_name2);
        mTvToolName3 = (TextView) findView(contentView, R.id.tv_tool_name3);
        mFtvToolNum1 = (FontTextView) findView(contentView, R.id.ftv_tool_num1);
        mFtvToolNum2 = (FontTextView) findView(contentView, R.id.ftv_tool_num2);
        mFtvToolNum3 = (FontTextView) findView(contentView, R.id.ftv_tool_num3);
        mBtShowAll = (Button) findView(contentView, R.id.bt_show_all);
        mBtShowAll.setOnClickListener(this);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // Sets the normal-state prompt to the press-Bluetooth-to-finish hint.
        setNormalText(mHorScreenActivity.getString(R.string.warehouse_press_blue_finish));
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        if (getArguments() != null) {
            // The bundle is built whenever arguments exist, but it gets cardUkid only if the task
            // bean is present.
            Bundle bundle = new Bundle();
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
            if (taskBean != null) {
                mCardUkid = taskBean.getCardUkid();
                bundle.putString("cardUkid", mCardUkid);
                mTaskStep = taskBean.getTaskStep();
            }
            // Resume an already started task at the step it was left on
            if ("1".equals(mTaskStep)) {
                ScanGoodShelfFragment scanGoodShelfFragment = new ScanGoodShelfFragment();
                scanGoodShelfFragment.setArguments(bundle);
                pushFragment(scanGoodShelfFragment);
                // Each resume path posts a refresh event and returns, so no tool request is sent.
                EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                return;
            } else if ("2".equals(mTaskStep)) {
                PutContainerFragmentNew putContainerFragmentNew = new PutContainerFragmentNew();
                // Steps 2 and 3 also set FromChooseTools, which step 1 does not set.
                bundle.putBoolean("FromChooseTools", true);
                putContainerFragmentNew.setArguments(bundle);
                pushFragment(putContainerFragmentNew);
                EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                return;
            } else if ("3".equals(mTaskStep)) {
                PutCollectPositionFragment putCollectPositionFragment = new PutCollectPositionFragment();
                bundle.putBoolean("FromChooseTools", true);
                putCollectPositionFragment.setArguments(bundle);
                pushFragment(putCollectPositionFragment);
                EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                return;
            }
        }
        // Reached when there are no arguments or the step matched none of the resume cases.
        mToolsMap = new HashMap<>();
        mToolsMap.put("cardUkid", mCardUkid);
        httpPost("router/api?method=move.getJbUnitByOpuUkid&version=1.0.0", mToolsMap, GET_TOOLS_OPU, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {

        // GET_TOOLS_OPU is the only request code handled; any other code is ignored.
        switch (requestCode) {
            case GET_TOOLS_OPU:
                try {
                    // A code of "0" means success; any other code shows the server message, when
                    // there is one, as a toast.
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            // The data is turned back into a string and parsed again as JSON into
                            // ChooseToolsBean.
                            ChooseToolsBean chooseToolsBean = JSON.parseObject(commonClass.getData().toString(), ChooseToolsBean.class);
                            if (chooseToolsBean != null) {
                                // Reads the reply's voice text aloud before the rows are filled.
                                XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(chooseToolsBean.getVoice());
                                ArrayList<ChooseToolsBean.MemberBean> memberList = (ArrayList<ChooseToolsBean.MemberBean>) chooseToolsBean.getMember();
                                if (memberList != null) {
                                    // With more than three members, the show-all button appears
                                    // and the whole list goes into a side ListView. With three or
                                    // fewer the button is made INVISIBLE, so it still takes up its
                                    // space in the layout.
                                    if (memberList.size() > 3) {
                                        mBtShowAll.setVisibility(View.VISIBLE);
                                        ChooseToolsAdapter adapter = new ChooseToolsAdapter(mHorScreenActivity, memberList);
                                        mSideListView = new ListView(mHorScreenActivity);
                                        mSideListView.setDivider(null);
                                        mSideListView.setAdapter(adapter);
                                    } else {
                                        mBtShowAll.setVisibility(View.INVISIBLE);
                                    }
                                    // Rows are filled in order, up to three, and each name gets a
                                    // full-width colon. Rows past the list size keep their earlier
                                    // text. For example, five members fill rows one to three, and
                                    // all five appear in the side list.
                                    if (memberList.size() == 1) {
                                        mTvToolName1.setText(memberList.get(0).getMemberName() + "：");
                                        mFtvToolNum1.setText(memberList.get(0).getMemberNum());
                                    } else if (memberList.size() == 2) {
                                        mTvToolName1.setText(memberList.get(0).getMemberName() + "：");
                                        mFtvToolNum1.setText(memberList.get(0).getMemberNum());
                                        mTvToolName2.setText(memberList.get(1).getMemberName() + "：");
                                        mFtvToolNum2.setText(memberList.get(1).getMemberNum());
                                    } else if (memberList.size() >= 3) {
                                        mTvToolName1.setText(memberList.get(0).getMemberName() + "：");
                                        mFtvToolNum1.setText(memberList.get(0).getMemberNum());
                                        mTvToolName2.setText(memberList.get(1).getMemberName() + "：");
                                        mFtvToolNum2.setText(memberList.get(1).getMemberNum());
                                        mTvToolName3.setText(memberList.get(2).getMemberName() + "：");
                                        mFtvToolNum3.setText(memberList.get(2).getMemberNum());
                                    }
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showErrLog(e.toString());
                }

                break;
        }

    }

    /**
     * Resets the error state, then moves on for any non-empty value without checking what it is.
     */
    private void ScanFinishCode(String finishCode) {
        showNormalState();
        if (!TextUtils.isEmpty(finishCode)) {
            pushGoodShelfFragment();
        }
    }

    @Override
    protected void onBluePressDownBack(BluetoothPressDownEvent event) {
        // Only the exact "press down" message counts, so the value passed on is never empty.
        if (event != null && "press down".equals(event.getMsg())) {
            ScanFinishCode(event.getMsg().trim());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_show_all) {
            showSideDialog();
        }
    }

    /**
     * On the first call the dialog is created and shown, and then the list is added to it. Later
     * calls only show it again, which keeps the list from being added twice.
     */
    private void showSideDialog() {
        if (mSideDrawLayout == null) {
            mSideDrawLayout = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            mSideDrawLayout.setTitle(mHorScreenActivity.getString(R.string.warehouse_need_all_tools)).setStateLayout(true).create().show();
            mSideDrawLayout.addView(mSideListView);
        } else {
            mSideDrawLayout.show();
        }
    }

    @Override
    public void menuPopListener() {
        // Position 0 opens the Bluetooth ring setup and position 1 finishes by hand; the dialog is
        // dismissed in both cases.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View v) {
                if (position == 0) {
                    pushBlueFragment();
                } else if (position == 1) {
                    pushGoodShelfFragment();
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue), new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_confirm_btn1), R.drawable.warehouse_hand_finish));
    }

    /**
     * Plays the confirmation sound, forwards only cardUkid, and posts a refresh event after the
     * push.
     */
    private void pushGoodShelfFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("cardUkid", mCardUkid);
        playRightAudio();
        ScanGoodShelfFragment scanGoodShelfFragment = new ScanGoodShelfFragment();
        scanGoodShelfFragment.setArguments(bundle);
        pushFragment(scanGoodShelfFragment);
        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    private void pushBlueFragment() {
        // Pushed with no arguments.
        WarehouseBlueFragment scanCodeFragmentNew = new WarehouseBlueFragment();
        pushFragment(scanCodeFragmentNew);
    }

    @Override
    public void confirmClickLitener(String etContent) {
        // Blank input is ignored. Only ASCII spaces are removed, so "AB 12 3" becomes "AB123".
        if (!TextUtils.isEmpty(etContent)) {
            String finishCode = etContent.replaceAll(" ", "");
            ScanToolCode(finishCode);
        }
    }

    /**
     * Moves on only when the code passes CheckUtils.checkCode and equals the stored "sp_confirm"
     * value. Both ways of failing show the same wrong-code error together with the entered code.
     */
    private void ScanToolCode(String finishCode) {
        showNormalState();
        if (CheckUtils.checkCode(finishCode)) {
            // If nothing is stored under "sp_confirm", every typed code is rejected.
            if (!TextUtils.isEmpty(sp.getValue("sp_confirm")) && sp.getValue("sp_confirm").equals(finishCode)) {
                pushGoodShelfFragment();
            } else {
                showErrorState(mHorScreenActivity.getString(R.string.warehouse_finish_code_wrong), finishCode);
            }
        } else {
            showErrorState(mHorScreenActivity.getString(R.string.warehouse_finish_code_wrong), finishCode);
        }
    }
}
