/*
 * Shows one percentage slider per module returned by a chooseModule request, up to six, and sends
 * the chosen split back to the previous screen. requestDatas builds the request from the fragment
 * arguments. The response listener copies any earlier split onto the returned modules by code,
 * fills the rows through getValue and setValue, and gives each slider a change listener. That
 * listener caps the slider at what the other five leave of 100 and enables the confirm button only
 * when the sum reaches 100. onClick reads the sliders back into a list of modules with a non-zero
 * share, posts it in a CheckCustomersEvent and pops the fragment. The response handler relies on
 * the views bound in onViewCreated.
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
import com.synelio.contract.event.CheckCustomersEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the confirm button only. The six rows are fixed views and fields
 * numbered 1 to 6, not an adapter, so handling more modules would mean new rows, fields, switch
 * cases and listener blocks in every place that lists them.
 */
public class ManySeekBarFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Containers for the six row slots. Each row holds a slider, an image and a label, and all
     * rows use the same child ids.
     */
    private LinearLayout mSeekBarLayout1;
    private LinearLayout mSeekBarLayout2;
    private LinearLayout mSeekBarLayout3;
    private LinearLayout mSeekBarLayout4;
    private LinearLayout mSeekBarLayout5;
    private LinearLayout mSeekBarLayout6;
    /**
     * Enabled only while the sliders sum to 100, or right after an earlier selection is restored
     * in onSucceed. Disabled otherwise, with the no-click background.
     */
    private Button mConfirmBtn;
    /**
     * The RlBg container. It stays invisible until a response with code "0" arrives, so while
     * loading it keeps its layout space but draws nothing.
     */
    private RelativeLayout mRl;
    /**
     * Modules from the last successful response, in row order: index 0 fills row 1 and so on. The
     * slider listeners read this field at every change, not a copy taken when they were attached.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> listBean = new ArrayList<>();
    /**
     * The earlier split passed in as an argument. It is used only in onSucceed, to seed the bars
     * of modules with matching codes.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mCustomerCheckedList = new ArrayList<>();
    /**
     * Switches between the progress view, the content and an error view with optional retry,
     * around the single request this screen makes.
     */
    private StateLayout mStateLayout = null;
    /**
     * Set from the key_is_function argument and false without arguments. It chooses the taskType
     * sent to the server and, for selected modules, the slider listener that holds a minimum of 1.
     */
    private boolean isFunction;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to container; the fragment machinery adds the
        // returned view to the parent itself.
        return inflater.inflate(R.layout.seekbar_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // isFunction is read here, before any binding, so that requestDatas and the response
        // listener see the final value. A missing bundle leaves it false.
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            isFunction = getArguments().getBoolean("key_is_function");
        }
        mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        mConfirmBtn.setOnClickListener(this);
        // The button starts disabled. It is enabled only by a restored selection in onSucceed, or
        // by a slider listener once the bars sum to 100.
        mConfirmBtn.setEnabled(false);
        mRl = (RelativeLayout) view.findViewById(R.id.RlBg);
        // INVISIBLE rather than GONE, so the container keeps its space during loading and the
        // layout does not jump when onSucceed shows it.
        mRl.setVisibility(View.INVISIBLE);
        mStateLayout = (StateLayout) view.findViewById(R.id.gaofeng_sl_state);
        mSeekBarLayout1 = (LinearLayout) view.findViewById(R.id.seekbarlayout1);
        mSeekBarLayout2 = (LinearLayout) view.findViewById(R.id.seekbarlayout2);
        mSeekBarLayout3 = (LinearLayout) view.findViewById(R.id.seekbarlayout3);
        mSeekBarLayout4 = (LinearLayout) view.findViewById(R.id.seekbarlayout4);
        mSeekBarLayout5 = (LinearLayout) view.findViewById(R.id.seekbarlayout5);
        mSeekBarLayout6 = (LinearLayout) view.findViewById(R.id.seekbarlayout6);
        // Every row reuses the ids custom_rangebar, custom_item_iv and custom_item_tv. Each lookup
        // is therefore made from its own row container; searching from the root view would return
        // the first row's widgets for every row.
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

    @Override
    public void setTitle() {
        // The title is set only when peekFragment() returns an instance of this class, so a call
        // made while another fragment is on top leaves that fragment's title alone.
        if (peekFragment() instanceof ManySeekBarFragment) {
            mActivity.setTitle(R.string.manage_customer_title);
        }
    }

    @Override
    public void requestDatas() {
        // The progress view stays up until a callback replaces it. If the arguments or the source
        // list are missing, no request is sent and nothing here clears it.
        mStateLayout.showProgressView(true);
        if (getArguments() != null) {
            // An optional earlier split. When present it replaces the empty default list and is
            // merged by module code in onSucceed; when absent the merge loop is skipped.
            if (getArguments().getSerializable("key_bundle_industry_checked_data") != null) {
                mCustomerCheckedList = (List<ChooseModuleBean.ModuleList.BeanList>) getArguments().getSerializable("key_bundle_industry_checked_data");
            }
            if (getArguments().getSerializable("key_bundle_servic_clients_data") != null) {
                // The request is sent only when a source list was passed in. The list is placed
                // as-is under sourceList in the request body.
                List<SourceListBean> mSourceListBeen = (List<SourceListBean>) getArguments().getSerializable("key_bundle_servic_clients_data");
                if (mSourceListBeen != null) {
                    Map<String, Object> map = new HashMap<>();
                    // Page 1 with size 10000 asks for all modules in a single page, so the
                    // response is parsed as one complete list.
                    map.put("page", 1);
                    map.put("size", 10000);
                    Map<String, Object> param = new HashMap<>();
                    param.put("baseQuery", map);
                    param.put("sourceList", mSourceListBeen);
                    param.put("sourceModule", "CUSTOMER");
                    // Function mode sends taskType "function", plus buId when that argument is
                    // present. Otherwise taskType is "task" and no buId is sent.
                    if (isFunction) {
                        param.put("taskType", "function");
                        if (getArguments() != null && getArguments().getString("key_bundle_contract_buid") != null) {
                            param.put("buId", getArguments().getString("key_bundle_contract_buid"));
                        }
                    } else {
                        param.put("taskType", "task");
                    }
                    // Posts to the usercenter.planning.chooseModule route with request tag 0.
                    // mOnResponseListener checks that tag before it handles a success.
                    NoHttpUtils.httpPost("router/api?method=usercenter.planning.chooseModule&version=1.0.0", param, mOnResponseListener, 0);
                }
            }
        }
    }

    /**
     * Callbacks for the single request. Success fills the rows and wires the sliders, failure
     * offers a retry through requestDatas, and onFinish does nothing.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener =new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass result, int what) {
            // Only tag 0 is handled, the one requestDatas uses. A success with any other tag
            // leaves the progress view as it was.
            if (what == 0) {
                // Code "0" marks success. Any other code goes to the error branch at the end of
                // this method, with the server's message.
                if ("0".equals(result.getCode())) {
                    mRl.setVisibility(View.VISIBLE);
                    mStateLayout.showContentView();
                    // The data payload is turned back into a string and parsed by fastjson into
                    // ChooseModuleBean. The module rows are read through getModuleList().getList()
                    // from here on.
                    ChooseModuleBean chooseModuleBean = JSON.parseObject(result.getData().toString(), ChooseModuleBean.class);
                    // Copies the earlier split onto the fresh modules by matching code, so the
                    // bars open at the user's previous values. Every pair is compared, so a code
                    // listed twice in the earlier split ends with the later entry's progress.
                    // Earlier codes the server did not return are dropped. Example: earlier A=60
                    // and B=40, with A, B and C returned, gives 60, 40 and C's own value. Each
                    // earlier entry needs a non-null code, or equals throws.
                    if (mCustomerCheckedList.size() > 0) {
                        for (int i = 0; i < mCustomerCheckedList.size(); i++) {
                            for (int j = 0; j < chooseModuleBean.getModuleList().getList().size(); j++) {
                                if (mCustomerCheckedList.get(i).getCode().equals(chooseModuleBean.getModuleList().getList().get(j).getCode())) {
                                    chooseModuleBean.getModuleList().getList().get(j).setProgress(mCustomerCheckedList.get(i).getProgress());
                                }
                            }
                        }
                        // Whenever there is an earlier selection, the button is enabled with the
                        // plain confirm text. Its state and label are next recomputed by a slider
                        // listener, on the first change the user makes.
                        mConfirmBtn.setEnabled(true);
                        mConfirmBtn.setText(R.string.contract_string_confirm_percent);
                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                    }
                    // listBean must be assigned before getValue, which reads it to decide how many
                    // rows to show and what goes in them.
                    listBean = chooseModuleBean.getModuleList().getList();
                    getValue();

                    // Each bar may only take what the other bars leave of 100%; selected modules keep at least 1%.
                    if (listBean.size() > 0 && listBean.get(0).getSelected() == 1 && isFunction == true) {
                        // Used when bar 1 belongs to a selected module in function mode. It adds a
                        // minimum of 1 to the cap logic that every bar shares.
                        rangeBar1.setOnUIRangeBarChangeListener(new RangeBar.OnUIRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(final int progress) {
                                int num1 = rangeBar2.getProgress();
                                int num2 = rangeBar3.getProgress();
                                int num3 = rangeBar4.getProgress();
                                int num4 = rangeBar5.getProgress();
                                int num5 = rangeBar6.getProgress();
                                int MaxProgress = 100;
                                // The other five bars are summed and max is the room left for this
                                // bar. Example: bars 2 to 6 at 30, 20, 0, 0 and 0 give total 50
                                // and max 50. total + max is always 100, so each branch that sets
                                // this bar to max also shows a label of 100%.
                                int total = num1 + num2 + num3 + num4 + num5;
                                int max = MaxProgress - total;

                                // A selected module in function mode is not left at 0. If its bar
                                // reads 0, it is set to 1 before the cap is applied, so onClick,
                                // which skips zero bars, still includes it.
                                if (listBean.get(0).getSelected() == 1 && isFunction) {
                                    if (rangeBar1.getProgress() == 0) {
                                        rangeBar1.setProgress(1);
                                    }
                                }
                                // The cap is passed on every change, so it follows the other bars'
                                // current values rather than a value fixed when the listener was
                                // attached.
                                rangeBar1.setMaxSlideRange(max);
                                // Dragging to or past the room clamps the bar to max and enables
                                // confirm. With total 50, a drag to 63 is set back to 50 and the
                                // label reads 100%.
                                if (progress >= max) {
                                    rangeBar1.setProgress(max);
                                    mConfirmBtn.setEnabled(true);
                                    int total1 = total + max;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                } else {
                                    // one step short of the remaining maximum snaps up to it
                                    if (progress == max - 1) {
                                        rangeBar1.setProgress(progress + 1);
                                        mConfirmBtn.setEnabled(true);
                                        // With total 50, progress 49 is raised to 50, and the
                                        // label reads total + progress + 1 = 100%, the same as the
                                        // clamp branch.
                                        int total1 = total + progress + 1;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    } else {
                                        // Any lower value leaves the sum under 100, so confirm is
                                        // disabled and greyed. This variant labels with the bar's
                                        // own getProgress(), which can differ from progress after
                                        // the minimum of 1 is applied. With total 50 and the bar
                                        // at 40, the label reads 90%.
                                        mConfirmBtn.setEnabled(false);
                                        int total1 = total + rangeBar1.getProgress();
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    }
                                }

                            }
                        });
                    } else {
                        // Used for bar 1 when its module is not selected, when not in function
                        // mode, or when no modules came back. The cap and confirm logic match the
                        // listener above, but there is no minimum of 1.
                        rangeBar1.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int progress) {
                                int num1 = rangeBar2.getProgress();
                                int num2 = rangeBar3.getProgress();
                                int num3 = rangeBar4.getProgress();
                                int num4 = rangeBar5.getProgress();
                                int num5 = rangeBar6.getProgress();
                                int MaxProgress = 100;
                                int total = num1 + num2 + num3 + num4 + num5;
                                int max = MaxProgress - total;
                                // The cap is recomputed from the other bars on every change here
                                // too, so lowering any other bar widens this one's range the next
                                // time it moves.
                                rangeBar1.setMaxSlideRange(max);

                                if (progress >= max) {
                                    rangeBar1.setProgress(max);
                                    mConfirmBtn.setEnabled(true);
                                    int total1 = total + max;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                } else {
                                    if (progress == max - 1) {
                                        rangeBar1.setProgress(progress + 1);
                                        mConfirmBtn.setEnabled(true);
                                        int total1 = total + progress + 1;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    } else {
                                        mConfirmBtn.setEnabled(false);
                                        // The plain variant labels with the incoming progress
                                        // value. With total 70 and progress 10, the label reads
                                        // 80% and confirm stays disabled.
                                        int total1 = total + progress;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    }
                                }

                            }
                        });

                    }
                    // Bar 2 repeats bar 1's logic with listBean index 1, summing bars 1 and 3 to
                    // 6. The size check keeps get(1) from being read when fewer than two modules
                    // came back. In that case the plain listener is attached even though the row
                    // is hidden.
                    if (listBean.size() > 1 && listBean.get(1).getSelected() == 1 && isFunction == true) {
                        rangeBar2.setOnUIRangeBarChangeListener(new RangeBar.OnUIRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(final int progress) {
                                int num1 = rangeBar1.getProgress();
                                int num2 = rangeBar3.getProgress();
                                int num3 = rangeBar4.getProgress();
                                int num4 = rangeBar5.getProgress();
                                int num5 = rangeBar6.getProgress();
                                int MaxProgress = 100;
                                int total = num1 + num2 + num3 + num4 + num5;
                                int max = MaxProgress - total;

                                // listBean.get(1) is read on every change, so it sees listBean as
                                // replaced by any later successful response, not the list present
                                // when this listener was attached.
                                if (listBean.get(1).getSelected() == 1 && isFunction) {
                                    if (rangeBar2.getProgress() == 0) {
                                        rangeBar2.setProgress(1);
                                    }
                                }
                                rangeBar2.setMaxSlideRange(max);
                                if (progress >= max) {
                                    rangeBar2.setProgress(max);
                                    mConfirmBtn.setEnabled(true);
                                    int total1 = total + max;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                } else {
                                    if (progress == max - 1) {
                                        rangeBar2.setProgress(progress + 1);
                                        mConfirmBtn.setEnabled(true);
                                        int total1 = total + progress + 1;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    } else {
                                        mConfirmBtn.setEnabled(false);
                                        int total1 = total + rangeBar2.getProgress();
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    }
                                }

                            }
                        });
                    } else {
                        rangeBar2.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int progress) {
                                int num1 = rangeBar1.getProgress();
                                int num2 = rangeBar3.getProgress();
                                int num3 = rangeBar4.getProgress();
                                int num4 = rangeBar5.getProgress();
                                int num5 = rangeBar6.getProgress();
                                int MaxProgress = 100;
                                int total = num1 + num2 + num3 + num4 + num5;
                                int max = MaxProgress - total;
                                rangeBar2.setMaxSlideRange(max);

                                if (progress >= max) {
                                    rangeBar2.setProgress(max);
                                    mConfirmBtn.setEnabled(true);
                                    int total1 = total + max;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                } else {
                                    if (progress == max - 1) {
                                        rangeBar2.setProgress(progress + 1);
                                        mConfirmBtn.setEnabled(true);
                                        int total1 = total + progress + 1;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    } else {
                                        mConfirmBtn.setEnabled(false);
                                        int total1 = total + progress;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    }
                                }

                            }
                        });
                    }
                    // Bar 3 uses listBean index 2 and sums bars 1, 2 and 4 to 6. The size check
                    // falls back to the plain listener when fewer than three modules exist.
                    if (listBean.size() > 2 && listBean.get(2).getSelected() == 1 && isFunction == true) {
                        rangeBar3.setOnUIRangeBarChangeListener(new RangeBar.OnUIRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(final int progress) {
                                int num1 = rangeBar1.getProgress();
                                int num2 = rangeBar2.getProgress();
                                int num3 = rangeBar4.getProgress();
                                int num4 = rangeBar5.getProgress();
                                int num5 = rangeBar6.getProgress();
                                int MaxProgress = 100;
                                int total = num1 + num2 + num3 + num4 + num5;
                                int max = MaxProgress - total;

                                if (listBean.get(2).getSelected() == 1 && isFunction) {
                                    if (rangeBar3.getProgress() == 0) {
                                        rangeBar3.setProgress(1);
                                    }
                                }
                                rangeBar3.setMaxSlideRange(max);
                                if (progress >= max) {
                                    rangeBar3.setProgress(max);
                                    mConfirmBtn.setEnabled(true);
                                    int total1 = total + max;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                } else {
                                    if (progress == max - 1) {
                                        rangeBar3.setProgress(progress + 1);
                                        mConfirmBtn.setEnabled(true);
                                        int total1 = total + progress + 1;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    } else {
                                        mConfirmBtn.setEnabled(false);
                                        int total1 = total + rangeBar3.getProgress();
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    }
                                }

                            }
                        });
                    } else {
                        rangeBar3.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int progress) {
                                int num1 = rangeBar1.getProgress();
                                int num2 = rangeBar2.getProgress();
                                int num3 = rangeBar4.getProgress();
                                int num4 = rangeBar5.getProgress();
                                int num5 = rangeBar6.getProgress();
                                int MaxProgress = 100;
                                int total = num1 + num2 + num3 + num4 + num5;
                                int max = MaxProgress - total;
                                rangeBar3.setMaxSlideRange(max);

                                if (progress >= max) {
                                    rangeBar3.setProgress(max);
                                    mConfirmBtn.setEnabled(true);
                                    int total1 = total + max;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                } else {
                                    if (progress == max - 1) {
                                        rangeBar3.setProgress(progress + 1);
                                        mConfirmBtn.setEnabled(true);
                                        int total1 = total + progress + 1;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    } else {
                                        mConfirmBtn.setEnabled(false);
                                        int total1 = total + progress;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    }
                                }

                            }
                        });
                    }
                    // Bar 4 uses listBean index 3 and sums bars 1 to 3, 5 and 6. With fewer than
                    // four modules, its hidden row still gets the plain listener.
                    if (listBean.size() > 3 && listBean.get(3).getSelected() == 1 && isFunction == true) {
                        rangeBar4.setOnUIRangeBarChangeListener(new RangeBar.OnUIRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(final int progress) {
                                int num1 = rangeBar1.getProgress();
                                int num2 = rangeBar2.getProgress();
                                int num3 = rangeBar3.getProgress();
                                int num4 = rangeBar5.getProgress();
                                int num5 = rangeBar6.getProgress();
                                int MaxProgress = 100;
                                int total = num1 + num2 + num3 + num4 + num5;
                                int max = MaxProgress - total;

                                if (listBean.get(3).getSelected() == 1 && isFunction) {
                                    if (rangeBar4.getProgress() == 0) {
                                        rangeBar4.setProgress(1);
                                    }
                                }
                                rangeBar4.setMaxSlideRange(max);
                                if (progress >= max) {
                                    rangeBar4.setProgress(max);
                                    mConfirmBtn.setEnabled(true);
                                    int total1 = total + max;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                } else {
                                    if (progress == max - 1) {
                                        rangeBar4.setProgress(progress + 1);
                                        mConfirmBtn.setEnabled(true);
                                        int total1 = total + progress + 1;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    } else {
                                        mConfirmBtn.setEnabled(false);
                                        int total1 = total + rangeBar4.getProgress();
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    }
                                }

                            }
                        });
                    } else {
                        rangeBar4.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int progress) {
                                int num1 = rangeBar1.getProgress();
                                int num2 = rangeBar2.getProgress();
                                int num3 = rangeBar3.getProgress();
                                int num4 = rangeBar5.getProgress();
                                int num5 = rangeBar6.getProgress();
                                int MaxProgress = 100;
                                int total = num1 + num2 + num3 + num4 + num5;
                                int max = MaxProgress - total;
                                rangeBar4.setMaxSlideRange(max);

                                if (progress >= max) {
                                    rangeBar4.setProgress(max);
                                    mConfirmBtn.setEnabled(true);
                                    int total1 = total + max;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                } else {
                                    if (progress == max - 1) {
                                        rangeBar4.setProgress(progress + 1);
                                        mConfirmBtn.setEnabled(true);
                                        int total1 = total + progress + 1;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    } else {
                                        mConfirmBtn.setEnabled(false);
                                        int total1 = total + progress;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    }
                                }

                            }
                        });
                    }
                    // Bar 5 uses listBean index 4 and sums bars 1 to 4 and 6. The minimum of 1
                    // applies only when that module is selected and isFunction is set.
                    if (listBean.size() > 4 && listBean.get(4).getSelected() == 1 && isFunction == true) {
                        rangeBar5.setOnUIRangeBarChangeListener(new RangeBar.OnUIRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(final int progress) {
                                int num1 = rangeBar1.getProgress();
                                int num2 = rangeBar2.getProgress();
                                int num3 = rangeBar3.getProgress();
                                int num4 = rangeBar4.getProgress();
                                int num5 = rangeBar6.getProgress();
                                int MaxProgress = 100;
                                int total = num1 + num2 + num3 + num4 + num5;
                                int max = MaxProgress - total;

                                if (listBean.get(4).getSelected() == 1 && isFunction) {
                                    if (rangeBar5.getProgress() == 0) {
                                        rangeBar5.setProgress(1);
                                    }
                                }
                                rangeBar5.setMaxSlideRange(max);
                                if (progress >= max) {
                                    rangeBar5.setProgress(max);
                                    mConfirmBtn.setEnabled(true);
                                    int total1 = total + max;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                } else {
                                    if (progress == max - 1) {
                                        rangeBar5.setProgress(progress + 1);
                                        mConfirmBtn.setEnabled(true);
                                        int total1 = total + progress + 1;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    } else {
                                        mConfirmBtn.setEnabled(false);
                                        int total1 = total + rangeBar5.getProgress();
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    }
                                }

                            }
                        });
                    } else {
                        rangeBar5.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int progress) {
                                int num1 = rangeBar1.getProgress();
                                int num2 = rangeBar2.getProgress();
                                int num3 = rangeBar3.getProgress();
                                int num4 = rangeBar4.getProgress();
                                int num5 = rangeBar6.getProgress();
                                int MaxProgress = 100;
                                int total = num1 + num2 + num3 + num4 + num5;
                                int max = MaxProgress - total;
                                rangeBar5.setMaxSlideRange(max);

                                if (progress >= max) {
                                    rangeBar5.setProgress(max);
                                    mConfirmBtn.setEnabled(true);
                                    int total1 = total + max;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                } else {
                                    if (progress == max - 1) {
                                        rangeBar5.setProgress(progress + 1);
                                        mConfirmBtn.setEnabled(true);
                                        int total1 = total + progress + 1;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    } else {
                                        mConfirmBtn.setEnabled(false);
                                        int total1 = total + progress;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    }
                                }

                            }
                        });
                    }
                    // Bar 6 uses listBean index 5 and sums bars 1 to 5. It is the last row, so a
                    // module past the sixth gets no bar and no listener.
                    if (listBean.size() > 5 && listBean.get(5).getSelected() == 1 && isFunction == true) {
                        rangeBar6.setOnUIRangeBarChangeListener(new RangeBar.OnUIRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(final int progress) {
                                int num1 = rangeBar1.getProgress();
                                int num2 = rangeBar2.getProgress();
                                int num3 = rangeBar3.getProgress();
                                int num4 = rangeBar4.getProgress();
                                int num5 = rangeBar5.getProgress();
                                int MaxProgress = 100;
                                int total = num1 + num2 + num3 + num4 + num5;
                                int max = MaxProgress - total;

                                if (listBean.get(5).getSelected() == 1 && isFunction) {
                                    if (rangeBar6.getProgress() == 0) {
                                        rangeBar6.setProgress(1);
                                    }
                                }
                                rangeBar6.setMaxSlideRange(max);
                                if (progress >= max) {
                                    rangeBar6.setProgress(max);
                                    mConfirmBtn.setEnabled(true);
                                    int total1 = total + max;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                } else {
                                    if (progress == max - 1) {
                                        rangeBar6.setProgress(progress + 1);
                                        mConfirmBtn.setEnabled(true);
                                        int total1 = total + progress + 1;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    } else {
                                        mConfirmBtn.setEnabled(false);
                                        int total1 = total + rangeBar6.getProgress();
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    }
                                }

                            }
                        });
                    } else {
                        rangeBar6.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                            @Override
                            public void onProgressChanged(int progress) {
                                int num1 = rangeBar1.getProgress();
                                int num2 = rangeBar2.getProgress();
                                int num3 = rangeBar3.getProgress();
                                int num4 = rangeBar4.getProgress();
                                int num5 = rangeBar5.getProgress();
                                int MaxProgress = 100;
                                int total = num1 + num2 + num3 + num4 + num5;
                                int max = MaxProgress - total;
                                rangeBar6.setMaxSlideRange(max);

                                if (progress >= max) {
                                    rangeBar6.setProgress(max);
                                    mConfirmBtn.setEnabled(true);
                                    int total1 = total + max;
                                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                } else {
                                    if (progress == max - 1) {
                                        rangeBar6.setProgress(progress + 1);
                                        mConfirmBtn.setEnabled(true);
                                        int total1 = total + progress + 1;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    } else {
                                        mConfirmBtn.setEnabled(false);
                                        int total1 = total + progress;
                                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                                        mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_confirm_percent_nums, total1 + "%"));
                                    }
                                }

                            }
                        });
                    }
                } else {
                    // Any code other than "0" shows the server's message in the state layout. This
                    // branch sets no retry handler of its own, and the sliders keep whatever they
                    // held before.
                    mStateLayout.showSystemView(result.getMsg(), true);
                }
            }
        }

        @Override
        public void onFailed(String error, int what) {
            // A failed request shows the error text. The retry handler calls requestDatas again,
            // which shows the progress view and resends with the same arguments.
            mStateLayout.showSystemView(error, true);
            mStateLayout.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDatas();
                }
            });
        }

        // Nothing is done when a request finishes. Loading state changes only in onSucceed and
        // onFailed.
        @Override
        public void onFinish(int what) {

        }
    };


    /**
     * Row widgets bound in onViewCreated. listBean index 0 maps to the views ending in 1, up to
     * index 5 for those ending in 6.
     */
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;
    private ImageView imageView6;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private TextView textView6;
    /**
     * The sliders are what onClick reads when confirm is pressed. The progress stored in listBean
     * is used only to set their starting values.
     */
    private RangeBar rangeBar1;
    private RangeBar rangeBar2;
    private RangeBar rangeBar3;
    private RangeBar rangeBar4;
    private RangeBar rangeBar5;
    private RangeBar rangeBar6;

    /**
     * Shows one row per module, from one to six, hides the rest and fills each shown row through
     * setValue. Example: four modules make rows 1 to 4 visible with listBean entries 0 to 3, and
     * set rows 5 and 6 to GONE.
     */
    private void getValue() {
        if (listBean != null) {
            // A size of 0 or above 6 matches no case. No row's visibility changes, no bar gets a
            // value, and the null check above only guards the size call.
            switch (listBean.size()) {
                case 1:
                    mSeekBarLayout1.setVisibility(View.VISIBLE);
                    setValue(listBean, 0, textView1, imageView1, rangeBar1);
                    mSeekBarLayout2.setVisibility(View.GONE);
                    mSeekBarLayout3.setVisibility(View.GONE);
                    mSeekBarLayout4.setVisibility(View.GONE);
                    mSeekBarLayout5.setVisibility(View.GONE);
                    mSeekBarLayout6.setVisibility(View.GONE);
                    break;
                case 2:
                    mSeekBarLayout1.setVisibility(View.VISIBLE);
                    mSeekBarLayout2.setVisibility(View.VISIBLE);
                    setValue(listBean, 0, textView1, imageView1, rangeBar1);
                    setValue(listBean, 1, textView2, imageView2, rangeBar2);
                    mSeekBarLayout3.setVisibility(View.GONE);
                    mSeekBarLayout4.setVisibility(View.GONE);
                    mSeekBarLayout5.setVisibility(View.GONE);
                    mSeekBarLayout6.setVisibility(View.GONE);
                    break;
                case 3:
                    mSeekBarLayout1.setVisibility(View.VISIBLE);
                    mSeekBarLayout2.setVisibility(View.VISIBLE);
                    mSeekBarLayout3.setVisibility(View.VISIBLE);
                    setValue(listBean, 0, textView1, imageView1, rangeBar1);
                    setValue(listBean, 1, textView2, imageView2, rangeBar2);
                    setValue(listBean, 2, textView3, imageView3, rangeBar3);
                    mSeekBarLayout4.setVisibility(View.GONE);
                    mSeekBarLayout5.setVisibility(View.GONE);
                    mSeekBarLayout6.setVisibility(View.GONE);
                    break;
                case 4:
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
                    break;
                case 5:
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
                    break;
                case 6:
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
                    break;
            }

        }
    }

    /**
     * Fills one row from listBean at position: the name label, the selected-state image when there
     * is one, and the bar's starting progress. The list, position and bar are final because the
     * layout listener below reads them later.
     */
    private void setValue(final List<ChooseModuleBean.ModuleList.BeanList> listBean, final int position, TextView textView, ImageView imageView, final RangeBar rangeBar) {
        textView.setText(listBean.get(position).getName());
        // Both the image holder and its selected URL are checked. A module lacking either gets no
        // displayImg call, so the row keeps whatever image it already has.
        if (listBean.get(position).getImageUrl() != null &&
                listBean.get(position).getImageUrl().getSelectedUrl() != null) {
            BaseApplication.getApplicationInstance().displayImg(listBean.get(position).getImageUrl().getSelectedUrl(), imageView);
        }
        rangeBar.setProgress(listBean.get(position).getProgress());
        // apply the progress again once the layout is measured
        mSeekBarLayout1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each setValue call adds its own listener to mSeekBarLayout1's observer, so up to
                // six listeners run on the next layout pass, one per filled row.
                rangeBar.setProgress(listBean.get(position).getProgress());
                // Each listener removes itself after its first run, so later layout passes, such
                // as those while dragging, do not reset the bar to the loaded value.
                mSeekBarLayout1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Handles only the confirm button. It keeps every module whose bar is non-zero, copying name,
     * code and image from listBean and progress from the bar. Example: three modules at 70, 0 and
     * 30 give a two-item list with the first and third codes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            // A new local list hides the field of the same name, so the earlier split received as
            // an argument is left unchanged.
            List<ChooseModuleBean.ModuleList.BeanList> mCustomerCheckedList = new ArrayList<>();
            // Mirrors getValue: only as many bars as there are modules are read. A size outside 1
            // to 6 posts an empty list.
            switch (listBean.size()) {
                case 1:
                    // A bar at zero means the module was not chosen, so it is left out of the
                    // list, and the list keeps row order for the rest.
                    if (rangeBar1.getProgress() != 0) {
                        ChooseModuleBean.ModuleList.BeanList beanList = new ChooseModuleBean.ModuleList.BeanList();
                        beanList.setName(listBean.get(0).getName());
                        beanList.setCode(listBean.get(0).getCode());
                        beanList.setProgress(rangeBar1.getProgress());
                        // The image holder is set on the new bean only when present. A module
                        // without one gives a bean whose image stays unset.
                        if (listBean.get(0).getImageUrl() != null) {
                            beanList.setImageUrl(listBean.get(0).getImageUrl());
                        }
                        mCustomerCheckedList.add(beanList);
                    }
                    break;
                case 2:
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
                    break;
                case 3:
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
                    break;
                case 4:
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
                    break;
                case 5:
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
                    break;
                case 6:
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
                    break;
            }
            // Hands the collected split to subscribers of CheckCustomersEvent on the default
            // EventBus, posted before popFragment removes this screen.
            EventBus.getDefault().post(new CheckCustomersEvent(mCustomerCheckedList));
            // Returns to the previous fragment. The result reaches it only through the event
            // posted above.
            popFragment();
        }
    }
}
