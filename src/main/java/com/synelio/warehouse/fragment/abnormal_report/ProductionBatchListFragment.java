/*
 * Shows a half-screen picker of the batches of one scanned goods item during an abnormal report,
 * fed from the arguments bundle with the goods image, code, task and a map from batch number to
 * production dates. loadDatas reads the bundle and calls showBatchView, which fills the list once
 * the view has been laid out. Picking a batch goes through itemClick, which either pushes
 * ProductionDateListFragment with the same bundle or returns to ScanImperfectionsFragment and
 * posts a ReportAbnormalEvent. Back press opens a confirmation dialog; confirming sends a give-up
 * request, and onSuccess pops back to ScanSourceContainerFragment when the reply code is "0".
 */
package com.synelio.warehouse.fragment.abnormal_report;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.abnormal_report.BatchListAdapter;
import com.synelio.warehouse.adapter.abnormal_report.BatchMoreAdapter;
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
 * @desc 半屏异常上报选择相同商品的不同批次
 */
public class ProductionBatchListFragment extends BaseHorScreenFragment {

    /**
     * 放弃上报异常
     **/
    private static final int REQUEST_ABORT_ABNORMAL = 0x110;
    private ImageView mGoodsImg;
    private TextView mCodeTxt;
    private ListView mNormalListView;
    /**
     * Built in code instead of inflated, because it is placed into the side drawer dialog the
     * first time the full batch list is opened.
     */
    private ListView mMoreListView;
    /**
     * Created on the first "all" click and reused by every later one, so the list view is added to
     * the drawer only once.
     */
    private HorDrawLayoutDialog.Builder mSideDrawLayout;

