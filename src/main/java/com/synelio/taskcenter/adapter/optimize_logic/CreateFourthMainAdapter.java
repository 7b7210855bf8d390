/*
 * Backs a ListView in which each row is one map from a job unit key to its chosen production
 * items. getView reuses rows through a tag-held ViewHolder, clears the three texts, then walks the
 * map's keys to set the unit name, the people text and the tools text. The tools text comes from
 * the key when the key has a value; otherwise it is the sum of the item counts under that key.
 */
package com.synelio.taskcenter.adapter.optimize_logic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.common.tools.ArithUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.optimize_logic.ChooseProductionBean;
import com.synelio.taskcenter.bean.optimize_logic.JobPointMapKeyBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Function: 作业创建界面 main adapter
 */
public class CreateFourthMainAdapter extends BaseAdapter {
    /**
     * The empty list from the initializer is replaced by the constructor's argument, so the
     * adapter reads the caller's own list. A null argument makes getCount throw
     * NullPointerException.
     */
    private List<Map<JobPointMapKeyBean, List<ChooseProductionBean.ListBean>>> mData = new ArrayList<>();
    private Context mContext;


    public CreateFourthMainAdapter(List<Map<JobPointMapKeyBean, List<ChooseProductionBean.ListBean>>> mData, Context context) {
        this.mData = mData;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id refers to a different row once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its three views are looked up once. Recycled rows get them
        // back from the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_create_fourth_step_main_layout, null);
            holder = new ViewHolder();
            holder.mBigTv = (TextView) convertView.findViewById(R.id.big_text_tv);
            holder.mPeopleTv = (TextView) convertView.findViewById(R.id.people_tv);
            holder.mToolsTv = (TextView) convertView.findViewById(R.id.tool_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The three texts are cleared first, so a null entry shows an empty row.
        holder.mBigTv.setText("");
        holder.mPeopleTv.setText("");
        holder.mToolsTv.setText("");
        // A null map entry returns the already-cleared row, so the map != null check below always
        // passes.
        if (mData.get(position) == null) {
            return convertView;
        }
        Map<JobPointMapKeyBean, List<ChooseProductionBean.ListBean>> map = mData.get(position);
        // Running sum of item counts, used only when a key has no tools value of its own.
        long tools = 0;
        if (map != null) {
            // Every key in the map is visited and each can overwrite the texts. With more than one
            // key, what is shown comes from whichever key is visited last in the map's iteration
            // order.
            for (JobPointMapKeyBean bean : map.keySet()) {
                if (bean != null) {
                    // Each field is set only when the check passes. Otherwise the view keeps the
                    // text of an earlier key, or stays empty.
                    if (StringUtils.isNoneNullString(bean.getUnitName())) {
                        holder.mBigTv.setText(bean.getUnitName());
                    }
                    if (StringUtils.isNoneNullString(bean.getPeopleCount())) {
                        holder.mPeopleTv.setText(StringUtils.getResourceStr(mContext,R.string.task_center_string_create_fourth_step_people,bean.getPeopleCount()));
                    }
                    if (StringUtils.isNoneNullString(bean.getToolsNum())) {
                        holder.mToolsTv.setText(StringUtils.getResourceStr(mContext,R.string.task_center_string_create_fourth_step_tools,bean.getToolsNum()));
                    }else{
                        // Reset for each key, so one key's sum does not carry into the next.
                        tools = 0;
                        // A key mapped to null shows a tools count of 0, and a key mapped to an
                        // empty list also ends at 0 through the branch below.
                        if (map.get(bean)!=null) {
                            if(!map.get(bean).isEmpty()){
                                List<ChooseProductionBean.ListBean> list_child = map.get(bean);
                                for (int j = 0; j < list_child.size(); j++){
                                    // Each count string is parsed and added to the running total,
                                    // which is cast to long after every step, dropping any
                                    // fraction. For example, counts "2" and "3" give 2, then 5. A
                                    // count that is not a number makes parseDouble throw
                                    // NumberFormatException.
                                    double tool = ArithUtils.add(Double.parseDouble(list_child.get(j).getCount()),tools,0);
                                    tools = (long) tool;
                                }
                            }
                            holder.mToolsTv.setText(StringUtils.getResourceStr(mContext,R.string.task_center_string_create_fourth_step_tools,tools));
                        }else{
                            holder.mToolsTv.setText(StringUtils.getResourceStr(mContext,R.string.task_center_string_create_fourth_step_tools,0));
                        }
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the three TextViews of one row and is stored as the row view's tag.
     */
    public class ViewHolder {
        private TextView mBigTv;
        private TextView mPeopleTv;
        private TextView mToolsTv;
    }

}
