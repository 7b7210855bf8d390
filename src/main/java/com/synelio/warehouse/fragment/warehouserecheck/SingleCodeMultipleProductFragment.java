/*
 * Lets the user pick one product when a single scanned goods code matches several products during
 * a warehouse recheck. Arguments are read into fields, and the candidates are drawn as at most
 * three rows. If there are more than three, the third row opens a side drawer with the full list.
 * Confirming a product stores it in the shared bundle and pushes ConfirmRedundantFragment. The
 * overflow menu sends the completion request, and the server's reply is routed by request code in
 * onSuccess. A ReportFinishedEvent triggers a fresh scan request, and its reply replaces the
 * product data and rebuilds the list.
 */
package com.synelio.warehouse.fragment.warehouserecheck;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.warehouserecheck.GoodsMoreAdapter;
import com.synelio.warehouse.adapter.warehouserecheck.SingleCodeGoodsListAdapter;
import com.synelio.warehouse.bean.warehouserecheck.ScanGoodsInfoBean;
import com.synelio.warehouse.eventbus_event.abnormal_report.ReportFinishedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Server replies for both request codes (2 from the menu's completion item, 5 from the
 * event-driven rescan) arrive in onSuccess, which picks the next screen from the reply's code
 * string.
 */
public class SingleCodeMultipleProductFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener{
    private TextView mCodeTxt;
    private ListView mNormalListView;
    private String goodsCode;
    private String operationUkid;
    private String containerUkid;
    private String handworkQty;
    private String businessId;
    private String containerCode;
    private String relatedUkid;
    /**
     * Filled from the arguments in loadDatas and replaced whenever a code-5 reply succeeds, so
     * every list and drawer built afterwards reads the latest server data.
     */
    private ScanGoodsInfoBean scanGoodsInfoBean;
    /**
     * Created once in initView and attached to the drawer only on its first opening; each later
     * "all" click only swaps its adapter.
     */
    private ListView mMoreListView;
    /**
     * Stays null until the first "all" click builds and shows the drawer, so later clicks can
     * simply show it again.
     */
    private HorDrawLayoutDialog.Builder mSideDrawLayout;
    /**
     * The same Bundle object from getArguments is changed in place and handed on as the arguments
     * of every fragment pushed from here. Keys such as "AbstractObjectInfosBean", "form",
     * "abnormalType" and the task bean therefore build up across navigations and can be read by
     * later screens.
     */
    private Bundle bundle;

    @Override
    public int getContentId() {
        return R.layout.fragment_single_code_multiple_product;
    }

    @Override
    public void initView(View view) {
        mCodeTxt = (TextView) findView(view, R.id.tv_code);
        mNormalListView = (ListView) findView(view, R.id.lv_goods);
        mMoreListView = new ListView(mActivity);
        setOnMenuPopListener(this);
        setKeyboardIsEnabled(false);
    }

