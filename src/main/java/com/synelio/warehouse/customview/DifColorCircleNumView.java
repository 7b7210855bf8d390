/*
 * Composite view that inflates a layout holding a DifColCircleView and two text views, then fills
 * them in one setData call: the ring gets the total and the entries, one text view gets the name
 * and the other gets the total.
 */
package com.synelio.warehouse.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.internetmanage.DifColCircleBean;

import java.util.ArrayList;

public class DifColorCircleNumView extends RelativeLayout {

    private Context mContext;
    private DifColCircleView mDifColorCircleView;
    private TextView mTvNum;
    private TextView mTvName;

    public DifColorCircleNumView(Context context) {
        super(context);
        init(context);
    }

    public DifColorCircleNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DifColorCircleNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The layout is inflated with no parent and added as a child of this view, and the ids
        // below are looked up on that inflated child.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dif_color_num_view, null);
        addView(view);

        mDifColorCircleView = (DifColCircleView) view.findViewById(R.id.dif_view);
        mTvNum = (TextView) view.findViewById(R.id.tv_num);
        mTvName = (TextView) view.findViewById(R.id.tv_name);

    }

    public void setData(float sum, String name, ArrayList<DifColCircleBean> list) {
        mDifColorCircleView.setData(sum, list);
        mTvName.setText(name);
        // The total is cast to int before display, which drops any fraction: 12.9 shows as 12.
        mTvNum.setText((int) sum + "");
    }
}
