/*
 * Drives the goods step of a tally within one group. A code typed on the on-screen keyboard or
 * read by a Bluetooth scanner has its spaces removed and is sent to scanFromGoodsCode, and each
 * server reply is routed in onSuccess by its request code. A single matching item leads to a batch
 * query, a single batch or no batch leads to a quality query, and a single quality or no quality
 * opens the amount page; wherever the server returns several options, a chooser fragment is pushed
 * instead. Resolved values are written into the ParameterBean singleton as they are found, and the
 * group id from the "taskUkid" argument is sent with every request.
 */
package com.synelio.warehouse.fragment.tally;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.tally.BatchNoBean;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.warehouse.bean.tally.QualityBean;
import com.synelio.warehouse.bean.tally.ScanGoodsCodeBean;
import com.synelio.warehouse.eventbus_event.tally.TallyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:横屏扫码商品页面
 */

public class SweepGoodsFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * Request code of the scanFromGoodsCode call made by scanBoxCode; its reply lists the items
     * that match the scanned code.
     */
    public static final int CODE = 1;
    /**查询商品*/
    public static final int CODE_QUERY = 2;
    /**
     * Request code posted by queryFromItemQualityInGroup; its reply is the list of qualities for
     * the current item, batch and batch time.
     */
    public static final int QUERY_FROM_SUBITEM_IN_GROUP = 3;
    /**判断是否显示--完成--按钮*/
    private boolean isShow;
    /**
     * Last code entered or scanned, with every space removed; it is shown with server errors and
     * saved as the goods code in ParameterBean.
     */
    private String mGoodsCode;
    /**
     * Batch number sent with the quality query; it is set from a single-batch reply and reset to
     * null when the item has no batch.
     */
    private String mBatchNo;
    private String mediaUrl;
    /**
     * Group id from the "taskUkid" argument; it is sent with all three requests and stays null if
     * the fragment was created without arguments.
     */
    private String mGroupUkid;
    /**
     * Item id from a single-match scan reply; queryFromItemQualityInGroup sends it, so it must be
     * set before that query runs.
     */
    private String itemUkid;

    @Override
    public int getContentId() {
        return R.layout.warehouse_sweep_starting_combination_fragment;
    }

    /**
     * Reads the group id, speaks the order prompt and fills both labels; registering this fragment
     * as menu and keyboard listener is what routes those callbacks here.
     */
    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupUkid = bundle.getString("taskUkid");
        }
        //提示：订单
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_order_speak));
        ((TextView) findView(view, R.id.describe_one)).setText(R.string.warehouse_scan_the_goods);
        ((TextView) findView(view, R.id.describe_two)).setText(R.string.warehouse_continue_to_tally_the_shelves);
        setNormalText(getString(R.string.warehouse_good_cede));
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * Dispatches each reply by the request code given to httpPost. A null reply only shows a
     * toast, and a result code other than "0" shows the server message with the last goods code.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (commonClass == null) {
            toast("系统异常");
            return;
        }
        if (what == CODE) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                // A successful reply restores the hint text and the normal state, replacing an
                // error shown for an earlier code.
                setNormalText(getString(R.string.warehouse_good_cede));
                showNormalState();
                playRightAudio();
                ArrayList<ScanGoodsCodeBean> scanGoodsCodeBeen = (ArrayList<ScanGoodsCodeBean>) JSON.parseArray(commonClass.getData().toString(), ScanGoodsCodeBean.class);
                // The goods code is saved before branching, so both the single-item path and the
                // multi-item chooser can read it.
                ParameterBean.getsInstance().setGoodsCode(mGoodsCode);
                // Only exactly one match continues here; any other count, including none or a null
                // parse, goes to the chooser with the list as parsed.
                if (scanGoodsCodeBeen != null && scanGoodsCodeBeen.size() == 1) {
                    itemUkid = scanGoodsCodeBeen.get(0).getAbstractObjectUkid();
                    mediaUrl = scanGoodsCodeBeen.get(0).getMediaUrl();
                    ParameterBean.getsInstance().setMediaUrl(mediaUrl);
                    // After the item is stored, the batch lookup for it in this group is
                    // requested, and its reply returns under CODE_QUERY.
                    ParameterBean.getsInstance().setItemUkid(itemUkid);
                    //单码单品
                    queryFromSubItemInGroup(itemUkid);
                } else {
                    //单码多品
                    OneYardAndManyGoodsFragment oneYardAndManyGoodsFragment = new OneYardAndManyGoodsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", scanGoodsCodeBeen);
                    oneYardAndManyGoodsFragment.setArguments(bundle);
                    pushFragment(oneYardAndManyGoodsFragment);
                }
            } else {
                showErrorState(commonClass.getMsg(), mGoodsCode);
            }
        } else if (what == CODE_QUERY) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                BatchNoBean batchNoBean = JSON.parseObject(commonClass.getData().toString(), BatchNoBean.class);
                List<BatchNoBean.BatchBean> batchNos = batchNoBean.getBatch();
                // With one batch, its number is saved and its dates pick the next step: one date
                // is saved and the quality query runs, no date clears the batch time and runs it,
                // several dates open ChooseTheDateFragment. For example, one batch with two dates
                // pushes the date chooser and sends no quality query from here.
                if (batchNos != null && !batchNos.isEmpty() && batchNos.size() == 1) {
                    BatchNoBean.BatchBean batchBean = batchNos.get(0);
                    mBatchNo = batchBean.getBatchNo();
                    ParameterBean.getsInstance().setBatchNo(mBatchNo);
                    ArrayList<BatchNoBean.BatchBean.ProductionDatesBean> date = batchBean.getProductionDates();
                    if (date != null && !date.isEmpty() && date.size() == 1) {
                        ParameterBean.getsInstance().setBatchTime(date.get(0).getBatchTime());
                        queryFromItemQualityInGroup();
                    } else if (date == null || date.isEmpty()) {
                        ParameterBean.getsInstance().setBatchTime(null);
                        queryFromItemQualityInGroup();
                    } else {
                        // Several dates open the date chooser with that list.
                        ChooseTheDateFragment chooseTheDateFragment = new ChooseTheDateFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", date);
                        chooseTheDateFragment.setArguments(bundle);
                        pushFragment(chooseTheDateFragment);
                    }
                } else if ((batchNos != null && batchNos.isEmpty()) || batchNos == null) {
                    mBatchNo = null;
                    ParameterBean.getsInstance().setBatchNo(null);
                    ParameterBean.getsInstance().setBatchTime(null);
                    queryFromItemQualityInGroup();
                } else {
                    // With several batches, the whole reply object is handed to
                    // ChooseBatchFragment, not only its batch list.
                    ChooseBatchFragment chooseBatchFragment = new ChooseBatchFragment();
                    Bundle bundle = new Bundle();
                    ParameterBean.getsInstance().setGoodsCode(mGoodsCode);
                    bundle.putSerializable("data", batchNoBean);
                    chooseBatchFragment.setArguments(bundle);
                    pushFragment(chooseBatchFragment);
                }
            } else {
                showErrorState(commonClass.getMsg(), mGoodsCode);
            }
        } else if (what == QUERY_FROM_SUBITEM_IN_GROUP) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                ArrayList<QualityBean> qualityBeen = (ArrayList<QualityBean>) JSON.parseArray(commonClass.getData().toString(), QualityBean.class);
                // One quality is saved before the amount page opens. Several go to
                // ChooseQualityFragment. An empty or null list opens the amount page without
                // setting a quality id, so any id already held in ParameterBean is left as it was.
                if (qualityBeen != null && qualityBeen.size() == 1) {
                    ParameterBean.getsInstance().setQualityUkid(qualityBeen.get(0).getQualityUkid());
                    //填写数字页面
                    ConfirmAmountFragment confirmAmountFragment = new ConfirmAmountFragment();
                    pushFragment(confirmAmountFragment);
                } else if (qualityBeen != null && qualityBeen.size() > 1) {
                    ChooseQualityFragment chooseQualityFragment = new ChooseQualityFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", qualityBeen);
                    chooseQualityFragment.setArguments(bundle);
                    pushFragment(chooseQualityFragment);
                } else if ((qualityBeen != null && qualityBeen.isEmpty()) || qualityBeen == null) {
                    ConfirmAmountFragment confirmAmountFragment = new ConfirmAmountFragment();
                    pushFragment(confirmAmountFragment);
                } else {
                    showErrorState(commonClass.getMsg(), mGoodsCode);
                }
            } else {
                showErrorState(commonClass.getMsg(), mGoodsCode);
            }
        }
    }

    /**
     * Builds the quality request from the fields and from the batch time held in ParameterBean;
     * any of these may be null, as on the no-batch path. The reply returns under
     * QUERY_FROM_SUBITEM_IN_GROUP.
     */
    private void queryFromItemQualityInGroup() {
        Map<String, String> params = new HashMap<>();
        params.put("batchNo", mBatchNo);
        params.put("batchTime", ParameterBean.getsInstance().getBatchTime());
        params.put("groupUkid", mGroupUkid);
        params.put("itemUkid", itemUkid);
        httpPost("router/api?method=goodsNeaten.queryFromItemQualityInGroup&version=1.0.0", params, QUERY_FROM_SUBITEM_IN_GROUP, true, "");
    }

    /**
     * Requests the batches of the given item within this group; the reply returns under
     * CODE_QUERY.
     */
    private void queryFromSubItemInGroup(String itemUkid) {
        Map<String, String> params = new HashMap<>();
        params.put("itemUkid", itemUkid);
        params.put("groupUkid", mGroupUkid);
        httpPost("router/api?method=goodsNeaten.queryFromSubItemInGroup&version=1.0.0", params, CODE_QUERY, true, "");
    }

    /**
     * Shows the bottom menu. Positions 0 and 1 act the same in both versions of the menu, and
     * position 2, the complete entry, appears only after a TallyEvent with code 2 has set isShow.
     */
    @Override
    public void menuPopListener() {
        if (isShow) {
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    if (position == 0) {
                        // Opens the page registered at the WareHouseBlueFragment route.
                        mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                    } else if (position == 1) {
                        //切换设备
                        popBackTo("SweepStartingCombinationFragment", false);
                        // Returns to the start page, then speaks the prompt to scan a container or
                        // location after 500 ms, posted on the looper of the thread handling the
                        // click.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                //提示：听清楚扫容器或者货位码
                                XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(mHorScreenActivity.getResources().getString(R.string.warehouse_sweep_the_container_or_location));
                            }
                        },  500);
                    } else if (position == 2) {
                        //完成
                        ParameterBean.getsInstance().cLearData();
                        // Pushed only after ParameterBean has been cleared by cLearData on the
                        // line above.
                        pushFragment(new SoldOutCompletionFragment());

                    }
                    // Every position, including one not handled above, closes the dialog.
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue), new BottomDialogViewBean<>(getString(R.string.warehouse_switch_container_location), R.drawable.warehouse_change_device), new BottomDialogViewBean<>(getString(R.string.complete), R.drawable.warehouse_hand_finish));
        } else {
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    if (position == 0) {
                        mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                    } else if (position == 1) {
                        popBackTo("SweepStartingCombinationFragment", false);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                //提示：听清楚扫容器或者货位码
                                XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(mHorScreenActivity.getResources().getString(R.string.warehouse_sweep_the_container_or_location));
                            }
                        }, 500);
                    }
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue), new BottomDialogViewBean<>(getString(R.string.warehouse_switch_container_location), R.drawable.warehouse_change_device));
        }
    }

    /**
     * Blank input is ignored; otherwise all spaces are removed before the scan request, so "69 01
     * 23" is sent as "690123".
     */
    @Override
    public void confirmClickLitener(String keyBoardNum) {
        if (!TextUtils.isEmpty(keyBoardNum)) {
            mGoodsCode = keyBoardNum.replaceAll(" ", "");
            //扫描商品
            scanBoxCode(mGoodsCode);
        }
    }

    /**
     * Scanner text is trimmed and then stripped of inner spaces; if the result is empty, nothing
     * is sent.
     */
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        String result = event.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {
            mGoodsCode = result.replaceAll(" ", "");
            scanBoxCode(mGoodsCode);
        }
    }

    /**
     * A TallyEvent with code 2 turns on the complete menu entry, and nothing in this class turns
     * it off again.
     */
    public void onEventMainThread(TallyEvent event) {
        if (event.getCode() == 2) {
            isShow = true;
        }
    }

    /**
     * Sends the goods code together with the group id; the reply returns to onSuccess under CODE.
     */
    public void scanBoxCode(String mCode) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsCode", mCode);
        params.put("groupUkid", mGroupUkid);
        httpPost("router/api?method=goodsNeaten.scanFromGoodsCode&version=1.0.0", params, CODE, true, "");
    }

}
