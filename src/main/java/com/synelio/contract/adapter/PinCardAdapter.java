/*
 * Fills a column of cards from the caller's list using the item layout chosen by the caller. The
 * layout resource decides the percentage label, which fallback icon is used and how row heights
 * are worked out. Resource layouts split the given height evenly, while the other layouts size
 * each card by the item's progress or scale as a share of that height. At most eight cards are
 * shown, and an empty list still yields one row. With the five-argument constructor, the first one
 * to three cards of the resource-factor layout get a highlighted background.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseApplication;
import com.synelio.contract.bean.ChooseModuleBean;
import com.synelio.contract.program_operation.ArithUtil;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

public class PinCardAdapter extends BaseAdapter {
    private List<ChooseModuleBean.ModuleList.BeanList> list = new ArrayList<>();
    private Context context;
    private int height;
    private int layoutRes;
    /**
     * Number of leading cards to highlight. It stays 0 with the four-argument constructor, and 0
     * turns highlighting off.
     */
    private int topCount;

    public PinCardAdapter(List<ChooseModuleBean.ModuleList.BeanList> list, Context context, int height, int layout) {
        this.list = list;
        this.context = context;
        this.height = height;
        this.layoutRes = layout;
    }

    public PinCardAdapter(List<ChooseModuleBean.ModuleList.BeanList> list, Context context, int height, int layout, int top) {
        this.list = list;
        this.context = context;
        this.height = height;
        this.layoutRes = layout;
        this.topCount = top;
    }

    @Override
    public int getCount() {
        // Caps the rows at eight: 12 items give 8, 5 give 5, and 0 give 1, so an empty list still
        // produces a single sized row.
        int count = 8;
        if (list.size() == 0) {
            count = 1;
        } else if (list.size() < 8) {
            count = list.size();
        }
        return count;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, layoutRes, null);
            viewHolder = new ViewHolder();
            viewHolder.client_iv = (ImageView) convertView.findViewById(R.id.client_iv);
            viewHolder.client_tv = (TextView) convertView.findViewById(R.id.client_tv);
            viewHolder.mPincardLayout = (RelativeLayout) convertView.findViewById(R.id.pin_card_item_bg);
            // The percent view is looked up only for the client and supplier layouts and stays
            // null for the others. The binding code below touches each percent field only under
            // the same layout check.
            if (layoutRes == R.layout.client_pincard_item) {
                viewHolder.mClientpercentTv = (TextView) convertView.findViewById(R.id.percent_tv);
            }
            if (layoutRes == R.layout.supplier_pincard_item) {
                viewHolder.mSupplyPercentTv = (TextView) convertView.findViewById(R.id.percent_tv);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (null != list) {
            if (list.size() > 0) {
                if (layoutRes == R.layout.client_pincard_item) {
                    // A lone item with isShowPercent false hides the percentage. Any other case
                    // shows the progress followed by "%", for example 40 becomes "40%".
                    if (list.size() == 1 && !list.get(position).isShowPercent()) {
                        viewHolder.mClientpercentTv.setVisibility(View.GONE);
                    } else {
                        viewHolder.mClientpercentTv.setText(list.get(position).getProgress() + "%");
                    }
                } else if (layoutRes == R.layout.supplier_pincard_item) {
                    if (list.size() == 1 && !list.get(position).isShowPercent()) {
                        viewHolder.mSupplyPercentTv.setVisibility(View.GONE);
                    } else {
                        viewHolder.mSupplyPercentTv.setText(list.get(position).getProgress() + "%");
                    }
                }
                // Only the resource-factor layout is highlighted: topCount 1, 2 or 3 marks that
                // many leading positions, and other values change nothing.
                if (topCount != 0) {
                    if (layoutRes == R.layout.rescource_factort_pincard_item) {
                        if (topCount == 1) {
                            if (position == 0) {
                                viewHolder.mPincardLayout.setBackground(context.getResources().getDrawable(R.drawable.rescource_factor_background));
                            }
                        } else if (topCount == 2) {
                            if (position == 0 || position == 1) {
                                viewHolder.mPincardLayout.setBackground(context.getResources().getDrawable(R.drawable.rescource_factor_background));
                            }
                        } else if (topCount == 3) {
                            if (position == 0 || position == 1 || position == 2) {
                                viewHolder.mPincardLayout.setBackground(context.getResources().getDrawable(R.drawable.rescource_factor_background));
                            }
                        }
                    }
                }

                // The name is set before the height logic below, so the "..." written for the
                // eighth card replaces it.
                viewHolder.client_tv.setText(list.get(position).getName());
                // The selected URL must be present, and for client and supplier cards, which load
                // the default URL, that one too. The other layouts load the selected one.
                if (null != list.get(position).getImageUrl() && null != list.get(position).getImageUrl().getSelectedUrl()
                        && (null != list.get(position).getImageUrl().getDefaultUrl()
                        || (layoutRes != R.layout.client_pincard_item && layoutRes != R.layout.supplier_pincard_item))) {
                    // Client and supplier cards load the default URL, and every other layout loads
                    // the selected URL.
                    if (layoutRes == R.layout.client_pincard_item || layoutRes == R.layout.supplier_pincard_item) {
                        BaseApplication.getApplicationInstance().displayImg(list.get(position).getImageUrl().getDefaultUrl(), viewHolder.client_iv);
                    } else {
                        BaseApplication.getApplicationInstance().displayImg(list.get(position).getImageUrl().getSelectedUrl(), viewHolder.client_iv);
                    }

                } else {
                    // When the URLs are not usable, each known layout falls back to its own
                    // bundled icon; any other layout leaves the image unchanged.
                    if (layoutRes == R.layout.client_pincard_item) {
                        viewHolder.client_iv.setImageResource(R.drawable.customer);
                    } else if (layoutRes == R.layout.rescource_pincard_item) {
                        viewHolder.client_iv.setImageResource(R.drawable.resources);
                    } else if (layoutRes == R.layout.rescource_factort_pincard_item) {
                        viewHolder.client_iv.setImageResource(R.drawable.resource_factors);
                    } else if (layoutRes == R.layout.supplier_pincard_item) {
                        viewHolder.client_iv.setImageResource(R.drawable.supplier);
                    }
                }

            }

            // Both resource layouts share the given height evenly among the visible cards.
            if (layoutRes == R.layout.rescource_pincard_item || layoutRes == R.layout.rescource_factort_pincard_item) {
                // With more than eight items, only eight rows exist (see getCount), each sized by
                // ArithUtil.div(height, 8).
                if (list.size() > 8) {
                    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ArithUtil.div(height, 8));
                    convertView.setLayoutParams(lp);
                    // Position 7 is the last of the eight visible cards, so it drops its icon and
                    // shows "..." to mark the items left out.
                    if (position == 7) {
                        viewHolder.client_iv.setVisibility(View.GONE);
                        viewHolder.client_tv.setText("...");
                    }
                } else {
                    // An empty list shows one row that takes the whole height.
                    if (list.size() == 0) {
                        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
                        convertView.setLayoutParams(lp);
                    } else {
                        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ArithUtil.div(height, list.size()));
                        convertView.setLayoutParams(lp);
                    }
                }
            } else {
                // The other layouts are sized from item data, and an empty list leaves the row's
                // layout params untouched.
                if (list.size() > 0) {
                    if (list.size() == 1) {
                        // A single card is sized by its progress value as a share of height / 100.
                        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ArithUtil.mul(list.get(position).getProgress(), (ArithUtil.div(height, 100))));
                        convertView.setLayoutParams(lp);
                    } else {
                        // Cards with a scale of 20 or less hide their icon, and larger ones show
                        // it again, which also undoes the hiding on a recycled view.
                        if (list.get(position).getScale() <= 20) {
                            viewHolder.client_iv.setVisibility(View.GONE);
                        } else {
                            viewHolder.client_iv.setVisibility(View.VISIBLE);
                        }
                        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ArithUtil.mul(list.get(position).getScale(), (ArithUtil.div(height, 100))));
                        convertView.setLayoutParams(lp);
                    }
                }
            }
        }


        return convertView;
    }

    /**
     * Child views of one card. The two percent fields are filled only for their matching layouts.
     */
    class ViewHolder {
        TextView client_tv;
        ImageView client_iv;
        TextView mClientpercentTv;
        TextView mSupplyPercentTv;
        RelativeLayout mPincardLayout;
    }
}
