/*
 * Tool-preparation step of a goods-move task, opened through an ARouter path. It takes the card
 * and business ids from the task bean in the arguments and fetches the move object list. If
 * checkMoveStatus is "1" it moves straight on; otherwise it fetches the tools required for the
 * card, fills up to three rows, speaks the full list and offers every tool in a side dialog. The
 * operator then confirms by scanning or typing a code equal to CONFIRM, which calls jumpToNext.
 * jumpToNext looks at the first move item only and pushes the start-position, combination-scan or
 * target-position screen according to its scan statuses. Failed responses show a retry view that
 * restarts from the first request.
 */
package com.synelio.warehouse.fragment.goodstransfer;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.warehousegoodstransfer.PreparationToolsAdapter;
import com.synelio.warehouse.bean.warehouseunpacking.JbUnitBean;
import com.synelio.warehouse.bean.warehouseunpacking.ObjecListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 物品转移--领用工具界面
 */
@Route(path = "/WarehouseCenter/PreparationToolsFragment")
public class PreparationToolsFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * Opens the side dialog listing all tools; it is made visible only when more than three tools
     * come back.
     */
    private Button btShowAll;
    private LinearLayout mLl1;
    private TextView mTvToolName1;
    private FontTextView mFtvToolNum1;
    private LinearLayout mLl2;
    private TextView mTvToolName2;
    private FontTextView mFtvToolNum2;
    private LinearLayout mLl3;
    private TextView mTvToolName3;
    private FontTextView mFtvToolNum3;
    private String mCardUkid;
    private String mBusinessId;
    /**
     * The two request codes; the response to the first one decides whether the second is sent.
     */
    public static final int GET_MOVE_OBJEC_LIST = 0;//获取移动物品列表
    public static final int GET_JBUNIT_BY_OPUUKID = 1;//查询部门下的所有工具
    /**
     * Filled from the move-list response; jumpToNext reads only its first element, and its size
     * decides the isLast flag.
     */
    private List<ObjecListBean.MoveGoodListBean> moveGoodList;
    private ObjecListBean.MoveGoodListBean moveGoodListBean;
    /**
     * Tools from the second response; also the data shown by the side dialog's adapter.
     */
    private List<JbUnitBean.MemberBean> member;
    /**
     * The code a scan or typed entry must equal to continue; initView replaces it with the stored
     * "sp_Mark" value when that is not empty.
     */
    private String CONFIRM = "CONFIRM";
    private PreparationToolsAdapter adapter;
    /**
     * Created on the first showSideDialog call and reused on every call after it.
     */
    private HorDrawLayoutDialog.Builder builder;
    /**
     * Combination codes already scanned for the current item, passed to the target-position
     * screen; jumpToNext replaces the list each time it runs.
     */
    private ArrayList<String> mCodes = new ArrayList<>();//条码的集合
    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_choose_tools;
    }

    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If the bean is missing, mCardUkid and mBusinessId stay null and are sent as null in
            // the requests.
            CardDeskTaskResponseBean.TaskBean data = (CardDeskTaskResponseBean.TaskBean) arguments.getSerializable("key_card_desk_task_details");
            if (data != null) {
                mCardUkid = data.getCardUkid();
                mBusinessId = data.getBelongBusiness();
            }
        }
        //决定扫码防误扫策略
        CONFIRM = sp.getValue("sp_Mark");
        // An empty or missing stored value falls back to the literal "CONFIRM".
        if (TextUtils.isEmpty(CONFIRM)) {
            CONFIRM = "CONFIRM";
        }
        setNormalText("\u626b\u63cf/\u8f93\u5165\u5b8c\u6210\u7801");
        setErrorText("\u8bf7\u626b\u5b8c\u6210\u7801");
        // Registers this fragment for keyboard confirmations and for the menu button.
        setOnKeyBoardConfirmListener(this);
        setOnMenuPopListener(this);
        mLl1 = (LinearLayout) findView(view, R.id.ll1);
        mLl2 = (LinearLayout) findView(view, R.id.ll2);
        mLl3 = (LinearLayout) findView(view, R.id.ll3);
        mTvToolName1 = (TextView) findView(view, R.id.tv_tool_name1);
        mTvToolName2 = (TextView) findView(view, R.id.tv_tool_name2);
        mTvToolName3 = (TextView) findView(view, R.id.tv_tool_name3);
        mFtvToolNum1 = (FontTextView) findView(view, R.id.ftv_tool_num1);
        mFtvToolNum2 = (FontTextView) findView(view, R.id.ftv_tool_num2);
        mFtvToolNum3 = (FontTextView) findView(view, R.id.ftv_tool_num3);
        btShowAll = (Button) findView(view, R.id.bt_show_all);
        btShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSideDialog();
            }
        });


    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void requestDatas() {
        Map map = new HashMap();
        map.put("cardUkid", mCardUkid);
        map.put("businessId", mBusinessId);
        httpPost("router/api?method=move.getMoveObjecList&version=1.0.0", map, GET_MOVE_OBJEC_LIST);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == GET_MOVE_OBJEC_LIST) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                // On code "0", getData() is parsed directly; a null parse result shows the retry
                // view instead.
                ObjecListBean objecListBean = JSON.parseObject(commonClass.getData().toString(), ObjecListBean.class);
                if (objecListBean == null) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showSystemView("", false);
                    // Retry shows progress and calls requestDatas, so it always starts again from
                    // the move-list request.
                    mLoadingView.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showProgressView(false);
                            requestDatas();
                        }
                    });
                } else {
                    //1.判断商铁发送的状态
                    moveGoodList = objecListBean.getMoveGoodList();
                    // Status "1" skips the tool step; any other value fetches the tools, sending
                    // only cardUkid.
                    if (objecListBean.getCheckMoveStatus().equals("1")) {
                        //TODO-1 判断OriScanStatus是否扫描，若没扫描，进入源位置扫描界面；扫过，进入组合代码
                        //  ; 2 判断是否有组合代码，进入组合代码扫描界面，否则进入物品目标位置
                        jumpToNext();

                    } else {
                        Map map = new HashMap();
                        map.put("cardUkid", mCardUkid);
                        httpPost("router/api?method=move.getJbUnitByOpuUkid&version=1.0.0", map, GET_JBUNIT_BY_OPUUKID);
                    }
                }

            } else {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showSystemView("", false);
                mLoadingView.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingView.showProgressView(false);
                        requestDatas();
                    }
                });
            }
        }
        // A separate if rather than else, so each response is handled by the branch for its own
        // request code.
        if (what == GET_JBUNIT_BY_OPUUKID) {
            if (commonClass == null) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showSystemView("", false);
                mLoadingView.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingView.showProgressView(false);
                        requestDatas();
                    }
                });
            } else if (TextUtils.equals("0", commonClass.getCode())) {
                JbUnitBean jbUnitBean = JSON.parseObject(commonClass.getData().toString(), JbUnitBean.class);
                if (jbUnitBean != null) {
                    member = jbUnitBean.getMember();
                    if (member != null && member.size() > 0) {
                        mLoadingView.setVisibility(View.GONE);
                        // More than three tools shows the button; otherwise it becomes INVISIBLE,
                        // keeping its space in the layout. For five tools, three fill the rows and
                        // the dialog lists all five.
                        btShowAll.setVisibility(member.size() > 3 ? View.VISIBLE : View.INVISIBLE);
                        // Each tool is appended as count, unit and name joined with no separator,
                        // then a space; num "2", unit "pcs" and name "wrench" add "2pcswrench "
                        // after the leading text.
                        StringBuffer stringBuffer = new StringBuffer("取");
                        for (int i = 0; i < member.size(); i++) {
                            stringBuffer.append(member.get(i).getMemberNum() + member.get(i).getMenberNumUnit() + member.get(i).getMemberName() + " ");
                            // Only indices 0 to 2 fill the fixed rows; later tools appear only in
                            // the spoken text and the side dialog.
                            if (i == 0) {
                                mTvToolName1.setText(member.get(i).getMemberName() + ":");
                                mFtvToolNum1.setText(member.get(i).getMemberNum());
                            } else if (i == 1) {
                                mTvToolName2.setText(member.get(i).getMemberName() + ":");
                                mFtvToolNum2.setText(member.get(i).getMemberNum());
                            } else if (i == 2) {
                                mTvToolName3.setText(member.get(i).getMemberName() + ":");
                                mFtvToolNum3.setText(member.get(i).getMemberNum());
                            }
                        }
                        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(stringBuffer.toString());
                    } else {
                        // No tools required, or an unparsable tool list, skips straight to the
                        // next step without waiting for confirmation.
                        jumpToNext();
                    }
                } else {
                    jumpToNext();
                }

            } else {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showSystemView("", false);
                mLoadingView.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingView.showProgressView(false);
                        requestDatas();
                    }
                });
            }
        }

    }

    /**
     * Does nothing when the move list is null or empty; otherwise it routes by the first item's
     * scan state.
     */
    private void jumpToNext() {
        if (moveGoodList != null && moveGoodList.size() > 0) {
            try {
                moveGoodListBean = moveGoodList.get(0);
                // Only "0" sends the user to scan the source position; any other value, including
                // null, goes on to the combination-code check.
                if (!TextUtils.equals(moveGoodListBean.getOriScanStatus(), "0")) {
                    List<ObjecListBean.MoveGoodListBean.CombinationCodesBean> combinationCodes = moveGoodListBean.getCombinationCodes();
                    mCodes = new ArrayList<>();
                    boolean isUnScan = false;
                    // Stops at the first unscanned code; codes scanned before it are collected.
                    // With statuses 1, 1, 0 the loop collects two codes and then picks the
                    // combination screen. With all scanned, mCodes holds every code and the target
                    // screen gets them.
                    for (int i = 0; i < combinationCodes.size(); i++) {
                        if (combinationCodes.get(i).getScanStatus().equals("0")) {
                            isUnScan = true;
                            break;
                        } else {
                            mCodes.add(combinationCodes.get(i).getCombinCode());
                        }
                    }
                    if (isUnScan) {
                        ScanCombinationObjectFragment fragment = new ScanCombinationObjectFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("businessId", mBusinessId);
                        bundle.putString("cardUkid", mCardUkid);
                        // isLast is true when at most one move item is left.
                        bundle.putBoolean("isLast", moveGoodList.size() <= 1 ? true : false);
                        bundle.putSerializable("data", moveGoodListBean);
                        fragment.setArguments(bundle);
                        pushFragment(fragment);

                    } else {
                        //TODO 扫描代码完成之后直接进入下一步
                        ScanTheTargetPositionFragment fragment = new ScanTheTargetPositionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("businessId", mBusinessId);
                        bundle.putString("cardUkid", mCardUkid);
                        bundle.putBoolean("isLast", moveGoodList.size() <= 1 ? true : false);
                        bundle.putStringArrayList("codes", mCodes);
                        bundle.putSerializable("data", moveGoodListBean);
                        fragment.setArguments(bundle);
                        pushFragment(fragment);
                    }

                } else {
                    //TODO 跳转到扫描源位置Fragment
                    ScanTheStartingPositionFragment fragment = new ScanTheStartingPositionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("businessId", mBusinessId);
                    bundle.putString("cardUkid", mCardUkid);
                    fragment.setArguments(bundle);
                    pushFragment(fragment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void menuPopListener() {
        // The menu has one entry; any click on it pushes the
        // /WarehouseCenter/WareHouseBlueFragment route and closes the dialog.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));

    }

    /**
     * Only the first call creates the dialog and adds the inflated list to it; later calls show
     * the existing builder again.
     */
    private void showSideDialog() {
        View viewInflate = LayoutInflater.from(mHorScreenActivity).inflate(R.layout.warehouse_list_item_preparetion_tools, null);
        ListView list = (ListView) viewInflate.findViewById(R.id.lv_tools);

        adapter = new PreparationToolsAdapter(mHorScreenActivity, R.layout.warehouse_item_select_tools, member);
        list.setAdapter(adapter);
        if (builder == null) {
            builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            HorDrawLayoutDialog mHorDrawLayoutDialog = builder.setTitle(getString(R.string.warehouse_the_need_of_production_tools)).setStateLayout(false).setOnRefreshListener(new HorDrawLayoutDialog.Builder.OnReloadListener() {
                @Override
                public void onReload() {

                }
            }).create();
            mHorDrawLayoutDialog.show();
            builder.addView(viewInflate);
        } else {
            builder.show();
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent bluetoothScanResultEvent) {
        // The scanned text is trimmed and blank results are ignored; a match with CONFIRM
        // continues, and anything else is shown in the error state.
        String str = bluetoothScanResultEvent.getMsg().trim();
        if (!TextUtils.isEmpty(str)) {
            if (TextUtils.equals(CONFIRM, str)) {
                jumpToNext();
            } else {
                showErrorState(null, str);
            }
        }
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        if (!TextUtils.isEmpty(keyBoardNum)) {
            if (TextUtils.equals(CONFIRM, keyBoardNum)) {
                jumpToNext();
            } else {
                showErrorState(null, keyBoardNum);
            }
        }
    }
}
