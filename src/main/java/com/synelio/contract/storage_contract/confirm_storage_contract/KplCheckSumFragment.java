/*
 * Shows the warning, standard and challenge values of up to five indicators and opens a web page
 * for the indicator whose row is tapped. onCreateView inflates the layout and onActivityCreated
 * binds fifteen value texts and five row containers. requestDatas attaches this fragment as click
 * listener on all five rows, then fills the three texts of the row matching each entry's
 * typeSecond and makes that row visible. onClick maps the tapped row to the same typeSecond key,
 * looks up its URL in ContractConstant.urlMap and pushes a BuildStorageWebFragmnent carrying it.
 */
package com.synelio.contract.storage_contract.confirm_storage_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.storage_contract_bean.CheckKplBean;
import com.synelio.contract.core.ContractConstant;
import com.synelio.contract.fragment.build_storage_templet.BuildStorageWebFragmnent;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * 签约校验KPL指标总揽页
 */
public class KplCheckSumFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each indicator uses three texts in the order warning, standard, challenge; the five groups
     * are warehouse, order, deliver goods, return goods and stock, matching rows A to E.
     */
    private TextView mTvWarehouseWaraningNum;
    private TextView mTvWarehouseStandardNum;
    private TextView mTvWarehouseChallengeNum;
    private TextView mTvOrderWaraningNum;
    private TextView mTvOrderStandardNum;
    private TextView mTvOrderChallengeNum;
    private TextView mTvDeliverGoodsWaraningNum;
    private TextView mTvDeliverGoodsStandardNum;
    private TextView mTvDeliverGoodsChallengeNum;
    private TextView mTvReturnGoodsWaraningNum;
    private TextView mTvReturnGoodsStandardNum;
    private TextView mTvReturnGoodsChallengeNum;
    private TextView mTvStockWaraningNum;
    private TextView mTvStockStandardNum;
    private TextView mTvStockChallengeNum;
    /**
     * Despite the names these are LinearLayouts bound to ll_line_1 to ll_line_5; onClick tells
     * them apart by those ids.
     */
    private LinearLayout mRlA;
    private LinearLayout mRlB;
    private LinearLayout mRlC;
    private LinearLayout mRlD;
    private LinearLayout mRlE;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_kpl_sum, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTvWarehouseWaraningNum = $(R.id.tv_warehouse_warning_num);
        mTvWarehouseStandardNum = $(R.id.tv_warehouse_standard_num);
        mTvWarehouseChallengeNum = $(R.id.tv_warehouse_challenge_num);
        mTvOrderWaraningNum = $(R.id.tv_order_warning_num);
        mTvOrderStandardNum = $(R.id.tv_order_standard_num);
        mTvOrderChallengeNum = $(R.id.tv_order_challenge_num);
        mTvDeliverGoodsWaraningNum = $(R.id.tv_deliver_goods_warning_num);
        mTvDeliverGoodsStandardNum = $(R.id.tv_deliver_goods_standard_num);
        mTvDeliverGoodsChallengeNum = $(R.id.tv_deliver_goods_challenge_num);
        mTvReturnGoodsWaraningNum = $(R.id.tv_return_goods_warning_num);
        mTvReturnGoodsStandardNum = $(R.id.tv_return_goods_standard_num);
        mTvReturnGoodsChallengeNum = $(R.id.tv_return_goods_challenge_num);
        mTvStockWaraningNum = $(R.id.tv_stock_warning_num);
        mTvStockStandardNum = $(R.id.tv_stock_standard_num);
        mTvStockChallengeNum = $(R.id.tv_stock_challenge_num);
        mRlA = $(R.id.ll_line_1);
        mRlB = $(R.id.ll_line_2);
        mRlC = $(R.id.ll_line_3);
        mRlD = $(R.id.ll_line_4);
        mRlE = $(R.id.ll_line_5);
    }

    @Override
    public void setTitle() {
        // The title is set only when the fragment on top of the stack is this type, so a call
        // while another fragment is shown leaves its title alone.
        if (peekFragment() instanceof KplCheckSumFragment) {
            mActivity.setTitle(R.string.check_kpl_num);
        }
    }

    @Override
    public void requestDatas() {
        // Listeners are attached before the data is read, so every row can be tapped whether or
        // not an entry for it arrives.
        mRlA.setOnClickListener(this);
        mRlB.setOnClickListener(this);
        mRlC.setOnClickListener(this);
        mRlD.setOnClickListener(this);
        mRlE.setOnClickListener(this);


        // Arguments must be set before this runs, because the bundle is used without a null check.
        Bundle bundle = getArguments();
        ArrayList<CheckKplBean.ExamineValuesBean> data = bundle.getParcelableArrayList("data");
        if(data != null){
            for (CheckKplBean.ExamineValuesBean examineValuesBean : data) {
                String typeSecond = examineValuesBean.getTypeSecond();
                CheckKplBean.ExamineValuesBean.PropValueBeanX propValueBeanX = examineValuesBean.getPropValue();
                if(propValueBeanX != null){
                    // typeSecond must not be null, since a switch on a null String throws
                    // NullPointerException; unrecognised types reach default and change nothing.
                    switch (typeSecond) {
                        case "TIMELY_RATE_OF_WH": //库管按时作业率
                            // Each value is passed through its own string resource and rendered
                            // with Html.fromHtml, so the resource can carry markup. For example an
                            // entry with typeSecond RETURN_RATE fills the three return-goods texts
                            // and shows row D.
                            mTvWarehouseWaraningNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.warning_num, propValueBeanX.getWarnValue())));
                            mTvWarehouseStandardNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.standard_num, propValueBeanX.getStandardValue())));
                            mTvWarehouseChallengeNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.challenge_num, propValueBeanX.getChallengeValue())));
                            // The row is made visible only after all three of its texts are set. A
                            // repeated typeSecond simply overwrites the earlier values.
                            mRlA.setVisibility(View.VISIBLE);
                            break;
                        case "OD_HANDLE_TIME_RATE": //制单作业及时率
                            mTvOrderWaraningNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.warning_num, propValueBeanX.getWarnValue())));
                            mTvOrderStandardNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.standard_num, propValueBeanX.getStandardValue())));
                            mTvOrderChallengeNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.challenge_num, propValueBeanX.getChallengeValue())));
                            mRlB.setVisibility(View.VISIBLE);
                            break;
                        case "ACCURACY_OF_DELIVERY": //仓储发货准确率
                            mTvDeliverGoodsWaraningNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.warning_num, propValueBeanX.getWarnValue())));
                            mTvDeliverGoodsStandardNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.standard_num, propValueBeanX.getStandardValue())));
                            mTvDeliverGoodsChallengeNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.challenge_num, propValueBeanX.getChallengeValue())));
                            mRlC.setVisibility(View.VISIBLE);
                            break;
                        case "RETURN_RATE": //仓储退货率
                            mTvReturnGoodsWaraningNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.warning_num, propValueBeanX.getWarnValue())));
                            mTvReturnGoodsStandardNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.standard_num, propValueBeanX.getStandardValue())));
                            mTvReturnGoodsChallengeNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.challenge_num,propValueBeanX.getChallengeValue())));
                            mRlD.setVisibility(View.VISIBLE);
                            break;
                        case "INVENTORY_ACCURACY": //仓储库存准确率
                            mTvStockWaraningNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.warning_num, propValueBeanX.getWarnValue())));
                            mTvStockStandardNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.standard_num, propValueBeanX.getStandardValue())));
                            mTvStockChallengeNum.setText(Html.fromHtml(StringUtils.getResourceStr(mActivity, R.string.challenge_num, propValueBeanX.getChallengeValue())));
                            mRlE.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }else {
                    // An entry without propValue is skipped. Later indicators are still filled,
                    // and rows already shown stay visible.
                    continue;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A new web fragment and bundle are built on every click.
        BuildStorageWebFragmnent buildStorageWebFragmnent = new BuildStorageWebFragmnent();
        Bundle bundle = new Bundle();
                // The keys here match the typeSecond cases in requestDatas, so row n opens the
                // page for the indicator it displays. If urlMap has no entry for a key, Map.get
                // returns null and that null is stored as the url; a view id outside the five rows
                // adds no url key at all.
                if(R.id.ll_line_1 == v.getId()){
                    bundle.putString("url", ContractConstant.urlMap.get("TIMELY_RATE_OF_WH"));
                }else if(R.id.ll_line_2 == v.getId()){
                    bundle.putString("url", ContractConstant.urlMap.get("OD_HANDLE_TIME_RATE"));
        }else if(R.id.ll_line_3 == v.getId()){
            bundle.putString("url", ContractConstant.urlMap.get("ACCURACY_OF_DELIVERY"));
        }else if(R.id.ll_line_4 == v.getId()){
            bundle.putString("url", ContractConstant.urlMap.get("RETURN_RATE"));
        }else if(R.id.ll_line_5 == v.getId()){
            bundle.putString("url", ContractConstant.urlMap.get("INVENTORY_ACCURACY"));
        }
        buildStorageWebFragmnent.setArguments(bundle);
        pushFragment(buildStorageWebFragmnent);
    }
}
