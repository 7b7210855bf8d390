/*
 * Shows the goods that share one scanned unique code and lets the operator pick the one the
 * abnormal report is about. loadDatas reads the task, the code and the goods list from the
 * arguments, and showChooseGoodsView fills the list once it has been laid out. With more than
 * three goods, two rows and a placeholder row are shown, and the full list opens in a side drawer.
 * Each pick passes a confirmation dialog into confirmClick, which either opens a batch list screen
 * or a production date list screen, or pops back to the imperfections screen and posts a
 * ReportAbnormalEvent. Back asks before posting the give-up request, whose answer is handled in
 * onSuccess.
 */
package com.synelio.warehouse.fragment.abnormal_report;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.abnormal_report.GoodsListAdapter;
import com.synelio.warehouse.adapter.abnormal_report.GoodsMoreAdapter;
import com.synelio.warehouse.bean.abnormal_report.ScanGoodsResponseBean;
import com.synelio.warehouse.eventbus_event.abnormal_report.ReportAbnormalEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：single_code_multiple_product界面.
 */
public class SingleCodeMultipleProductFragment extends BaseHorScreenFragment {
    /**
     * 中断异常上报
     */
    private static final int REQUEST_ABORT_ABNORMAL = 0x110;
    /**
     * 商品唯一码
     */
    private TextView mCodeTxt;
    /**
     * 正常显示的商品列表
     */
    private ListView mNormalListView;
    /**
     * 所有商品列表
     */
    private ListView mMoreListView;
    /**
     * 侧拉弹窗
     */
    private HorDrawLayoutDialog.Builder mSideDrawLayout;
    /**
     * 操作ukid
     */
    private String mOperationUkid;
    /**
     * 商品信息集合
     */
    private List<ScanGoodsResponseBean.AbstractObjectInfosBean> mAbstractObjectInfoList;

    @Override
    public int getContentId() {
        return R.layout.fragment_single_code_multiple_product;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Back does not leave directly: it opens the give-up confirmation, and the screen is left only
     * when the server answers the give-up with code "0".
     */
    @Override
    protected void onBackPressed() {
        showConfirmDialog();
    }

    @Override
    public void initView(View view) {
        mCodeTxt = (TextView) findView(view, R.id.tv_code);
        mNormalListView = (ListView) findView(view, R.id.lv_goods);

        // Built in code rather than inflated, because it becomes the content of the side drawer.
        // It is added to the drawer the first time the placeholder row is tapped and is reused on
        // later taps.
        mMoreListView = new ListView(mActivity);
        mMoreListView.setDivider(null);

        setAllIsEnable(false);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If no task is passed, mOperationUkid stays null, and that null is what the give-up
            // request later sends as operationUkid.
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                mOperationUkid = taskBean.getTaskTypeUkid();
            }

            String abstractObjectCode = bundle.getString("abstractObjectCode");
            // The same list feeds the visible rows and the drawer, and the drawer's click handler
            // indexes straight into it by position.
            mAbstractObjectInfoList = (List<ScanGoodsResponseBean.AbstractObjectInfosBean>) bundle.getSerializable("abstractObjectInfo");

            // Java string concatenation turns a missing code into the text "null" after the label
            // rather than failing.
            mCodeTxt.setText(mActivity.getString(R.string.warehouse_abnormal_goods_code) + abstractObjectCode);
            showChooseGoodsView();
        }

