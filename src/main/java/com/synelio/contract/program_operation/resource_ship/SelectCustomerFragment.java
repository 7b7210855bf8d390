/*
 * Shows up to six customer entries from the fragment arguments as toggleable labels and keeps each
 * entry's selected flag in one shared list. requestDatas reads that list and a position, reveals
 * one label per entry, and calls changeSelectBoolean in init mode so each label is painted from
 * its stored flag. A label click flips that entry's flag, repaints the label, and updates the
 * activity title with the selected count. The confirm button is enabled only while at least one
 * entry is selected. Pressing it posts a ResourceShipCheckEvent with the position and the same
 * list, then pops this fragment.
 */
package com.synelio.contract.program_operation.resource_ship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.contract.bean.CustomerAndResListBean;
import com.synelio.contract.event.ResourceShipCheckEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：所有资源流程的“选择客户类型”界面
 */

public class SelectCustomerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Labels mTv1 to mTv6 show list entries 0 to 5 in order; onClick and changeSelectBoolean both
     * rely on this fixed mapping.
     */
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private TextView mTv4;
    private TextView mTv5;
    private TextView mTv6;
    private Button mConfirmBtn;
    /**
     * The entries whose selected flags are toggled here; this same list object is posted on
     * confirm.
     */
    private List<CustomerAndResListBean.Customers> list = new ArrayList<>();
    /**
     * Read from the arguments and passed back unchanged in the confirm event.
     */
    private int position;
    private boolean isFunction;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_select_customer, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTv1 = (TextView) view.findViewById(R.id.tv1);
        mTv2 = (TextView) view.findViewById(R.id.tv2);
        mTv3 = (TextView) view.findViewById(R.id.tv3);
        mTv4 = (TextView) view.findViewById(R.id.tv4);
        mTv5 = (TextView) view.findViewById(R.id.tv5);
        mTv6 = (TextView) view.findViewById(R.id.tv6);
        mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);

        // Every label starts hidden, and requestDatas reveals only as many as there are entries.
        // Click listeners are still set on all six, but hidden labels cannot be tapped.
        mTv1.setVisibility(View.GONE);
        mTv2.setVisibility(View.GONE);
        mTv3.setVisibility(View.GONE);
        mTv4.setVisibility(View.GONE);
        mTv5.setVisibility(View.GONE);
        mTv6.setVisibility(View.GONE);
        mTv1.setOnClickListener(this);
        mTv2.setOnClickListener(this);
        mTv3.setOnClickListener(this);
        mTv4.setOnClickListener(this);
        mTv5.setOnClickListener(this);
        mTv6.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);

    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top of the stack, so a fragment that is
        // still being created does not override the current screen's title.
        if (peekFragment() instanceof SelectCustomerFragment) {
            mActivity.setTitle(R.string.select_customers_title);
        }
    }

    @Override
    public void requestDatas() {
        // 传递过来的客户信息
        if (null != getArguments() && null != (ArrayList) getArguments().getParcelableArrayList("key_bundle_para_data")) {
            // If the arguments or the data entry are missing, nothing below runs: every label
            // stays hidden and the title keeps its default.
            list.clear();
            position = getArguments().getInt("key_bundle_customer_position");
            list = (List<CustomerAndResListBean.Customers>) getArguments().getSerializable("key_bundle_para_data");

            // The title shows the count of entries that are already selected. For example, two of
            // four selected gives "选择客户类型（2）"; with none selected, the title set by setTitle
            // stays.
            int size = list.size();
            int count = 0;
            if (size > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        ++count;
                    }
                }
                if (count > 0) {
                    mActivity.setTitle("选择客户类型（" + count + "）");
                }
            }

            // Only sizes 1 to 6 are handled. With zero entries or more than six, every label stays
            // hidden and checkButton is never reached from here.
            if (size == 1) {
                mTv1.setVisibility(View.VISIBLE);
                mTv1.setText(list.get(0).getName());
                // Passing true does not flip the flag. It only repaints the label from the flag
                // the entry arrived with, refreshes the title, and sets the confirm button state.
                changeSelectBoolean(0, true);
            } else if (size == 2) {
                mTv1.setVisibility(View.VISIBLE);
                mTv2.setVisibility(View.VISIBLE);
                mTv1.setText(list.get(0).getName());
                mTv2.setText(list.get(1).getName());
                changeSelectBoolean(0, true);
                changeSelectBoolean(1, true);
            } else if (size == 3) {
                mTv1.setVisibility(View.VISIBLE);
                mTv2.setVisibility(View.VISIBLE);
                mTv3.setVisibility(View.VISIBLE);
                mTv1.setText(list.get(0).getName());
                mTv2.setText(list.get(1).getName());
                mTv3.setText(list.get(2).getName());
                changeSelectBoolean(0, true);
                changeSelectBoolean(1, true);
                changeSelectBoolean(2, true);
            } else if (size == 4) {
                mTv1.setVisibility(View.VISIBLE);
                mTv2.setVisibility(View.VISIBLE);
                mTv3.setVisibility(View.VISIBLE);
                mTv4.setVisibility(View.VISIBLE);
                mTv1.setText(list.get(0).getName());
                mTv2.setText(list.get(1).getName());
                mTv3.setText(list.get(2).getName());
                mTv4.setText(list.get(3).getName());
                changeSelectBoolean(0, true);
                changeSelectBoolean(1, true);
                changeSelectBoolean(2, true);
                changeSelectBoolean(3, true);

            } else if (size == 5) {
                mTv1.setVisibility(View.VISIBLE);
                mTv2.setVisibility(View.VISIBLE);
                mTv3.setVisibility(View.VISIBLE);
                mTv4.setVisibility(View.VISIBLE);
                mTv5.setVisibility(View.VISIBLE);
                mTv1.setText(list.get(0).getName());
                mTv2.setText(list.get(1).getName());
                mTv3.setText(list.get(2).getName());
                mTv4.setText(list.get(3).getName());
                mTv5.setText(list.get(4).getName());
                changeSelectBoolean(0, true);
                changeSelectBoolean(1, true);
                changeSelectBoolean(2, true);
                changeSelectBoolean(3, true);
                changeSelectBoolean(4, true);
            } else if (size == 6) {
                mTv1.setVisibility(View.VISIBLE);
                mTv2.setVisibility(View.VISIBLE);
                mTv3.setVisibility(View.VISIBLE);
                mTv4.setVisibility(View.VISIBLE);
                mTv5.setVisibility(View.VISIBLE);
                mTv6.setVisibility(View.VISIBLE);
                mTv1.setText(list.get(0).getName());
                mTv2.setText(list.get(1).getName());
                mTv3.setText(list.get(2).getName());
                mTv4.setText(list.get(3).getName());
                mTv5.setText(list.get(4).getName());
                mTv6.setText(list.get(5).getName());
                changeSelectBoolean(0, true);
                changeSelectBoolean(1, true);
                changeSelectBoolean(2, true);
                changeSelectBoolean(3, true);
                changeSelectBoolean(4, true);
                changeSelectBoolean(5, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each label toggles its entry: tv1 maps to index 0 and tv6 to index 5.
        int clickId = v.getId();
        if (clickId == R.id.tv1) {
            changeSelectBoolean(0, false);
        } else if (clickId == R.id.tv2) {
            changeSelectBoolean(1, false);
        } else if (clickId == R.id.tv3) {
            changeSelectBoolean(2, false);
        } else if (clickId == R.id.tv4) {
            changeSelectBoolean(3, false);
        } else if (clickId == R.id.tv5) {
            changeSelectBoolean(4, false);
        } else if (clickId == R.id.tv6) {
            changeSelectBoolean(5, false);
        } else if (clickId == R.id.confirm_btn) {
            // The event carries the list with the flags as toggled on this screen.
            EventBus.getDefault().post(new ResourceShipCheckEvent(position,list));
            popFragment();
        }
    }

    /**
     * 改变标签的选择状态，点击一次就状态就改变，如果initCheckedState为true,初始化状态时要根据服务器返回的状态来定
     *
     * @param i
     */
    private void changeSelectBoolean(int i, boolean initCheckedState) {
        // In click mode the flag is flipped; in init mode it is left as it came from the
        // arguments.
        if (!initCheckedState) {
            if (list.get(i).isSelected()) {
                list.get(i).setSelected(false);
            } else {
                list.get(i).setSelected(true);
            }
        }

        // The count is recomputed over the whole list on every call. For example, toggling one of
        // three selected entries off gives a count of 2 and title "选择客户类型（2）"; at zero the title
        // falls back to the string resource.
        int count = 0;
        int size = list.size();
        if (size > 0) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).isSelected()) {
                    ++count;
                }
            }
            if (count > 0) {
                mActivity.setTitle("选择客户类型（" + count + "）");
            } else {
                mActivity.setTitle(R.string.select_customers_title);
            }
        }

        // Only the label for index i is repainted, and an index outside 0 to 5 repaints nothing.
        // Every call still ends by refreshing the confirm button.
        if (i == 0) {
            changeTvBg(0, mTv1);
        } else if (i == 1) {
            changeTvBg(1, mTv2);
        } else if (i == 2) {
            changeTvBg(2, mTv3);
        } else if (i == 3) {
            changeTvBg(3, mTv4);
        } else if (i == 4) {
            changeTvBg(4, mTv5);
        } else if (i == 5) {
            changeTvBg(5, mTv6);
        }
        checkButton();
    }


    private void changeTvBg(int i, TextView tv) {
        // A selected entry gets the blue stroked background and blue text; an unselected one gets
        // the gray background and gray text.
        if (list.get(i).isSelected()) {
            tv.setBackground(mActivity.getResources().getDrawable(R.drawable.stroke_blue_sold_whit_background));
            tv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        } else {
            tv.setBackground(mActivity.getResources().getDrawable(R.drawable.text_view_gray_background));
            tv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
        }
    }

    // 所有按钮的可点击和取消可点击的判断
    private boolean checkClickable() {
        // Returns true if any entry is selected; an empty list yields false.
        boolean isClickable = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                isClickable = true;
            }
        }
        return isClickable;
    }

    /**
     * 编辑界面判断按钮是否可选
     */
    private void checkButton() {
        // The button is enabled and drawn with the normal shape when something is selected,
        // otherwise disabled with the no-click shape.
        if (checkClickable()) {
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_normal_shape));
        } else {
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
        }
    }
}
