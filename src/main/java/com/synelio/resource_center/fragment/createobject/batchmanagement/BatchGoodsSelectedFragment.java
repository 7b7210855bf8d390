/*
 * Lists the items chosen for batch handling, lets them be removed one by one through delete
 * events, and sends the IDs of the items left over to the batch-type page. initView copies the
 * argument list into tagBeanList, which is the state shared by the list adapter, the confirm
 * handler and the delete handler. Each removal updates the rows and is rebroadcast as a
 * DelectSelectEvent. When the list becomes empty, an empty-state view is shown and confirming is
 * disabled.
 */
package com.synelio.resource_center.fragment.createobject.batchmanagement;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.batch.BatchSelectedAdapter;
import com.synelio.resource_center.bean.batch.BatchListBean;
import com.synelio.resource_center.bean.batch.DelectSelectEvent;
import com.synelio.resource_center.bean.batch.DeleteGoodsBatchEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 批次管理-已选物品列表页面
 */
public class BatchGoodsSelectedFragment extends BaseTitleFragment {

    private BottomActionBar mConfirm;
    private BatchSelectedAdapter releaseObjectAdapter;
    /**
     * Starts as a copy of selectList and shrinks as delete events arrive, so the confirm handler
     * always sees the current selection.
     */
    private ArrayList<BatchListBean.ListBean> tagBeanList = new ArrayList<>();
    private ListView mListView;
    private Bundle argumentBundle;
    private MergeAdapter mergeAdapter;
    private ArrayList<BatchListBean.ListBean> selectList;
    private String businessId;
    private int type;

    @Override
    public int getContentId() {
        return R.layout.fragment_selected_goods_batch;
    }

    @Override
    public void initView(View currentView) {
        // With no arguments the method returns before any view or adapter is set up, and
        // tagBeanList stays empty.
        argumentBundle = getArguments();
        if (argumentBundle != null) {
            selectList = argumentBundle.getParcelableArrayList("selectList");
            businessId = argumentBundle.getString("businessId");
            type = argumentBundle.getInt("type");
        } else {
            return;
        }

        mListView = ((ListView) currentView.findViewById(R.id.list_view));
        mConfirm = (BottomActionBar) currentView.findViewById(R.id.confirm_btn);
        mConfirm.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                //统一批量操作
                ArrayList<String> list = new ArrayList<>();
                // Only the items still in tagBeanList are sent, so deleted ones drop out. For
                // example, items A, B and C with B deleted pass [A, C].
                for (int i = 0; i < tagBeanList.size(); i++) {
                    list.add(tagBeanList.get(i).getItemUkid());
                }
                SetBatchTypeFragment fragment = new SetBatchTypeFragment();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("itemUkidList", list);

                // The batch-type page gets the business unit as ownerUkid, and isSearch is set to
                // false for this entry path.
                bundle.putString("ownerUkid", businessId);//添加ukid业务单元
                bundle.putBoolean("isSearch", false);
                fragment.setArguments(bundle);
                pushFragment(fragment, true);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getString(R.string.resource_confirm));


        if (selectList != null) {
            tagBeanList.addAll(selectList);
        }
        // The merge adapter is built only once per fragment instance: a 10dp spacer view comes
        // first, then BatchSelectedAdapter over tagBeanList itself. Because of that, removing from
        // the list and notifying the adapter is enough to update the rows.
        if (releaseObjectAdapter == null) {
            mergeAdapter = new MergeAdapter();
            TextView textView = new TextView(mActivity);
            textView.setHeight(ConvertUtils.dip2px(mActivity, 10));
            textView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
            mergeAdapter.addView(textView);
            releaseObjectAdapter = new BatchSelectedAdapter(mActivity, tagBeanList);
            mergeAdapter.addAdapter(releaseObjectAdapter);
            mListView.setAdapter(mergeAdapter);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.bacth_management);
    }

    @Override
    public void onSuccess(CommonClass successObject, int tag) {

    }

    /**
     * Following greenrobot EventBus naming, this runs on the main thread, and only
     * DeleteGoodsBatchEvent is acted on. It removes the first entry whose itemUkid equals the
     * event bean's and then returns, so one event removes at most one row. An unmatched id changes
     * nothing and posts nothing.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof DeleteGoodsBatchEvent && tagBeanList != null) {
            for (int i = 0; i < tagBeanList.size(); i++) {
                if (((DeleteGoodsBatchEvent) event).getBusinessListBean().getItemUkid().equals(tagBeanList.get(i).getItemUkid())) {
                    tagBeanList.remove(i);
                    // When the last item goes, for example list [A] with A deleted, an empty-state
                    // view is appended after the rows. The first bottom button is disabled so an
                    // empty selection cannot be confirmed, and the adapter is set again to show
                    // the new view.
                    if (tagBeanList.size() == 0) {
                        View view_empty = View.inflate(mActivity, R.layout.bacth_result_empty_layout, null);
                        TextView tv_empty = (TextView) findView(view_empty, R.id.tv_empty);
                        tv_empty.setText(R.string.no_select_goods);
                        mConfirm.getBtn(0).setEnabled(false);
                        mergeAdapter.addView(view_empty);//添加没有已选物品时显示的view
                        mListView.setAdapter(mergeAdapter);//显示空
                    }
                    // The removed bean is reposted as a DelectSelectEvent after the list has
                    // changed, for other subscribers keeping their own copy of the selection.
                    EventBus.getDefault().post(new DelectSelectEvent(((DeleteGoodsBatchEvent) event).getBusinessListBean()));
                    releaseObjectAdapter.notifyDataSetChanged();
                    return;
                }

            }

        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is still null if initView returned early for missing arguments, hence the
        // check before dissPop.
        if(releaseObjectAdapter!=null){
            releaseObjectAdapter.dissPop();
        }
    }
}
