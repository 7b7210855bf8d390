/*
 * Edits the channels of one network device: up to four rows, each holding a channel name, an
 * inbound or outbound type and an optional camera code, all loaded from and saved to a server API.
 * requestDatas fills the adapter, and the row watchers and type picker write edits straight into
 * the row beans, then call isBtnState to turn the confirm button on or off. Confirming first sends
 * every row's camera code to checkCamera. Only a CHECK_CAMERA reply that flags no row leads to
 * saveChannel, whose reply opens InputChannelResultFragment with a success or failure flag.
 * Deleting a saved row goes through delChannel, which stores the row index in position for the
 * DEL_CHANNEL reply, while unsaved rows are dropped locally; isChange decides whether leaving asks
 * for confirmation.
 */
package com.synelio.warehouse.fragment.door_control_maintain;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.TextTitle;
import com.synelio.common.custom_widget.scan_edit.ScanEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.door_device.ChannelListBean;
import com.synelio.warehouse.bean.door_device.CheckCodeBean;
import com.synelio.warehouse.bean.door_device.SaveChannelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：维护通道信息
 */
public class MaintainChannelFragment extends BaseTitleFragment {
    private TextView tv_channel;
    private Button btn_add_channel;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<ChannelListBean, BaseViewHolder> channelAdapter;
    /**
     * Labels offered by the type picker. Entry 0 is the inbound label: a picked label equal to it,
     * ignoring case, maps to "IN", and anything else maps to "OUT".
     */
    private List<String> listType = new ArrayList<>();
    /**
     * 网络设备ItemUkid
     */
    private String networkItemUkid;
    private Map<Integer, Map> channelMap = new HashMap<>();
    private Map<Integer, Boolean> dataMap = new HashMap<>();
    /**
     * Set by any edit, add or delete. While it is true, onBackPressed asks before leaving; nothing
     * in this class resets it.
     */
    private boolean isChange = false;

