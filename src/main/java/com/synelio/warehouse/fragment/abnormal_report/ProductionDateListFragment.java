/*
 * Shows a half-screen picker of the production dates within one chosen batch during an abnormal
 * report, reached from ProductionBatchListFragment with the same arguments bundle plus batchNo and
 * productionDate. loadDatas reads the bundle and calls showDateView, which fills the list after
 * layout; choosing a date in either the short list or the side drawer goes through itemClick,
 * which returns to ScanImperfectionsFragment and posts a ReportAbnormalEvent with the goods id,
 * batch number and date. Back press opens a confirmation dialog; confirming sends a give-up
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
import com.synelio.warehouse.adapter.abnormal_report.DateListAdapter;
import com.synelio.warehouse.adapter.abnormal_report.DateMoreAdapter;
import com.synelio.warehouse.bean.abnormal_report.ScanGoodsResponseBean;
import com.synelio.warehouse.eventbus_event.abnormal_report.ReportAbnormalEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 半屏异常上报选择同批次不同生产日期
 */
public class ProductionDateListFragment extends BaseHorScreenFragment {

    /**
     * 放弃上报异常
     **/
    private static final int REQUEST_ABORT_ABNORMAL = 0x110;

    private ImageView mGoodsImg;
    private TextView mCodeTxt;
    private ListView mNormalListView;
    /**
     * Built in code so it can be placed into the side drawer dialog the first time the full date
     * list is opened.
     */
    private ListView mMoreListView;
    /**
     * Created on the first "all" click and reused by every later one, so the list view is added to
     * the drawer only once.
     */
    private HorDrawLayoutDialog.Builder mSideDrawLayout;

    /**
     * Read once in loadDatas; when the batch picker opens this screen the list has more than one
     * entry.
     */
    private List<ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean> mProductionDateList;
    private String mAbstractObjectUkid;
    /**
     * Sent as operationUkid in the give-up request; stays null when the bundle carries no task
     * bean.
     */
    private String mOperationUkid;
    // 所选的批次号
    private String mBatchNo;

    @Override
    public int getContentId() {
        return R.layout.fragment_production_date_list;
    }

    @Override
    public void initView(View view) {
        mGoodsImg = (ImageView) findView(view, R.id.iv_goods);
        mCodeTxt = (TextView) findView(view, R.id.tv_code);
        mNormalListView = (ListView) findView(view, R.id.lv_date);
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
            // getArguments() returns the same bundle as bundle here, so these reads see the keys
            // added by the batch picker.
            String abstractObjectCode = getArguments().getString("abstractObjectCode");
            mAbstractObjectUkid = getArguments().getString("abstractObjectUkid");
            mBatchNo = getArguments().getString("batchNo");
            mProductionDateList = (List<ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean>) bundle.getSerializable("productionDate");

            // String concatenation turns a missing code into the text "null" after the label.
            mCodeTxt.setText(mActivity.getString(R.string.warehouse_abnormal_goods_code) + abstractObjectCode);
            showDateView();
        }
        // The spoken prompt runs even when there are no arguments.
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_choose_date));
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
     * 显示生产日期列表
     */
    private void showDateView() {
        // With more than three dates the list shows the first two plus a made-up "all" row; for
        // example five dates give d1, d2, all. Three or fewer are shown directly.
        if (mProductionDateList.size() > 3) {
            final List<ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean> productionDateList = new ArrayList<>();
            productionDateList.add(mProductionDateList.get(0));
            productionDateList.add(mProductionDateList.get(1));
            // The "all" row is a new bean with batch time "0" and the localized "all" label; it
            // never enters mProductionDateList.
            ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean productionDatesBean = new ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean();
            productionDatesBean.setBatchTime("0");
            productionDatesBean.setShowBatchTime(mActivity.getString(R.string.warehouse_quality_all));
            productionDateList.add(productionDatesBean);
            // Posted so the list has been measured; before layout getHeight returns 0 and the row
            // height would be wrong.
            mNormalListView.post(new Runnable() {
                @Override
                public void run() {
                    // Leaves 10dp at top and bottom and splits the rest into three rows; a 340px
                    // list at 2x density gives (340 - 40) / 3 = 100px per row.
                    int itemHeight = (mNormalListView.getHeight() - ConvertUtils.dip2px(mActivity, 10) * 2) / 3;
                    final DateListAdapter adapter = new DateListAdapter(mActivity, R.layout.item_date_list, productionDateList, itemHeight);
                    mNormalListView.setAdapter(adapter);
                    adapter.setOnAllClickListener(new DateListAdapter.OnAllClickListener() {
                        @Override
                        public void onAllClick() {
                            // A fresh adapter over all dates is set each time the drawer opens, so
                            // drawer rows match mProductionDateList one to one.
                            final DateMoreAdapter adapter = new DateMoreAdapter(mActivity, mProductionDateList);
                            mMoreListView.setAdapter(adapter);

                            // First open builds and shows the dialog, then adds the list; later
                            // opens just show the existing dialog again.
                            if (mSideDrawLayout == null) {
                                mSideDrawLayout = new HorDrawLayoutDialog.Builder(mActivity);
                                mSideDrawLayout
                                        .setWidth(325)
                                        .setTitle(mActivity.getString(R.string.warehouse_choose_date))
                                        .setStateLayout(false)
                                        .create().show();
                                mSideDrawLayout.addView(mMoreListView);
                            } else {
                                mSideDrawLayout.show();
                            }
                            // Position indexes mProductionDateList directly, which holds because
                            // the drawer adapter was built from that same list.
                            mMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The drawer is closed before itemClick pops this fragment.
                                    mSideDrawLayout.dismiss();
                                    itemClick(mProductionDateList.get(position));
                                }
                            });
                        }
                    });
                    adapter.setOnItemClickListener(new DateListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean productionDate) {
                            itemClick(productionDate);
                        }
                    });
                }
            });
        } else {
            mNormalListView.post(new Runnable() {
                @Override
                public void run() {
                    int itemHeight = (mNormalListView.getHeight() - ConvertUtils.dip2px(mActivity, 10) * 2) / 3;
                    final DateListAdapter adapter = new DateListAdapter(mActivity, R.layout.item_date_list, mProductionDateList, itemHeight);
                    mNormalListView.setAdapter(adapter);

                    adapter.setOnItemClickListener(new DateListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean productionDate) {
                            itemClick(productionDate);
                        }
                    });
                }
            });
        }
    }

    private void itemClick(ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean productionDate) {
        // Return to ScanImperfectionsFragment, then post the goods id, the batch number read from
        // arguments and the chosen date's batch time.
        popBackTo("ScanImperfectionsFragment", false);
        EventBus.getDefault()
                .post(new ReportAbnormalEvent(mAbstractObjectUkid, mBatchNo, productionDate.getBatchTime()));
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
