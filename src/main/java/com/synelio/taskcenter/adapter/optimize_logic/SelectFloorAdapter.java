/*
 * Lists the floors of one map, and on a tap opens ChooseAreaFragment for that floor through the
 * hosting activity. Each bind sets the floor name and a new click listener that captures that
 * row's bean, so a tap always uses the entry shown at that moment. The floor's mapUkid is sent on
 * twice: as a plain string and as the floor id inside the floor bean. The flag given to the
 * constructor passes unchanged into every fragment this adapter opens.
 */
package com.synelio.taskcenter.adapter.optimize_logic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.optimize_logic.SaveJobPointQuestionBean;
import com.synelio.taskcenter.bean.optimize_logic.SelectFloorBean;
import com.synelio.taskcenter.fragment.job_point.optimize_logic.ChooseAreaFragment;

import java.util.List;

/**
 * Floors of a warehouse map. Tapping a floor opens the area choice for it, carrying the floor (as
 * a start-position bean with its id and name) and the flag (1 start, 2 end) on to the result.
 */
public class SelectFloorAdapter extends BaseAdapter {

    private List<SelectFloorBean> mData;
    private Context mContext;
    /**
     * Only passed on as "flag". The adapter never reads it.
     */
    private int mFlag;

    public SelectFloorAdapter(List<SelectFloorBean> data, Context context, int flag) {
        this.mData = data;
        this.mContext = context;
        this.mFlag = flag;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvName;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_floor, parent, false);
            // With a single text view, the view itself is the tag, and no holder class is needed.
            tvName = (TextView) convertView.findViewById(R.id.tv_floor_name);
            convertView.setTag(tvName);
        } else {
            tvName = (TextView) convertView.getTag();
        }
        final SelectFloorBean bean = mData.get(position);
        tvName.setText(bean.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the floor id and name are filled here. The other fields of the
                // start-position bean stay unset.
                SaveJobPointQuestionBean.StartPositionBean floor = new SaveJobPointQuestionBean.StartPositionBean();
                floor.setFloorId(bean.getMapUkid());
                floor.setFloorName(bean.getName());
                Bundle bundle = new Bundle();
                bundle.putString("mapUkid", bean.getMapUkid());
                bundle.putSerializable("floor", floor);
                bundle.putInt("flag", mFlag);
                ChooseAreaFragment fragment = new ChooseAreaFragment();
                // mContext must be a BaseCardDeskActivity, or the cast in the next statement
                // throws ClassCastException on the tap.
                fragment.setArguments(bundle);
                ((BaseCardDeskActivity) mContext).pushFragment(fragment, true);
            }
        });
        return convertView;
    }
}
