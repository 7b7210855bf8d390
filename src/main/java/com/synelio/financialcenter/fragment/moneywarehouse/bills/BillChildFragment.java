/*
 * Shows one page of bill records in a three-column grid. loadDatas takes the query map from the
 * arguments, writes page and size into it from "pos" and "num", and posts it. onSuccess parses the
 * list and sets up the RecyclerView, then waits for the first layout pass to learn the view's
 * height before creating BillPagersAdapter with it. Tapping an item opens BillDetailsFragment with
 * the chosen bill and the isFunction flag.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bills;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.adapter.moneyhouse.BillPagersAdapter;
import com.synelio.financialcenter.bean.bill.BillRecordResponseBean;
import com.synelio.financialcenter.bean.bill.SerializableMap;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import java.util.List;
import java.util.Map;

public class BillChildFragment extends FinancialCenterParentFragment implements BillPagersAdapter.OnItemClickListener {
    public static final int REQUEST_GET_BILL_RECODE = 1;
    private BillPagersAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Height of the RecyclerView, known only after layout; the adapter is given it when created.
     */
    private int mHeight;

    private String mBusinessId;
    private List<BillRecordResponseBean.BillRecordDetailsBean> mBillRecordDetailsList;


    /**
     * Read from the arguments and forwarded unchanged to the details screen.
     */
    private boolean isFunction = false;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_bill_fragment_recycler_pagers;
    }

    @Override
    protected void init(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_content);

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null disables both enter and exit animations for this page.
        return null;
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFunction = bundle.getBoolean("isFunction");
            mBusinessId = bundle.getString("businessId");
            // A non-null bundle is expected to contain "map"; page and size are then written into
            // that map before posting.
            SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("map");
            Map<String, Object> map = serializableMap.getMap();
            int pos = bundle.getInt("pos");
            int num = bundle.getInt("num");
            map.put("page", pos);
            map.put("size", num);
            httpPost("router/api?method=acBill.listBillRecord&version=1.0.0", map, REQUEST_GET_BILL_RECODE, true, null);
        }
    }

    /**
     * Reloading is not handled on this page.
     */
    @Override
    public void onReLoad(int what) {

    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_BILL_RECODE:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    BillRecordResponseBean billRecordResponseBean = JSON.parseObject(commonClass.getData().toString(),
                            BillRecordResponseBean.class);
                    mBillRecordDetailsList = billRecordResponseBean.getList();

                    // Grid spacing of 5 dp on both axes, converted to pixels for the current
                    // screen.
                    mRecyclerView.addItemDecoration(new SpaceItemDecoration(
                            ConvertUtils.dip2px(mActivity, 5),
                            ConvertUtils.dip2px(mActivity, 5)));
                    mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));

                    // The height is 0 before layout, so the adapter is created in a global layout
                    // listener that removes itself on its first call and so runs only once.
                    ViewTreeObserver observer = mRecyclerView.getViewTreeObserver();
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            observer.removeGlobalOnLayoutListener(this);
                            mHeight = mRecyclerView.getHeight();
                            mAdapter = new BillPagersAdapter(mActivity, mBillRecordDetailsList, mHeight);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.setOnItemClickListener(BillChildFragment.this);
                        }
                    });
                }

                break;
        }
    }

    @Override
    public void ItemClickListener(int position, View view, String type) {
        ((BaseCardDeskActivity) mActivity).recoveryTitleBtStatus_4();
        ((BaseCardDeskActivity) mActivity).hideSearchInput();
        ((BaseCardDeskActivity) mActivity).hideSearchTitle();

        // position indexes mBillRecordDetailsList, the same list the adapter was built from.
        BillRecordResponseBean.BillRecordDetailsBean billRecordDetailsBean = mBillRecordDetailsList.get(position);
        // The business id from the arguments is set on the bill before it is handed to the details
        // screen.
        billRecordDetailsBean.setBusinessId(mBusinessId);
        // 切换到详情页
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", billRecordDetailsBean);

        bundle.putBoolean("isFunction", isFunction);

        BillDetailsFragment billDetailsFragment = new BillDetailsFragment();
        billDetailsFragment.setArguments(bundle);
        pushFragment(billDetailsFragment);
    }


}
