/*
 * Shows a read-only list of work types with their head counts, taken from the "typePeople"
 * argument. Nothing is requested from the network, so onSuccess is empty. The inner adapter reads
 * qtyList directly and reuses rows through ViewHolder.
 */
package com.synelio.usercenter.fragment.manage_worker_require;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.manage_worker_require.WorkerRequireDetailBean;

import java.util.List;

/**
 * @desc 类型人数界面
 */
public class TypeAndPeopleFragment extends BaseTitleFragment {

    private ListView mListView;
    /**
     * Null when the arguments lack "typePeople"; the adapter then reports zero rows.
     */
    private List<WorkerRequireDetailBean.EmployDemandListBean.QtyListBean> qtyList;

    @Override
    public int getContentId() {
        return R.layout.fragment_work_require_detail;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument must hold a list of QtyListBean; this cast is unchecked.
            qtyList = (List<WorkerRequireDetailBean.EmployDemandListBean.QtyListBean>) bundle.getSerializable("typePeople");
        }
        mListView = (ListView) findView(view, R.id.detail_list);
        TypeAndPeopleAdapter adapter = new TypeAndPeopleAdapter();
        mListView.setAdapter(adapter);

    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_type_person_num);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    class TypeAndPeopleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows when no list was passed, so getView and getItem are not asked for
            // a row then.
            return qtyList == null ? 0 : qtyList.size();
        }

        @Override
        public Object getItem(int position) {
            return qtyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Reuses the time-row layout: tv_time shows the type name and tv_use_time the
                // quantity.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_work_require_detail_time, null);
                holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.mUseTime = (TextView) convertView.findViewById(R.id.tv_use_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WorkerRequireDetailBean.EmployDemandListBean.QtyListBean qtyListBean = qtyList.get(position);
            holder.mTime.setText(qtyListBean.getRsName());
            holder.mUseTime.setText(String.valueOf(qtyListBean.getRsQty()));

            return convertView;
        }
    }

    /**
     * Keeps a row's two text views in its tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView mTime;
        private TextView mUseTime;
    }
}
