/*
 * Fills a grid with one button per unit and opens NewUnitFragment for the tapped unit. Each
 * getView call also sizes its row so nine rows fill the GridView height. That calculation is
 * deferred to the next global layout, when the grid's height is known. The context must be a
 * BaseCardDeskActivity, because the click casts it to push the fragment.
 */
package com.synelio.resource_center.adapter.maintenanceunit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.maintenanceunit.UpdateUnitBean;
import com.synelio.resource_center.fragment.maintenanceunit.NewUnitFragment;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 *     修改成品单位界面适配器
 * </p>
 */

public class UpdateUnitAdapter extends BaseAdapter {

    private List<UpdateUnitBean> mData;
    private Context mContext;
    private GridView mGridView;
    /**
     * Holds the holder of the view most recently passed through getView. Each call reassigns it
     * before use.
     */
    private ViewHolder mHolder;

    public UpdateUnitAdapter(List<UpdateUnitBean> data, Context context, GridView gridView) {
        mData = data;
        mContext = context;
        mGridView = gridView;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_update_unit,null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final View finalConvertView = convertView;
        // A one-shot listener is added per getView call. It runs on the next layout pass, when
        // getHeight is valid, and then removes itself.
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取项的布局参数
                ViewGroup.LayoutParams params = finalConvertView.getLayoutParams();
                //根据GridView的高度,设置Item的高度
                params.height = (mGridView.getHeight() - mGridView.getVerticalSpacing() * 10)/9;
                // Nine rows share the height with ten spacings. For a 1000px grid with 10px
                // spacing, (1000 - 100) / 9 = 100px per row.
                finalConvertView.setLayoutParams(params);
                mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mHolder.mBtnSelect.setText(mData.get(position).getUnitName());

        mHolder.mBtnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewUnitFragment newUnitFragment = new NewUnitFragment();
                Bundle args = new Bundle();
                // Flag 1 and the unit bean under "unit" become the fragment's arguments. The bean
                // is cast to Serializable, so the cast fails at tap time unless UpdateUnitBean
                // implements it.
                args.putInt("flag", 1);
                args.putSerializable("unit", (Serializable) mData.get(position));
                newUnitFragment.setArguments(args);
                ((BaseCardDeskActivity) mContext).pushFragment(newUnitFragment);
            }
        });

        return convertView;
    }

    class ViewHolder {
        Button mBtnSelect;

        public ViewHolder(View view) {
            mBtnSelect = (Button) view.findViewById(R.id.btn_select);
        }
    }
}
