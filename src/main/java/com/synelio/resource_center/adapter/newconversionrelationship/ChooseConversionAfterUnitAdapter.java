/*
 * Shows candidate lower-level units in a list and handles taps in one of two modes, chosen by the
 * from string. With "NewUnitConversionFragment", rows toggle in a multi-select limited by
 * ResourceCommon, and each change is posted as a ChooseConversionClickAfterUnitEvent. With
 * "NewUnitConversionDetailFragment", a tap picks one unit, posts a ChooseConversionSingleEvent and
 * pops the current fragment. Each bean's selectFlag holds its selection state, and binding redraws
 * the row from it. Row height is set so ten rows fill the ListView.
 */
package com.synelio.resource_center.adapter.newconversionrelationship;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.tools.ToastUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.newconversionrelationship.ChooseConversionClickAfterUnitBean;
import com.synelio.resource_center.common.ResourceCommon;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.ChooseConversionClickAfterUnitEvent;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.ChooseConversionSingleEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * <p>
 * 类的详细说明：多层级选择下级单位
 * </p>
 */

public class ChooseConversionAfterUnitAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChooseConversionClickAfterUnitBean.ListBean> mList;
    private ListView mListView;
    /**
     * The mode is matched by exact string. Any other value makes taps do nothing and leaves the
     * name text unset when binding.
     */
    private String mFrom;
    //记录选择的个数
    private int selectNum;

    /**
     * The list is held, not copied, and its beans' selectFlag values are read and written in
     * place. The caller therefore sees selections through the same objects.
     */
    public ChooseConversionAfterUnitAdapter(Context mContext, List<ChooseConversionClickAfterUnitBean.ListBean> list, ListView listView, String from) {
        this.mContext = mContext;
        this.mList = list;
        this.mListView = listView;
        this.mFrom = from;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The bean is taken here so the click handler below closes over this row's bean rather
        // than looking it up by position later.
        final ChooseConversionClickAfterUnitBean.ListBean listBean = mList.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_conversion_after_unit_child_item, null);
            holder = new ViewHolder();
            holder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_unit_new);
            holder.tvConversionUnitName = (TextView) convertView.findViewById(R.id.tv_conversion_unit_name);
            //多选选中对号
            holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.ivSingleSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
            holder.ivSinglePress = (ImageView) convertView.findViewById(R.id.iv_select_press);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final View finalConvertView = convertView;
        // A one-shot layout listener sets the row to a tenth of the list's inner height on the
        // next layout pass, then removes itself. For a 1000px list with 20px top and bottom
        // padding, (1000 - 40) / 10 = 96px.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                int mHeight = mListView.getMeasuredHeight() - mListView.getPaddingTop() - mListView.getPaddingBottom();
                int height = mHeight / 10;
                layoutParams.height = height;

                finalConvertView.setLayoutParams(layoutParams);
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("NewUnitConversionFragment".equals(mFrom)) {
                    // An unselected row is selected only if ResourceCommon.isUnitClick allows
                    // another pick. Otherwise a toast reports the maximum and nothing changes.
                    if (!listBean.isSelectFlag()) {
                        //判断能否可以选择
                        if (!ResourceCommon.getInstance().isUnitClick()) {
                            //超过最大选择数
                            ToastUtils.showToast(mContext.getResources().getString(R.string.resource_choose_max_num));
                        } else {
                            selectNum++;
                            holder.tvConversionUnitName.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                            holder.ivSelected.setVisibility(View.VISIBLE);
                            // selectFlag is written before the event is posted, so a later rebind
                            // redraws this row as selected.
                            listBean.setSelectFlag(true);
                            EventBus.getDefault().post(new ChooseConversionClickAfterUnitEvent(true, listBean));
                        }
                    } else {
                        // Tapping a selected row deselects it, restores the normal colour, hides
                        // the check and posts the same event with false.
                        selectNum--;
                        holder.tvConversionUnitName.setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
                        holder.ivSelected.setVisibility(View.INVISIBLE);
                        listBean.setSelectFlag(false);
                        EventBus.getDefault().post(new ChooseConversionClickAfterUnitEvent(false, listBean));
                    }
                } else if ("NewUnitConversionDetailFragment".equals(mFrom)) {
                    // Single-select mode highlights the tapped row and posts the chosen bean
                    // before the fragment is popped. The row's selectFlag is left unchanged.
                    holder.tvConversionUnitName.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                    holder.ivSingleSelected.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new ChooseConversionSingleEvent(listBean));
                    ((BaseCardDeskActivity) mContext).popFragment();

                }
            }
        });
        // The bind path redraws the row from selectFlag because holders are recycled. In
        // multi-select mode, each bind of a selected row posts the selected event again for the
        // same bean.
        if (listBean.isSelectFlag()) { //选中状态
            selectNum++;
            if ("NewUnitConversionFragment".equals(mFrom)) {
                holder.tvConversionUnitName.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                holder.ivSelected.setVisibility(View.VISIBLE);
                holder.tvConversionUnitName.setText(listBean.getUnitName());
                listBean.setSelectFlag(true);
                EventBus.getDefault().post(new ChooseConversionClickAfterUnitEvent(true, listBean));
            } else if ("NewUnitConversionDetailFragment".equals(mFrom)) {
                holder.tvConversionUnitName.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                // In single-select mode, the multi-select check is hidden and the single check is
                // shown.
                holder.ivSelected.setVisibility(View.INVISIBLE);
                holder.ivSingleSelected.setVisibility(View.VISIBLE);
                holder.tvConversionUnitName.setText(listBean.getUnitName());
                listBean.setSelectFlag(true);
            }

        } else {
            if ("NewUnitConversionFragment".equals(mFrom)) {
                holder.tvConversionUnitName.setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
                holder.ivSelected.setVisibility(View.INVISIBLE);
                holder.tvConversionUnitName.setText(listBean.getUnitName());
                listBean.setSelectFlag(false);
            } else if ("NewUnitConversionDetailFragment".equals(mFrom)) {
                holder.tvConversionUnitName.setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
                // Unselected rows in single-select mode show the press indicator image.
                holder.ivSinglePress.setVisibility(View.VISIBLE);
                holder.tvConversionUnitName.setText(listBean.getUnitName());
                listBean.setSelectFlag(false);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tvConversionUnitName;
        private ImageView ivSelected;
        private ImageView ivSingleSelected;
        private RelativeLayout mRelativeLayout;
        private ImageView ivSinglePress;
    }
}