    /**
     * Request codes passed to httpPost and switched on in onSuccess to tell the replies apart.
     */
    private final int CHANNEL_LIST = 1;
    private final int DEL_CHANNEL = 2;
    private final int SAVE_CHANNEL = 3;
    private final int CHECK_CAMERA = 4;
    /**
     * Results of the last camera check; entry i refers to adapter row i.
     */
    private List<CheckCodeBean> checkCodeBeanList = new ArrayList<>();
    /**
     * Row index recorded by delChannel so the DEL_CHANNEL reply removes that row.
     */
    private int position = 0;
    /**
     * Rows from the last CHANNEL_LIST reply; setNewData hands this list to the adapter.
     */
    private List<ChannelListBean> channelListBeanList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_maintain_channel;
    }

    @Override
    public void initView(View view) {
        // The device id comes from the fragment arguments; without arguments networkItemUkid stays
        // null and requestDatas puts null into its map.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            networkItemUkid = bundle.getString("networkItemUkid");//网络设备ItemUkid
        }

        tv_channel = (TextView) view.findViewById(R.id.tv_channel);
        btn_add_channel = (Button) view.findViewById(R.id.btn_add_channel);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The single "确定" action collects one code per row, using "" for rows without a code. The
        // list length and order therefore match the adapter, so the CHECK_CAMERA reply can be
        // mapped back by index. Example: rows with codes "C1", null, "C3" send ["C1", "", "C3"].
        mBaseBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                List<String> codeList = new ArrayList<>();
                for (int i = 0; i < channelAdapter.getData().size(); i++) {
                    if (channelAdapter.getData().get(i).getIdentifyCode() == null) {
                        codeList.add("");
                    } else {
                        codeList.add(channelAdapter.getData().get(i).getIdentifyCode());
                    }
                }
                checkCamera(codeList);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, "确定");
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // The confirm button starts disabled; isBtnState and the watchers enable it once the rows
        // are filled in.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Order matters: index 0 must be the inbound label for the IN/OUT mapping in the picker.
        listType.add(getString(R.string.res_in));
        listType.add(getString(R.string.res_out));
        // Binds one channel row. RecyclerView reuses row views, so every listener is rebound for
        // the current holder, and writes go through helper.getLayoutPosition() to reach the bean
        // the view shows now.
        channelAdapter = new BaseQuickAdapter<ChannelListBean, BaseViewHolder>(R.layout.item_maintain_channel) {
            @Override
            protected void convert(BaseViewHolder helper, ChannelListBean item) {
                TextInputLayout textInput = helper.getView(R.id.textInput);
                EditText edit_name = helper.getView(R.id.edit_name);
                ScanEditText scan_edit_text = helper.getView(R.id.scan_edit_text);
                scan_edit_text.setHint(getString(R.string.res_correlation_camera));
                final TextTitle textTitle = helper.getView(R.id.text_title);
                textTitle.setNoToggleTextTitle(0, getString(R.string.res_channel_type), getString(R.string.res_channel_type_choice), 3, true, new TextTitle.OnTitleClickListener() {
                    @Override
                    public void onClick(boolean... on) {
                        new ChoosePickerDialog.Builder(getContext())
                                .setData(listType)
                                .setTitle(getString(R.string.res_channel_type))
                                .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                                    @Override
                                    public void onSelected(String itemValue, int position) {
                                        textTitle.setSubTitle(itemValue, getResources().getColor(R.color.common_color_c7_96999e));
                                        mData.get(helper.getLayoutPosition()).setGateChannelTypeAlies(itemValue);
                                        // The chosen label is compared with the first entry
                                        // ignoring case. The internal code "IN" or "OUT" is
                                        // stored on the row next to the label.
                                        if (listType.get(0).equalsIgnoreCase(textTitle.getSubTitle())) {
                                            mData.get(helper.getLayoutPosition()).setGateChannelType("IN");
                                        } else {
                                            mData.get(helper.getLayoutPosition()).setGateChannelType("OUT");
                                        }
                                        // isBtnState runs after the type code is stored, so the
                                        // new type counts in the check.
                                        isBtnState();
                                        isChange = true;
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                })
                                .create()
                                .show();
                    }
                }, true);
                if (item.getGateChannelTypeAlies() != null && !TextUtils.isEmpty(item.getGateChannelTypeAlies())) {
                    textTitle.setSubTitle(item.getGateChannelTypeAlies(), getResources().getColor(R.color.common_color_c7_96999e));
                }
                // Watchers from the view's previous binding are kept in view tags and removed
                // before setText. Without this, filling the field for this row would fire them and
                // write the text into the bean of whichever row the view showed before.
                Object oldNameWatcher = edit_name.getTag(R.id.edit_name);
                if (oldNameWatcher instanceof TextWatcher) {
                    edit_name.removeTextChangedListener((TextWatcher) oldNameWatcher);
                }
                Object oldCodeWatcher = scan_edit_text.getEditText().getTag(R.id.scan_edit_text);
                if (oldCodeWatcher instanceof TextWatcher) {
                    scan_edit_text.getEditText().removeTextChangedListener((TextWatcher) oldCodeWatcher);
                }
                if (TextUtils.isEmpty(item.getGateChannelName())) {
                    edit_name.setText("");
                } else {
                    textInput.setStateNormal(getString(R.string.res_channel_name_rule));
                    edit_name.setText(item.getGateChannelName());
                }
                // Checks the name on every keystroke. An empty name disables confirm, and a name
                // that is too long or fails CheckUtils.checkName is marked wrong. Otherwise the
                // loop below looks for spaces and duplicates before storing the name in the row
                // bean.
                TextWatcher nameWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                        isChange = true;
                        if (TextUtils.isEmpty(s)) {
                            textInput.setStateNormal(getString(R.string.res_channel_name_rule));
                            mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        } else {
                            // Length is measured after trimming, so "  abc  " counts as 3; the
                            // space test in the loop catches the spaces instead. A rejected name
                            // only marks the field, and the bean keeps its previous name.
                            if (s.toString().trim().length() > 10) {
                                textInput.setStateWrong(getString(R.string.res_channel_name_rule));
                                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                            } else {
                                if (CheckUtils.checkName(s.toString().trim())) {
                                    textInput.setStateNormal(getString(R.string.res_channel_name_rule));
                                    // The name is stored only when the loop reaches the last index
                                    // without a break. The space test does not depend on j, so it
                                    // fires on the first pass. A duplicate in another row,
                                    // compared ignoring case, clears this row's stored name
                                    // instead. Example: with rows "Gate1" and "", typing "gate1"
                                    // in row 1 matches row 0 at j = 0, marks the field as a
                                    // repeated name and sets row 1's bean name to "".
                                    for (int j = 0; j < mData.size(); j++) {
                                        if (String.valueOf(s).contains(" ")) {
                                            textInput.setStateWrong(getString(R.string.res_channel_name_rule));
                                            mBaseBottomActionBar.getBtn(0).setEnabled(false);
                                            break;
                                        }
                                        if (helper.getLayoutPosition() != j) {
                                            if (mData.get(j).getGateChannelName().equalsIgnoreCase(String.valueOf(s))) {
                                                textInput.setStateWrong(getString(R.string.res_replace_name));
                                                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                                                ChannelListBean channelListBean = channelAdapter.getData().get(helper.getLayoutPosition());
                                                channelListBean.setGateChannelName("");
                                                channelAdapter.getData().set(helper.getLayoutPosition(), channelListBean);
                                                break;
                                            }
                                        }
                                        if (j == mData.size() - 1) {
                                            ChannelListBean channelListBean = channelAdapter.getData().get(helper.getLayoutPosition());
                                            channelListBean.setGateChannelName(String.valueOf(s));
                                            channelAdapter.getData().set(helper.getLayoutPosition(), channelListBean);
                                            isBtnState();

                                        }
                                    }
                                } else {
                                    textInput.setStateWrong(getString(R.string.res_channel_name_rule));
                                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                                }


                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                };
                // The watcher is added only after the setText above, so filling the field does not
                // count as an edit; the tag lets the next binding remove it.
                edit_name.addTextChangedListener(nameWatcher);
                edit_name.setTag(R.id.edit_name, nameWatcher);
                // A null code shows an empty field; any other value, "" included, is shown as it
                // is.
                if (item.getIdentifyCode() == null && TextUtils.isEmpty(item.getIdentifyCode())) {
                    scan_edit_text.getEditText().setText("");
                } else {
                    scan_edit_text.getEditText().setText(item.getIdentifyCode());
                }
                // Checks the camera code the same way as the name, except that clearing the field
                // stores null in the bean, which the confirm action later sends as "".
                TextWatcher codeWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                        isChange = true;
                        if (TextUtils.isEmpty(s)) {
                            scan_edit_text.setStateNormal(getString(R.string.res_correlation_camera_code));
                            ChannelListBean channelListBean = channelAdapter.getData().get(helper.getLayoutPosition());
                            channelListBean.setIdentifyCode(null);
                            channelAdapter.getData().set(helper.getLayoutPosition(), channelListBean);
                            isBtnState();
                        } else {
                            // Codes that are too long or that fail the check only mark the field
                            // and disable confirm; the bean keeps its previous code.
                            if (s.toString().trim().length() > 10) {
                                scan_edit_text.setStateWrong(getString(R.string.res_correlation_camera_code));
                                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                            } else {
                                if (CheckUtils.checkName(s.toString().trim())) {
                                    scan_edit_text.setStateNormal(getString(R.string.res_correlation_camera_code));
                                    ChannelListBean channelListBean = channelAdapter.getData().get(helper.getLayoutPosition());
                                    channelListBean.setIdentifyCode(String.valueOf(s));
                                    channelAdapter.getData().set(helper.getLayoutPosition(), channelListBean);
                                    isBtnState();
                                } else {
                                    scan_edit_text.setStateWrong(getString(R.string.res_correlation_camera_code));
                                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                };
                scan_edit_text.getEditText().addTextChangedListener(codeWatcher);
                scan_edit_text.getEditText().setTag(R.id.scan_edit_text, codeWatcher);
                // Registers the delete icon so its taps reach the child click listener set further
                // down.
                helper.addOnClickListener(R.id.iv_del_channel);
            }
        };
        recyclerView.setAdapter(channelAdapter);
        btn_add_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New rows go to the top, with at most four in total. With three rows, an add
                // makes four and disables the button. A new row has an empty name and alias, no
                // ukid and no type set here, and its empty name keeps confirm disabled through
                // isBtnState.
                if (channelAdapter.getData().size() <= 3) {
                    ChannelListBean channelListBean = new ChannelListBean();
                    channelListBean.setGateChannelName("");
                    channelListBean.setGateChannelUkid(null);
                    channelListBean.setGateChannelTypeAlies("");
                    channelAdapter.addData(0, channelListBean);
                    recyclerView.smoothScrollToPosition(0);
                    if (channelAdapter.getData().size() == 4) {
                        btn_add_channel.setEnabled(false);
                    } else {
                        btn_add_channel.setEnabled(true);
                    }
                } else {
                    btn_add_channel.setEnabled(false);
                }
                // The n/4 counter is refreshed on every tap, including taps made when the limit
                // was already reached.
                tv_channel.setText(getString(R.string.res_upper_limit_channel) + "(" + channelAdapter.getData().size() + "/4)");
                isChange = true;
                isBtnState();
            }
        });
        // Deletion needs confirming in a dialog; the position is captured as final for the dialog
        // callback.
        channelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.iv_del_channel) {
                    new CustomDialog.Builder(getContext())
                            .setTitle(getString(R.string.res_del_channel_title))
                            .setContent(getString(R.string.res_del_channel_content))
                            .setCancelBtnText(getString(R.string.res_del_channel_cancel))
                            .setConfirmBtnText(getString(R.string.res_del_channel_confirm))
                            .setOnlyTouchHide(false)
                            .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelClick(CustomDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            })
                            .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirmClick(CustomDialog dialog, View view) {
                                    dialog.dismiss();
                                    ChannelListBean channelListBean = channelAdapter.getData().get(position);
                                    // A row with a gateChannelUkid exists on the server and is
                                    // removed only when the DEL_CHANNEL reply succeeds. A row
                                    // without one has never been saved and is dropped at once.
                                    if (channelListBean.getGateChannelUkid() != null) {
                                        delChannel(position, channelListBean.getGateChannelUkid());
                                    } else {
                                        channelAdapter.remove(position);
                                        // After a removal at most three rows remain, so adding is
                                        // allowed again and the counter is refreshed.
                                        if (channelAdapter.getData().size() < 4) {
                                            btn_add_channel.setEnabled(true);
                                            tv_channel.setText(getString(R.string.res_upper_limit_channel) + "(" + channelAdapter.getData().size() + "/4)");
                                        }
                                        if (channelAdapter.getData().size() == 0) {
                                            mBaseBottomActionBar.getBtn(0).setEnabled(false);
                                        }
                                        isChange = true;
                                        isBtnState();
                                    }
                                }
                            })
                            .create()
                            .show();
                }
            }
        });
    }


    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_maintain_channel_information);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case CHANNEL_LIST: {
                if ("0".equalsIgnoreCase(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        channelListBeanList = JSONObject.parseArray(commonClass.getData().toString(), ChannelListBean.class);
                        // A device with no channels gets one blank row, with every text field ""
                        // and no ukid, so there is always a row to fill in.
                        if (channelListBeanList != null && channelListBeanList.size() > 0) {
                            channelAdapter.setNewData(channelListBeanList);
                            tv_channel.setText(getString(R.string.res_upper_limit_channel) + "(" + channelListBeanList.size() + "/4)");
                            // Four or more loaded rows disable adding; this branch never
                            // re-enables the add button for fewer rows.
                            if (channelAdapter.getData().size() >= 4) {
                                btn_add_channel.setEnabled(false);
                            }
                        } else {
                            ChannelListBean channelListBean = new ChannelListBean();
                            channelListBean.setGateChannelName("");
                            channelListBean.setIdentifyCode("");
                            channelListBean.setGateChannelTypeAlies("");
                            channelListBean.setGateChannelType("");
                            channelListBean.setGateChannelUkid(null);
                            List<ChannelListBean> list = new ArrayList<>();
                            list.add(channelListBean);
                            channelAdapter.setNewData(list);
                            tv_channel.setText(getString(R.string.res_upper_limit_channel) + "(" + channelAdapter.getData().size() + "/4)");
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            }
            case DEL_CHANNEL: {
                if ("0".equalsIgnoreCase(commonClass.getCode())) {
                    // Removes the row index recorded by delChannel.
                    channelAdapter.remove(position);
                    if (channelAdapter.getData().size() < 4) {
                        btn_add_channel.setEnabled(true);
                        tv_channel.setText(getString(R.string.res_upper_limit_channel) + "(" + channelAdapter.getData().size() + "/4)");
                    }
                    if (channelAdapter.getData().size() == 0) {
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                    }
                    isChange = true;
                    isBtnState();
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            }
            case SAVE_CHANNEL: {
                if ("0".equalsIgnoreCase(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        // Each result is matched to the adapter row with the same index. An int
                        // code other than 0 puts its message on that row's name field and keeps
                        // the user on this page. The message is skipped when getViewByPosition
                        // finds no bound view for the row.
                        List<SaveChannelBean> saveChannelBeanList = JSONObject.parseArray(commonClass.getData().toString(), SaveChannelBean.class);
                        boolean save_jump = true;
                        for (int i = 0; i < saveChannelBeanList.size(); i++) {
                            if (saveChannelBeanList.get(i).getCode() != 0) {
                                TextInputLayout textInput = (TextInputLayout) channelAdapter.getViewByPosition(recyclerView, i, R.id.textInput);
                                if (textInput != null) {
                                    textInput.setStateWrong(saveChannelBeanList.get(i).getMsg());
                                }
                                save_jump = false;
                            }
                        }
                        // Only when every row passed does the result page open with result true.
                        if (save_jump) {
                            InputChannelResultFragment inputChannelResultFragment = new InputChannelResultFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("result", true);
                            inputChannelResultFragment.setArguments(bundle);
                            pushFragment(inputChannelResultFragment, true);
                        }
                    }
                } else {
                    // A failed batch call also opens the result page, with result false, in place
                    // of a toast.
                    InputChannelResultFragment inputChannelResultFragment = new InputChannelResultFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", false);
                    inputChannelResultFragment.setArguments(bundle);
                    pushFragment(inputChannelResultFragment, true);
                }

                break;
            }
            case CHECK_CAMERA: {
                if ("0".equalsIgnoreCase(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        boolean check = true;
                        checkCodeBeanList = JSONObject.parseArray(commonClass.getData().toString(), CheckCodeBean.class);
                        // Here a per-camera code equal to the string "0" is what flags a row: its
                        // camera field shows the message, confirm is disabled and saving is
                        // skipped. Example: replies with codes "1" and "0" flag row 1 only.
                        for (int i = 0; i < checkCodeBeanList.size(); i++) {
                            if ("0".equalsIgnoreCase(checkCodeBeanList.get(i).getCode())) {
                                ScanEditText scanEditText = (ScanEditText) channelAdapter.getViewByPosition(recyclerView, i, R.id.scan_edit_text);
                                if (scanEditText != null) {
                                    scanEditText.setStateWrong(checkCodeBeanList.get(i).getMsg());
                                }
                                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                                check = false;
                            }
                        }
                        // saveChannel is called only from here in this class, so every save
                        // follows a camera check.
                        if (check) {
                            saveChannel();
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            }
        }
    }

    @Override
    protected void scanEditTextResult(String msg) {
        super.scanEditTextResult(msg);
    }

    /**
     * Recomputes the confirm button from the row beans and the bound fields. It stops at the first
     * row whose name or type is empty, or whose camera or name field reports state true, and
     * disables the button. Each bound field that passes enables it, so if every row is complete
     * but no row view is bound, the button keeps its current state. An empty adapter always
     * disables it.
     */
    public void isBtnState() {
        if (channelAdapter.getData().size() != 0) {
            for (int i = 0; i < channelAdapter.getData().size(); i++) {
                ChannelListBean channelListBean = channelAdapter.getData().get(i);
                if (TextUtils.isEmpty(channelListBean.getGateChannelName())) {
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                    break;
                }
                if (TextUtils.isEmpty(channelListBean.getGateChannelType())) {
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                    break;
                }

                // getViewByPosition finds only views that are currently bound, so rows without a
                // view are judged by their bean fields alone.
                ScanEditText scanEditText = (ScanEditText) channelAdapter.getViewByPosition(recyclerView, i, R.id.scan_edit_text);
                if (scanEditText != null) {
                    if (scanEditText.getState()) {
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        break;
                    } else {
                        mBaseBottomActionBar.getBtn(0).setEnabled(true);
                    }
                }
                TextInputLayout textInput = (TextInputLayout) channelAdapter.getViewByPosition(recyclerView, i, R.id.textInput);
                if (textInput != null) {
                    if (textInput.getState()) {
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        break;
                    } else {
                        mBaseBottomActionBar.getBtn(0).setEnabled(true);
                    }
                }
            }
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // With unsaved edits the user must confirm before popFragment runs; cancelling keeps the
        // page open.
        if (isChange) {
            new CustomDialog.Builder(getContext())
                    .setTitle(getString(R.string.res_confirm_back_title))
                    .setContent(getString(R.string.res_dialog_will_you_continue_to_return))
                    .setCancelBtnText(getString(R.string.res_do_not_return))
                    .setConfirmBtnText(getString(R.string.res_return))
                    .setOnlyTouchHide(false)
                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                            popFragment();

                        }
                    })
                    .create()
                    .show();
        } else {
            popFragment();
        }
    }


    /**
     * 查询通道信息
     */
    @Override
    public void requestDatas() {
        // Lists the device's channels, sending networkItemUkid as relationUkid; the reply arrives
        // in onSuccess under CHANNEL_LIST.
        Map<String, String> map = new HashMap<>();
        map.put("relationUkid", networkItemUkid);
        httpPost("router/api?method=gateChannelRelation.listGateChannelByRelationUkid&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, CHANNEL_LIST, false, "");
    }

    /**
     * 删除通道
     */
    public void delChannel(int position, String gateChannelUkid) {
        // Stored before the request so the DEL_CHANNEL reply knows which row to drop.
        this.position = position;
        Map<String, String> map = new HashMap<>();
        map.put("gateChannelUkid", gateChannelUkid + "");
        httpPost("router/api?method=gateChannelRelation.deleteChannelAndChannelRelation&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, DEL_CHANNEL);
    }

    /**
     * 批量新增、修改通道及网络设备摄像头关系信息
     */
    public void saveChannel() {
        // Sends the whole adapter list, with the beans as the watchers and picker left them,
        // together with the device id. Rows without a gateChannelUkid are ones that have not been
        // saved before.
        Map<String, Object> map = new HashMap<>();
        map.put("gateChannelList", channelAdapter.getData());
        map.put("networkItemUkid", networkItemUkid + "");
        httpPost("router/api?method=gateChannelRelation.saveChannelAndChannelRelation&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, SAVE_CHANNEL, true, "");
    }

    /**
     * 批量校验摄像头条形码
     */
    public void checkCamera(List code) {
        // The codes are sent in row order, and the CHECK_CAMERA handling maps the reply back by
        // that order.
        Map<String, Object> map = new HashMap<>();
        map.put("cameraBarcodeList", code);
        httpPost("router/api?method=imNetworkItem.batchCheckCameraForACS&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, CHECK_CAMERA);
    }


}
