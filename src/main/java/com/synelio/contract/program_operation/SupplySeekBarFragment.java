/*
 * Lets the user split 100 percent among up to six supplier types returned by the server, with one
 * range bar per type, and hands the chosen split back through an event. onViewCreated binds six
 * identical row layouts and reads the process-design flag. requestDatas then posts a chooseModule
 * query built from the fragment arguments. The response listener fills the rows, copies in earlier
 * saved percentages by code, and attaches a change listener to each of the six bars. Each listener
 * caps its bar at 100 minus the other five bars and enables the confirm button once the total
 * reaches 100. onClick collects the non-zero rows into new beans, posts them in a CheckSupplyEvent
 * and pops this fragment; row k+1, rangeBar k+1 and listBean index k stay in step throughout.
 */
package com.synelio.contract.program_operation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.slider.RangeBar;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.ChooseModuleBean;
import com.synelio.contract.bean.SourceListBean;
import com.synelio.contract.event.CheckSupplyEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选中供应商类型后进入该页面设置百分比
 */

public class SupplySeekBarFragment extends BaseFragment implements View.OnClickListener {

    //设置百分比后的确认按钮
    private Button mConfirmBtn;

    //seekbar父布局
    private RelativeLayout mRl;

    //seekbarlayout
    private LinearLayout mSeekBarLayout1;
    /**
     * The six row layouts are fixed slots. getValue shows the first listBean.size() of them and
     * hides the rest, so no more than six supplier types can be shown or edited on this screen.
     */
    private LinearLayout mSeekBarLayout2;
    private LinearLayout mSeekBarLayout3;
    private LinearLayout mSeekBarLayout4;
    private LinearLayout mSeekBarLayout5;
    private LinearLayout mSeekBarLayout6;

    //rangebar
    private RangeBar rangeBar1;
    /**
     * Bar k+1 holds the percentage for listBean index k. Each bar's listener reads the other five
     * bars, so together the six bars share one pool of 100, and hidden bars count toward it too.
     */
    private RangeBar rangeBar2;
    private RangeBar rangeBar3;
    private RangeBar rangeBar4;
    private RangeBar rangeBar5;
    private RangeBar rangeBar6;

    //textview
    private TextView textView1;
    /**
     * Name labels for the rows, filled from each bean's name in setValue.
     */
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private TextView textView6;

    //imageview
    private ImageView imageView1;
    /**
     * Icons for the rows. setValue only loads an image when the bean has both an image object and
     * a selected URL; otherwise the view keeps whatever it showed before.
     */
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;
    private ImageView imageView6;

    //存放供应商列表的list
    private List<ChooseModuleBean.ModuleList.BeanList> listBean = new ArrayList<>();

    /**
     * Read from the key_is_function argument in onViewCreated and false otherwise. When true,
     * requestDatas sends taskType function and forwards the buId argument, and any shown row whose
     * bean has selected == 1 gets the listener that keeps that bar at 1 or more.
     */
    private boolean isFunction;

    //存放保存过的供应商行业数据
    private List<ChooseModuleBean.ModuleList.BeanList> mCustomerCheckedList = new ArrayList<>();

