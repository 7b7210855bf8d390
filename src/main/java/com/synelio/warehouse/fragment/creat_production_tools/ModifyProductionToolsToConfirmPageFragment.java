/*
 * Lets the user edit an existing production tool's name, picture, department unit and attribute
 * values, then submits the update. requestDatas loads the tool's detail, and the SELECT_OUT_BOUND
 * branch of onSuccess builds the attribute adapter and fills the fixed fields. Adapter callbacks
 * handle three kinds of row. Text rows are checked against their regex rules as typed. Single-pick
 * rows fetch options and show a picker. Multi-select rows open another fragment whose result comes
 * back through onEventMainThread. The fields position and view record the row last touched, and
 * asynchronous responses write into that row. Each change calls setButtonState to decide whether
 * Finish is enabled; Finish posts the object built by generateSaveItemBean.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.ChoosePurposeBean;
import com.synelio.common.bean.ChoosePurposeEvent;
import com.synelio.common.bean.SelectEquipUnitBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.tools.SelectEquipUnitEvent;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 功能：编辑生产工具最后一页
 */

public class ModifyProductionToolsToConfirmPageFragment extends BaseTitleFragment implements View.OnClickListener, ModifyMultiEntryRecyclerAdapter.OnItemclickListener, ModifyMultiEntryRecyclerAdapter.OnMultipleItemclickListener {
    /**
     * Row view from the most recent adapter callback; the option picker writes the chosen alias
     * into it when the user selects.
     */
    private View view;
    private CustomUploadLayout mUploadLayout;
    private ClearEditText mNameEditText;
    private RecyclerView mRvContent;
    private TextInputLayout mNameInputLayout;
    private BottomActionBar mBottomActionBar;
    private String mName;
    /**
     * Full path of the current tool picture; setButtonState keeps Finish disabled while this is
     * empty, and it is sent as the single media entry on save.
     */
    private String mToolImgUrl;
    private String mToolImgName;
    /**
     * Stays null until a unit is picked through the event bus; generateSaveItemBean then uses the
     * loaded detail's unit instead.
     */
    private String mUnitUkid;
    private TextView mSelectUnit;
    /**
     * Attribute row index from the most recent adapter callback; the picker result and the
     * multi-select label lookup both read it at the moment they run, not when the request was
     * sent.
     */
    private int position;
    private ModifySaveItemBean.AttributeBean mAttributeBean;
    private ModifyMultiEntryRecyclerAdapter adapter;
    /**
     * Attribute entries shared with the adapter, so values written here are the ones
     * generateSaveItemBean sends.
     */
    private List<NewModifyAttributesListBean.AttributeListEntity> mediaList;
    private String abstractObjectUkid;
    private NewModifyAttributesListBean mediaListsBean;
    private List<ModifySpecialBean> specialBeen;
    /**
     * Request codes passed to httpPost and matched in onSuccess: 500 loads the detail, 700 returns
     * option values, 800 checks the name and 900 (OVER_UP_DATE) submits the update.
     */
    private final int SELECT_OUT_BOUND = 500;
    private final int SELECT_POUT_BOUND = 700;
    private final int POTE_BOKEBOOD = 800;
    /**
     * True only while the trimmed name is 1 to 10 characters and no name-exists response has
     * marked it wrong since the last edit.
     */
    private boolean isName = false;
    private List<EditText> mEditList = new ArrayList<>();
    // 添加到集合中 传进去初始化是否正确的值 在根据这个值来确定下面按钮是否可点击，
    private ArrayList<TextInputLayout> mAllTextInput = new ArrayList<>();
    /**
     * Option lists stored by attribute position, where the position is recovered as request code
     * minus 20.
     */
    private Map specialBeanMap = new LinkedHashMap();
    /**
     * Holds attribute position plus 20 for each option request made through httpoutdate.
     */
    private List<Integer> codeList = new ArrayList<>();
    /**
     * Maps attribute position to the row view clicked for it, so a returned multi-select result
     * can find the label to update.
     */
    private Map mPurposeMap = new LinkedHashMap();
    String title = "";
    /**
     * Multi-select choices keyed by attribute position; the ChoosePurposeEvent handler clears it
     * and keeps only the returned position.
     */
    private Map<Integer, List<ChoosePurposeBean>> mListResult = new HashMap<>();
    private List<ChoosePurposeBean> mPurposeData = new ArrayList<>();
    private final int OVER_UP_DATE = 900;
    /**
     * One-element list holding ownerUkid, passed to the success page as "ownerId".
     */
    private List<String> ownerUkidlist = new ArrayList<>();
    private String ownerUkid;
    private String abstractObjectName;
    private List<String> unitname;
    private List<String> strlist = new ArrayList<>();
    private List<String> butevalue = new ArrayList<>();
    private ChoosePurposeBean choosePurposeBean;
    private String cardtype;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_tools_firm_page;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Without arguments the detail request is still sent, with null keys.
        if (getArguments() != null) {
            abstractObjectUkid = getArguments().getString("abstractObjectUkid");
            ownerUkid = getArguments().getString("ownerUkid");
            // Added once per requestDatas call, so the list passed to the success page holds the
            // owner from the arguments.
            ownerUkidlist.add(ownerUkid);
            abstractObjectName = getArguments().getString("abstractObjectName");
            cardtype = getArguments().getString("cardtype");
        }
        // The result arrives in onSuccess under SELECT_OUT_BOUND, which is what creates mediaList
        // and mediaListsBean.
        httpdate(abstractObjectUkid, ownerUkid);

    }

    /**
     * 详情请求的http请求
     */
    private void httpdate(String abstractObjectUkid, String ownerUkid) {
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("abstractObjectUkid", abstractObjectUkid);
        map.put("ownerUkid", ownerUkid);
        // The final true argument is passed to httpPost with every request in this fragment.
        httpPost("router/api?method=imAbstractObject.selectItemDetailForEdit&version=1.0.0", map, SELECT_OUT_BOUND, true, null);
    }

    @Override
    public void initView(View view) {
        mSelectUnit = (TextView) $(R.id.tv_unit);
        mUploadLayout = (CustomUploadLayout) $(R.id.cul_upload_picture);
        mRvContent = (RecyclerView) $(R.id.rv_content);
        mNameInputLayout = (TextInputLayout) $(R.id.til_tool_name);
        mNameEditText = (ClearEditText) $(R.id.cet_tool_name);
        mBottomActionBar = (BottomActionBar) $(R.id.bottom_action);
        // Both watchers end in setButtonState; the unit watcher fires when the event handler sets
        // the unit text.
        mNameEditText.addTextChangedListener(new MyTextWatcher(R.id.cet_tool_name));
        mSelectUnit.addTextChangedListener(new MyTextWatcher(R.id.tv_unit));
        $(R.id.ll_department_unit).setOnClickListener(this);
        mRvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        mNameEditText.setOnMyFocusChangeListener(new ClearEditText.onMyFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean state) {
                // Losing focus with non-empty text asks the server whether the name exists;
                // gaining focus only refreshes the floating label.
                if (!state) {
                    int length = mNameEditText.getText().toString().length();
                    if (length > 0) {
                        requestHttpName();
                    }
                } else {
                    mNameInputLayout.updateLabelState();
                }
            }
        });
        mBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Uses the shared Common throttle, separate from this fragment's own
                // isNotFastClick.
                if (Common.getInstance().isNotFastClick()) {
                    finishNewTool();
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getString(R.string.res_finish));
        // Finish starts disabled and is enabled only by setButtonState once every condition holds.
        mBottomActionBar.getBtn(0).setEnabled(false);
        //图片被移除时会回调此接口
        mUploadLayout.setOnItemRemoveListener(new CustomUploadLayout.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int position2) {
                // Clearing the URL here and disabling Finish directly keeps a tool with no picture
                // from being submitted.
                mToolImgUrl = null;
                mToolImgName = null;
                mBottomActionBar.getBtn(0).setEnabled(false);
            }
        });
        mUploadLayout.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean fileUploadBean) {
                List<FileUploadBean.DataBean> dataList = fileUploadBean.getData();
                // Only a result with exactly one file is adopted; otherwise the previous URL and
                // name stay, but the button state is still recomputed.
                if (dataList.size() == 1) {
                    mToolImgUrl = dataList.get(0).getFullPath();
                    mToolImgName = dataList.get(0).getName();
                }
                setButtonState();
            }
        });


    }

    /**
     * 对页面进行赋值
     */
    private void setDateView() {
        // Concatenating with "" turns a null name into the text "null".
        mNameEditText.setText("" + abstractObjectName);
        // Only the first media entry's URL, if there is one, is shown and kept as the tool
        // image.
        if (mediaListsBean.getMediaList().size() != 0 && mediaListsBean.getMediaList().get(0).getRelatedUrl() != null) {
            // Setting mToolImgUrl from the loaded media lets setButtonState pass the picture check
            // without a new upload.
            mToolImgUrl = mediaListsBean.getMediaList().get(0).getRelatedUrl();
            String url = mediaListsBean.getMediaList().get(0).getRelatedUrl();
            FileUploadBean fileUploadBean = new FileUploadBean();
            List<FileUploadBean.DataBean> dataBeanList = new ArrayList<>();
            FileUploadBean.DataBean dataBean = new FileUploadBean.DataBean();
            dataBean.setFullPath(url);
            dataBeanList.add(dataBean);
            fileUploadBean.setData(dataBeanList);
            mUploadLayout.setFileUploadBean(fileUploadBean);
        }
        // Setting this text fires the unit watcher, which recomputes the button state.
        mSelectUnit.setText("" + mediaListsBean.getUnitName());
    }


    /**
     * 名称输入框 请求网络
     */
    private void requestHttpName() {
        String toolName = mNameEditText.getText().toString().trim();
        HashMap<String, Object> map = new HashMap<>();
        map.put("toolName", toolName);
        // The existence check is scoped by sending ownerUkid as businessUnitId.
        map.put("businessUnitId", ownerUkid);
        httpPost("router/api?method=imAbstractObject.existToolsName&version=1.0.0", map, POTE_BOKEBOOD, true, null);
    }


    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_modify_production_tools);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int code) {
        switch (code) {
            case SELECT_OUT_BOUND:
                //请求到数据后进行适配更新
                if (commonClass.getData() != null) {
                    // mediaListsBean is assigned only here, and setDateView and
                    // generateSaveItemBean read it, so both depend on this response having
                    // arrived.
                    mediaListsBean = JSON.parseObject(commonClass.getData().toString(), NewModifyAttributesListBean.class);
                    mediaList = mediaListsBean.getAttributeList();
                    adapter = new ModifyMultiEntryRecyclerAdapter(mediaList, mActivity);
                    adapter.setOnItemClickListener(this);
                    adapter.setOnMultipleItemClickListener(this);
                    mRvContent.setAdapter(adapter);
                    setDateView();
                }
                break;
            case SELECT_POUT_BOUND:
                //请求到可选值后弹出选择框
                if (commonClass.getData() != null) {
                    // The picker shows each option's raw value, while the row label gets the
                    // alias; the attribute keeps both so the save bean can send them.
                    specialBeen = JSON.parseArray(commonClass.getData().toString(), ModifySpecialBean.class);
                    unitname = new ArrayList<>();
                    for (int i = 0; i < specialBeen.size(); i++) {
                        unitname.add(specialBeen.get(i).getValue());
                    }
                    new ChoosePickerDialog.Builder(mActivity)
                            .setTitle(title)
                            .setData(unitname)
                            .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                                @Override
                                public void onSelected(String selectedText, int position) {
                                    if (selectedText != null) {
                                        ((TextView) view).setText(specialBeen.get(position).getValueAlias());
                                        //按钮是否可以被点击
                                        setButtonState();
                                        // The row index is read from the field when the user
                                        // picks, so a different row clicked in the meantime
                                        // receives the value.
                                        int attributePosition = ModifyProductionToolsToConfirmPageFragment.this.position;
                                        mediaList.get(attributePosition).setAttributeValue(specialBeen.get(position).getValue());
                                        mediaList.get(attributePosition).setAttributeValueAlias(specialBeen.get(position).getValueAlias());
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).create().show();
                }
                break;
            case POTE_BOKEBOOD:
                // Only a success code "0" with data is read; a flag of true marks the name as
                // taken and disables Finish, while false leaves the current state.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        JSONObject jsonObject = (JSONObject) JSONObject.parse(commonClass.getData().toString());
                        boolean nameexist = jsonObject.getBoolean("flag");
                        if (nameexist) {
                            mNameInputLayout.setStateWrong(getString(R.string.warehouse_igt_name_exist));
                            isName = false;
                            setButtonState();
                        }
                    }
                }
                break;
            case OVER_UP_DATE:
                // On success the page moves to the success fragment with the owner list and card
                // type; otherwise the server message is shown, or "null" if it has none.
                if ("0".equals(commonClass.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ownerId", (Serializable) ownerUkidlist);
                    bundle.putString("cardtype", cardtype);
                    pushFragment("/warehouse/SuccessfulOperationFragment", bundle, true);
                } else {
                    toast(commonClass.getMsg() + "");
                }
                break;
            default:
                // Matches the code against codeList entries; for example an option request for row
                // 3 is recorded as 23, and a response carrying 23 is stored under key 3.
                for (int i = 0; i < codeList.size(); i++) {
                    if (codeList.get(i) == code) {
                        specialBeen = JSON.parseArray(commonClass.getData().toString(), ModifySpecialBean.class);
                        specialBeanMap.put(code - 20, specialBeen);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Opens unit selection with the owner and the currently chosen unit, throttled by this
        // fragment's 1500 ms check; the choice returns as a SelectEquipUnitEvent.
        if (view.getId() == R.id.ll_department_unit && isNotFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid", ownerUkid);
            bundle.putString("unitUkid", mUnitUkid);
            pushFragment("/ResourceCenter/SelectEquipUnitFragment", bundle, true);
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * 请求属性的可选值，用于填充选择框
     *
     * @param position
     */
    private void httpoutdate(int position) {
        // Records position plus 20, for example row 3 becomes 23, while the request itself is sent
        // with SELECT_POUT_BOUND so its response opens the picker.
        codeList.add(position + 20);
        Map<String, Object> map = new HashMap<>();
        map.put("ownerUkid", ownerUkid);
        map.put("relationUkid", mediaList.get(position).getAttributeRelationUkid());
        //关联的Ukid
        httpPost("router/api?method=special.get&version=1.0.0", map, SELECT_POUT_BOUND, true, null);
    }

    @Override
    public void onRollerCallback(View view, int position) {
        // Only records the row; it sends no request.
        this.position = position;
        this.view = view;
    }

    @Override
    public void onRollerClick(View v, int position) {
        this.position = position;
        this.view = v;
        // Position, view and title must be set before the request because the asynchronous
        // SELECT_POUT_BOUND response reads all three to title the picker and write the result.
        mPurposeMap.put(position, v);
        if (mediaList != null) {
            title = mediaList.get(position).getAttributeName();
        }
        try {
            httpoutdate(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSpreadClick(View view, int position) {
        this.position = position;
        this.view = view;
        mPurposeMap.put(position, view);
        if (mediaList != null) {
            title = mediaList.get(position).getAttributeName();
        }
        try {
            httpoutdate(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMultipleClick(View view, int position) {
        this.position = position;
        this.view = view;
        mPurposeMap.put(position, view);
        if (mediaList != null) {
            title = mediaList.get(position).getAttributeName();

        }
        // The same list object is stored, so seeding mPurposeData below is visible through this
        // map entry.
        mListResult.put(position, mPurposeData);
        NewModifyAttributesListBean.AttributeListEntity bean = mediaList.get(position);
        String valuealias = mediaList.get(position).getAttributeValueAlias();
        String s = mediaList.get(position).getAttributeValue();
        // A value containing ";" holds several selections; for example value "a;b" with alias
        // "A;B" is split into two entries in each list.
        if (s != null && s.contains(";")) {
            String[] values = valuealias.split(";");
            for (int i = 0; i < values.length; i++) {
                butevalue.add(values[i]);
            }
            String[] values1 = s.split(";");
            for (int i = 0; i < values1.length; i++) {
                strlist.add(values1[i]);
            }
        } else {
            butevalue.add(mediaList.get(position).getAttributeValue());
            strlist.add(mediaList.get(position).getAttributeValueAlias());
        }
        // A null value gives an empty list; otherwise splitting on ";" turns "a;b" into ["a",
        // "b"].
        List<String> values = s == null ? new ArrayList<String>() : Arrays.asList(s.split(";"));
        // Entries are seeded, all checked, only while mPurposeData is empty; once a multi-select
        // result has come back, that returned list is what gets passed on.
        if (mPurposeData.size() == 0) {
            for (int i = 0; i < values.size(); i++) {
                choosePurposeBean = new ChoosePurposeBean();
                choosePurposeBean.setChecked(true);
                choosePurposeBean.setValue(values.get(i));
                mPurposeData.add(choosePurposeBean);
            }
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("ownerUkid", ownerUkid);
            bundle.putString("relationUkid", bean.getAttributeRelationUkid());
            // The entry for this position was put just above, so "data" carries mPurposeData to
            // ChoosePurposeFragment.
            for (Map.Entry<Integer, List<ChoosePurposeBean>> entry : mListResult.entrySet()) {
               if (entry.getKey().equals(position)){
                   bundle.putSerializable("data", (Serializable) entry.getValue());
               }
            }
            pushFragment("/ResourceCenter/ChoosePurposeFragment", bundle, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void bindEditText(final TextInputLayout inputLayout, EditText et, final int position) {
        // Called by the adapter for each text row; every registered layout is later checked in
        // setButtonState.
        mEditList.add(et);
        mAllTextInput.add(inputLayout);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text is checked rule by rule. The first failing rule shows its hint,
                // clears the stored value and stops. Each passing rule stores the trimmed text.
                if (s != null && s.toString().length() > 0) {
                    List<NewModifyAttributesListBean.AttributeListEntity.ValidateEntity> list = mediaList.get(position).getValidateRules();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            try {
                                // For example a rule "\\d+" with input "12a" does not match, so
                                // the row shows that rule's failure hint and its stored value
                                // becomes "".
                                boolean strings = stringFilter(s.toString(), list.get(i).getRuleFormula());
                                if (!strings) {
                                    mBottomActionBar.getBtn(0).setEnabled(false);
                                    inputLayout.setStateWrong(list.get(i).getFailedHints());
                                    mediaList.get(position).setAttributeValue("");
                                    break;
                                } else {
                                    inputLayout.setStateNormal();
                                    mediaList.get(position).setAttributeValue(s.toString().trim());
                                }
                            } catch (Exception e) {
                                // An exception from a rule, such as one thrown for an invalid
                                // pattern, is treated as a pass and the text is stored.
                                inputLayout.setStateNormal();
                                mediaList.get(position).setAttributeValue(s.toString().trim());
                                e.printStackTrace();
                            }
                        }
                    } else {
                        mediaList.get(position).setAttributeValue(s.toString().trim());
                    }
                } else {
                    // Clearing the field empties the stored value, so a required row then fails
                    // VerifyAll.
                    mBottomActionBar.getBtn(0).setEnabled(false);
                    inputLayout.setStateNormal();
                    mediaList.get(position).setAttributeValue("");
                }
                setButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void bindEditTextKeyboardInput(TextInputLayout inputLayout, EditText et, int position) {
    }

    /**
     * Pattern.matches needs the whole string to match; "12" matches "\\d+" but "12a" does not.
     */
    public boolean stringFilter(String str, String regex) throws Exception {
        return Pattern.matches(regex, str);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    /**
     * Watches the name field and the unit label, and recomputes the button state after every
     * change to either.
     */
    class MyTextWatcher implements TextWatcher {

        private int mId;

        public MyTextWatcher(int id) {
            mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mId == R.id.cet_tool_name) {
                mName = mNameEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(mName)) {
                    // Names longer than 10 characters after trimming are rejected; for example
                    // "Hammer" (6) is accepted and an 11-character name shows the too-long hint.
                    if (mName.length() > 10) {
                        mNameInputLayout.setStateWrong(getString(R.string.warehouse_igt_name_more_wrong));
                        mBottomActionBar.getBtn(0).setEnabled(false);
                        isName = false;
                    } else {
                        mNameInputLayout.setStateNormal();
                        isName = true;
                    }
                } else {
                    mNameInputLayout.setStateNormal();
                    isName = false;
                    mBottomActionBar.getBtn(0).setEnabled(false);
                }
            }

            // Runs for both ids, so a unit change also rechecks the button.
            setButtonState();
        }
    }

    /**
     * 保存按钮是否可以被点击
     */
    private void setButtonState() {
        // Finish is enabled only when the picture URL, trimmed name and unit text are non-empty,
        // isName is true, VerifyAll passes and no registered text layout reports a true state.
        String unit = mSelectUnit.getText().toString().trim();
        if (StringUtils.isNoneNullString(mToolImgUrl)) {
            if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(unit) && isName) {
                if (VerifyAll()) {
                    for (int i = 0; i < mAllTextInput.size(); i++) {
                        // A layout whose getState() returns true keeps Finish disabled and ends
                        // the check early.
                        if (mAllTextInput.get(i).getState()) {
                            mBottomActionBar.getBtn(0).setEnabled(false);
                            return;
                        }
                    }
                    mBottomActionBar.getBtn(0).setEnabled(true);
                }
            } else {
                mBottomActionBar.getBtn(0).setEnabled(false);
            }
        } else {
            mBottomActionBar.getBtn(0).setEnabled(false);
        }
    }

    /**
     * 对数据个各项进行验证
     *
     * @return
     */
    private boolean VerifyAll() {
        // Returns false at the first required attribute whose value is empty; rows that are not
        // required may stay empty.
        for (int i = 0; i < mediaList.size(); i++) {
            String data = mediaList.get(i).getAttributeValue();
            if (isRequired(i)) {// 必输
                if (TextUtils.isEmpty(data)) {
                    mBottomActionBar.getBtn(0).setEnabled(false);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 根据ConstraintConditions这个集合中的数据来判断checked是否为1 或者0 必输、非必输
     */
    private boolean isRequired(int position) {
        // Only the first constraint of type "1" decides: value "1" means required, and any other
        // value means optional. A row with no constraints, or none of type "1", is optional.
        List<NewModifyAttributesListBean.AttributeListEntity.ConstraintConditionsEntity> list = mediaList.get(position).getConstraintConditions();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // 1 标识 约束
                if ("1".equals(list.get(i).getConstraintType())) {
                    if ("0".equals(list.get(i).getConstraintValue())) {
                        return false;
                    } else if ("1".equals(list.get(i).getConstraintValue())) {
                        return true;
                    }
                    return false;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    private long lastClickTime = 0;

    /**
     * 防止连续点击
     *
     * @return
     */
    public boolean isNotFastClick() {
        // Accepts a click only if 1500 ms have passed since the last accepted one; for example
        // accepted at 10000, rejected at 11000 and accepted at 11500, because rejected clicks do
        // not move lastClickTime.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 1500) {
            lastClickTime = currentTime;
            return true;
        } else {
            return false;
        }
    }

    /**
     * eventbus  选择单位或用途后进行数据更换
     * @param eventBusBean
     */
    public void onEventMainThread(Object eventBusBean) {
        // A chosen unit replaces mUnitUkid, and its name becomes the label text, which triggers
        // the unit watcher.
        if (eventBusBean instanceof SelectEquipUnitEvent) {
            SelectEquipUnitBean.UnitDetailsBean selectEquipUnitBean = ((SelectEquipUnitEvent) eventBusBean).getSelectEquipUnitBean();
            if (selectEquipUnitBean != null) {
                mUnitUkid = selectEquipUnitBean.getUnitUkid();
                mSelectUnit.setText(selectEquipUnitBean.getUnitName());
            }
        } else if (eventBusBean instanceof ChoosePurposeEvent) {
            // The attribute to update comes from the event's position, while the label below is
            // looked up with the last clicked position field.
            int positions = ((ChoosePurposeEvent) eventBusBean).getPosition();
            mPurposeData = ((ChoosePurposeEvent) eventBusBean).getData();
            TextView purpose = (TextView) mPurposeMap.get(position);
            mListResult.clear();

            if (mPurposeData != null) {
                // More than one choice shows a count string, and one choice shows its alias.
                if (mPurposeData.size() > 1) {
                    purpose.setText(String.format(getString(R.string.res_center_have_select_count), mPurposeData.size()));
                } else {
                    purpose.setText(mPurposeData.get(0).getValueAlias());
                }

            }
            if (mPurposeData != null) {
                mListResult.put(positions, mPurposeData);
            }
            StringBuilder str = new StringBuilder();
            StringBuilder stralias = new StringBuilder();
            // Joins values and aliases with ";" and no trailing separator; for example values a, b
            // and c become "a;b;c".
            for (int i = 0; i < mPurposeData.size(); i++) {
                if (i == mPurposeData.size() - 1) {
                    str.append(mPurposeData.get(i).getValue());
                    stralias.append(mPurposeData.get(i).getValueAlias());
                } else {
                    str.append(mPurposeData.get(i).getValue()).append(";");
                    stralias.append(mPurposeData.get(i).getValueAlias()).append(";");
                }
            }
            mediaList.get(positions).setAttributeValue(str.toString());
            mediaList.get(positions).setAttributeValueAlias(stralias.toString());
            setButtonState();
        }
    }

    /**
     * 完成按钮监听
     */
    private void finishNewTool() {
        // 点击完成，在此处发起更新请求

        Map<String, Object> map = new HashMap<String, Object>();
        // The save bean is built from current fields at click time; the response is handled under
        // OVER_UP_DATE in onSuccess.
        map.put("imAbstractObject", generateSaveItemBean());
        map.put("cardType", "UPDATE_H_TOOLS");

        httpPost("router/api?method=item.updateAbstractObject&version=1.0.0", map, OVER_UP_DATE, true, null);
    }

    @Override
    protected void onBackPressed() {
        // The superclass handling runs first, then the confirmation dialog is shown; confirming
        // pops back to ModifyProductionToolsFragment, and cancelling only dismisses.
        super.onBackPressed();
        boolean save = false;

        if (!save) {
            new CustomDialog.Builder(mActivity)
                    .setTitle("确认返回")
                    .setContent("返回将不保存当前数据，是否继续\n返回？")
                    .setCancelBtnText("不返回")
                    .setConfirmBtnText("返回")
                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View btn) {
                            dialog.dismiss();
                        }
                    })
                    .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View btn) {
                            dialog.dismiss();
                            popFragmentTo("ModifyProductionToolsFragment");
                        }
                    })
                    .create()
                    .show();
        } else {
            popFragmentTo("ModifyProductionToolsFragment");
        }
    }

    /**
     * 生成提交用的item bean
     *
     * @return 生成的item bean
     */
    private ModifySaveItemBean generateSaveItemBean() {
        ModifySaveItemBean abstractObject = new ModifySaveItemBean();
        // The name comes from the field's trimmed text, not from mName.
        abstractObject.setName(mNameEditText.getText().toString().trim());
        //文件列表
        ArrayList<ModifyRequestBean> mediaListtwo = new ArrayList<>();
        ModifyRequestBean media = new ModifyRequestBean();
        if (mediaListsBean.getMediaList().size() != 0) {
            // The media name is taken from the first loaded media entry if there is one; the URL
            // is the current mToolImgUrl, which may be a newly uploaded file.
            media.setMediaName("" + mediaListsBean.getMediaList().get(0).getMediaName());
        }
        //文件类型默认为图片0
        media.setMediaType("0");
        media.setRelatedUrl(mToolImgUrl);
        mediaListtwo.add(media);
        abstractObject.setMediaList(mediaListtwo);
        // Long.parseLong throws NumberFormatException if the stored ukid is null or not numeric.
        abstractObject.setAbstractObjectUkid(Long.parseLong(abstractObjectUkid));
        //设置部门
        abstractObject.setUnitUkid(mUnitUkid != null ? Long.parseLong(mUnitUkid) : mediaListsBean.getUnitUkid());
        //设置属性列表
        ArrayList<ModifySaveItemBean.AttributeBean> attributeBeanArrayList = new ArrayList<>();
        if (mediaList != null && mediaList.size() > 0) {
            for (int i = 0; i < mediaList.size(); i++) {
                // Attributes with an empty value are left out of the save request entirely.
                if (!TextUtils.isEmpty(mediaList.get(i).getAttributeValue())) {
                    mAttributeBean = new ModifySaveItemBean.AttributeBean();
                    mAttributeBean.setAttributeUkid(mediaList.get(i).getAttributeUkid());
                    //属性的值
                    mAttributeBean.setAttributeValue(mediaList.get(i).getAttributeValue());
                    //关联ukid
                    mAttributeBean.setRelationUkid(mediaList.get(i).getRelationUkid());
                    if (!TextUtils.isEmpty(mediaList.get(i).getAttributeValueAlias())) {
                        //属性值
                        mAttributeBean.setAttributeValueAlias(mediaList.get(i).getAttributeValueAlias());
                    }
                    if (!TextUtils.isEmpty(mediaList.get(i).getUnitName())) {
                        //单位名称
                        mAttributeBean.setUnitName(mediaList.get(i).getUnitName());
                    }
                    if (!TextUtils.isEmpty(mediaList.get(i).getUnitUkid())) {
                        //单位
                        mAttributeBean.setUnitUkid(mediaList.get(i).getUnitUkid());
                    }
                    // statusAttribute is the same list as mediaList, so this block reads the same
                    // entry i, and the bean it builds is the one appended; each non-empty
                    // attribute adds exactly one element.
                    List<NewModifyAttributesListBean.AttributeListEntity> statusAttribute = mediaList;
                    if (statusAttribute != null && statusAttribute.size() > 0) {
                        mAttributeBean = new ModifySaveItemBean.AttributeBean();
                        mAttributeBean.setAttributeUkid(statusAttribute.get(i).getAttributeUkid());
                        //属性的值
                        mAttributeBean.setAttributeValue(statusAttribute.get(i).getAttributeValue());
                        //关联ukid
                        mAttributeBean.setRelationUkid(statusAttribute.get(i).getRelationUkid());
                        if (!TextUtils.isEmpty(statusAttribute.get(i).getAttributeValueAlias())) {
                            //属性值
                            mAttributeBean.setAttributeValueAlias(statusAttribute.get(i).getAttributeValueAlias());
                        }
                        if (!TextUtils.isEmpty(statusAttribute.get(i).getUnitName())) {
                            //单位名称
                            mAttributeBean.setUnitName(statusAttribute.get(i).getUnitName());
                        }
                        if (!TextUtils.isEmpty(statusAttribute.get(i).getUnitUkid())) {
                            //单位
                            mAttributeBean.setUnitUkid(statusAttribute.get(i).getUnitUkid());
                        }
                        attributeBeanArrayList.add(mAttributeBean);
                    }
                }
            }

        }
        abstractObject.setAttributeList(attributeBeanArrayList);
        //分类列表
        ArrayList<ModifySaveItemBean.CategoryBean> categoryBeanArrayList = new ArrayList<>();
        ModifySaveItemBean.CategoryBean categoryBean = new ModifySaveItemBean.CategoryBean();
        // The single category is taken from the loaded detail, so the object keeps the category it
        // was loaded with.
        categoryBean.setCategoryUkid(mediaListsBean.getCategory().getCategoryUkid());
        categoryBeanArrayList.add(categoryBean);
        abstractObject.setCategoryList(categoryBeanArrayList);

        // Type and owner are fixed for this screen: "H_TOOLS" and the ownerUkid from the
        // arguments.
        abstractObject.setType("H_TOOLS");
        //货主ukid
        abstractObject.setOwnerUkid(ownerUkid);

        return abstractObject;
    }
}
