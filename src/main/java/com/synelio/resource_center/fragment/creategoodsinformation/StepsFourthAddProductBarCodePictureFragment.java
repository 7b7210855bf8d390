/*
 * Builds a product's SKUs from two attribute value lists, one SKU for each pair of values, grouped
 * into rows by the first attribute's values, and submits them with their barcodes and pictures.
 * loadDatas reads the arguments, drops blank values, builds the nested SKU lists and a matching
 * list of picture URLs, and hands both to AddBarCodeAdapter. The next button checks the barcode
 * fields for duplicates, then posts the flattened SKUs, and onSuccess routes the reply. lists,
 * attributeOne and skuUrlList are shared with the adapter and stay index-aligned: entry i of each
 * describes the same row. Bluetooth scan events fill the focused barcode field and move focus
 * along.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.GetImportToolIndexBean;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.createobject.AddBarCodeAdapter;
import com.synelio.resource_center.bean.goods.AttributesListBean;
import com.synelio.resource_center.bean.goods.SkuRsDefinedsBean;
import com.synelio.resource_center.bean.goods.addSkuListBean;
import com.synelio.resource_center.common.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 添加sku条码等界面
 */

public class StepsFourthAddProductBarCodePictureFragment extends BaseTitleFragment implements AddBarCodeAdapter.OnItemclickListener{
    /**
     * Request codes passed to httpPost and switched on in onSuccess, so the add-SKU reply and the
     * import-tool reply are told apart.
     */
    public static final int ADD_SKULIST = 0X001;
    public static final int GOTO_IMPORT_TOOL_INDEX = 0X003;

    private String businessUnitId;
    private String operationUkid;
    private String attributeUkidOne;
    private String attributeUkidTwo;
    private String mAttributeNameOne;
    private String mAttributeNameTwo;
    private String categoryUkid;
    private String spuUkid;
    private ArrayList<String> attributeOne;
    private ArrayList<String> attributeTwo;
    /**
     * One picture URL per row, where an empty string means no picture; loadDatas fills it with one
     * "" per row.
     */
    private ArrayList<String> skuUrlList = new ArrayList<>();
    /**
     * The outer index is the row (a value of attributeOne) and the inner index is a value of
     * attributeTwo, so 2 colours by 3 sizes gives 2 lists of 3 beans.
     */
    private List<List<SkuRsDefinedsBean>> lists;
    AddBarCodeAdapter mAdapter;
    private boolean isFirst;

    /**
     * mAllEditText and mAllTextInput are read in pairs by the same index: the error state of field
     * i is held by mAllTextInput.get(i).
     */
    private ArrayList<EditText> arrayList = new ArrayList<>();
    private ArrayList<EditText> mAllEditText = new ArrayList<>();

    private ArrayList<TextInputLayout> mAllTextInput = new ArrayList<>();
    private Map<Integer, ArrayList<EditText>> map = new LinkedHashMap<>();
    /**
     * Handed to the adapter, and cleared after a failed add-SKU reply before the rows are redrawn.
     */
    private List<String> failIdentifyCodes = new ArrayList<>();

    Button btToPc;
    Button btNext;
    Button btRing;
    private PopupWindow popupWindow;
    private boolean isRepeat = false;
    RecyclerView mRvContent;
    private List<AttributesListBean.ValidateRulesBean> validateRules;
    private boolean isAddTextListener = false;
    private ArrayList<String> repeats = new ArrayList<>();
    private String repeat;

    @Override
    public int getContentId() {
        return R.layout.steps_fourth_add_product_bar_code_fragment;
    }

