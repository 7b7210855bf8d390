/*
 * Shows selectable module tiles whose name, image, background and overlay reflect each item's
 * selection, and toggles that selection on tap. A tile is locked when the constructor's isFunction
 * flag is true and the item's getSelected() returns 1. Locked tiles show a gray background with a
 * visible overlay and ignore taps. On any other tile, a tap repaints the tile's views directly,
 * flips the item's isSelect flag, and then passes the item to the listener set through
 * setOncheckListener. Because the flag lives in the item list, later rebinds redraw the same
 * state.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseApplication;
import com.synelio.contract.bean.ChooseModuleBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

public class SupplyOfResourcesAdapter extends BaseAdapter {
    private Context context;
    /**
     * Called after every toggle. It must be set before the first tap on an unlocked tile, since
     * onClick calls it without checking for null.
     */
    private checkedListener mOnCheckedListener;
    /**
     * Replaced by the caller's list, and selection flags are written back into its items, so the
     * caller sees every toggle in its own objects.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> list = new ArrayList<>();
    /**
     * When false, no tile is locked: getSelected() values are then ignored and every tile can be
     * toggled.
     */
    private boolean isFunction = false;

    public SupplyOfResourcesAdapter(List<ChooseModuleBean.ModuleList.BeanList> list, Context context, boolean isFunction) {
        this.list = list;
        this.context = context;
        this.isFunction = isFunction;
    }

    public void setOncheckListener(checkedListener onCheckedListener) {
        this.mOnCheckedListener = onCheckedListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.supply_of_resources_item, null);
            viewHolder = new ViewHolder();
            viewHolder.supplyIv = (ImageView) convertView.findViewById(R.id.supply_resource_iv);
            viewHolder.supplyTv = (TextView) convertView.findViewById(R.id.supply_resource_tv);
            viewHolder.mContentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            viewHolder.mUncheckedLayout = (LinearLayout) convertView.findViewById(R.id.un_checked_layout);
            // The holder travels on the view's tag, so a recycled tile skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With a missing or empty list the inflated row is returned without any text, image or
        // click handler bound.
        if (null != list && list.size() > 0) {
            viewHolder.supplyTv.setText(list.get(position).getName());
            // Clearing the old drawable first stops a recycled tile from keeping the previous
            // position's image when this item has no URL to load.
            viewHolder.supplyIv.setImageDrawable(null);
            // There are three display states. A selected, unlocked tile gets a blue background,
            // white text, the selected image and a hidden overlay. A locked tile always looks the
            // same, whatever isSelect says. An unselected, unlocked tile turns gray with the
            // default image and a hidden overlay.
            if (list.get(position).isSelect()) {
                // The lock check is repeated inside the selected branch, so a tile that is both
                // selected and locked still renders gray with its overlay.
                if (list.get(position).getSelected() == 1 && isFunction) {
                    viewHolder.mContentLayout.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_rescource_bg));
                    viewHolder.mUncheckedLayout.setVisibility(View.VISIBLE);
                    viewHolder.supplyTv.setTextColor(context.getResources().getColor(R.color.common_color_c7_96999e));
                } else {
                    viewHolder.mUncheckedLayout.setVisibility(View.GONE);
                    viewHolder.mContentLayout.setBackground(context.getResources().getDrawable(R.drawable.blue_circle_eight_five_bg));
                    viewHolder.supplyTv.setTextColor(context.getResources().getColor(R.color.common_color_c3_ffffff));
                }
                // Image choice follows the same rule as the colors: locked tiles use the default
                // URL, and unlocked selected tiles use the selected URL.
                if (list.get(position).getSelected() == 1 && isFunction) {

                    if (list.get(position).getImageUrl() != null
                            && list.get(position).getImageUrl().getDefaultUrl() != null) {
                        // An image is loaded only when its URL is present. Otherwise the ImageView
                        // stays empty.
                        BaseApplication.getApplicationInstance().displayImg(list.get(position).getImageUrl().getDefaultUrl(), viewHolder.supplyIv);
                    }
                } else {
                    if (list.get(position).getImageUrl() != null
                            && list.get(position).getImageUrl().getSelectedUrl() != null) {
                        BaseApplication.getApplicationInstance().displayImg(list.get(position).getImageUrl().getSelectedUrl(), viewHolder.supplyIv);
                    }
                }

            } else {
                // For an unselected tile, locked and unlocked differ only in the overlay: both get
                // the gray background, gray text and default image.
                if (list.get(position).getSelected() == 1 && isFunction) {
                    viewHolder.mContentLayout.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_rescource_bg));
                    viewHolder.supplyTv.setTextColor(context.getResources().getColor(R.color.common_color_c7_96999e));
                    viewHolder.mUncheckedLayout.setVisibility(View.VISIBLE);
                    if (list.get(position).getImageUrl() != null
                            && list.get(position).getImageUrl().getDefaultUrl() != null) {
                        BaseApplication.getApplicationInstance().displayImg(list.get(position).getImageUrl().getDefaultUrl(), viewHolder.supplyIv);
                    }
                } else {
                    viewHolder.mContentLayout.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_rescource_bg));
                    viewHolder.supplyTv.setTextColor(context.getResources().getColor(R.color.common_color_c7_96999e));
                    viewHolder.mUncheckedLayout.setVisibility(View.GONE);
                    if (list.get(position).getImageUrl() != null
                            && list.get(position).getImageUrl().getDefaultUrl() != null) {
                        BaseApplication.getApplicationInstance().displayImg(list.get(position).getImageUrl().getDefaultUrl(), viewHolder.supplyIv);
                    }
                }
            }

            // The final copy lets the handler reach this row's views. The handler reads
            // list.get(position) at tap time, so it acts on the item's current state rather than
            // its state at bind time.
            final ViewHolder holder = viewHolder;
            viewHolder.mContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Locked tiles stop here, so a tap never changes their flag or reaches the
                    // listener.
                    if (list.get(position).getSelected() == 1 && isFunction) {
                        return;
                    }
                    // Tapping a selected tile repaints it with the gray background, gray text and
                    // default image, hides the overlay, and then clears the flag.
                    if (list.get(position).isSelect()) {
                        if (list.get(position).getSelected() == 1 && isFunction) {
                            holder.mContentLayout.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_rescource_bg));
                            holder.mUncheckedLayout.setVisibility(View.VISIBLE);
                            holder.supplyTv.setTextColor(context.getResources().getColor(R.color.common_color_c7_96999e));


                        } else {

                            holder.mContentLayout.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_rescource_bg));
                            holder.supplyTv.setTextColor(context.getResources().getColor(R.color.common_color_c7_96999e));
                            holder.mUncheckedLayout.setVisibility(View.GONE);
                        }
                        if (list.get(position).getSelected() == 1 && isFunction) {
                            if (list.get(position).getImageUrl() != null
                                    && list.get(position).getImageUrl().getDefaultUrl() != null) {
                                BaseApplication.getApplicationInstance().displayImg(list.get(position).getImageUrl().getDefaultUrl(), holder.supplyIv);
                            }
                        } else {
                            if (list.get(position).getImageUrl() != null
                                    && list.get(position).getImageUrl().getDefaultUrl() != null) {
                                BaseApplication.getApplicationInstance().displayImg(list.get(position).getImageUrl().getDefaultUrl(), holder.supplyIv);
                            }
                        }
                        // The flag is written after the views are repainted, so the next getView
                        // for this position draws the same look the tap just produced.
                        list.get(position).setSelect(false);
                    } else {
                        if (list.get(position).getSelected() == 1 && isFunction) {
                            holder.mContentLayout.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_rescource_bg));
                            holder.mUncheckedLayout.setVisibility(View.VISIBLE);
                            holder.supplyTv.setTextColor(context.getResources().getColor(R.color.common_color_c7_96999e));
                            if (list.get(position).getImageUrl() != null
                                    && list.get(position).getImageUrl().getDefaultUrl() != null) {
                                BaseApplication.getApplicationInstance().displayImg(list.get(position).getImageUrl().getDefaultUrl(), holder.supplyIv);
                            }
                            return;
                        } else {

                            // An unlocked, unselected tile turns blue with white text and the
                            // selected image before it is flagged as selected.
                            holder.mContentLayout.setBackground(context.getResources().getDrawable(R.drawable.blue_circle_eight_five_bg));
                            holder.supplyTv.setTextColor(context.getResources().getColor(R.color.common_color_c3_ffffff));
                            if (list.get(position).getImageUrl() != null
                                    && list.get(position).getImageUrl().getSelectedUrl() != null) {
                                BaseApplication.getApplicationInstance().displayImg(list.get(position).getImageUrl().getSelectedUrl(), holder.supplyIv);
                            }
                        }
                        list.get(position).setSelect(true);
                    }
                    // The listener receives the item after its flag has changed, so isSelect()
                    // already reports the new state. For example, the first tap on an unselected
                    // tile arrives with true and the second tap with false.
                    mOnCheckedListener.onCheckedListener(list.get(position));
                }
            });
        }
        return convertView;
    }


    /**
     * Receives each item whose selection was toggled by a tap.
     */
    public interface checkedListener {
        void onCheckedListener(ChooseModuleBean.ModuleList.BeanList moduleList);
    }

    /**
     * Views of one tile, found once when the tile is inflated and reused through the tag.
     */
    class ViewHolder {
        TextView supplyTv;
        ImageView supplyIv;
        LinearLayout mContentLayout;
        LinearLayout mUncheckedLayout;
    }
}
