/*
 * Second step of creating a goods item: it loads the attributes bound to a category, lets the user
 * fill them in, choose labels, and then saves both before moving to the third step. Attribute
 * values come from several routes (text watchers, a numeric keyboard dialog, single-value pickers,
 * and EventBus events sent back by the linked-value, multi-select and label screens), and every
 * route writes into the shared attributesListBeen model. After each change VerifyAll and
 * changeStatus decide whether Next is enabled. Click handlers save the clicked position and view
 * in fields so the later event can find its row. requestDatas uses the ids that loadDatas reads
 * from the arguments, so it needs loadDatas to have run first.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.ChoosePurposeBean;
import com.synelio.common.bean.ChoosePurposeEvent;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.GetImportToolIndexBean;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.createobject.MultiEntryRecyclerAdapter;
import com.synelio.resource_center.bean.createwarehouseorganization.SelectLabelBean;
import com.synelio.resource_center.bean.goods.AttributesListBean;
import com.synelio.resource_center.bean.goods.SpecialBean;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.eventbus_event.createorgnization.SelectSignBackEvent;
import com.synelio.resource_center.fragment.createwarehouseorganization.SelectSignFragment;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class StepsSecondSettingPropertiesAndLabelsFragment extends BaseTitleFragment implements MultiEntryRecyclerAdapter.OnItemclickListener, MultiEntryRecyclerAdapter.OnMultipleItemclickListener {
    /**
     * Request codes passed to httpPost and matched in onSuccess. Picker-option requests use
     * position + 10 instead, so for any position of zero or more they never equal 0, 1 or 3.
     */
    public static final int GOTO_IMPORT_TOOL_INDEX = 3;
    public static final int INSERT_OR_UPDATE = 1;
    public static final int SELECT_RELATION = 0;

    Button btToPc;

    private RecyclerView mRvContent;
    private MultiEntryRecyclerAdapter adapter;
    private String ownerUkid;
    private String spuUkid;
    private String categoryUkid;
    private String operationUkid;

    private RelativeLayout rlLabel;
    private TextView mTvlabelName;
    /**
     * Labels chosen on SelectSignFragment. The whole list is replaced by each SelectSignBackEvent
     * and is null until the first one arrives.
     */
    private ArrayList<SelectLabelBean.ListBean> mSelectSignList;
    private String signName = "";

    /**
     * Model list parsed from the SELECT_RELATION response. Null until that response arrives; every
     * input route and both verify methods read and write values here by adapter position.
     */
    private List<AttributesListBean> attributesListBeen;
    Button btNext;
    /**
     * Every field the adapter binds is appended here and to mAllTextInput; changeStatus scans
     * mAllTextInput for input states.
     */
    private List<EditText> mEditList = new ArrayList<>();
    private ArrayList<TextInputLayout> mAllTextInput = new ArrayList<>();
    //    用来判断标签是否填写完整
    private boolean isLaber = false;
    /**
     * 跳页传值使用
     */
    private Map map = new LinkedHashMap();
    /**
     * Maps attribute position to its list of SpecialBean picker options, filled in onSuccess from
     * the request code minus 10.
     */
    private Map specialBeanMap = new LinkedHashMap();
    /**
     * Request codes issued by onRollerCallback, so onSuccess can tell picker-option responses
     * apart from other codes.
     */
    private List<Integer> codeList = new ArrayList<>();
    /**
     * Position of the last row clicked through onSpreadClick or onMultipleClick. The GoodsEvent
     * and ChoosePurposeEvent handlers use it to find the row's view.
     */
    private int position;
    /**
     * Current virtual keyboard dialog; its confirm listener dismisses it through this field.
     */
    private Dialog dialog;

    //    多选使用
    private Map mPurposeMap = new LinkedHashMap();
    /**
     * Earlier multi-select results by position. They are passed back into
     * ChooseAttributeMultipleFragment so a reopened list shows the previous choices.
     */
    private Map<Integer, List<ChoosePurposeBean>> mListResult = new HashMap<>();
    private List<ChoosePurposeBean> mPurposeData;

    @Override
    public int getContentId() {
        return R.layout.steps_second_setting_properties_and_labels_fragment;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View view) {
        rlLabel = findView(view, R.id.rl_category_of_goods_label);
        mTvlabelName = findView(view, R.id.text_category_label);
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        btToPc = findView(view, R.id.pc_import);
        btNext = findView(view, R.id.next);
        // Builds the save payload from the chosen labels and the filled attributes, then posts it.
        // Whether Next can be clicked at all is governed by VerifyAll and changeStatus.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建标签List数组
                List<String> labelList = new ArrayList<>();
                // Collects label ukids. When no label is chosen, the list stays empty and the
                // labelUkids key is left out below.
                if (mSelectSignList != null && mSelectSignList.size() > 0) {
                    for (int i = 0; i < mSelectSignList.size(); i++) {
                        labelList.add(mSelectSignList.get(i).getLabelUkid());
                    }
                }
                //创建属性List数组
                List AttriList = new ArrayList();
                try {
                    if (attributesListBeen != null && attributesListBeen.size() > 0) {
                        for (int i = 0; i < attributesListBeen.size(); i++) {
                            // An attribute with an empty value is skipped together with its
                            // children. For example, [A="", B="5" with child C] sends B followed
                            // by C.
                            if (TextUtils.isEmpty(attributesListBeen.get(i).getAttributeValue())) {
                                continue;
                            } else {
                                Map AttriListMap = new HashMap();
                                AttriListMap.put("attributeName", attributesListBeen.get(i).getAttributeName());
                                AttriListMap.put("attributeUkid", attributesListBeen.get(i).getAttributeUkid());
                                AttriListMap.put("attributeValue", attributesListBeen.get(i).getAttributeValue());
                                AttriListMap.put("unitName", attributesListBeen.get(i).getUnitName());
                                AttriListMap.put("unitUkid", attributesListBeen.get(i).getUnitUkid());
                                AttriList.add(AttriListMap);
//                                判断是否存在关联属性
                                List<AttributesListBean> children = attributesListBeen.get(i).getChildren();
                                // Only the first child is sent, directly after its parent, with
                                // whatever value it holds, even an empty one.
                                if (children != null && children.size() > 0) {
                                    Map AttriListChildrenMap = new HashMap();
                                    AttriListChildrenMap.put("attributeName", children.get(0).getAttributeName());
                                    AttriListChildrenMap.put("attributeUkid", children.get(0).getAttributeUkid());
                                    AttriListChildrenMap.put("attributeValue", children.get(0).getAttributeValue());
                                    AttriListChildrenMap.put("unitName", children.get(0).getUnitName());
                                    AttriListChildrenMap.put("unitUkid", children.get(0).getUnitUkid());
                                    AttriList.add(AttriListChildrenMap);
                                } else {
                                    continue;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
//              这里没有做是否验证成功的判断因为前面已经做过相关的判断了

                Map map = new HashMap();
                if (labelList.size() > 0) {
                    map.put("labelUkids", labelList);
                }
                map.put("cmAttributeRelationList", AttriList);
                map.put("ownerUkid", ownerUkid);
                map.put("categoryUkid", categoryUkid);
                map.put("spuUkid", spuUkid);
                // The response comes back to onSuccess under INSERT_OR_UPDATE, which pushes the
                // third step when the code is "0".
                httpPost("router/api?method=rs.insertOrUpdate&version=1.0.0", map, INSERT_OR_UPDATE, true, "");
            }
        });

        btToPc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm button has a listener; the dialog is dismissed before the
                // request is built.
                DialogTools.getInstance().showTCDialog(getContext(), "确认去电脑导入", getString(R.string.dialog_pc_import_to_return), "去导入", "不导入", new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog tcDialog, View view, String info) {

                        tcDialog.dismiss();

                        // With no categoryUkid the dialog closes and no request is sent.
                        if (!TextUtils.isEmpty(categoryUkid)) {

                            Map<String, Object> map = new HashMap<>();

                            map.put("businessUnitId", ownerUkid);
                            map.put("templateType", getString(R.string.resouce_goods));
                            map.put("categoryUkid", categoryUkid);

                            // previousOperationUkid is added only when operationUkid is non-empty.
                            // It is the id passed in from the arguments.
                            if (operationUkid != null && !operationUkid.isEmpty()) {

                                map.put("previousOperationUkid", operationUkid);
                            }
                            httpPost("router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0", map, GOTO_IMPORT_TOOL_INDEX, true, "");
                        }
                    }
                }, null);
            }
        });
    }

    @Override
    protected void loadDatas() {
        // The fragment must have arguments. The four ids read here feed every request and the
        // bundles of the next screens.
        Bundle bundle = getArguments();
        ownerUkid = bundle.getString("ownerUkid");
        spuUkid = bundle.getString("spuUkid");
        categoryUkid = bundle.getString("categoryUkid");
        operationUkid = bundle.getString("operationUkid");
        // Opens label selection with the current choice so it can be shown again. The result
        // returns through SelectSignBackEvent.
        rlLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectSignFragment selectSignFragment = new SelectSignFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessUnitUkid", ownerUkid);
                if (mSelectSignList != null) {
                    bundle.putSerializable("mSelectSignList", mSelectSignList);
                }
                selectSignFragment.setArguments(bundle);
                pushFragment(selectSignFragment, true);
            }
        });
    }

    //    直接在页面请求数据
    @Override
    public void requestDatas() {
        // Asks for the category's attributes of the three types PRIMARY, INDUSTRY and OTHER, along
        // with their validation rules and constraints. The response lands in the SELECT_RELATION
        // branch of onSuccess.
        Map map = new HashMap();
        ArrayList<String> strings = new ArrayList<>();
        strings.add("PRIMARY");
        strings.add("INDUSTRY");
        strings.add("OTHER");
        map.put("ownerUkid", ownerUkid);
        map.put("relationType", "CATEGORY");
        map.put("attributeTypeList", strings);
        map.put("relationUkid", categoryUkid);
        httpPost("router/api?method=attributeRelation.listAttributesWithRulesAndConstraints&version=1.0.0", map, SELECT_RELATION, false, "");
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // VerifyA is true when no attribute has a value, or when the list is still null. Leaving
        // with nothing filled needs no confirmation.
        if (VerifyA()) {
            popFragment();
        } else {
            DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.resource_igt_return_confirm), getString(R.string.dialog_will_you_continue_to_return), getString(R.string.resource_center_back), getString(R.string.resource_return_wait), new DialogTools.ConfirmListener() {
                @Override
                public void setConfirmListener(Dialog dialog, View v, String etContent) {
                    dialog.dismiss();
                    popFragment();
                }
            }, null);
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.create_goods);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == SELECT_RELATION) {
            try {
                // The data object is turned back into a JSON string and parsed as a list of
                // AttributesListBean.
                String data = commonClass.getData().toString();
                attributesListBeen = JSON.parseArray(data, AttributesListBean.class);
                // Every value is cleared so the form starts empty, whatever the server sent.
                for (AttributesListBean bean : attributesListBeen) {
                    bean.setAttributeValue("");
                }
                adapter = new MultiEntryRecyclerAdapter(attributesListBeen, mActivity);
                adapter.setOnItemClickListener(this);
                adapter.setOnMultipleItemClickListener(this);
                mRvContent.setAdapter(adapter);
//            验证是否能点击按钮
                if (VerifyAll()) {
                    changeStatus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (what == INSERT_OR_UPDATE) {
//            在这里进入到下一个界面如果成功的话
            if (TextUtils.equals("0", commonClass.getCode())) {
                StepsThirdToFillSpecificationsOfTheGoodsFragment stepsThirdToFillSpecificationsOfTheGoodsFragment = new StepsThirdToFillSpecificationsOfTheGoodsFragment();
                Bundle bundleThird = new Bundle();
                bundleThird.putString("businessUnitId", ownerUkid);
                bundleThird.putString("categoryUkid", categoryUkid);
                bundleThird.putString("operationUkid", operationUkid);
                bundleThird.putString("spuUkid", spuUkid);
                stepsThirdToFillSpecificationsOfTheGoodsFragment.setArguments(bundleThird);
                pushFragment(stepsThirdToFillSpecificationsOfTheGoodsFragment, true);
            }
        } else if (what == GOTO_IMPORT_TOOL_INDEX) {

            if (TextUtils.equals("0", commonClass.getCode())) {

                // A success with no data leaves the screen as it is.
                if (commonClass.getData() == null) {
                    return;
                }
                GetImportToolIndexBean getImportToolIndexBean =
                        JSON.parseObject(commonClass.getData().toString(), GetImportToolIndexBean.class);

                if (getImportToolIndexBean != null) {

                    Bundle bundle = new Bundle();
                    CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                    taskBean.setBelongBusiness(ownerUkid);
                    taskBean.setTaskType("IMPORT_GOODS");
                    // The operation ukid returned by the import tool becomes the card ukid of the
                    // IMPORT_GOODS task shown by PcImportUnifyFragment.
                    taskBean.setCardUkid(String.valueOf(getImportToolIndexBean.getOperationUkid()));
                    taskBean.setCardName(getString(R.string.import_goods));
                    bundle.putSerializable("key_card_desk_task_details", taskBean);
                    PcImportUnifyFragment fragment = new PcImportUnifyFragment();
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                }
            } else {
                toast(commonClass.getMsg());
            }
        } else {
            // Every other request code is a picker-option response. It is stored under the code
            // minus 10; for example, code 13 fills position 3. A code that appears twice in
            // codeList is parsed and stored again.
            for (int i = 0; i < codeList.size(); i++) {
                if (codeList.get(i) == what) {
                    List<SpecialBean> specialBeen = JSON.parseArray(commonClass.getData().toString(), SpecialBean.class);
                    specialBeanMap.put(what - 10, specialBeen);
                }
            }
        }
    }

    @Override
    public void onRollerCallback(View view, int position) {
        // Fetches the options for this row's relation ukid. The position is encoded into the
        // request code so the response can be stored by row.
        codeList.add(position + 10);
        Map map = new HashMap();
        map.put("ownerUkid", ownerUkid);
        map.put("relationUkid", attributesListBeen.get(position).getAttributeRelationUkid());
        httpPost("router/api?method=special.get&version=1.0.0", map, position + 10);
    }

    @Override
    public void onRollerClick(final View view, final int position) {
        try {
            // Relies on onRollerCallback's response having arrived. Until then the list is null,
            // the exception is caught and printed, and no picker opens.
            final List<SpecialBean> specialBeen = (List<SpecialBean>) specialBeanMap.get(position);
            List<String> dataList = new ArrayList<>();
            for (int i = 0; i < specialBeen.size(); i++) {
                dataList.add(specialBeen.get(i).getValueAlias());
            }
            new ChoosePickerDialog.Builder(getActivity()).setTitle(attributesListBeen.get(position).getAttributeName()).setData(dataList).setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                @Override
                public void onSelected(String text, int index) {
                    // The model keeps the option's value while the view shows the chosen alias
                    // text.
                    attributesListBeen.get(position).setAttributeValue(specialBeen.get(index).getValue());
                    ((TextView) view).setText(text);
                    if (VerifyAll()) {
                        changeStatus();
                    }
                }

                @Override
                public void onCancel() {

                }
            }).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSpreadClick(View view, int position) {
        // Saves the row and its view so the GoodsEvent handler can write the parent/child result
        // back to them.
        this.position = position;
        map.put(position, view);
        try {
            AttributesListBean bean = attributesListBeen.get(position);
            SpreadLinkageFragment spreadLinkageFragment = new SpreadLinkageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid", ownerUkid);
            bundle.putString("attributeName", bean.getAttributeName());
            // Needs at least one child. Without one, the exception is caught by the outer handler
            // and no screen is pushed.
            bundle.putString("attributeChildrenName", bean.getChildren().get(0).getAttributeName());
            bundle.putString("relationUkid", bean.getAttributeRelationUkid());
            try {
                bundle.putString("ChildrenRelationUkid", bean.getChildren().get(0).getAttributeRelationUkid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            spreadLinkageFragment.setArguments(bundle);
            pushFragment(spreadLinkageFragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindEditText(final TextInputLayout inputLayout, final EditText et, final int position) {
        // Registers the field for changeStatus and attaches the watcher that keeps the model value
        // in step with the text.
        mEditList.add(et);
        mAllTextInput.add(inputLayout);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text is checked against each rule in order. The first rule that fails
                // disables Next, shows its hint, clears the value and stops. For example, with
                // rule ^\d+$ and text "12a" the value becomes "". A rule that throws, such as a
                // bad pattern, counts as passed.
                if (s != null && s.toString().length() > 0) {
                    List<AttributesListBean.ValidateRulesBean> validateRules = attributesListBeen.get(position).getValidateRules();
                    if (validateRules != null && validateRules.size() > 0) {
                        for (int i = 0; i < validateRules.size(); i++) {
                            try {
                                boolean flag = stringFilter(s.toString(), validateRules.get(i).getRuleFormula());
                                if (flag) {
                                    inputLayout.setStateNormal();
                                    // The stored value is trimmed, but the patterns are matched
                                    // against the untrimmed text.
                                    attributesListBeen.get(position).setAttributeValue(s.toString().trim());
                                } else {
                                    btNext.setEnabled(false);
                                    inputLayout.setStateWrong(validateRules.get(i).getFailedHints());
                                    attributesListBeen.get(position).setAttributeValue("");
                                    break;
                                }
                            } catch (Exception e) {
                                inputLayout.setStateNormal();
                                attributesListBeen.get(position).setAttributeValue(s.toString().trim());
                                e.printStackTrace();
                            }
                        }
                    } else {
                        inputLayout.setStateNormal();
                        attributesListBeen.get(position).setAttributeValue(s.toString().trim());
                    }
                } else {
                    // Empty text clears the value and any error state, and disables Next.
                    btNext.setEnabled(false);
                    inputLayout.setStateNormal();
                    attributesListBeen.get(position).setAttributeValue("");
                }
                // Run after every edit. Next is enabled only when all required values are present
                // and no input reports a state in changeStatus.
                if (VerifyAll()) {
                    changeStatus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void bindEditTextKeyboardInput(final TextInputLayout inputLayout, final EditText et, int position) {
        // Uses the same text watcher as a plain field but suppresses the system keyboard. Focus
        // opens a numeric virtual keyboard instead, seeded with the current trimmed text.
        bindEditText(inputLayout, et, position);
        hideSystemKeyboard(et);
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideSystemKeyboard(et);
                    dialog = new KeyboardTools.Builder(mActivity)
                            .initKeyboardType(VirtualKeyBoardView.NUMBER)
                            .isTouchHide(true)
                            .isShowDeleteIcon(false)
                            .setText(et.getText().toString().trim())
                            .isShowContentBar(true)
                            .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                                @Override
                                public void onConfirm(String string) {
                                    if (!TextUtils.isEmpty(string)) {
                                        // Setting the text fires the watcher, so the confirmed
                                        // value is validated and stored like typed input. The
                                        // cursor then moves to the end.
                                        et.setText(string);
                                        et.setSelection(string.length());
                                    } else {
                                        et.setText("");
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                }
            }
        });
    }

    /**
     * 正则表达验证
     *
     * @param str
     * @param regEx
     * @return 输入的字符串合法化检测
     */
    public boolean stringFilter(String str, String regEx) throws Exception {
        // Pattern.matches requires the whole string to match the pattern. An invalid pattern
        // throws PatternSyntaxException, which the watcher treats as a pass.
        return Pattern.matches(regEx, str);
    }

    /**
     * 用来接收GoodsEvent的返回的事件
     *
     * @param event
     */
    public void onEventMainThread(GoodsEvent event) {
        // Acts only when peekFragment returns an instance of this class.
        if (peekFragment() instanceof StepsSecondSettingPropertiesAndLabelsFragment) {
            // For code 9, the data holds the parent value and the message holds the child value.
            // The row saved by onSpreadClick then shows "parent/child", and the two values are
            // written to the attribute and its first child.
            if (event.getCode() == 9) {
                String mIsParentValue = (String) event.getData();
                String mIsChildrenValue = event.getMsg();
                TextView textView = (TextView) map.get(position);
                textView.setText(mIsParentValue + "/" + mIsChildrenValue);
                attributesListBeen.get(position).setAttributeValue(mIsParentValue);
                attributesListBeen.get(position).getChildren().get(0).setAttributeValue(mIsChildrenValue);
                if (VerifyAll()) {
                    changeStatus();
                }
            }
        }
    }

    /**
     * 用来多选框多选使用
     *
     * @param event
     */

    public void onEventMainThread(ChoosePurposeEvent event) {
        // The model row and mListResult use the position carried in the event, while the view is
        // looked up with the position field saved in onMultipleClick.
        int position = event.getPosition();
        mPurposeData = event.getData();
        TextView purpose = (TextView) mPurposeMap.get(this.position);
        // No choice shows the "please select" text, one choice shows its alias, and more show the
        // selected prefix, the count and a suffix.
        if (mPurposeData.size() == 0) {
            purpose.setText(getString(R.string.resource_plase_select));
        } else if (mPurposeData.size() == 1) {
            purpose.setText(mPurposeData.get(0).getValueAlias());
        } else {
            purpose.setText(getString(R.string.action_bar_selected) + mPurposeData.size() + getString(R.string.item_item));
        }
        mListResult.put(position, mPurposeData);
        StringBuilder attributeValue = new StringBuilder();
        StringBuilder attributeValueAlias = new StringBuilder();
        // Values and aliases are joined with ";" and no trailing separator; for example, [a, b, c]
        // becomes "a;b;c". An empty selection stores "", so a required attribute then fails
        // VerifyAll.
        for (int i = 0; i < mPurposeData.size(); i++) {
            if (i == (mPurposeData.size() - 1)) {
                attributeValue.append(mPurposeData.get(i).getValue());
                attributeValueAlias.append(mPurposeData.get(i).getValueAlias());
            } else {
                attributeValue.append(mPurposeData.get(i).getValue()).append(";");
                attributeValueAlias.append(mPurposeData.get(i).getValueAlias()).append(";");
            }
        }
        attributesListBeen.get(position).setAttributeValue(attributeValue.toString());
        attributesListBeen.get(position).setAttributeValueAlias(attributeValueAlias.toString());
        if (VerifyAll()) {
            changeStatus();
        }
    }

    /**
     * 接收到选择标签的SelectSignFragment界面回调  mSelectSignList 选择标签的集合
     *
     * @param selectSignBackEvent
     */
    public void onEventMainThread(SelectSignBackEvent selectSignBackEvent) {
        // The list replaces any earlier choice. Label names are joined with "、"; for example, [X,
        // Y] shows "X、Y".
        mSelectSignList = selectSignBackEvent.getBeanArrayList();
        signName = "";
        if (mSelectSignList.size() > 0) {
            for (int i = 0; i < mSelectSignList.size(); i++) {
                if (i < mSelectSignList.size() - 1) {
                    signName = signName + mSelectSignList.get(i).getLabelName() + "、";
                } else {
                    signName = signName + mSelectSignList.get(i).getLabelName();
                }
            }
            mTvlabelName.setText(signName);
            isLaber = true;
        } else {
            isLaber = false;
            mTvlabelName.setText(mActivity.getString(R.string.resource_plase_select));
        }
//        判断是否达成按钮点击的条件
        if (VerifyAll()) {
            changeStatus();
        }

    }

    /**
     * Called only after VerifyAll succeeds. Any input layout whose getState() is true keeps Next
     * disabled; otherwise Next is enabled.
     */
    private void changeStatus() {
        for (int i = 0; i < mAllTextInput.size(); i++) {
            if (mAllTextInput.get(i).getState()) {
                btNext.setEnabled(false);
                return;
            }
        }
        btNext.setEnabled(true);
    }

    /**
     * 判断循环中是否存在必填属性
     * 如果存在则查看是否填写
     */
    private boolean VerifyAll() {
        try {
            for (int i = 0; i < attributesListBeen.size(); i++) {
                String attributeValue = attributesListBeen.get(i).getAttributeValue();
                if (isRequired(i)) {
                    if (TextUtils.isEmpty(attributeValue)) {
                        btNext.setEnabled(false);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 所有属性都未填写时返回true
     */
    private boolean VerifyA() {
        try {
            for (int i = 0; i < attributesListBeen.size(); i++) {
                String attributeValue = attributesListBeen.get(i).getAttributeValue();
                if (!TextUtils.isEmpty(attributeValue)) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * The first constraint of type "1" decides: the value "1" means required, and anything else
     * means not required. No constraints, or none of type "1", also mean not required. For
     * example, [{type "2"}, {type "1", value "1"}] gives true.
     */
    private boolean isRequired(int position) {
        List<AttributesListBean.ConstraintConditionsBean> constraintConditions = attributesListBeen.get(position).getConstraintConditions();
        if (constraintConditions != null && constraintConditions.size() > 0) {
            for (int i = 0; i < constraintConditions.size(); i++) {
                if ("1".equals(constraintConditions.get(i).getConstraintType())) {
                    if ("0".equals(constraintConditions.get(i).getConstraintValue())) {
                        return false;
                    } else if ("1".equals(constraintConditions.get(i).getConstraintValue())) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

        } else {
            return false;
        }
        return false;
    }

    /**
     * Sets the window to keep the soft keyboard hidden, then calls setShowSoftInputOnFocus(false)
     * and setSoftInputShownOnFocus(false) through reflection. Each call has its own try, so a
     * method that is missing only prints its exception and the other call still runs.
     */
    public void hideSystemKeyboard(EditText... mNumber) {
        for (int i = 0; i < mNumber.length; i++) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMultipleClick(View view, int position) {
        this.position = position;
        mPurposeMap.put(position, view);
        try {
            AttributesListBean bean = attributesListBeen.get(position);
            ChooseAttributeMultipleFragment choosePurposeFragment = new ChooseAttributeMultipleFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("ownerUkid", ownerUkid);
            bundle.putString("title", bean.getAttributeName());
            bundle.putString("relationUkid", bean.getAttributeRelationUkid());
            // Amounts to a lookup of mListResult by position. When there is no earlier result, no
            // "data" entry is added.
            for (Map.Entry<Integer, List<ChoosePurposeBean>> entry : mListResult.entrySet()) {
                if (entry.getKey().equals(position)) {
                    bundle.putSerializable("data", (Serializable) entry.getValue());
                }
            }
            choosePurposeFragment.setArguments(bundle);
            pushFragment(choosePurposeFragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