    @Override
    public void initView(View view) {
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        // Rows are stacked vertically by the wrap-content layout manager.
        mRvContent.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        btToPc = (Button) findView(view, R.id.pc_import);
        btNext = (Button) findView(view, R.id.next);
        btRing = (Button) findView(view, R.id.management_ring);

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空重复条码集合
                repeats.clear();
                isRepeat = false;
                //做重复判断
                for (int i = 0; i < mAllEditText.size() - 1; i++) {
                    String temp = mAllEditText.get(i).getText().toString().trim();
                    for (int j = i + 1; j < mAllEditText.size(); j++) {
                        if (!TextUtils.isEmpty(temp) && temp.equals(mAllEditText.get(j).getText().toString().trim())) {
                            isRepeat = true;
                            mAllTextInput.get(i).setStateWrong(mAllTextInput.get(i).getmCustomText());
                            mAllTextInput.get(j).setStateWrong(mAllTextInput.get(j).getmCustomText());
                            repeats.add(temp);
                            return;
                        }
                    }
                }

                List<SkuRsDefinedsBean> definedsBeanList = new ArrayList<>();
                // Flattens the rows into one list. Every SKU in row i gets that row's picture,
                // with an empty URL sent as null, so all SKUs that share a first-attribute value
                // also share one picture.
                for (int i = 0; i < lists.size(); i++) {
                    List<SkuRsDefinedsBean> skuRsDefinedsBeen = lists.get(i);
                    for (int i1 = 0; i1 < skuRsDefinedsBeen.size(); i1++) {
                        skuRsDefinedsBeen.get(i1).setSkuUrl(
                                TextUtils.isEmpty(skuUrlList.get(i)) ?
                                        null : skuUrlList.get(i));
                        ArrayList<EditText> editTextArrayList = map.get(i);
                    }

                    definedsBeanList.addAll(skuRsDefinedsBeen);
                }
                // This local map hides the field of the same name and holds only the request body.
                Map<String, Object> map = new HashMap<>();
                map.put("businessUnitId", businessUnitId);
                map.put("categoryUkid", categoryUkid);
                map.put("spuUkid", spuUkid);
                map.put("skuRsDefineds", definedsBeanList);
                httpPost("router/api?method=createGood.addSkuList&version=1.0.0",
                        map, ADD_SKULIST, true, "");
            }
        });

        btToPc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTools.getInstance().showTCDialog(getContext(),
                        "确认去电脑导入",
                        getString(R.string.dialog_pc_import_to_return),
                        "去导入", "不导入", new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String input) {
                                dialog.dismiss();
                                // The import request is sent only when categoryUkid is set, and
                                // previousOperationUkid is added only when operationUkid is
                                // non-empty; otherwise the dialog just closes.
                                if (!TextUtils.isEmpty(categoryUkid)) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("businessUnitId", businessUnitId);
                                    map.put("templateType", getString(R.string.resouce_goods));
                                    map.put("categoryUkid", categoryUkid);
                                    if (operationUkid != null && !operationUkid.isEmpty()) {
                                        map.put("previousOperationUkid", operationUkid);
                                    }
                                    httpPost("router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0",
                                            map, GOTO_IMPORT_TOOL_INDEX, true, "");
                                }
                            }
                        }, null);
            }
        });

        btRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Bluetooth connection page by route; scanner results come back through
                // onEventMainThread.
                pushFragment("/taskCenter/BluetoothConnectFragment", null, true);
            }
        });
    }

    public void onEventMainThread(BluetoothScanResultEvent event) {
        // Reacts only while this fragment is on top of the stack, so scans made while another page
        // is shown are ignored.
        if (peekFragment() instanceof StepsFourthAddProductBarCodePictureFragment) {
            for (int i = 0; i < mAllEditText.size(); i++) {
                // Writes the trimmed scan into whichever field has focus and puts the cursor at
                // its end.
                if (mAllEditText.get(i).isFocused()) {
                    mAllEditText.get(i).setText(event.getMsg().toString().trim());
                    mAllEditText.get(i).setSelection(mAllEditText.get(i).getText().length());

                    //扫码判断码是否输入成功
                    if (!mAllTextInput.get(i).getState()) {
                        //判断是否是最后一个
                        if (i != mAllEditText.size() - 1) {
                            mAllEditText.get(i + 1).setFocusableInTouchMode(true);
                            mAllEditText.get(i + 1).setFocusable(true);
                            mAllEditText.get(i + 1).requestFocus();
                            mAllEditText.get(i + 1).setSelection(mAllEditText.get(i + 1).getText().length());
                            hideSoftKeyBoard(mAllEditText.get(i + 1));
                        } else {
                            hideSoftKeyBoard(mAllEditText.get(i));
                        }
                        return;
                    } else {
                        hideSoftKeyBoard(mAllEditText.get(i));
                    }
                }
            }
        }
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            businessUnitId = bundle.getString("businessUnitId");
            operationUkid = bundle.getString("operationUkid");
            attributeUkidOne = bundle.getString("attributeUkidOne");
            attributeUkidTwo = bundle.getString("attributeUkidTwo");
            mAttributeNameOne = bundle.getString("AttributeNameOne");
            mAttributeNameTwo = bundle.getString("AttributeNameTwo");
            categoryUkid = bundle.getString("categoryUkid");
            spuUkid = bundle.getString("spuUkid");
            attributeOne = bundle.getStringArrayList("attributeOne");
            // Blank values are removed through the iterator, which avoids a
            // ConcurrentModificationException, so they never become SKUs; for example
            // ["red","","blue"] becomes ["red","blue"].
            Iterator<String> iterator = attributeOne.iterator();
            while (iterator.hasNext()){
                String temp = iterator.next();
                if(temp.equals("")){
                    iterator.remove();
                }
            }
            attributeTwo = bundle.getStringArrayList("attributeTwo");
            Iterator<String> iterator2 = attributeTwo.iterator();
            while (iterator2.hasNext()){
                String temp = iterator2.next();
                if(temp.equals("")){
                    iterator2.remove();
                }
            }
        }

        //商品编码输入规则
        validateRules = new ArrayList<>();
        AttributesListBean.ValidateRulesBean validateRulesBean = new AttributesListBean.ValidateRulesBean();
        validateRulesBean.setRuleFormula("[\\s\\S]{0,30}$");
        validateRulesBean.setFailedHints(getString(R.string.the_barcode_length_is_less_than));
        AttributesListBean.ValidateRulesBean validateRulesBean2 = new AttributesListBean.ValidateRulesBean();
        validateRulesBean2.setRuleFormula("^[a-zA-Z0-9-]+$");
        validateRulesBean2.setFailedHints(getString(R.string.cann_type_in_chinese));
        validateRules.add(validateRulesBean);
        validateRules.add(validateRulesBean2);

        lists = new ArrayList<>();

        //添加item
        for (int i = 0; i < attributeOne.size(); i++) {
            List<SkuRsDefinedsBean> skuRsDefinedsBeenList = new ArrayList<>();
            for (int j = 0; j < attributeTwo.size(); j++) {
                List<SkuRsDefinedsBean.AttributeItemsBean> attributeItemsBeenList = new ArrayList<>();
                SkuRsDefinedsBean.AttributeItemsBean one = new SkuRsDefinedsBean.AttributeItemsBean();
                SkuRsDefinedsBean.AttributeItemsBean two = new SkuRsDefinedsBean.AttributeItemsBean();

                one.setAttributeUkid(attributeUkidOne);
                one.setAttributeValue(attributeOne.get(i));
                two.setAttributeUkid(attributeUkidTwo);
                two.setAttributeValue(attributeTwo.get(j));
                attributeItemsBeenList.add(one);
                attributeItemsBeenList.add(two);
                SkuRsDefinedsBean skuRsDefinedsBean = new SkuRsDefinedsBean();
                skuRsDefinedsBean.setAttributeItems(attributeItemsBeenList);
                skuRsDefinedsBeenList.add(skuRsDefinedsBean);
            }
            lists.add(skuRsDefinedsBeenList);
        }

        //给sku图片赋空值，防止数组越界
        for (int i = 0; i < lists.size(); i++) {
            skuUrlList.add("");
        }

        // The adapter gets these same list objects, so removals made here show in the list once
        // the notify calls run.
        mAdapter = new AddBarCodeAdapter(mActivity, lists, attributeOne, attributeTwo, skuUrlList, failIdentifyCodes);
        mAdapter.setOnItemClickListener(this);
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    public void requestDatas() {

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        //判断输入框的内容是否有输入，有输入需要显示dialog，无输入直接返回
        if (verify()) {
            DialogTools.getInstance().showTCDialog(getContext(),
                    getString(R.string.resource_igt_return_confirm),
                    getString(R.string.dialog_will_you_continue_to_return),
                    getString(R.string.resource_center_back),
                    getString(R.string.resource_return_wait), new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String input) {
                            dialog.dismiss();
                            popFragment();
                        }
                    }, null);
        } else {
            popFragment();
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.create_goods);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case GOTO_IMPORT_TOOL_INDEX:
                // Code "0" is success. The operationUkid in the reply becomes the card id of an
                // IMPORT_GOODS task, which is passed to PcImportUnifyFragment under
                // "key_card_desk_task_details".
                if (TextUtils.equals("0", commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        GetImportToolIndexBean importToolIndexBean =
                                JSON.parseObject(commonClass.getData().toString(),
                                        GetImportToolIndexBean.class);
                        if (importToolIndexBean != null) {
                            Bundle bundle = new Bundle();
                            CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                            taskBean.setBelongBusiness(businessUnitId);
                            taskBean.setTaskType("IMPORT_GOODS");
                            taskBean.setCardUkid(String.valueOf(importToolIndexBean.getOperationUkid()));
                            taskBean.setCardName(getString(R.string.import_goods));
                            bundle.putSerializable("key_card_desk_task_details", taskBean);
                            PcImportUnifyFragment fragment = new PcImportUnifyFragment();
                            fragment.setArguments(bundle);
                            pushFragment(fragment, true);
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case ADD_SKULIST:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // On success the result page receives the SPU name, the SKU count as a string
                    // and the business unit.
                    addSkuListBean listBean = JSON.parseObject(commonClass.getData().toString(), addSkuListBean.class);
                    SuccessCommodityInformationFragment fragment = new SuccessCommodityInformationFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("skuName", listBean.getSpuName());
                    bundle.putString("skuSize", listBean.getSkuSize() + "");
                    bundle.putString("businessUnitId", businessUnitId);
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                } else {
                    toast(commonClass.getMsg());
                    // On failure the message is shown, and if the data parses, failIdentifyCodes
                    // is cleared and every row is redrawn with its attribute value as the payload.
                    if (commonClass.getData() != null) {
                        addSkuListBean listBean = JSON.parseObject(commonClass.getData().toString(), addSkuListBean.class);
                        if (listBean != null) {
                            failIdentifyCodes.clear();

                            //刷新列表
                            for (int i = 0; i < attributeOne.size(); i++) {
                                mAdapter.notifyItemChanged(i, attributeOne.get(i));
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void bindEditText(int position, int i) {}

    @Override
    public void onItemClickListener(View view, final int position, final int finalI) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        //加载弹出框的布局
        View contentView = View.inflate(mActivity, R.layout.delete_goods_info_pup, null);
        popupWindow = new PopupWindow(contentView, view.getWidth(), view.getHeight());
        // A fully transparent background, set together with outside-touchable, lets a tap outside
        // the popup close it.
        ColorDrawable cd = new ColorDrawable(0x00000000);
        LinearLayout llDelete = (LinearLayout) contentView.findViewById(R.id.ll_delete);
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When a row loses its last SKU, its value, picture and list are removed at
                    // the same index so the three lists stay aligned. All rows are then refreshed
                    // because the indices after it have shifted. Any exception is printed, and the
                    // popup is closed in every case.
                    lists.get(position).remove(finalI);
                    if (lists.get(position).size() == 0) {
                        //删除属性名之后把属性名和sku图片都删掉
                        attributeOne.remove(position);
                        skuUrlList.remove(position);
                        lists.remove(position);
                        mAdapter.notifyItemRemoved(position);
                    }
                    for (int i = 0; i < attributeOne.size(); i++) {
                        mAdapter.notifyItemChanged(i, attributeOne.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setBackgroundDrawable(cd);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        int xPos = location[0];
        int yPos = location[1];
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, xPos,
                yPos);
    }

    /**
     * 使用正则表达式限制特殊字符的输入
     */
    public boolean stringFilter(String str, String limitCharacters) throws Exception {
        // Pattern.matches needs the whole string to match: "AB-12" passes "^[a-zA-Z0-9-]+$" but
        // "AB 12" fails. A malformed pattern throws.
        String regEx = limitCharacters;
        return Pattern.matches(regEx, str);
    }

    /**
     * 根据输入框的错误状态设置下一步按钮状态
     */
    private void changeStatus() {
        // Next is enabled only when no input layout reports a true (error) state; with no layouts
        // at all it is enabled.
        for (int i = 0; i < mAllTextInput.size(); i++) {
            if (mAllTextInput.get(i).getState()) {
                btNext.setEnabled(false);
                return;
            }
        }
        btNext.setEnabled(true);
    }

    /**
     * 判断当前所有的ET是否都不为空
     */
    private boolean Verify() {
        // Disables next and returns false at the first blank field, and returns true when none are
        // blank (including when there are no fields). It never enables the button again.
        for (int i = 0; i < mAllEditText.size(); i++) {
            String ss = mAllEditText.get(i).getText().toString().trim();

            if (TextUtils.isEmpty(ss)) {
                btNext.setEnabled(false);
                return false;
            }
        }
        return true;
    }

    /**
     * 判断当前是否有内容输入
     */
    private boolean verify() {
        // Returns true at the first field with text; an exception while reading counts as no
        // input.
        try {
            for (int i = 0; i < mAllEditText.size(); i++) {
                String ss = mAllEditText.get(i).getText().toString().trim();
                if (!TextUtils.isEmpty(ss)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 校验ET输入是否重复
     */
    private boolean inputRepeat(EditText ed) {
        // Counts the fields whose trimmed text equals ed's, and ed counts itself if it is in the
        // list, so 2 or more means another field repeats it. A blank ed always gives false.
        int num = 0;
        for (int i = 0; i < mAllEditText.size(); i++) {
            String temp = mAllEditText.get(i).getText().toString().trim();
            if (!TextUtils.isEmpty(ed.getText().toString().trim()) &&
                    TextUtils.equals(ed.getText().toString().trim(), temp)) {
                num ++;
            }
        }
        return num >= 2 ? true : false;
    }

    /**
     * 移动到下一个输入框
     */
    public void next() {
        // Walks the focusable views in downward order and gives focus to the first EditText after
        // the focused view, with the cursor at its end. Nothing happens if the focused view is the
        // last one or nothing has focus.
        boolean isThis = false;
        View view = mRvContent.findFocus();
        ArrayList<View> views = mRvContent.getFocusables(View.FOCUS_DOWN);
        for (View v : views) {
            if (v instanceof EditText && isThis) {
                v.setFocusableInTouchMode(true);
                v.setFocusable(true);
                v.requestFocus();
                ((EditText) v).setSelection(((EditText) v).getText().length());
                break;
            }
            if (view == v) {
                isThis = true;
            }
        }
    }
}