    /**
     * Keys are batch numbers in the order the map was filled; that order decides which two batches
     * appear first and which key each drawer row maps back to.
     */
    private LinkedHashMap<String, List<ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean>> mBatchDetailsMap;
    private String mAbstractObjectUkid;
    /**
     * Sent as operationUkid in the give-up request; stays null when the bundle carries no task
     * bean.
     */
    private String mOperationUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_production_batch_list;
    }

    @Override
    public void initView(View view) {
        mGoodsImg = (ImageView) findView(view, R.id.iv_goods);
        mCodeTxt = (TextView) findView(view, R.id.tv_code);
        mNormalListView = (ListView) findView(view, R.id.lv_batch);
        mMoreListView = new ListView(mActivity);
        mMoreListView.setDivider(null);
        setAllIsEnable(false);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The task bean is optional; without it only the give-up request is affected.
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                mOperationUkid = taskBean.getTaskTypeUkid();
            }

            String abstractObjectUrl = bundle.getString("abstractObjectUrl");
            // The image is loaded only when StringUtils.isNoneNullString accepts the URL,
            // otherwise the layout's own image stays.
            if (StringUtils.isNoneNullString(abstractObjectUrl)) {
                mGoodsImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageloaderUtils.displayImg(abstractObjectUrl, mGoodsImg);
            }
            String abstractObjectCode = bundle.getString("abstractObjectCode");
            mAbstractObjectUkid = bundle.getString("abstractObjectUkid");
            mBatchDetailsMap = (LinkedHashMap<String, List<ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean>>) bundle.getSerializable("productionMap");

            // String concatenation turns a missing code into the text "null" after the label.
            mCodeTxt.setText(mActivity.getString(R.string.warehouse_abnormal_goods_code) + abstractObjectCode);
            showBatchView();
        }
        // The spoken prompt runs even when there are no arguments.
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_choose_batch));
    }

    @Override
    protected void onBackPressed() {
        // Back never leaves directly; it only asks the user to confirm giving up the report.
        showConfirmDialog();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        switch (what) {
            case REQUEST_ABORT_ABNORMAL:
                // "0" is the success code; any other code keeps this screen and shows the server
                // message.
                if ("0".equals(result.getCode())) {
                    popBackTo("ScanSourceContainerFragment", true);
                } else {
                    toast(result.getMsg());
                }
                break;
            default:
                break;
        }
    }


    /**
     * 显示批次列表
     */
    private void showBatchView() {
        // Snapshot of the keys in map order, shared by the short list, the drawer list and the
        // drawer's position lookup.
        final List<String> allBatchNoList = new ArrayList<>(mBatchDetailsMap.keySet());
        // With more than three batches the list shows the first two plus a "0" marker row that
        // opens the full list; for example five batches give rows b1, b2, "0". Three or fewer are
        // all shown directly.
        if (allBatchNoList.size() > 3) {
            final List<String> subBatchNoList = new ArrayList<>();
            subBatchNoList.add(allBatchNoList.get(0));
            subBatchNoList.add(allBatchNoList.get(1));
            subBatchNoList.add("0");
            // Posted so the list has been measured; before layout getHeight returns 0 and every
            // row would get a negative or zero height.
            mNormalListView.post(new Runnable() {
                @Override
                public void run() {
                    // Leaves 10dp at top and bottom and splits the rest into three rows; a 340px
                    // list at 2x density gives (340 - 40) / 3 = 100px per row.
                    int itemHeight = (mNormalListView.getHeight() - ConvertUtils.dip2px(mActivity, 10) * 2) / 3;
                    final BatchListAdapter adapter = new BatchListAdapter(mActivity, R.layout.item_batch_list, subBatchNoList, itemHeight);
                    mNormalListView.setAdapter(adapter);
                    adapter.setOnAllClickListener(new BatchListAdapter.OnAllClickListener() {
                        @Override
                        public void onAllClick(String batchNo) {
                            // A fresh adapter over all batches is set each time the drawer opens,
                            // so the drawer rows match allBatchNoList one to one.
                            final BatchMoreAdapter adapter = new BatchMoreAdapter(mActivity, allBatchNoList);
                            mMoreListView.setAdapter(adapter);

                            // First open builds and shows the dialog, then adds the list; later
                            // opens just show the existing dialog again.
                            if (mSideDrawLayout == null) {
                                mSideDrawLayout = new HorDrawLayoutDialog.Builder(mActivity);
                                mSideDrawLayout
                                        .setWidth(325)
                                        .setTitle(mActivity.getString(R.string.warehouse_choose_batch))
                                        .setStateLayout(false)
                                        .create().show();
                                mSideDrawLayout.addView(mMoreListView);
                            } else {
                                mSideDrawLayout.show();
                            }
                            // Position indexes allBatchNoList directly, which holds because the
                            // drawer adapter was built from that same list.
                            mMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The drawer is closed before handling the choice, since
                                    // itemClick may push a new fragment or pop this one.
                                    mSideDrawLayout.dismiss();
                                    itemClick(allBatchNoList.get(position));
                                }
                            });
                        }
                    });
                    adapter.setOnItemClickListener(new BatchListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String batchNo) {
                            itemClick(batchNo);
                        }
                    });
                }
            });
        } else {
            mNormalListView.post(new Runnable() {
                @Override
                public void run() {
                    int itemHeight = (mNormalListView.getHeight() - ConvertUtils.dip2px(mActivity, 10) * 2) / 3;
                    final BatchListAdapter adapter = new BatchListAdapter(mActivity, R.layout.item_batch_list, allBatchNoList, itemHeight);
                    mNormalListView.setAdapter(adapter);

                    adapter.setOnItemClickListener(new BatchListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String batchNo) {
                            itemClick(batchNo);
                        }
                    });
                }
            });
        }
    }

    /**
     * Handles a chosen batch, a key of mBatchDetailsMap. A batch without production dates is
     * reported with an empty batch time.
     */
    private void itemClick(String batchNo) {
        // Null when the key is absent, including the "0" marker if it ever reached here.
        List<ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean> productionDateList = mBatchDetailsMap.get(batchNo);
        // More than one production date means the user must still pick a date, so a second picker
        // is shown.
        if (productionDateList != null && productionDateList.size() > 1) {
            ProductionDateListFragment productionDateListFragment = new ProductionDateListFragment();
            // Writes into this fragment's own arguments and hands the same Bundle on, so the date
            // picker sees every original key plus batchNo and productionDate.
            getArguments().putString("batchNo", batchNo);
            getArguments().putSerializable("productionDate", (Serializable) productionDateList);
            productionDateListFragment.setArguments(getArguments());
            pushFragment(productionDateListFragment);
        } else {
            // With zero or one date no further choice is needed: return to
            // ScanImperfectionsFragment, then post the batch with its single date's batch time.
            popBackTo("ScanImperfectionsFragment", false);
            EventBus.getDefault()
                    .post(new ReportAbnormalEvent(mAbstractObjectUkid, batchNo,
                            productionDateList == null || productionDateList.isEmpty() ? "" : productionDateList.get(0).getBatchTime()));
        }
    }

    /**
     * 放弃异常上报
     */
    private void abortAbnormalReport() {
        // The give-up request carries one field, the operation id taken from the task bean.
        Map<String, String> map = new HashMap<>();
        map.put("operationUkid", mOperationUkid);
        // The request id routes the reply to onSuccess under REQUEST_ABORT_ABNORMAL.
        httpPost("router/api?method=reCheckService.giveUpRePort&version=1.0.0", map, REQUEST_ABORT_ABNORMAL, true, null);
    }

    /**
     * @desc 放弃上报的确认弹框
     */
    private void showConfirmDialog() {
        // Cancel only closes the dialog and keeps the picker; confirm closes it and then sends the
        // give-up request.
        new CustomDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.warehouse_abort_abnormal_report_title))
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
                }).create().show();
    }


}
