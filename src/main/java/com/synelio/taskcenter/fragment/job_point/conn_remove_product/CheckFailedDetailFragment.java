/*
 * Lists the identify codes of devices that were not moved, in an in-use section and an
 * other-failures section, taken from the DelieveAllBean passed by the result screen. requestDatas
 * builds a MergeAdapter that holds, for each non-empty list, a header view followed by a
 * RelieveFailedUseAdapter, with the in-use section first. The bottom action bar has a single
 * button that pops back.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.conn_remove_product.RelieveFailedUseAdapter;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.DelieveAllBean;

import java.util.ArrayList;

public class CheckFailedDetailFragment extends BaseTitleFragment {

    private ListView mLvCheckFailedDetail;
    private BottomActionBar mBac;
    /**
     * Both sections use the same adapter class and differ only in the list they hold and the
     * header placed before them.
     */
    private RelieveFailedUseAdapter mRelieveFailedUseAdapter,mRelieveFailedOtherAdapter;

    @Override
    public int getContentId() {
        return R.layout.fragment_check_failed_detail;
    }

    @Override
    public void initView(View view) {
        mLvCheckFailedDetail = (ListView) findView(view, R.id.lv_check_failed_detail);
        mBac = (BottomActionBar) findView(view, R.id.bac);
        // The bar is built with one label, so onPositionClick ignores the position and always
        // pops. The dialog variant of the callback is left empty.
        mBac.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                popFragment();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.whouse_reg_iknow));
        // The bar button is enabled explicitly.
        mBac.getBtn(0).setEnabled(true);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_device_failed_detail);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        if (null == getArguments() || null == getArguments().getSerializable("delieveAllBean")) {
            return;
        }
        DelieveAllBean mDelieveAllBean = (DelieveAllBean) getArguments().getSerializable("delieveAllBean");
        // These casts require the bean's lists to be ArrayList instances. A null list passes the
        // cast and is handled by the size checks below.
        ArrayList<String> usingIndetifyCodeList = (ArrayList<String>) mDelieveAllBean.getUsingIndetifyCodeList();
        ArrayList<String> failIndetifyCodelist = (ArrayList<String>) mDelieveAllBean.getFailIndetifyCodeList();
        MergeAdapter mergeAdapter = new MergeAdapter();
        // Both headers are inflated every time, but each is added only when its section has rows.
        View topUse = LayoutInflater.from(mActivity).inflate(R.layout.top_use_device, null);
        View topElse = LayoutInflater.from(mActivity).inflate(R.layout.top_else_device, null);
        if (usingIndetifyCodeList != null && usingIndetifyCodeList.size() > 0) {

            mRelieveFailedUseAdapter = new RelieveFailedUseAdapter(mActivity, usingIndetifyCodeList);
        }
        if (failIndetifyCodelist != null && failIndetifyCodelist.size() > 0) {
            mRelieveFailedOtherAdapter = new RelieveFailedUseAdapter(mActivity, failIndetifyCodelist);
        }

        // For example, two in-use codes and an empty failure list give the topUse header plus two
        // rows, three items in all. If both lists are empty or null, the adapter stays empty and
        // the list shows nothing.
        if (mRelieveFailedUseAdapter != null) {
            mergeAdapter.addView(topUse);
            mergeAdapter.addAdapter(mRelieveFailedUseAdapter);
        }
        if (mRelieveFailedOtherAdapter != null) {
            mergeAdapter.addView(topElse);
            mergeAdapter.addAdapter(mRelieveFailedOtherAdapter);
        }

        mLvCheckFailedDetail.setAdapter(mergeAdapter);
    }

    @Override
    public void onSuccess(CommonClass bean, int what) {

    }
}