        // The spoken prompt plays even when no arguments were passed and nothing is listed.
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_choose_goods));
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_ABORT_ABNORMAL:
                // Only code "0" counts as success. Any other code shows the server message, and
                // the operator stays on this screen and can try again.
                if ("0".equals(commonClass.getCode())) {
                    popBackTo("ScanSourceContainerFragment", true);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 商品选择界面
     */
    private void showChooseGoodsView() {
        // A null or empty list shows the empty view and sets no adapter, so nothing can be picked
        // and the only way out is the give-up path.
        if (mAbstractObjectInfoList == null || mAbstractObjectInfoList.isEmpty()) {
            mLoadingView.showEmptyView(false);
            return;
        }

        // Exactly three goods still take the else branch and are all shown. With five goods, rows
        // 0 and 1 are shown, followed by a new bean whose only set field is identify code "0".
        // That third row's onAllClick opens all five in the drawer.
        if (mAbstractObjectInfoList.size() > 3) {
            final List<ScanGoodsResponseBean.AbstractObjectInfosBean> abstractObjectInfoList = new ArrayList<>();
            abstractObjectInfoList.add(mAbstractObjectInfoList.get(0));
            abstractObjectInfoList.add(mAbstractObjectInfoList.get(1));

            ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfoBean = new ScanGoodsResponseBean.AbstractObjectInfosBean();
            abstractObjectInfoBean.setIdentifyCode("0");
            abstractObjectInfoList.add(abstractObjectInfoBean);

            // Posting defers the work until the list has been measured; before layout getHeight
            // can be 0 and every row would get a non-positive height.
            mNormalListView.post(new Runnable() {
                @Override
                public void run() {
                    // Fits three rows in the list: two 10dp gaps are taken off the height and the
                    // rest is split by integer division. For example, with a 620px list and 10dp =
                    // 20px, the row height is (620 - 40) / 3 = 193.
                    int mItemHeight = (mNormalListView.getHeight() - ConvertUtils.dip2px(mActivity, 10) * 2) / 3;

                    final GoodsListAdapter adapter = new GoodsListAdapter(mActivity, R.layout.item_goods_list, abstractObjectInfoList, mItemHeight);
                    mNormalListView.setAdapter(adapter);
                    adapter.setOnAllClickListener(new GoodsListAdapter.OnAllClickListener() {
                        @Override
                        public void onAllClick(ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean) {
                            // A fresh adapter over the full list is set on every tap, so the
                            // drawer always shows every good, not just the two visible rows.
                            GoodsMoreAdapter adapter = new GoodsMoreAdapter(mActivity, mAbstractObjectInfoList);
                            mMoreListView.setAdapter(adapter);

                            // The first tap builds the drawer at width 325, creates and shows it,
                            // and only then adds the list view. Later taps just show it again, so
                            // the list view is never added twice.
                            if (mSideDrawLayout == null) {
                                mSideDrawLayout = new HorDrawLayoutDialog.Builder(mActivity);
                                mSideDrawLayout.setWidth(325).setTitle(mActivity.getString(R.string.warehouse_choose_goods)).setStateLayout(false).create().show();
                                mSideDrawLayout.addView(mMoreListView);
                            } else {
                                mSideDrawLayout.show();
                            }

                            // Re-set on each tap. Because the drawer's adapter wraps
                            // mAbstractObjectInfoList itself, the clicked position maps directly
                            // to the same bean. The drawer closes before the confirmation dialog
                            // opens.
                            mMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    mSideDrawLayout.dismiss();
                                    final ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean = mAbstractObjectInfoList.get(position);
                                    itemClick(abstractObjectInfosBean);
                                }
                            });
                        }
                    });
                    // Taps on the two real rows go to the same confirmation as drawer picks.
                    adapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean) {
                            itemClick(abstractObjectInfosBean);
                        }
                    });
                    adapter.setOnDetailsClickListener(new GoodsListAdapter.OnDetailsClickListener() {
                        @Override
                        public void onDetailsClick(ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean) {
                            showDetailsDialog(abstractObjectInfosBean);
                        }
                    });
                }
            });
        } else {
            // Three goods or fewer are shown as they are, with no placeholder row and no drawer.
            mNormalListView.post(new Runnable() {
                @Override
                public void run() {
                    int mItemHeight = (mNormalListView.getHeight() - ConvertUtils.dip2px(mActivity, 10) * 2) / 3;

                    // Row height is still one third of the list, so one or two goods leave empty
                    // space below the rows.
                    GoodsListAdapter adapter = new GoodsListAdapter(mActivity, R.layout.item_goods_list, mAbstractObjectInfoList, mItemHeight);
                    mNormalListView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean) {
                            itemClick(abstractObjectInfosBean);
                        }
                    });
                    adapter.setOnDetailsClickListener(new GoodsListAdapter.OnDetailsClickListener() {
                        @Override
                        public void onDetailsClick(ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean) {
                            showDetailsDialog(abstractObjectInfosBean);
                        }
                    });
                }
            });
        }
    }

    /**
     * 展示详情弹框
     * @param abstractObjectInfosBean
     */
    private void showDetailsDialog(ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean) {
        // Details need at least two attributes: the first becomes the content text and the second
        // the specifications text. With fewer, the tap does nothing.
        if (abstractObjectInfosBean.getCmAttributeRelationList() == null
                || abstractObjectInfosBean.getCmAttributeRelationList().size() < 2) {
            return;
        }
        new CustomDialog.Builder(mActivity)
                .setOnlyTouchHide(true)
                .setOnlyConfirmTitleText(abstractObjectInfosBean.getName())
                .setOnlyConfirmContentText(abstractObjectInfosBean.getCmAttributeRelationList().get(0).getAttributeValue())
                .setOnlySpecificationsText(abstractObjectInfosBean.getCmAttributeRelationList().get(1).getAttributeValue())
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog customDialog, View view) {
                        customDialog.dismiss();
                    }
                })
                .createOnlyConfirms().show();
    }

    /**
     * 选择商品条目事件
     *
     * @param abstractObjectInfosBean
     */
    private void itemClick(final ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean) {
        // Asks before committing a pick. Only the confirm button continues to confirmClick; cancel
        // or a touch outside just closes the dialog.
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warehouse_multiple_goods_title))
                .setContent(mActivity.getString(R.string.warehouse_multiple_goods_content))
                .setCancelBtnText(mActivity.getString(R.string.warehouse_multiple_goods_cancel))
                .setConfirmBtnText(mActivity.getString(R.string.warehouse_multiple_goods_confirm))
                .setOnOutHide(true)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        confirmClick(abstractObjectInfosBean);
                    }
                })
                .create().show();
    }

    /**
     * 确认录入条目事件
     *
     * @param abstractObjectInfosBean
     */
    private void confirmClick(ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean) {
        // Goods with a null or empty batch list skip batch and date choice entirely and are
        // reported at once with empty batch and date.
        if (abstractObjectInfosBean.getBatchList() != null && abstractObjectInfosBean.getBatchList().size() > 0) {
            // Keyed by batch number in first-seen order, so duplicate batch numbers collapse and
            // the later entry's dates win. For batches A, B, A the keys are [A, B], and A maps to
            // the third entry's dates.
            Map<String, List<ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean>> batchDetailsMap = new LinkedHashMap<>();
            for (ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean batchDetailsBean : abstractObjectInfosBean.getBatchList()) {
                batchDetailsMap.put(batchDetailsBean.getBatchNo(), batchDetailsBean.getProductionDates());
            }
            // Counting keys rather than the raw batch list means two entries with the same number
            // count as a single batch.
            List<String> batchNoList = new ArrayList<>(batchDetailsMap.keySet());

            // More than one distinct batch means the operator must choose a batch on the next
            // screen first.
            if (batchNoList.size() > 1) {
                ProductionBatchListFragment productionBatchListFragment = new ProductionBatchListFragment();
                // This fragment's own argument bundle is extended and handed on, so the next
                // screen also receives the task, code and goods list already in it.
                getArguments().putString("abstractObjectUrl", abstractObjectInfosBean.getMediaUrl());
                getArguments().putString("abstractObjectUkid", abstractObjectInfosBean.getAbstractObjectUkid());
                getArguments().putSerializable("productionMap", (Serializable) batchDetailsMap);
                productionBatchListFragment.setArguments(getArguments());
                pushFragment(productionBatchListFragment);
            } else {
                // Exactly one distinct batch remains, so its dates decide whether a date still has
                // to be chosen.
                List<ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean> productionDateList = batchDetailsMap.get(batchNoList.get(0));

                // A null date list, like an empty one, falls through to reporting directly.
                if (productionDateList != null && productionDateList.size() > 1) {
                    ProductionDateListFragment productionDateListFragment = new ProductionDateListFragment();
                    getArguments().putString("abstractObjectUrl", abstractObjectInfosBean.getMediaUrl());
                    getArguments().putString("abstractObjectUkid", abstractObjectInfosBean.getAbstractObjectUkid());
                    getArguments().putString("batchNo", batchNoList.get(0));
                    getArguments().putSerializable("productionDate", (Serializable) productionDateList);
                    productionDateListFragment.setArguments(getArguments());
                    pushFragment(productionDateListFragment);
                } else {
                    // With one batch and at most one date the choice is complete; a missing date is
                    // reported as an empty string. The stack returns to the
                    // imperfections screen first, and the report event is posted after that.
                    popBackTo("ScanImperfectionsFragment", false);
                    EventBus.getDefault().post(new ReportAbnormalEvent(abstractObjectInfosBean.getAbstractObjectUkid(), batchNoList.get(0),
                            productionDateList == null || productionDateList.isEmpty() ? "" : productionDateList.get(0).getBatchTime()));
                }
            }
        } else {
            // Same ordering as the single-batch case: return to the imperfections screen first,
            // then post the event with empty batch and date.
            popBackTo("ScanImperfectionsFragment", false);
            EventBus.getDefault().post(new ReportAbnormalEvent(abstractObjectInfosBean.getAbstractObjectUkid(), "", ""));
        }
    }

    /**
     * 中断异常上报
     */
    private void abortAbnormalReport() {
        // The give-up request carries only the operation ukid taken from the task in loadDatas.
        Map<String, String> map = new HashMap<>();
        map.put("operationUkid", mOperationUkid);

        // The answer comes back through onSuccess under REQUEST_ABORT_ABNORMAL, which decides
        // whether the screen is left.
        httpPost("router/api?method=reCheckService.giveUpRePort&version=1.0.0", map, REQUEST_ABORT_ABNORMAL, true, null);
    }

    /**
     * 返回
     */
    private void showConfirmDialog() {
        // Shown from onBackPressed. Cancel or a touch outside keeps the report going; confirm
        // closes the dialog before the give-up request is sent.
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warehouse_abort_abnormal_report_title))
                .setContent(mActivity.getString(R.string.warehouse_abort_abnormal_report_content))
                .setCancelBtnText(mActivity.getString(R.string.warehouse_abort_abnormal_report_cancel))
                .setConfirmBtnText(mActivity.getString(R.string.warehouse_abort_abnormal_report_confirm))
                .setOnOutHide(true)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        abortAbnormalReport();
                    }
                })
                .create().show();
    }
}