    //网络状态布局
    private StateLayout mStateLayout = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout without attaching it to the container; the fragment framework
        // attaches the returned view itself.
        return inflater.inflate(R.layout.seekbar_layout, container, false);
    }

    /**
     * Reads the flag and binds the confirm button, the container, the state layout and all six
     * rows. The response listener and onClick use these fields, so the binding must be done before
     * a response can arrive.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 是流程设计的标识
        if (getArguments() != null) {
            // Read only when arguments exist. Without them isFunction stays false, requestDatas
            // sends taskType task, and every bar gets the plain listener.
            isFunction = getArguments().getBoolean("key_is_function");
        }

        mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        mConfirmBtn.setOnClickListener(this);
        // Confirm starts disabled. It is enabled only by a bar listener when the total reaches
        // 100, or at load time when earlier saved values were passed in.
        mConfirmBtn.setEnabled(false);

        mRl = (RelativeLayout) view.findViewById(R.id.RlBg);
        // The bars' container stays invisible until a response with code 0 arrives, so nothing can
        // be dragged before the server list has filled the rows.
        mRl.setVisibility(View.INVISIBLE);

        // State layout used for the loading spinner, the server error message, and the failure
        // text with its retry tap.
        mStateLayout = (StateLayout) view.findViewById(R.id.gaofeng_sl_state);

        // Row layouts are found first because every bar, icon and label below is looked up inside
        // one of them.
        mSeekBarLayout1 = (LinearLayout) view.findViewById(R.id.seekbarlayout1);
        mSeekBarLayout2 = (LinearLayout) view.findViewById(R.id.seekbarlayout2);
        mSeekBarLayout3 = (LinearLayout) view.findViewById(R.id.seekbarlayout3);
        mSeekBarLayout4 = (LinearLayout) view.findViewById(R.id.seekbarlayout4);
        mSeekBarLayout5 = (LinearLayout) view.findViewById(R.id.seekbarlayout5);
        mSeekBarLayout6 = (LinearLayout) view.findViewById(R.id.seekbarlayout6);

        // Each row uses the same item layout, so the IDs repeat. Searching the root view would
        // return the first match every time, which is why each lookup goes through its own row
        // layout.
        rangeBar1 = (RangeBar) mSeekBarLayout1.findViewById(R.id.custom_rangebar);
        rangeBar2 = (RangeBar) mSeekBarLayout2.findViewById(R.id.custom_rangebar);
        rangeBar3 = (RangeBar) mSeekBarLayout3.findViewById(R.id.custom_rangebar);
        rangeBar4 = (RangeBar) mSeekBarLayout4.findViewById(R.id.custom_rangebar);
        rangeBar5 = (RangeBar) mSeekBarLayout5.findViewById(R.id.custom_rangebar);
        rangeBar6 = (RangeBar) mSeekBarLayout6.findViewById(R.id.custom_rangebar);

        imageView1 = (ImageView) mSeekBarLayout1.findViewById(R.id.custom_item_iv);
        imageView2 = (ImageView) mSeekBarLayout2.findViewById(R.id.custom_item_iv);
        imageView3 = (ImageView) mSeekBarLayout3.findViewById(R.id.custom_item_iv);
        imageView4 = (ImageView) mSeekBarLayout4.findViewById(R.id.custom_item_iv);
        imageView5 = (ImageView) mSeekBarLayout5.findViewById(R.id.custom_item_iv);
        imageView6 = (ImageView) mSeekBarLayout6.findViewById(R.id.custom_item_iv);

        textView1 = (TextView) mSeekBarLayout1.findViewById(R.id.custom_item_tv);
        textView2 = (TextView) mSeekBarLayout2.findViewById(R.id.custom_item_tv);
        textView3 = (TextView) mSeekBarLayout3.findViewById(R.id.custom_item_tv);
        textView4 = (TextView) mSeekBarLayout4.findViewById(R.id.custom_item_tv);
        textView5 = (TextView) mSeekBarLayout5.findViewById(R.id.custom_item_tv);
        textView6 = (TextView) mSeekBarLayout6.findViewById(R.id.custom_item_tv);
    }

    /**
     * Changes the title only when peekFragment returns a SupplySeekBarFragment; otherwise the
     * title is left as it is.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof SupplySeekBarFragment) {
            mActivity.setTitle("供应商类型");
        }
    }

    /**
     * Builds the chooseModule request from the fragment arguments and posts it with request code
     * 0. The saved list is read before posting so that onSucceed can merge it into the response.
     * onFailed's retry tap calls this method again, which reads the same arguments and resends the
     * same request.
     */
    @Override
    public void requestDatas() {
        // The progress view goes up first. showContentView or showSystemView in the response
        // listener later replaces it.
        mStateLayout.showProgressView(true);
        if (getArguments() != null) {
            //得到保存过的供应商列表
            if (getArguments().getSerializable("key_bundle_industry_checked_data") != null) {
                // Unchecked cast: the argument must be a serialized List of BeanList. Its entries
                // are matched to the server items by code in onSucceed, and if it is non-empty the
                // confirm button starts enabled.
                mCustomerCheckedList = (List<ChooseModuleBean.ModuleList.BeanList>) getArguments().getSerializable("key_bundle_industry_checked_data");
            }

            if (getArguments().getSerializable("key_bundle_supply_params") != null) {

                // The source list is passed on unchanged as sourceList. When this argument is
                // absent, no request is sent at all.
                List<SourceListBean> mSourceListBeen = (List<SourceListBean>) getArguments().getSerializable("key_bundle_supply_params");
                if (mSourceListBeen != null) {
                    Map<String, Object> map = new HashMap<>();
                    // Page 1 with size 10000 asks for the whole list in one page. Even so,
                    // getValue can only show a list of one to six items.
                    map.put("page", 1);
                    map.put("size", 10000);

                    // The paging map is nested under baseQuery, with sourceList and the fixed
                    // sourceModule PROVIDER sent alongside it.
                    Map<String, Object> param = new HashMap<>();
                    param.put("baseQuery", map);
                    param.put("sourceList", mSourceListBeen);
                    // 模块来源
                    param.put("sourceModule", "PROVIDER");

                    // In process-design mode taskType is function, and buId is added only when
                    // that argument exists. Otherwise taskType is task and no buId is sent.
                    if (isFunction) {
                        // 任务类型
                        param.put("taskType", "function");
                        //传递buid
                        if (getArguments() != null && getArguments().getString("key_bundle_contract_buid") != null) {
                            param.put("buId", getArguments().getString("key_bundle_contract_buid"));
                        }
                    } else {
                        param.put("taskType", "task");
                    }

                    // post请求
                    NoHttpUtils.httpPost("router/api?method=usercenter.planning.chooseModule&version=1.0.0", param, mOnResponseListener, 0);
                }
            }
        }
    }

    /**
     * Response handler for requestDatas. On success it fills the rows and attaches one listener to
     * each of the six bars. On failure it shows the error and makes the state view retry the
     * request.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Only request code 0 is handled, matching the code passed in requestDatas.
            if (what == 0) {
                // Code "0" means success. Any other code falls through to showing the server
                // message.
                if ("0".equals(commonClass.getCode())) {

                    // The container is made visible and the spinner replaced before the data is
                    // parsed and the rows are filled.
                    mRl.setVisibility(View.VISIBLE);
                    mStateLayout.showContentView();
                    // The data object is turned back into a string and parsed by fastjson into
                    // ChooseModuleBean; the bar values come from getModuleList().getList().
                    ChooseModuleBean chooseModuleBean = JSON.parseObject(commonClass.getData().toString(), ChooseModuleBean.class);

                    //循环把保存过的seekbar赋值,找到对应的code
                    if (mCustomerCheckedList.size() > 0) {
                        // Copies saved percentages onto the server items with the same code. Items
                        // without a saved match keep the server's progress, and if the saved list
                        // repeats a code the later entry wins. Example: saved [A:40, B:60] with
                        // server items [A, B, C] leaves A at 40, B at 60 and C unchanged.
                        for (int i = 0; i < mCustomerCheckedList.size(); i++) {
                            for (int j = 0; j < chooseModuleBean.getModuleList().getList().size(); j++) {
                                if (mCustomerCheckedList.get(i).getCode().equals(chooseModuleBean.getModuleList().getList().get(j).getCode())) {
                                    chooseModuleBean.getModuleList().getList().get(j).setProgress(mCustomerCheckedList.get(i).getProgress());
                                }
                            }
                        }
                        //如果已经设置了百分比，确认按钮应该是可点击的状态
                        mConfirmBtn.setEnabled(true);
                        // With saved values present, the button is enabled and relabelled here
                        // without checking that the restored values add up to 100.
                        mConfirmBtn.setText(R.string.contract_string_confirm_percent);
                        // The background switches between the normal and noclick shapes in step
                        // with the enabled state, here and in every bar listener.
                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                    }
                    // From here on listBean is the server list carrying the merged progress.
                    // getValue, every bar listener and onClick read it.
                    listBean = chooseModuleBean.getModuleList().getList();

                    // Shows one row per item and sets each bar from its bean's progress.
                    getValue();  //得到后台返回的供应商行业值

                    // The size check guards get(0) when the list is empty. A row whose item has
                    // selected == 1 in process-design mode gets the UI listener, which never lets
                    // the bar rest at 0. Every other case, including hidden rows, gets the plain
                    // listener.
                    if (listBean.size() > 0 && listBean.get(0).getSelected() == 1 && isFunction) {
                        rangeBar1.setOnUIRangeBarChangeListener(new RangeBar.OnUIRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int valueChanged) {
                                // sum is the total of the other five bars, hidden ones included,
                                // so yushu is the share this bar may still take. Example: bars 2
                                // to 6 at 30, 20, 0, 0, 0 give sum 50 and yushu 50.
                                int sum = rangeBar2.getProgress() + rangeBar3.getProgress() + rangeBar4.getProgress() + rangeBar5.getProgress() + rangeBar6.getProgress();
                                int yushu = 100 - sum; // 剩余数量

                                // A selected item in process-design mode may not sit at 0. The bar
                                // is pushed to 1, and the branches below work with valueChanged as
                                // 1, so such an item always keeps at least 1 percent.
                                if (listBean.get(0).getSelected() == 1 && isFunction && rangeBar1.getProgress() == 0) {
                                    rangeBar1.setProgress(1);
                                    valueChanged = 1;
                                }

                                // The slide range is reset on every change because the other bars
                                // may have moved since this bar last changed.
                                rangeBar1.setMaxSlideRange(yushu);

                                // Three outcomes. At or past the remainder, the bar is clamped to
                                // it and the total is exactly 100: with sum 50, a drag to 60
                                // becomes 50 and the label shows 100%. One below the remainder
                                // snaps up to it: 49 becomes 50, total 100. Anything lower leaves
                                // the button disabled with the partial total: 30 shows 80%.
                                if (valueChanged >= yushu) {
                                    rangeBar1.setProgress(yushu);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + yushu;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else if (valueChanged == yushu - 1) {
                                    // Snapping up the last unit means a drag that stops one short
                                    // of the remainder still completes the 100, which a coarse
                                    // finger drag can easily miss.
                                    rangeBar1.setProgress(valueChanged + 1);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + valueChanged + 1;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else {
                                    //seekbar没滑到最大值时，不可点击确认按钮
                                    mConfirmBtn.setEnabled(false);
                                    // progress is the overall total across all six bars, not this
                                    // bar's own value; the label shows that total with a percent
                                    // sign added.
                                    int progress = sum + valueChanged;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                }
                            }
                        });
                    } else {
                        // Plain listener: the same remainder cap, snapping and button rules as the
                        // UI listener, but the bar may be dragged down to 0, and onClick then
                        // leaves that item out of the event.
                        rangeBar1.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int valueChanged) {
                                // Same remainder rule: bars 2 to 6 are summed and this bar may
                                // take at most 100 minus that.
                                int sum = rangeBar2.getProgress() + rangeBar3.getProgress() + rangeBar4.getProgress() + rangeBar5.getProgress() + rangeBar6.getProgress();
                                int yushu = 100 - sum; // 剩余数量
                                rangeBar1.setMaxSlideRange(yushu);
                                if (valueChanged >= yushu) {
                                    rangeBar1.setProgress(yushu);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + yushu;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else if (valueChanged == yushu - 1) {
                                    rangeBar1.setProgress(valueChanged + 1);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + valueChanged + 1;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else {
                                    //seekbar没滑到最大值时，不可点击确认按钮
                                    mConfirmBtn.setEnabled(false);
                                    int progress = sum + valueChanged;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                }
                            }
                        });
                    }

                    // Same choice for index 1 and bar 2. The size check guards get(1), so with
                    // fewer than two items bar 2 always gets the plain listener.
                    if (listBean.size() > 1 && listBean.get(1).getSelected() == 1 && isFunction) {
                        rangeBar2.setOnUIRangeBarChangeListener(new RangeBar.OnUIRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int valueChanged) {
                                // Bar 2's remainder is computed from bars 1 and 3 to 6, so a drag
                                // here can never push the six-bar total past 100.
                                int sum = rangeBar1.getProgress() + rangeBar3.getProgress() + rangeBar4.getProgress() + rangeBar5.getProgress() + rangeBar6.getProgress();
                                int yushu = 100 - sum; // 剩余数量

                                // Only reached for a selected item in process-design mode, so bar
                                // 2 is lifted to 1 before the branches decide the button state.
                                if (listBean.get(1).getSelected() == 1 && isFunction && rangeBar2.getProgress() == 0) {
                                    rangeBar2.setProgress(1);
                                    valueChanged = 1;
                                }

                                // Narrowing the slide range to yushu keeps the thumb from moving
                                // beyond what the other bars leave free.
                                rangeBar2.setMaxSlideRange(yushu);
                                if (valueChanged >= yushu) {
                                    rangeBar2.setProgress(yushu);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + yushu;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else if (valueChanged == yushu - 1) {
                                    rangeBar2.setProgress(valueChanged + 1);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + valueChanged + 1;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else {
                                    //seekbar没滑到最大值时，不可点击确认按钮
                                    mConfirmBtn.setEnabled(false);
                                    int progress = sum + valueChanged;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                }
                            }
                        });
                    } else {
                        // Plain listener for bar 2, with the same rules as the one on bar 1 and 0
                        // allowed.
                        rangeBar2.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int valueChanged) {
                                int sum = rangeBar1.getProgress() + rangeBar3.getProgress() + rangeBar4.getProgress() + rangeBar5.getProgress() + rangeBar6.getProgress();
                                int yushu = 100 - sum; // 剩余数量
                                // Example: bars 1, 3 to 6 at 25, 25, 25, 0, 0 give yushu 25, so
                                // bar 2 can take at most 25.
                                rangeBar2.setMaxSlideRange(yushu);
                                if (valueChanged >= yushu) {
                                    rangeBar2.setProgress(yushu);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + yushu;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else if (valueChanged == yushu - 1) {
                                    rangeBar2.setProgress(valueChanged + 1);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + valueChanged + 1;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else {
                                    //seekbar没滑到最大值时，不可点击确认按钮
                                    mConfirmBtn.setEnabled(false);
                                    int progress = sum + valueChanged;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                }
                            }
                        });
                    }

                    // Index 2 and bar 3 follow the same pattern, guarded by size greater than 2.
                    if (listBean.size() > 2 && listBean.get(2).getSelected() == 1 && isFunction) {
                        rangeBar3.setOnUIRangeBarChangeListener(new RangeBar.OnUIRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int valueChanged) {
                                // Bar 3's remainder excludes its own value and sums bars 1, 2, 4,
                                // 5 and 6.
                                int sum = rangeBar1.getProgress() + rangeBar2.getProgress() + rangeBar4.getProgress() + rangeBar5.getProgress() + rangeBar6.getProgress();
                                int yushu = 100 - sum; // 剩余数量

                                // The floor of 1 applies only while the item is selected and the
                                // screen is in process-design mode.
                                if (listBean.get(2).getSelected() == 1 && isFunction && rangeBar3.getProgress() == 0) {
                                    rangeBar3.setProgress(1);
                                    valueChanged = 1;
                                }

                                rangeBar3.setMaxSlideRange(yushu);
                                if (valueChanged >= yushu) {
                                    rangeBar3.setProgress(yushu);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + yushu;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else if (valueChanged == yushu - 1) {
                                    rangeBar3.setProgress(valueChanged + 1);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + valueChanged + 1;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else {
                                    //seekbar没滑到最大值时，不可点击确认按钮
                                    mConfirmBtn.setEnabled(false);
                                    int progress = sum + valueChanged;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                }
                            }
                        });
                    } else {
                        // Plain listener for bar 3: same cap and button rules, and 0 allowed.
                        rangeBar3.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int valueChanged) {
                                int sum = rangeBar1.getProgress() + rangeBar2.getProgress() + rangeBar4.getProgress() + rangeBar5.getProgress() + rangeBar6.getProgress();
                                int yushu = 100 - sum; // 剩余数量
                                rangeBar3.setMaxSlideRange(yushu);
                                // Example: with sum 90, yushu is 10; a drag to 9 snaps to 10 and a
                                // drag to 5 shows 95% with confirm disabled.
                                if (valueChanged >= yushu) {
                                    rangeBar3.setProgress(yushu);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + yushu;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else if (valueChanged == yushu - 1) {
                                    rangeBar3.setProgress(valueChanged + 1);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + valueChanged + 1;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else {
                                    //seekbar没滑到最大值时，不可点击确认按钮
                                    mConfirmBtn.setEnabled(false);
                                    int progress = sum + valueChanged;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                }
                            }
                        });
                    }

                    // Index 3 and bar 4, guarded by size greater than 3.
                    if (listBean.size() > 3 && listBean.get(3).getSelected() == 1 && isFunction) {
                        rangeBar4.setOnUIRangeBarChangeListener(new RangeBar.OnUIRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int valueChanged) {
                                // Bar 4's remainder comes from bars 1 to 3, 5 and 6.
                                int sum = rangeBar1.getProgress() + rangeBar2.getProgress() + rangeBar3.getProgress() + rangeBar5.getProgress() + rangeBar6.getProgress();
                                int yushu = 100 - sum; // 剩余数量

                                // Selected items in process-design mode are kept at 1 or more.
                                if (listBean.get(3).getSelected() == 1 && isFunction && rangeBar4.getProgress() == 0) {
                                    rangeBar4.setProgress(1);
                                    valueChanged = 1;
                                }

                                rangeBar4.setMaxSlideRange(yushu);
                                if (valueChanged >= yushu) {
                                    rangeBar4.setProgress(yushu);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + yushu;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else if (valueChanged == yushu - 1) {
                                    rangeBar4.setProgress(valueChanged + 1);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + valueChanged + 1;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else {
                                    //seekbar没滑到最大值时，不可点击确认按钮
                                    mConfirmBtn.setEnabled(false);
                                    int progress = sum + valueChanged;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                }
                            }
                        });
                    } else {
                        // Plain listener for bar 4, with 0 allowed.
                        rangeBar4.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int valueChanged) {
                                int sum = rangeBar1.getProgress() + rangeBar2.getProgress() + rangeBar3.getProgress() + rangeBar5.getProgress() + rangeBar6.getProgress();
                                int yushu = 100 - sum; // 剩余数量
                                rangeBar4.setMaxSlideRange(yushu);
                                // Clamping to yushu keeps the total at exactly 100 even if
                                // valueChanged arrives above the new slide range.
                                if (valueChanged >= yushu) {
                                    rangeBar4.setProgress(yushu);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + yushu;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else if (valueChanged == yushu - 1) {
                                    rangeBar4.setProgress(valueChanged + 1);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + valueChanged + 1;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else {
                                    //seekbar没滑到最大值时，不可点击确认按钮
                                    mConfirmBtn.setEnabled(false);
                                    int progress = sum + valueChanged;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                }
                            }
                        });
                    }

                    // Index 4 and bar 5, guarded by size greater than 4.
                    if (listBean.size() > 4 && listBean.get(4).getSelected() == 1 && isFunction) {
                        rangeBar5.setOnUIRangeBarChangeListener(new RangeBar.OnUIRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int valueChanged) {
                                // Bar 5's remainder comes from bars 1 to 4 and 6.
                                int sum = rangeBar1.getProgress() + rangeBar2.getProgress() + rangeBar3.getProgress() + rangeBar4.getProgress() + rangeBar6.getProgress();
                                int yushu = 100 - sum; // 剩余数量

                                // The same floor of 1 for a selected item in process-design mode.
                                if (listBean.get(4).getSelected() == 1 && isFunction && rangeBar5.getProgress() == 0) {
                                    rangeBar5.setProgress(1);
                                    valueChanged = 1;
                                }

                                rangeBar5.setMaxSlideRange(yushu);
                                if (valueChanged >= yushu) {
                                    rangeBar5.setProgress(yushu);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + yushu;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else if (valueChanged == yushu - 1) {
                                    rangeBar5.setProgress(valueChanged + 1);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + valueChanged + 1;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else {
                                    //seekbar没滑到最大值时，不可点击确认按钮
                                    mConfirmBtn.setEnabled(false);
                                    int progress = sum + valueChanged;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                }
                            }
                        });
                    } else {
                        // Plain listener for bar 5, with 0 allowed.
                        rangeBar5.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int valueChanged) {
                                int sum = rangeBar1.getProgress() + rangeBar2.getProgress() + rangeBar3.getProgress() + rangeBar4.getProgress() + rangeBar6.getProgress();
                                int yushu = 100 - sum; // 剩余数量
                                rangeBar5.setMaxSlideRange(yushu);
                                // Reaching or passing the remainder enables confirm with a label
                                // of exactly 100%.
                                if (valueChanged >= yushu) {
                                    rangeBar5.setProgress(yushu);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + yushu;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else if (valueChanged == yushu - 1) {
                                    rangeBar5.setProgress(valueChanged + 1);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + valueChanged + 1;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else {
                                    //seekbar没滑到最大值时，不可点击确认按钮
                                    mConfirmBtn.setEnabled(false);
                                    int progress = sum + valueChanged;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                }
                            }
                        });
                    }

                    // Index 5 and bar 6, guarded by size greater than 5; this is the last slot
                    // because getValue shows at most six rows.
                    if (listBean.size() > 5 && listBean.get(5).getSelected() == 1 && isFunction) {
                        rangeBar6.setOnUIRangeBarChangeListener(new RangeBar.OnUIRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int valueChanged) {
                                // Bar 6's remainder comes from bars 1 to 5.
                                int sum = rangeBar1.getProgress() + rangeBar2.getProgress() + rangeBar3.getProgress() + rangeBar4.getProgress() + rangeBar5.getProgress();
                                int yushu = 100 - sum; // 剩余数量

                                // The same floor of 1 for a selected item in process-design mode.
                                if (listBean.get(5).getSelected() == 1 && isFunction && rangeBar6.getProgress() == 0) {
                                    rangeBar6.setProgress(1);
                                    valueChanged = 1;
                                }

                                rangeBar6.setMaxSlideRange(yushu);
                                if (valueChanged >= yushu) {
                                    rangeBar6.setProgress(yushu);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + yushu;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else if (valueChanged == yushu - 1) {
                                    rangeBar6.setProgress(valueChanged + 1);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + valueChanged + 1;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else {
                                    //seekbar没滑到最大值时，不可点击确认按钮
                                    mConfirmBtn.setEnabled(false);
                                    int progress = sum + valueChanged;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                }
                            }
                        });
                    } else {
                        // Plain listener for bar 6, with 0 allowed.
                        rangeBar6.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int valueChanged) {
                                int sum = rangeBar1.getProgress() + rangeBar2.getProgress() + rangeBar3.getProgress() + rangeBar4.getProgress() + rangeBar5.getProgress();
                                int yushu = 100 - sum; // 剩余数量
                                rangeBar6.setMaxSlideRange(yushu);
                                // Same three outcomes as the other bars: clamp, snap up by one, or
                                // a disabled partial total.
                                if (valueChanged >= yushu) {
                                    rangeBar6.setProgress(yushu);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + yushu;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else if (valueChanged == yushu - 1) {
                                    rangeBar6.setProgress(valueChanged + 1);
                                    mConfirmBtn.setEnabled(true);
                                    int progress = sum + valueChanged + 1;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                } else {
                                    //seekbar没滑到最大值时，不可点击确认按钮
                                    mConfirmBtn.setEnabled(false);
                                    int progress = sum + valueChanged;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, progress + "%"));
                                }
                            }
                        });
                    }
                } else {
                    // Shows the server's msg text in the state layout. Unlike onFailed, this path
                    // sets no retry listener.
                    mStateLayout.showSystemView(commonClass.getMsg(), true);
                }
            }
        }

        // Network or request failure for requestDatas.
        @Override
        public void onFailed(String result, int what) {
            // Shows the failure text, then makes a tap on the state view call requestDatas again
            // with the same arguments.
            mStateLayout.showSystemView(result, true);
            mStateLayout.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDatas();
                }
            });
        }

        // Nothing is needed here; the success and failure paths already update the state layout.
        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Shows exactly listBean.size() rows and fills each from the matching list index. For 0 or
     * more than 6 items no branch runs, so no row is filled and the layouts keep their current
     * visibility. Example: 3 items show rows 1 to 3 and hide rows 4 to 6.
     */
    private void getValue() {
        if (listBean != null) {
            // Each branch makes its rows visible and fills them, then hides the higher rows so
            // that leftover rows from a longer earlier list disappear.
            if (listBean.size() == 1) {
                mSeekBarLayout1.setVisibility(View.VISIBLE);
                setValue(listBean, 0, textView1, imageView1, rangeBar1);

                mSeekBarLayout2.setVisibility(View.GONE);
                mSeekBarLayout3.setVisibility(View.GONE);
                mSeekBarLayout4.setVisibility(View.GONE);
                mSeekBarLayout5.setVisibility(View.GONE);
                mSeekBarLayout6.setVisibility(View.GONE);
            } else if (listBean.size() == 2) {
                mSeekBarLayout1.setVisibility(View.VISIBLE);
                mSeekBarLayout2.setVisibility(View.VISIBLE);
                setValue(listBean, 0, textView1, imageView1, rangeBar1);
                setValue(listBean, 1, textView2, imageView2, rangeBar2);

                mSeekBarLayout3.setVisibility(View.GONE);
                mSeekBarLayout4.setVisibility(View.GONE);
                mSeekBarLayout5.setVisibility(View.GONE);
                mSeekBarLayout6.setVisibility(View.GONE);
            } else if (listBean.size() == 3) {
                mSeekBarLayout1.setVisibility(View.VISIBLE);
                mSeekBarLayout2.setVisibility(View.VISIBLE);
                mSeekBarLayout3.setVisibility(View.VISIBLE);
                setValue(listBean, 0, textView1, imageView1, rangeBar1);
                setValue(listBean, 1, textView2, imageView2, rangeBar2);
                setValue(listBean, 2, textView3, imageView3, rangeBar3);

                mSeekBarLayout4.setVisibility(View.GONE);
                mSeekBarLayout5.setVisibility(View.GONE);
                mSeekBarLayout6.setVisibility(View.GONE);
            } else if (listBean.size() == 4) {
                mSeekBarLayout1.setVisibility(View.VISIBLE);
                mSeekBarLayout2.setVisibility(View.VISIBLE);
                mSeekBarLayout3.setVisibility(View.VISIBLE);
                mSeekBarLayout4.setVisibility(View.VISIBLE);
                setValue(listBean, 0, textView1, imageView1, rangeBar1);
                setValue(listBean, 1, textView2, imageView2, rangeBar2);
                setValue(listBean, 2, textView3, imageView3, rangeBar3);
                setValue(listBean, 3, textView4, imageView4, rangeBar4);

                mSeekBarLayout5.setVisibility(View.GONE);
                mSeekBarLayout6.setVisibility(View.GONE);
            } else if (listBean.size() == 5) {
                mSeekBarLayout1.setVisibility(View.VISIBLE);
                mSeekBarLayout2.setVisibility(View.VISIBLE);
                mSeekBarLayout3.setVisibility(View.VISIBLE);
                mSeekBarLayout4.setVisibility(View.VISIBLE);
                mSeekBarLayout5.setVisibility(View.VISIBLE);
                setValue(listBean, 0, textView1, imageView1, rangeBar1);
                setValue(listBean, 1, textView2, imageView2, rangeBar2);
                setValue(listBean, 2, textView3, imageView3, rangeBar3);
                setValue(listBean, 3, textView4, imageView4, rangeBar4);
                setValue(listBean, 4, textView5, imageView5, rangeBar5);

                mSeekBarLayout6.setVisibility(View.GONE);
            } else if (listBean.size() == 6) {
                mSeekBarLayout1.setVisibility(View.VISIBLE);
                mSeekBarLayout2.setVisibility(View.VISIBLE);
                mSeekBarLayout3.setVisibility(View.VISIBLE);
                mSeekBarLayout4.setVisibility(View.VISIBLE);
                mSeekBarLayout5.setVisibility(View.VISIBLE);
                mSeekBarLayout6.setVisibility(View.VISIBLE);
                setValue(listBean, 0, textView1, imageView1, rangeBar1);
                setValue(listBean, 1, textView2, imageView2, rangeBar2);
                setValue(listBean, 2, textView3, imageView3, rangeBar3);
                setValue(listBean, 3, textView4, imageView4, rangeBar4);
                setValue(listBean, 4, textView5, imageView5, rangeBar5);
                setValue(listBean, 5, textView6, imageView6, rangeBar6);
            }
        }
    }

    /**
     * Fills one row from listBean at position: label, optional icon and bar progress. The progress
     * is set once now and once more after the next layout pass of the first row layout.
     */
    private void setValue(final List<ChooseModuleBean.ModuleList.BeanList> listBean, final int position, TextView textView, ImageView imageView, final RangeBar rangeBar) {
        // The name is shown as given, with no null handling here.
        textView.setText(listBean.get(position).getName());
        // The icon is loaded only when both the image object and its selected URL are present.
        if (listBean.get(position).getImageUrl() != null && listBean.get(position).getImageUrl().getSelectedUrl() != null) {
            BaseApplication.getApplicationInstance().displayImg(listBean.get(position).getImageUrl().getSelectedUrl(), imageView);
        }
        // Applies the bean's progress at once, which is either the server value or the saved one
        // merged in onSucceed.
        rangeBar.setProgress(listBean.get(position).getProgress());

        // Registered on the first row layout for every row. Each listener captures its own
        // position and bar, so each one restores its own row after layout.
        mSeekBarLayout1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Reapplies the same progress value once the views have been laid out.
                rangeBar.setProgress(listBean.get(position).getProgress());
                // The listener removes itself on its first call. If it stayed registered, each
                // later layout pass would reset the bar to the bean value and undo the user's
                // drag.
                mSeekBarLayout1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * Builds a fresh list from every shown row whose bar is non-zero, posts it in a
     * CheckSupplyEvent and pops this fragment.
     */
    @Override
    public void onClick(View v) {
        /**
         * 确认后把设置过百分比的供应商类型通过事件传出
         */
        if (v.getId() == R.id.confirm_btn) {
            // This local list shadows the field of the same name, so the saved list read in
            // requestDatas is left untouched.
            List<ChooseModuleBean.ModuleList.BeanList> mCustomerCheckedList = new ArrayList<>();

            // Only rows 1 to size are read, matching what getValue shows. With 0 or more than 6
            // items, nothing is added and an empty list is posted.
            if (listBean.size() == 1) {
                // Rows at 0 are left out. Each entry is a new bean carrying only name, code, the
                // bar's current progress and, when present, the image object.
                if (rangeBar1.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(0).getName());
                    beanList.setCode(listBean.get(0).getCode());
                    beanList.setProgress(rangeBar1.getProgress());
                    if (listBean.get(0).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(0).getImageUrl());
                    }

                    // Entries keep row order, which is the server list order.
                    mCustomerCheckedList.add(beanList);
                }
            } else if (listBean.size() == 2) {
                if (rangeBar1.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(0).getName());
                    beanList.setCode(listBean.get(0).getCode());
                    beanList.setProgress(rangeBar1.getProgress());
                    if (listBean.get(0).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(0).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar2.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(1).getName());
                    beanList.setCode(listBean.get(1).getCode());
                    beanList.setProgress(rangeBar2.getProgress());
                    if (listBean.get(1).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(1).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }
            } else if (listBean.size() == 3) {
                if (rangeBar1.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(0).getName());
                    beanList.setCode(listBean.get(0).getCode());
                    beanList.setProgress(rangeBar1.getProgress());
                    if (listBean.get(0).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(0).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar2.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(1).getName());
                    beanList.setCode(listBean.get(1).getCode());
                    beanList.setProgress(rangeBar2.getProgress());
                    if (listBean.get(1).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(1).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar3.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(2).getName());
                    beanList.setCode(listBean.get(2).getCode());
                    beanList.setProgress(rangeBar3.getProgress());
                    if (listBean.get(2).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(2).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }
            } else if (listBean.size() == 4) {
                if (rangeBar1.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(0).getName());
                    beanList.setCode(listBean.get(0).getCode());
                    beanList.setProgress(rangeBar1.getProgress());
                    if (listBean.get(0).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(0).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar2.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(1).getName());
                    beanList.setCode(listBean.get(1).getCode());
                    beanList.setProgress(rangeBar2.getProgress());
                    if (listBean.get(1).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(1).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar3.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(2).getName());
                    beanList.setCode(listBean.get(2).getCode());
                    beanList.setProgress(rangeBar3.getProgress());
                    if (listBean.get(2).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(2).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar4.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(3).getName());
                    beanList.setCode(listBean.get(3).getCode());
                    beanList.setProgress(rangeBar4.getProgress());
                    if (listBean.get(3).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(3).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }
            } else if (listBean.size() == 5) {
                if (rangeBar1.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(0).getName());
                    beanList.setCode(listBean.get(0).getCode());
                    beanList.setProgress(rangeBar1.getProgress());
                    if (listBean.get(0).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(0).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar2.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(1).getName());
                    beanList.setCode(listBean.get(1).getCode());
                    beanList.setProgress(rangeBar2.getProgress());
                    if (listBean.get(1).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(1).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar3.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(2).getName());
                    beanList.setCode(listBean.get(2).getCode());
                    beanList.setProgress(rangeBar3.getProgress());
                    if (listBean.get(2).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(2).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar4.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(3).getName());
                    beanList.setCode(listBean.get(3).getCode());
                    beanList.setProgress(rangeBar4.getProgress());
                    if (listBean.get(3).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(3).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar5.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(4).getName());
                    beanList.setCode(listBean.get(4).getCode());
                    beanList.setProgress(rangeBar5.getProgress());
                    if (listBean.get(4).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(4).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }
            } else if (listBean.size() == 6) {
                if (rangeBar1.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(0).getName());
                    beanList.setCode(listBean.get(0).getCode());
                    beanList.setProgress(rangeBar1.getProgress());
                    if (listBean.get(0).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(0).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar2.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(1).getName());
                    beanList.setCode(listBean.get(1).getCode());
                    beanList.setProgress(rangeBar2.getProgress());
                    if (listBean.get(1).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(1).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar3.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(2).getName());
                    beanList.setCode(listBean.get(2).getCode());
                    beanList.setProgress(rangeBar3.getProgress());
                    if (listBean.get(2).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(2).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar4.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(3).getName());
                    beanList.setCode(listBean.get(3).getCode());
                    beanList.setProgress(rangeBar4.getProgress());
                    if (listBean.get(3).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(3).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar5.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(4).getName());
                    beanList.setCode(listBean.get(4).getCode());
                    beanList.setProgress(rangeBar5.getProgress());
                    if (listBean.get(4).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(4).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }

                if (rangeBar6.getProgress() != 0) {
                    ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                    beanList.setName(listBean.get(5).getName());
                    beanList.setCode(listBean.get(5).getCode());
                    beanList.setProgress(rangeBar6.getProgress());
                    if (listBean.get(5).getImageUrl() != null) {
                        beanList.setImageUrl(listBean.get(5).getImageUrl());
                    }

                    mCustomerCheckedList.add(beanList);
                }
            }

            // If the last drag enabled the button, the posted progress values add up to 100. If
            // the button was enabled by saved values at load, no sum check was made.
            EventBus.getDefault().post(new CheckSupplyEvent(mCustomerCheckedList));
            // popFragment runs after the post. With EventBus's default posting mode, a subscriber
            // on the same thread handles the event before this fragment is popped.
            popFragment();
        }
    }
}