    @Override
    protected void loadDatas() {
        // With no arguments nothing is loaded and showChooseGoodsView is never called, so neither
        // the list nor the empty view is shown.
        bundle = getArguments();
        if (bundle != null) {
            goodsCode = bundle.getString("goodsCode");
            scanGoodsInfoBean = (ScanGoodsInfoBean) bundle.getSerializable("scanGoodsInfoBean");
            operationUkid = bundle.getString("operationUkid");
            handworkQty = bundle.getString("handworkQty");
            businessId = bundle.getString("businessId");
            containerCode = bundle.getString("containerCode");
            containerUkid = bundle.getString("containerUkid");
            relatedUkid = bundle.getString("relatedUkid");
            // The label is a string resource followed directly by the code, with no separator; a
            // null goodsCode would show as the text "null".
            mCodeTxt.setText(mActivity.getString(R.string.warehouse_abnormal_goods_code) + goodsCode);
            showChooseGoodsView();
        }

    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass data, int requsetcode) {
        // Request code 2 is the completeReCheck call from menu item 4. Code "0" announces the next
        // step by voice and moves on to CoreGroupRecheckFragment with the shared bundle, "401014"
        // asks whether to report surplus goods, and any other code toasts the server message.
        if (requsetcode == 2) {
            if (TextUtils.equals("0", data.getCode())) {
                XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_scan_container_));
                CoreGroupRecheckFragment coreGroupRecheckFragment = new CoreGroupRecheckFragment();
                coreGroupRecheckFragment.setArguments(bundle);
                pushFragment(coreGroupRecheckFragment);
            } else if (TextUtils.equals("401014", data.getCode())) {
                new CustomDialog.Builder(mHorScreenActivity)
                        .setTitle(getString(R.string.res_confirm_more_abnormal))
                        .setContent(getString(R.string.res_more_tips))
                        .setCancelBtnText(getString(R.string.res_dont_report))
                        .setConfirmBtnText(getString(R.string.res_report))
                        .setOnlyTouchHide(false)
                        .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                            @Override
                            public void onCancelClick(CustomDialog dialog, View view) {
                                // Declining the report posts giveUpRePort under request code 6,
                                // keyed only by the operation id.
                                dialog.dismiss();
                                HashMap<String, String> param = new HashMap<>();
                                param.put("operationUkid", operationUkid);
                                httpPost("router/api?method=reCheckService.giveUpRePort&version=1.0.0", param, 6, true, "");
                            }
                        })
                        .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(CustomDialog dialog, View view) {
                                dialog.dismiss();
                                // The map holds Object values because needCheck is sent as a
                                // boolean while all the other fields are strings.
                                HashMap<String, Object> param = new HashMap<>();
                                param.put("relatedUkid", relatedUkid);
                                param.put("errorType", "0");
                                param.put("businessUnitId", businessId);
                                param.put("needCheck", false);
                                param.put("operationType", "10");
                                param.put("jobPointUkid", "-1");
                                param.put("relatedType", "10");
                                param.put("operationUkid", operationUkid);
                                // Accepting the report posts completeRePort under request code 4.
                                httpPost("router/api?method=reCheckService.completeRePort&version=1.0.0", param, 4, true, "");
                            }
                        })
                        .create()
                        .show();
            } else {
                toast(data.getMsg());
            }

        } else if (requsetcode == 5) {
            // Request code 5 is the scanGoodsCode refresh sent by onEventMainThread.
            if (TextUtils.equals("0", data.getCode())) {
                // The field is replaced and the list is rebuilt from it.
                scanGoodsInfoBean = JSON.parseObject(data.getData().toString(), ScanGoodsInfoBean.class);
                showChooseGoodsView();
            } else if (TextUtils.equals("4010112", data.getCode()) || TextUtils.equals("4010103", data.getCode())) {
                new CustomDialog.Builder(mActivity)
                        .setOnlyConfirmBtnText(getString(R.string.res_ok))
                        .setOnlyConfirmTitleText(getString(R.string.res_error))
                        .setOnlyConfirmContentText(getString(R.string.res_cant_recheck))
                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                            @Override
                            public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                dialog.dismiss();
                                XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_check_goods_code));
                                ManualRecheckFragment manualRecheckFragment = new ManualRecheckFragment();
                                manualRecheckFragment.setArguments(bundle);
                                pushFragment(manualRecheckFragment);
                            }
                        }).createOnlyConfirm().show();
            }
        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    /**
     * 显示列表商品
     */
    private void showChooseGoodsView() {
        // The product list is drawn only when the bean exists and its product list is non-null and
        // non-empty; otherwise the loading view's empty state is shown instead.
        if (scanGoodsInfoBean != null && scanGoodsInfoBean.getAbstractObjectInfos() != null && !scanGoodsInfoBean.getAbstractObjectInfos().isEmpty()) {
            // With more than three products only the first two are shown, followed by a
            // placeholder whose identify code is "0". For example, five products give the rows
            // product 0, product 1 and the placeholder. The all-click callback, registered only in
            // this branch, then opens all five in the drawer.
            if (scanGoodsInfoBean.getAbstractObjectInfos().size() > 3) {
                final List<ScanGoodsInfoBean.AbstractObjectInfosBean> abstractObjectInfoList = new ArrayList<>();
                abstractObjectInfoList.add(scanGoodsInfoBean.getAbstractObjectInfos().get(0));
                abstractObjectInfoList.add(scanGoodsInfoBean.getAbstractObjectInfos().get(1));
                ScanGoodsInfoBean.AbstractObjectInfosBean abstractObjectInfoBean = new ScanGoodsInfoBean.AbstractObjectInfosBean();
                abstractObjectInfoBean.setIdentifyCode("0");
                abstractObjectInfoList.add(abstractObjectInfoBean);
                // Posting to the ListView defers the work until after layout, so getHeight returns
                // the measured height rather than 0.
                mNormalListView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The height, less two 10dp gaps, is split into three equal rows. For
                        // example, 620 px tall at density 2 gives 10dp = 20 px, so (620 - 40) / 3
                        // = 193 px per row.
                        int itemHeight = (mNormalListView.getHeight() - ConvertUtils.dip2px(mActivity, 10) * (2)) / 3;
                        final SingleCodeGoodsListAdapter adapter = new SingleCodeGoodsListAdapter(mActivity, R.layout.item_goods_list, abstractObjectInfoList, itemHeight);
                        mNormalListView.setAdapter(adapter);
                        adapter.setOnAllClickListener(new SingleCodeGoodsListAdapter.OnAllClickListener() {
                            @Override
                            public void onAllClick(ScanGoodsInfoBean.AbstractObjectInfosBean abstractObjectInfoDetialBean) {
                                // A new adapter over the full list from the field is built on each
                                // click, so after a refresh the drawer shows the current products.
                                GoodsMoreAdapter goodsListAdapter = new GoodsMoreAdapter(mActivity, scanGoodsInfoBean.getAbstractObjectInfos());
                                mMoreListView.setAdapter(goodsListAdapter);
                                if (mSideDrawLayout == null) {
                                    mSideDrawLayout = new HorDrawLayoutDialog.Builder(mActivity);
                                    // On the first open the dialog is created and shown before the
                                    // list view is added to it.
                                    mSideDrawLayout
                                            .setTitle(mActivity.getString(R.string.warehouse_choose_goods))
                                            .setStateLayout(false)
                                            .create()
                                            .show();
                                    mSideDrawLayout.addView(mMoreListView);
                                } else {
                                    mSideDrawLayout.show();
                                }
                            }
                        });
                        //选取商品
                        adapter.setOnItemClickListener(new SingleCodeGoodsListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(ScanGoodsInfoBean.AbstractObjectInfosBean abstractObjectInfo) {
                                // Selection needs a second confirmation. Only the confirm button
                                // stores the chosen product and the "form" source tag in the
                                // shared bundle and pushes ConfirmRedundantFragment.
                                DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.res_confirm_select), getString(R.string.res_select_comfirm), false, new DialogTools.ConfirmListener() {
                                    @Override
                                    public void setConfirmListener(Dialog dialog, View view, String str) {
                                        dialog.dismiss();
                                        ConfirmRedundantFragment confirmRedundantFragment = new ConfirmRedundantFragment();
                                        bundle.putSerializable("AbstractObjectInfosBean", abstractObjectInfo);
                                        bundle.putSerializable("form", "SingleCodeMultipleProductFragment");
                                        confirmRedundantFragment.setArguments(bundle);
                                        pushFragment(confirmRedundantFragment);
                                    }
                                }, getString(R.string.res_select), getString(R.string.res_dont_select));
                            }
                        });

                        //查看详情
                        adapter.setOnDetailsClickListener(new SingleCodeGoodsListAdapter.OnDetailsClickListener() {
                            @Override
                            public void onDetailsClick(ScanGoodsInfoBean.AbstractObjectInfosBean abstractObjectInfo) {
                                showDetailsDialog(abstractObjectInfo);
                            }
                        });
                    }
                });
            } else {
                // One to three products are passed to the adapter unchanged and no all-click
                // listener is registered, so there is no drawer in this case.
                mNormalListView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The row height always divides by three, so one or two products leave the
                        // rest of the list empty rather than stretching to fill it.
                        int itemHeight = (mNormalListView.getHeight() - ConvertUtils.dip2px(mActivity, 10) * (2)) / 3;
                        final SingleCodeGoodsListAdapter adapter = new SingleCodeGoodsListAdapter(mActivity, R.layout.item_goods_list, scanGoodsInfoBean.getAbstractObjectInfos(), itemHeight);
                        mNormalListView.setAdapter(adapter);

                        //选取商品
                        adapter.setOnItemClickListener(new SingleCodeGoodsListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(ScanGoodsInfoBean.AbstractObjectInfosBean abstractObjectInfo) {
                                DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.res_confirm_select), getString(R.string.res_select_comfirm), false, new DialogTools.ConfirmListener() {
                                    @Override
                                    public void setConfirmListener(Dialog dialog, View view, String str) {
                                        dialog.dismiss();
                                        ConfirmRedundantFragment confirmRedundantFragment = new ConfirmRedundantFragment();
                                        bundle.putSerializable("AbstractObjectInfosBean", abstractObjectInfo);
                                        bundle.putSerializable("form", "SingleCodeMultipleProductFragment");
                                        confirmRedundantFragment.setArguments(bundle);
                                        pushFragment(confirmRedundantFragment);
                                    }
                                }, getString(R.string.res_select), getString(R.string.res_dont_select));
                            }
                        });

                        //查看详情
                        adapter.setOnDetailsClickListener(new SingleCodeGoodsListAdapter.OnDetailsClickListener() {
                            @Override
                            public void onDetailsClick(ScanGoodsInfoBean.AbstractObjectInfosBean abstractObjectInfo) {
                                showDetailsDialog(abstractObjectInfo);
                            }
                        });
                    }
                });
            }
        } else {
            // Reached when the bean is null or its product list is null or empty.
            mLoadingView.showEmptyView(false);
        }
    }

    /**
     * 显示详情dialog
     */
    private void showDetailsDialog(ScanGoodsInfoBean.AbstractObjectInfosBean abstractObjectInfo) {
        // The dialog needs at least two attribute relations: the first value becomes the content
        // and the second the specifications. With fewer relations the click does nothing.
        if (abstractObjectInfo.getCmAttributeRelationList() != null && abstractObjectInfo.getCmAttributeRelationList().size() >= 2) {
            new CustomDialog.Builder(mActivity)
                    .setOnlyTouchHide(true)
                    .setOnlyConfirmTitleText(abstractObjectInfo.getName())
                    .setOnlyConfirmContentText(abstractObjectInfo.getCmAttributeRelationList().get(0).getAttributeValue())
                    .setOnlySpecificationsText(abstractObjectInfo.getCmAttributeRelationList().get(1).getAttributeValue())
                    .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                        @Override
                        public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).createOnlyConfirms().show();
        }
    }

    @Override
    public void menuPopListener() {
        // Positions follow the order of the five BottomDialogViewBean arguments: 0 management, 1
        // quality error report, 2 surplus report, 3 recheck mode change, 4 completion.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                if (position == 0) {
                    // The management screen is opened by route with null arguments, so the shared
                    // bundle is not passed on here.
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                    dialog.dismiss();
                } else if (position == 1) {
                    //质量异常上报
                    CardDeskFunctionResponseBean.TaskBean taskBean = new CardDeskFunctionResponseBean.TaskBean();
                    // The task bean carries the business id and the operation id as its task type
                    // id, for the abnormal-report screen to read from the bundle.
                    taskBean.setBusinessId(businessId);
                    taskBean.setTaskTypeUkid(operationUkid);
                    bundle.putSerializable("key_card_desk_function_details", taskBean);
                    bundle.putString("abnormalType", "quality");
                    bundle.putString("containerCode", containerCode);
                    bundle.putSerializable("key_card_desk_function_details", taskBean);
                    pushFragment("/WarehouseCenter/ScanSourceContainerFragment", bundle);
                } else if (position == 2) {
                    CardDeskFunctionResponseBean.TaskBean taskBean = new CardDeskFunctionResponseBean.TaskBean();
                    taskBean.setBusinessId(businessId);
                    taskBean.setTaskTypeUkid(operationUkid);
                    bundle.putSerializable("key_card_desk_function_details", taskBean);
                    // Same as the quality branch except that abnormalType is "material".
                    bundle.putString("abnormalType", "material");
                    bundle.putString("containerCode", containerCode);
                    pushFragment("/WarehouseCenter/ScanSourceContainerFragment", bundle);
                } else if (position == 3) {
                    //变更复核模式
                    ChooseRecheckModeFragment chooseRecheckModeFragment = new ChooseRecheckModeFragment();
                    // Voice prompts the user to choose a mode before the mode screen is pushed
                    // with the shared bundle.
                    XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_choose_mode));
                    chooseRecheckModeFragment.setArguments(bundle);
                    pushFragment(chooseRecheckModeFragment);
                } else if (position == 4) {
                    // Runs whichever label the fifth item shows. The completeReCheck call uses
                    // request code 2, whose reply is handled in onSuccess.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("containerUkid", containerUkid);
                    param.put("recheckOpType", "1");
                    param.put("operationUkid", operationUkid);
                    httpPost("router/api?method=reCheckService.completeReCheck&version=1.0.0", param, 2, true, "");
                }
                // Every selected position ends with a dismiss, including position 0, which has
                // already dismissed once.
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<>(getString(R.string.res_quality_error), R.drawable.warehouse_bad_good),
                new BottomDialogViewBean<>(getString(R.string.res_more_report), R.drawable.warehouse_more_good),
                new BottomDialogViewBean<>(getString(R.string.res_change_recheck_mode), R.drawable.warehouse_change_device),
                !handworkQty.equals("0") ? new BottomDialogViewBean<>(getString(R.string.complete), R.drawable.warehouse_hand_finish)
                        : new BottomDialogViewBean<>(getString(R.string.res_contain_empty), R.drawable.warehouse_no_good));
    }

    /**
     * Only ReportFinishedEvent is acted on; all other event types are ignored.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof ReportFinishedEvent) {
            // Refreshes only while this fragment is on top of the stack and a goods code is known,
            // so an event raised while another screen is showing does not send a scan request from
            // here.
            if (peekFragment() instanceof SingleCodeMultipleProductFragment && goodsCode != null && !goodsCode.isEmpty()) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("containerUkid", containerUkid);
                param.put("goodsCode", goodsCode);
                param.put("operationUkid", operationUkid);
                param.put("refresh", 1);
                // Re-sends the scan with refresh set to 1 under request code 5. A successful reply
                // replaces scanGoodsInfoBean and redraws the list.
                httpPost("router/api?method=reCheckService.scanGoodsCode&version=1.0.0", param, 5, true, "");
            }
        }
    }
}
