/*
 * Shows one business's balance and its latest balance details, with a link to the full paged
 * history. loadDatas fills the unit and amount from the parcelable "data" argument and takes the
 * business id from "moneyHomeData"; requestDatas posts page 1 with five rows to
 * ac.listBalanceDetails. onSuccess shows the business name, then either an empty view or the list,
 * and hides the more-detail link when all records fit in one page. Tapping that link pushes
 * BalanceDetailedViewPagerFragment with the same business id.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.balance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.balance.BalanceBean;
import com.synelio.financialcenter.bean.balance.BalanceSheetBean;
import com.synelio.financialcenter.bean.bindingcard.MoneyHouseInfomationBean;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业余额
 */
public class BalanceOfEnterpriseFragment extends FinancialCenterParentFragment implements View.OnClickListener {
    private InfomationListAdaper listAdaper;
    private ListView lvlist;

    private static final int URL_LIST_BALANCE_DETAILS = 0;
    private TextView mBuiName, mUnit, mAmount, mMoreDetail;
    /**
     * Shown instead of the list and the more-detail link only when the total count is zero.
     */
    private LinearLayout mEmptyLayout;
    private String mBusinessId = "";
    private List<BalanceBean.BalanceDetailsBean> mList;
    private int mItemHeight;
    private Map mMap;
    /**
     * Used both as the requested page size and as the divisor for row height, so five rows fill
     * the list.
     */
    private int num = 5;// 每页显示5条
    private String businessName;
    private String amount;

    public BalanceOfEnterpriseFragment() {
    }

    @Override
    protected int getContentId() {
        // The loading view is shown as soon as the layout id is asked for.
        mLoadingView
                .setVisibility(View.VISIBLE);
        mLoadingView
                .showProgressView(true);
        return R.layout.financial_center_balance_enterprise_fragment;
    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top of the fragment stack.
        if (peekFragment() instanceof BalanceOfEnterpriseFragment) {
            mActivity.setTitle(getString(R.string.financial_center_balance_enterprise));
        }
    }

    @Override
    protected void init(View view) {
        mEmptyLayout = (LinearLayout) findView(view, R.id.ll_empty);
        mBuiName = (TextView) findView(view, R.id.business_name);
        mUnit = (TextView) findView(view, R.id.balance_unit);
        mAmount = (TextView) findView(view, R.id.amount);
        mMoreDetail = (TextView) findView(view, R.id.more_detail);
        lvlist = (ListView) findView(view, R.id.lv_list);
        // The fragment itself handles the click, dispatching on view id in onClick.
        mMoreDetail.setOnClickListener(this);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            MoneyHouseInfomationBean.DataBean moneyHomeData = (MoneyHouseInfomationBean.DataBean) bundle.getSerializable("moneyHomeData");
            // Both arguments are optional: without data the unit and amount keep their layout
            // text, and without moneyHomeData mBusinessId keeps its initial value.
            BalanceSheetBean data = bundle.getParcelable("data");
            if (null != data) {
                mUnit.setText(data.getDisplayUnit());
                mAmount.setText(data.getDisplayBalance());

            }
            if (null != moneyHomeData) {
                // Appending an empty string turns the id into text, for example 42 becomes "42".
                mBusinessId = moneyHomeData.getBusinessId() + "";
            }
        }

    }

    @Override
    public void requestDatas() {
        // A new map is built on each call and always starts at page 1; the business id comes from
        // loadDatas.
        mMap = new HashMap();
        mMap.put("businessId", mBusinessId);
        mMap.put("page", 1);
        mMap.put("size", num);
        httpPost("router/api?method=ac.listBalanceDetails&version=1.0.0", mMap, URL_LIST_BALANCE_DETAILS, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        BalanceBean recordBean = JSON.parseObject(commonClass.getData().toString(), BalanceBean.class);

        if (recordBean != null) {
            // The total count across all pages, not the size of the returned list, decides which
            // views are shown below.
            int count = recordBean.getTotal();
            businessName = recordBean.getBusinessName();
            amount = recordBean.getAmount();
            mBuiName.setText(businessName);
            if (!TextUtils.isEmpty(amount) && !TextUtils.equals("0", amount) && TextUtils.equals("0.00", amount)) {
            }

            if (count == 0) {
                lvlist.setVisibility(View.GONE);
                mMoreDetail.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                // A total of 5 or fewer fits in the single page already shown, so the link is
                // hidden; a total of 12 keeps it.
                if (count <= 5) {
                    mMoreDetail.setVisibility(View.GONE);
                }
                // mList is set before the adapter is attached because the adapter reads it
                // directly.
                mList = recordBean.getBalanceDetails();
                listAdaper = new InfomationListAdaper();
                lvlist.setAdapter(listAdaper);
            }
        }
    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The business id goes to the pager fragment, which reads it back in its own loadDatas
        // under the same key.
        if (i == R.id.more_detail) {
            BalanceDetailedViewPagerFragment pagerFragment = new BalanceDetailedViewPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mBusinessId", mBusinessId);
            pagerFragment.setArguments(bundle);
            pushFragment(pagerFragment);
        }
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

                // Row height needs the list's measured height, so each newly inflated row gets a
                // one-shot layout listener that removes itself on its first call.
                ViewTreeObserver vto = lvlist.getViewTreeObserver();
                final View finalConvertView = convertView;
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        lvlist.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ViewGroup.LayoutParams layoutParams = finalConvertView.getLayoutParams();
                        // With num 5, a 500 px list gives 100 px rows; any remainder of the
                        // division is dropped.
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

            // Unlike the paged list, only the trade type is shown here, without the record
            // description.
            viewHodler.mName.setText(mList.get(position).getTradeTypeDesc());
            viewHodler.mTime.setText(mList.get(position).getCreateTimeStr());
            viewHodler.mBrand.setText("余额：" + mList.get(position).getCurrentBalance());
            int balanceDetailType = mList.get(position).getBalanceDetailType();
            // Type 1 gets a minus sign and any other type a plus, so type 2 with 15.00 reads
            // +15.00.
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
     * Holds the row's four TextViews in its tag so recycled rows skip findViewById.
     */
    class ViewHodler {
        TextView mName, mBrand, mMoney, mTime;
    }
}
