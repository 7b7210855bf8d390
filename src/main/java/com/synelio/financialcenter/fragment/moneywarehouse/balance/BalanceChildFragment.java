/*
 * Shows one page of balance detail records in a list. loadDatas takes the request map from the
 * arguments, sets its page and size from the pos and num arguments, and posts it to
 * ac.listBalanceDetails; onReLoad posts the same map again. onSuccess parses the response into a
 * BalanceBean, stores its detail list in mList and attaches a fresh adapter. The adapter renders
 * each record and stretches each newly inflated row to one seventh of the list height.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.balance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.balance.BalanceBean;
import com.synelio.financialcenter.bean.bill.SerializableMap;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import java.util.List;
import java.util.Map;

/**
 * 我的余额
 */
public class BalanceChildFragment extends FinancialCenterParentFragment {
    private InfomationListAdaper listAdaper;
    private ListView lvlist;

    private static final int URL_LIST_BALANCE_DETAILS = 0;//查询余额明细
    private String mBusinessId = "";
    private List<BalanceBean.BalanceDetailsBean> mList;
    private int mItemHeight;
    private Map mMap;
    /**
     * Rows per screen: the adapter divides the list height by this to size each row. The page size
     * actually requested comes from the num argument instead.
     */
    private int num = 7;// 每页显示7条

    public BalanceChildFragment() {
    }

    @Override
    protected int getContentId() {
        return R.layout.financial_center_balance_child_fragment;
    }

    @Override
    protected void init(View view) {
        lvlist = (ListView) findView(view, R.id.lv_list);
    }


    @Override
    protected void loadDatas() {
        Bundle b = getArguments();
        if (b != null) {
            // The map arrives wrapped in SerializableMap so it can travel in the Bundle; the page
            // and size set next overwrite whatever the map already held, so one map serves every
            // page.
            SerializableMap serializableMap = (SerializableMap) b.getSerializable("map");
            mMap = serializableMap.getMap();
            int pos = b.getInt("pos");
            int num = b.getInt("num");
            mMap.put("page", pos);
            mMap.put("size", num);
        }
        httpPost("router/api?method=ac.listBalanceDetails&version=1.0.0", mMap, URL_LIST_BALANCE_DETAILS, false, null);

    }


    /**
     * Returning null means no custom enter or exit animation is built for this fragment.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The data field is turned back into text and parsed by fastjson; a null result leaves the
        // list unchanged.
        BalanceBean recordBean = JSON.parseObject(commonClass.getData().toString(), BalanceBean.class);

        if (recordBean != null) {
            // mList must be set before the adapter is attached, because getCount and getView read
            // it directly. Each success replaces any earlier adapter with a new one.
            mList = recordBean.getBalanceDetails();
            listAdaper = new InfomationListAdaper();
            lvlist.setAdapter(listAdaper);
        }
    }


    @Override
    public void onReLoad(int code) {
        httpPost("router/api?method=ac.listBalanceDetails&version=1.0.0", mMap, URL_LIST_BALANCE_DETAILS, false, null);
    }


    private class InfomationListAdaper extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler = null;
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.financial_center_adapter_balance, parent, false);

                // Row height depends on the list's laid-out height, which is known only after
                // layout, so a one-shot listener is added for each newly inflated row and removes
                // itself on its first call.
                ViewTreeObserver vto = lvlist.getViewTreeObserver();
                final View finalConvertView = convertView;
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        lvlist.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ViewGroup.LayoutParams layoutParams = finalConvertView.getLayoutParams();
                        // Integer division drops the remainder: a 703 px list with num 7 gives 100
                        // px rows.
                        mItemHeight = lvlist.getHeight() / num;
                        layoutParams.height = mItemHeight;
                        LogUtils.showInfoLog("mItemHeight:" + mItemHeight);
                        finalConvertView.setLayoutParams(layoutParams);
                    }
                });
                viewHodler.mName = (TextView) convertView.findViewById(R.id.goods_name);
                viewHodler.mBrand = (TextView) convertView.findViewById(R.id.brand);
                viewHodler.mMoney = (TextView) convertView.findViewById(R.id.tv_money);
                viewHodler.mTime = (TextView) convertView.findViewById(R.id.goods_time);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }

            // With an empty record description only the trade type is shown; otherwise both are
            // joined by a dash, for example Recharge-Bonus.
            if (TextUtils.isEmpty(mList.get(position).getRecordDesc()))
                viewHodler.mName.setText(mList.get(position).getTradeTypeDesc());
            else
                viewHodler.mName.setText(mList.get(position).getTradeTypeDesc() + "-" + mList.get(position).getRecordDesc());
            viewHodler.mTime.setText(mList.get(position).getCreateTimeStr());
            viewHodler.mBrand.setText("余额：" + mList.get(position).getCurrentBalance());

            // Type 1 is shown with a minus sign and any other type with a plus, so type 1 with
            // amount 20.00 reads -20.00.
            int balanceDetailType = mList.get(position).getBalanceDetailType();
            viewHodler.mMoney.setText(balanceDetailType == 1 ? "-" + mList.get(position).getTradeAmount() : "+" + mList.get(position).getTradeAmount());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }

    }

    /**
     * Caches the four row TextViews in the row's tag so recycled rows skip findViewById.
     */
    class ViewHodler {
        TextView mName, mBrand, mMoney, mTime;
    }
}
