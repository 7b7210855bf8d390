/*
 * Shows one attribute group's product specs in a list with a bulk quantity header, keeps each
 * spec's ordered quantity within its inventory, and reports money and item totals to a listener.
 * The attribute bean arrives through the arguments built by newInstance. onViewCreated builds the
 * views, then runs one pass over the specs with mIsFirstIn set, reporting totals from the
 * quantities the beans already carry. After that, single-row changes come through
 * itemAddNumClickListener, and bulk changes come through bulkAddNumClickListener, the header
 * widget and the bulk icon. Both paths write quantities into the shared spec beans, rebuild the
 * map of specs with a positive quantity, and hand the totals, this page's position and the
 * selected list to returnTotalMoney.
 */
package com.synelio.contract.orders.place;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.NumAddSubView;
import com.synelio.common.tools.LogUtils;
import com.synelio.contract.adapter.BulkEditAdapter;
import com.synelio.contract.bean.place.NewChooseSpecBean;
import com.synelio.contract.program_operation.ArithUtil;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestFragment extends BaseFragment implements BulkEditAdapter.onBulkAddNumClickListener, BulkEditAdapter.onItemAddNumClickListener, View.OnClickListener {

    private NewChooseSpecBean.ProductAttrs mAttr;
    private ListView mListView;
    private BulkEditAdapter mBulkEditAdapter;
    private NumAddSubView mBulkAddSubView;
    private ImageView mBulkAddIv;
    private int mPosition;
    private View mHeadView;
    /**
     * Receives totals after every change. It must be set before the view is created, or the
     * initial pass reports nothing.
     */
    private returnTotalMoney mReturnTotalMoney;
    /**
     * True only during the initial loop in onViewCreated. While it is set, row changes neither
     * clamp nor store quantities; they only recompute totals.
     */
    private boolean mIsFirstIn = true;
    /**
     * Keyed by itemPublishUkid and holding only specs whose quantity is above zero, so two specs
     * sharing a key keep one entry, the later one in list order.
     */
    private Map<Long, NewChooseSpecBean.ProductAttrs.ProductSpes> mProduceSpecMap;
    private List<NewChooseSpecBean.ProductAttrs.ProductSpes> mProductSpesList;//选择的商品集合

    public interface returnTotalMoney {
        /**
         * isFirstIn marks totals that come from the initial pass rather than a user change.
         * productSpesList is the fragment's own list, refilled in place on each recompute.
         */
        void getItemFragmentAllData(boolean isFirstIn, double totalMoney, long totalCount, int position, List<NewChooseSpecBean.ProductAttrs.ProductSpes> productSpesList);
    }

    public static TestFragment newInstance(NewChooseSpecBean.ProductAttrs attr, int position) {
        Bundle args = new Bundle();
        args.putSerializable("attr", attr);
        // The position is returned unchanged in every callback, so the receiver can tell which
        // page sent the totals.
        args.putInt("position", position);
        TestFragment fragment = new TestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.test_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Without arguments or an attribute nothing is built, and resetData, setBulkAddEnable and
        // the row callbacks all rely on the fields set here.
        if (getArguments() != null && getArguments().getSerializable("attr") != null) {
            mProductSpesList = new ArrayList<>();
            mHeadView = LayoutInflater.from(mActivity).inflate(R.layout.choose_spec_head_view_layout, null);
            mBulkAddSubView = (NumAddSubView) mHeadView.findViewById(R.id.bulk_add_sub_view);
            mBulkAddIv = (ImageView) mHeadView.findViewById(R.id.bulk_add_iv);
            mProduceSpecMap = new HashMap<>();
            mPosition = getArguments().getInt("position");
            mAttr = (NewChooseSpecBean.ProductAttrs) getArguments().getSerializable("attr");
            mListView = (ListView) view.findViewById(R.id.recycle_view);
            // The header is added before setAdapter, which older ListView versions require.
            mListView.addHeaderView(mHeadView);
            mBulkEditAdapter = new BulkEditAdapter(mAttr.getProductSpecs(), mActivity);
            mListView.setAdapter(mBulkEditAdapter);
            mBulkEditAdapter.setBulkAddClickListener(this);
            mBulkEditAdapter.setItemAddClickListener(this);
            mBulkAddIv.setOnClickListener(this);
            mBulkAddSubView.setMaxLength(7);
            mBulkAddSubView.setMaxValue(Integer.MAX_VALUE);
            mBulkAddSubView.setOnNumSetListener(new NumAddSubView.OnNumSetListener() {
                @Override
                public void onIntNumSet(int intNum, View clickedView) {
                    // Zero swaps the widget back to the add icon. The zero is still applied below,
                    // so every spec drops to no quantity.
                    if (intNum == 0) {
                        mBulkAddSubView.setVisibility(View.GONE);
                        mBulkAddIv.setVisibility(View.VISIBLE);
                    }
                    bulkAddNumClickListener(intNum);
                }

                @Override
                public void onDoubleNumSet(double doubleNum, View clickedView) {

                }

                @Override
                public boolean dispatchIntNumZero(View view) {
                    return false;
                }

                @Override
                public boolean dispatchDoubleNumZero(View clickedView) {
                    return false;
                }
            });

            // Each spec passes its stored quantity; a zero quantity passes zero either way. With
            // mIsFirstIn still true nothing is clamped or stored, and every call recounts all
            // specs, so the listener hears the full totals once per spec.
            for (int i = 0; i < mAttr.getProductSpecs().size(); i++) {//进页面时根据集合中已有的数量初始化
                if (mAttr.getProductSpecs().get(i).getQty() != 0) {
                    itemAddNumClickListener(i, mAttr.getProductSpecs().get(i).getQty());
                } else {
                    itemAddNumClickListener(i, 0);
                }
            }
            mIsFirstIn = false;
        }
    }

    /**
     * Applies one quantity to every spec, each capped at its own inventory, then reports with
     * isFirstIn false.
     */
    @Override
    public void bulkAddNumClickListener(int num) {
        // Order matters: getTotalMoney sets the quantities and rebuilds the selected list, then
        // getTotalNum sets them the same way again and counts them. With num 5, a spec with
        // inventory 3 at price 2 and one with inventory 10 at price 1.5 end at quantities 3 and 5,
        // giving money 13.5 and count 8.
        double totalMoney = getTotalMoney(num, false);
        long totalCount = getTotalNum(num, false);
        mBulkEditAdapter.notifyDataSetChanged();
        if (mReturnTotalMoney != null) {
            mReturnTotalMoney.getItemFragmentAllData(false, totalMoney, totalCount, mPosition, mProductSpesList);
        }
    }

    /**
     * With isFirstIn false, sets each spec to num or its inventory, whichever is smaller. With
     * true, num is ignored and the stored quantities are read as they are. Either way it sums
     * price times quantity over all specs through ArithUtil.
     */
    private double getTotalMoney(int num, boolean isFirstIn) {
        double totalMoney = 0;
        for (int i = 0; i < mAttr.getProductSpecs().size(); i++) {
            if (num <= mAttr.getProductSpecs().get(i).getInventoryQty()) {
                if (!isFirstIn) {//只有批量修改时才统一设置数量
                    mAttr.getProductSpecs().get(i).setQty(num);
                }
            } else {
                if (!isFirstIn) {
                    mAttr.getProductSpecs().get(i).setQty((int) mAttr.getProductSpecs().get(i).getInventoryQty());
                }
            }
            if (mAttr.getProductSpecs().get(i).getQty() > 0) {
                mProduceSpecMap.put(mAttr.getProductSpecs().get(i).getItemPublishUkid(), mAttr.getProductSpecs().get(i));
            }
            totalMoney = ArithUtil.add(totalMoney, ArithUtil.mul(Double.valueOf(mAttr.getProductSpecs().get(i).getPrice()), mAttr.getProductSpecs().get(i).getQty()));
            // A spec that has fallen to zero or below leaves the map, so the list only carries
            // specs still ordered.
            if (mAttr.getProductSpecs().get(i).getQty() <= 0 && mProduceSpecMap.get(mAttr.getProductSpecs().get(i).getItemPublishUkid()) != null) {
                mProduceSpecMap.remove(mAttr.getProductSpecs().get(i).getItemPublishUkid());
            }
        }
        // The list is refilled from the map in HashMap iteration order, which need not match the
        // row order.
        mProductSpesList.clear();
        for (Long itemPublishId : mProduceSpecMap.keySet()) {
            mProductSpesList.add(mProduceSpecMap.get(itemPublishId));
        }
        LogUtils.showLog(mProductSpesList.size() + "================> TestFragment");
        return totalMoney;
    }

    /**
     * Caps the same way as getTotalMoney when isFirstIn is false. It also toasts for each spec
     * whose inventory is nonzero and below num; specs with zero inventory are set to zero without
     * a toast.
     */
    private long getTotalNum(int num, boolean isFirstIn) {
        long totalCount = 0;
        for (int i = 0; i < mAttr.getProductSpecs().size(); i++) {
            if (!isFirstIn) {
                int qty = num;
                if (qty > mAttr.getProductSpecs().get(i).getInventoryQty()) {
                    qty = (int) mAttr.getProductSpecs().get(i).getInventoryQty();
                    if (mAttr.getProductSpecs().get(i).getInventoryQty() != 0) {
                        toast("订购数量不能大于库存");
                    }
                }
                mAttr.getProductSpecs().get(i).setQty(qty);
            }
            // Each quantity is added through ArithUtil and the running sum is cast back to long.
            totalCount = (long) ArithUtil.add(totalCount, mAttr.getProductSpecs().get(i).getQty());
        }
        return totalCount;
    }

    public void setmReturnTotalMoney(returnTotalMoney mReturnTotalMoney) {
        this.mReturnTotalMoney = mReturnTotalMoney;
    }

    /**
     * Zeroes every spec, flags it as reset and restores the add icon. It does not call the
     * listener; the totals and selected list change on the next recompute.
     */
    public void resetData() {
        for (int i = 0; i < mAttr.getProductSpecs().size(); i++) {
            mAttr.getProductSpecs().get(i).setQty(0);
            mAttr.getProductSpecs().get(i).setReset(true);
        }
        mBulkAddIv.setVisibility(View.VISIBLE);
        mBulkAddSubView.setVisibility(View.GONE);
        mBulkEditAdapter.notifyDataSetChanged();//清空之后单个选中数量数据没变
    }

    /**
     * @desc 解控批量加减器
     */
    public void setBulkAddEnable() {
        // Sets every spec's bulk flag and redraws the rows so the adapter can read the flag.
        for (int i = 0; i < mAttr.getProductSpecs().size(); i++) {
            mAttr.getProductSpecs().get(i).setBulkEnable(true);
        }
        mBulkEditAdapter.notifyDataSetChanged();
    }

    public String getCustomTitle() {
        // Empty until onViewCreated has read the attribute.
        return mAttr == null ? "" : mAttr.getName();
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    /**
     * Handles one row. After the first pass, a number above inventory is cut down to it and stored
     * on that spec. The toast fires whenever the number exceeds a nonzero inventory, even during
     * the first pass, where the number is left as it is.
     */
    @Override
    public void itemAddNumClickListener(int position, int num) {
        if (num > mAttr.getProductSpecs().get(position).getInventoryQty()) {
            if (!mIsFirstIn) {
                num = (int) mAttr.getProductSpecs().get(position).getInventoryQty();
            }
            if (mAttr.getProductSpecs().get(position).getInventoryQty() != 0) {
                toast("订购数量不能大于库存");
            }
        }
        if (!mIsFirstIn) {
            mAttr.getProductSpecs().get(position).setQty(num);
        }
        // Passing true keeps every other spec's quantity; both calls only recount from the beans.
        double totalMoney = getTotalMoney(num, true);
        long totalCount = getTotalNum(num, true);
        mBulkEditAdapter.notifyDataSetChanged();
        if (mReturnTotalMoney != null) {
            mReturnTotalMoney.getItemFragmentAllData(mIsFirstIn, totalMoney, totalCount, mPosition, mProductSpesList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bulk_add_iv) {
            mBulkAddIv.setVisibility(View.GONE);
            mBulkAddSubView.setVisibility(View.VISIBLE);
            // Starting the bulk widget at 1 and applying 1 sets every spec to one, or to zero
            // where its inventory is zero.
            mBulkAddSubView.setOutSideNumber(1);
            bulkAddNumClickListener(1);
        }
    }
}
