/*
 * Edits one print rule. It fills the screen from the launching fragment's arguments: the template,
 * the owner companies and stocks, and their already-checked selections. The user can turn owner
 * and stock filtering on or off, and the rule is posted to the printRule.savePrintRule endpoint.
 * The two toggles, the company and stock selection events and the template picker all recompute
 * whether the save button is enabled from shared fields: templateTypeName, ownerName, stockName
 * and the two isToggleOpen flags. Request code 0 loads template types and code 1 saves; a
 * successful save pops this fragment, and destroying it posts a refresh EditEvent.
 */
package com.synelio.warehouse.fragment.rulescenter.print_rule;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.custom_widget.togglebutton.ToggleButton;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.rulescenter.print_rule.ModelBean;
import com.synelio.warehouse.bean.rulescenter.print_rule.PrintModelBean;
import com.synelio.warehouse.eventbus_event.rulescenter.EditEvent;
import com.synelio.warehouse.eventbus_event.rulescenter.SelectedCompanyEvent;
import com.synelio.warehouse.eventbus_event.rulescenter.SelectedHouseEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles clicks for its three selector rows; the company and stock rows are disabled while their
 * toggles are off, and a disabled view does not deliver clicks.
 */
public class EditPrintRuleFragment extends BaseTitleFragment implements View.OnClickListener {

    private RelativeLayout editChooseMoudleRl;
    private TextView editMoudleName;
    private RelativeLayout mCompanyRlEdit;
    private TextView mCompanyNameEdit;
    private TextView mCompanyNameTitleEdit;
    private ImageView mCompanyNameImgEdit;
    private RelativeLayout editHouseRl;
    private TextView mHouseChooseEdit;
    private TextView mHouseNameTitleEdit;
    private ImageView mHouseChooseImgEdit;
    private String templateName;//模板默认名字
    private ToggleButton mCompanyToggleBtn1;
    private ToggleButton mHouseToggleBtn2;
    /**
     * Label of the chosen template type; while it is null the save button stays disabled in every
     * branch that decides it.
     */
    private String templateTypeName;//模板名字
    private TextView mTemplateName;
    /**
     * Owner names joined with "、" for display; an empty string means no owner is picked, and the
     * save checks treat null and "" alike.
     */
    private String ownerName = "";//选择的的所属公司名字
    private String stockName = "";//选择的库房名字
    /**
     * Decides what is saved: when false, the save request sends null for itemOwners instead of the
     * ID list, and likewise isToggleOpen2 for stocks.
     */
    private boolean isToggleOpen1;//判断公司开关
    private boolean isToggleOpen2;//判断库房开关

    /**
     * Filled from the arguments, then rebuilt from each SelectedCompanyEvent in the same order as
     * the names in ownerName.
     */
    private ArrayList<String> itemOwnersArrayIDList;//所属公司ID集合
    private ArrayList<String> itemStocksArrayIDList;//库房ID集合
    private ArrayList<String> itemOwnersArrayNameList;//所属公司名称集合
    private ArrayList<String> itemStocksArrayNameList;//库房名称集合
    /**
     * Checked picker entries keyed by string; initView replaces both maps, and they are handed to
     * the picker fragments as their "data" argument.
     */
    private Map<String, PrintModelBean.ItemOwnersList> mItemOwnersCheckedMap = new LinkedHashMap<String, PrintModelBean.ItemOwnersList>();
    private Map<String, PrintModelBean.StocksList> mItemStockCheckedMap = new LinkedHashMap<String, PrintModelBean.StocksList>();

    private String bussinessId;
    private int position;
    private List<ModelBean> modelBeanLists;
    private List<PrintModelBean.ItemOwnersList> itemOwnersLists;
    private List<PrintModelBean.StocksList> stocksLists;
    private String templateId;
    private String templateTypeId;
    /**
     * Flips on every toggle event, so it is true after an odd number of changes.
     */
    private boolean isToggleChange1 = false;
    private boolean isToggleChange2 = false;

    /**
     * 获取布局文件
     */
    @Override
    public int getContentId() {
        return R.layout.edit_print_rule;
    }

    /**
     * 页面初始化
     */
    @Override
    public void initView(View view) {
        // Fresh containers are created on each view creation. Those that also come from the
        // arguments are replaced below, and Bundle getters return null for absent keys.
        modelBeanLists = new ArrayList<ModelBean>();
        itemOwnersArrayIDList = new ArrayList<String>();
        itemStocksArrayIDList = new ArrayList<String>();
        itemOwnersArrayNameList = new ArrayList<String>();
        itemStocksArrayNameList = new ArrayList<String>();
        mItemOwnersCheckedMap = new LinkedHashMap<String, PrintModelBean.ItemOwnersList>();
        mItemStockCheckedMap = new LinkedHashMap<String, PrintModelBean.StocksList>();
        if (itemOwnersArrayNameList != null) {
            itemOwnersArrayNameList.clear();
        }
        if (itemStocksArrayNameList != null) {
            itemStocksArrayNameList.clear();
        }
        // Every screen value comes from the arguments; without them only the empty defaults remain
        // and the name rows show the "all" text.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            bussinessId = getArguments().getString("bussinessId");
            itemOwnersArrayIDList = getArguments().getStringArrayList("itemOwners");
            itemStocksArrayIDList = getArguments().getStringArrayList("stocks");
            itemOwnersArrayNameList = getArguments().getStringArrayList("itemOwnersName");
            itemStocksArrayNameList = getArguments().getStringArrayList("stocksName");
            templateId = getArguments().getString("templateId");
            templateName = getArguments().getString("templateName");
            templateTypeName = getArguments().getString("templateTypeIdName");
            templateTypeId = getArguments().getString("templateTypeId");
            // Full candidate lists; they are only passed on to CompanyFragmnet and StockFragment
            // when a row is clicked.
            itemOwnersLists = (List<PrintModelBean.ItemOwnersList>) getArguments().getSerializable("itemOwnersLists");
            stocksLists = (List<PrintModelBean.StocksList>) getArguments().getSerializable("stocksLists");
            // Previously checked entries, read untyped and cast so they can be cleared and
            // refilled when selection events arrive.
            mItemOwnersCheckedMap = (Map<String, PrintModelBean.ItemOwnersList>) getArguments().get("ownerdata");
            mItemStockCheckedMap = (Map<String, PrintModelBean.StocksList>) getArguments().get("stockdata");
        }


        //模板名称
        editMoudleName = (TextView) view.findViewById(R.id.edit_moudle_name);
        // With no template type, a placeholder string is shown.
        if (templateTypeName != null) {
            editMoudleName.setText(templateTypeName);
        } else {
            editMoudleName.setText(mActivity.getString(R.string.warehouse_model_no));
        }
        //选择模板
        editChooseMoudleRl = (RelativeLayout) view.findViewById(R.id.edit_choose_moudle_rl);
        //公司  所属公司
        mCompanyRlEdit = (RelativeLayout) view.findViewById(R.id.edit_company_rl);
        // Both selector rows start disabled; they are enabled below when pre-selected names exist,
        // or later when their toggle is switched on.
        mCompanyRlEdit.setEnabled(false);
        //库房
        editHouseRl = (RelativeLayout) view.findViewById(R.id.edit_house_rl);
        editHouseRl.setEnabled(false);
        //开关
        mCompanyToggleBtn1 = (ToggleButton) view.findViewById(R.id.edit_company_toggle_btn);
        mHouseToggleBtn2 = (ToggleButton) view.findViewById(R.id.edit_house_toggle_btn);
        mTemplateName = (TextView) view.findViewById(R.id.template_name);
        // Shows the warning text followed by the template name in square brackets, for example
        // "...[Label A]".
        if (templateName != null) {
            mTemplateName.setText(mActivity.getString(R.string.warehouse_rule_warn) + "[" + templateName + "]");
        }
        //公司title
        mCompanyNameTitleEdit = (TextView) view.findViewById(R.id.edit_company_name_title);
        //公司
        mCompanyNameEdit = (TextView) view.findViewById(R.id.edit_company_name);
        mCompanyNameImgEdit = (ImageView) view.findViewById(R.id.edit_company_name_img);
        //库房title
        mHouseNameTitleEdit = (TextView) view.findViewById(R.id.edit_house_name_title);
        //库房
        mHouseChooseEdit = (TextView) view.findViewById(R.id.edit_house_choose);
        mHouseChooseImgEdit = (ImageView) view.findViewById(R.id.edit_house_choose_img);
        editChooseMoudleRl.setOnClickListener(this);
        mCompanyRlEdit.setOnClickListener(this);
        editHouseRl.setOnClickListener(this);
        //保存
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("bussinessId", bussinessId);
                //所属公司
                if (isToggleOpen1) {
                    map.put("itemOwners", itemOwnersArrayIDList);
                } else {
                    map.put("itemOwners", null);
                }
                //库房
                if (isToggleOpen2) {
                    map.put("stocks", itemStocksArrayIDList);
                } else {
                    map.put("stocks", null);
                }
                map.put("templateId", templateId);
                map.put("templateTypeId", templateTypeId);

                // Request code 1 routes the reply to the save branch of onSuccess.
                httpPost("router/api?method=printRule.savePrintRule&version=1.0.0", map, 1, true, null);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {
            }
        }, mActivity.getString(R.string.warehouse_save));

        // Start disabled; the checks at the end of initView set the final state after the toggles
        // are restored.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);

        // Pre-selected owner names restore the toggle to on, enable the row and darken its title.
        if (itemOwnersArrayNameList != null && itemOwnersArrayNameList.size() > 0) {
            mCompanyToggleBtn1.setToggleOn();
            isToggleOpen1 = true;
            mCompanyRlEdit.setEnabled(true);
            mCompanyNameTitleEdit.setTextColor(mActivity.getResources().getColor(R.color.common_color_c5_45494e));
            ownerName = "";
            // Joins with "、" and no trailing separator, so ["A","B","C"] becomes "A、B、C" and a
            // single name stays unchanged.
            for (int i = 0; i < itemOwnersArrayNameList.size(); i++) {
                if (i == itemOwnersArrayNameList.size() - 1) {
                    ownerName = ownerName + itemOwnersArrayNameList.get(i).toString();
                } else {
                    ownerName = ownerName + itemOwnersArrayNameList.get(i).toString() + "、";
                }
            }
            mCompanyNameEdit.setText(ownerName);
        } else {
            mCompanyNameEdit.setText(mActivity.getString(R.string.warehouse_rule_all));
        }


        // Same restoration for stocks, using stockName and the stock row.
        if (itemStocksArrayNameList != null && itemStocksArrayNameList.size() > 0) {
            mHouseToggleBtn2.setToggleOn();
            isToggleOpen2 = true;
            editHouseRl.setEnabled(true);
            mHouseNameTitleEdit.setTextColor(mActivity.getResources().getColor(R.color.common_color_c5_45494e));
            stockName = "";
            for (int i = 0; i < itemStocksArrayNameList.size(); i++) {
                if (i == itemStocksArrayNameList.size() - 1) {
                    stockName = stockName + itemStocksArrayNameList.get(i).toString();
                } else {
                    stockName = stockName + itemStocksArrayNameList.get(i).toString() + "、";
                }
            }
            mHouseChooseEdit.setText(stockName);
        } else {
            mHouseChooseEdit.setText(mActivity.getString(R.string.warehouse_rule_all));
        }
        //公司、库房开关切换
        mCompanyToggleBtn1.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                isToggleChange1 = !isToggleChange1;
                if (on) {
                    isToggleOpen1 = true;
                    mCompanyRlEdit.setEnabled(true);
                    mCompanyNameTitleEdit.setTextColor(mActivity.getResources().getColor(R.color.common_color_c5_45494e));
                    // A template type is chosen; with no owner name yet, the row prompts for a
                    // choice and save is disabled.
                    if (templateTypeName != null) {
                        if (ownerName == null || ownerName.equals("")) {
                            mCompanyNameEdit.setText(mActivity.getString(R.string.warehouse_rule_choose));
                            mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        } else {
                            // With owner names present, save is enabled only if stock filtering is
                            // off or stock names are present.
                            if (isToggleOpen2) {
                                if (stockName == null || stockName.equals("")) {
                                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                                } else {
                                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                                }

                            } else {
                                if (ownerName == null || ownerName.equals("")) {
                                    mCompanyNameEdit.setText(mActivity.getString(R.string.warehouse_rule_choose));
                                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                                } else {
                                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                                }
                            }
                            // Replaces any prompt text with the current owner names.
                            mCompanyNameEdit.setText(ownerName);

                        }

                    } else {
                        // With no template type, save stays disabled; only the prompt text is
                        // updated.
                        if (ownerName == null || ownerName.equals("")) {
                            mCompanyNameEdit.setText(mActivity.getString(R.string.warehouse_rule_choose));
                        }
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                    }


                } else {
                    // Switching off greys the title, disables the row and shows the "all" text,
                    // but keeps ownerName and the IDs for when it is switched back on.
                    isToggleOpen1 = false;
                    mCompanyNameTitleEdit.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                    mCompanyRlEdit.setEnabled(false);
                    mCompanyNameEdit.setText(mActivity.getString(R.string.warehouse_rule_all));
                    // Example: with a template chosen and stock filtering on but stockName empty,
                    // save is disabled; with stock filtering off it is enabled.
                    if (templateTypeName != null) {

                        if (isToggleOpen2) {
                            if (stockName == null || stockName.equals("")) {
                                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                            } else {
                                mBaseBottomActionBar.getBtn(0).setEnabled(true);
                            }
                        } else {
                            if (templateTypeName != null) {
                                mBaseBottomActionBar.getBtn(0).setEnabled(true);
                            } else {
                                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                            }
                        }
                    } else {
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                    }
                }
            }
        });

        // Mirror of the owner toggle listener for stocks, checking the owner side's state before
        // enabling save.
        mHouseToggleBtn2.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                isToggleChange2 = !isToggleChange2;
                if (on) {
                    isToggleOpen2 = true;
                    editHouseRl.setEnabled(true);
                    mHouseNameTitleEdit.setTextColor(mActivity.getResources().getColor(R.color.common_color_c5_45494e));
                    // A template type is chosen; with no stock name, the row prompts and save is
                    // disabled.
                    if (templateTypeName != null) {
                        if (stockName == null || stockName.equals("")) {
                            mHouseChooseEdit.setText(mActivity.getString(R.string.warehouse_rule_choose));
                            mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        } else {
                            // With stock names present, save is enabled only if owner filtering is
                            // off or owner names are present.
                            if (isToggleOpen1) {
                                if (ownerName == null || ownerName.equals("")) {
                                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                                } else {
                                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                                }
                            } else {
                                if (stockName == null || stockName.equals("")) {
                                    mHouseChooseEdit.setText(mActivity.getString(R.string.warehouse_rule_choose));
                                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                                } else {
                                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                                }
                            }
                            // Replaces any prompt text with the current stock names.
                            mHouseChooseEdit.setText(stockName);
                        }
 
                    } else {
                        // With no template type, save stays disabled and only the prompt text may
                        // change.
                        if (stockName == null || stockName.equals("")) {
                            mHouseChooseEdit.setText(mActivity.getString(R.string.warehouse_rule_choose));
                        }
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                    }

                } else {
                    // Turning stock filtering off shows the "all" text but keeps stockName and the
                    // stock IDs.
                    isToggleOpen2 = false;
                    mHouseNameTitleEdit.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                    editHouseRl.setEnabled(false);
                    mHouseChooseEdit.setText(mActivity.getString(R.string.warehouse_rule_all));

                    // Save depends on the owner side: disabled if owner filtering is on with no
                    // names, otherwise enabled when a template type exists.
                    if (templateTypeName != null) {

                        if (isToggleOpen1) {
                            if (ownerName == null || ownerName.equals("")) {
                                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                            } else {
                                mBaseBottomActionBar.getBtn(0).setEnabled(true);
                            }
                        } else {
                            if (templateTypeName != null) {
                                mBaseBottomActionBar.getBtn(0).setEnabled(true);
                            } else {
                                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                            }
                        }
                    } else {
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                    }

                }
            }
        });

        // Base state: save is enabled exactly when a template type came in the arguments.
        if (templateTypeName != null) {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }

        // ownerName starts as "" and is only assigned strings, so this non-null check passes
        // whenever the toggle is on and a template type exists.
        if (isToggleOpen1) {
            if (templateTypeName != null) {
                if (ownerName != null) {
                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                }
            }
        }

        if (isToggleOpen2) {
            if (templateTypeName != null) {
                if (stockName != null) {
                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                }
            }
        }

    }

    /**
     * 返回标题
     */
    @Override
    public CharSequence getTitle() {
        // Title shown by the base title fragment.
        return mActivity.getString(R.string.warehouse_rule);
    }

    /**
     * 请求加载数据
     */
    @Override
    public void requestDatas() {

    }

    /**
     * 请求打印模板类型接口
     */

    public void getPrintModel() {
        // Asks for the template types of this business with request code 0, which is handled by
        // the first onSuccess branch.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("bussinessId", bussinessId);
        httpPost("router/api?method=printRule.getTemplateTypes&version=1.0.0", map, 0, false, null);
    }

    /**
     * 所有的请求接口的成功回调方法
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Dispatches on the request code given to httpPost: 0 loads template types, 1 saves the
        // rule.
        switch (what) {
            case 0:
                // A code of "0" marks success for both requests.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        // Shows the bottom action bar only once template types have loaded.
                        mBaseBottomActionBar.setVisibility(View.VISIBLE);

                        if (modelBeanLists != null) {
                            modelBeanLists.clear();
                        }
                        // Replaces the list with a new one parsed from the data's string form, so
                        // the clear above only empties the previous list.
                        modelBeanLists = JSON.parseArray(commonClass.getData().toString(), ModelBean.class);
                    }
                } else {
                    // A failed load shows the server message even when it is empty.
                    toast(commonClass.getMsg());
                }
                break;
            case 1:
                //保存规则
                if ("0".equals(commonClass.getCode())) {
                    // After a successful save the fragment is popped, which leads to onDestroy
                    // posting the refresh event.
                    popFragment();
                } else {
                    // A failed save shows a toast only when the server sent a non-empty message.
                    if (!TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts after the base teardown; onEventMainThread treats a "refresh" EditEvent as a
        // request to reload template types.
        EventBus.getDefault().post(new EditEvent("refresh"));
    }

    /**
     * EventBus接收侦听消息
     *
     * @param event
     */
    public void onEventMainThread(Object event) {
        // Receives all events posted on the main thread and handles them by type. The three checks
        // are independent if blocks, though an event matches only one type.
        if (event != null) {
            if (event instanceof EditEvent) {
                // Messages that are null or empty are skipped; only the exact text "refresh"
                // triggers a reload.
                if (!StringUtils.isNullString(((EditEvent) event).getMsg())) {
                    if ("refresh".equals(((EditEvent) event).getMsg())) {
                        //刷新数据
                        getPrintModel();
                    }

                }
            }
            // A new company selection replaces the old one completely.
            if (event instanceof SelectedCompanyEvent) {//重新选择所属公司
                mCompanyNameEdit.setText("");
                // Clearing before copying drops entries that were unchecked in the picker, instead
                // of merging with the old selection.
                mItemOwnersCheckedMap.clear();
                if (itemOwnersArrayIDList != null) {
                    itemOwnersArrayIDList.clear();
                }
                if (((SelectedCompanyEvent) event).getmChooseBean() != null && ((SelectedCompanyEvent) event).getmChooseBean().size() > 0) {
                    mItemOwnersCheckedMap.putAll(((SelectedCompanyEvent) event).getmChooseBean());
                }
                // Names and IDs are rebuilt from the map's iteration order, so ownerName and
                // itemOwnersArrayIDList stay aligned.
                List<PrintModelBean.ItemOwnersList> list = new ArrayList<PrintModelBean.ItemOwnersList>();
                list.clear();
                list.addAll(convertItemOwnerMapToList(mItemOwnersCheckedMap));
                ownerName = "";
                // Example: entries A (id 1) and B (id 2) give ownerName "A、B" and IDs [1, 2]; an
                // empty selection gives "" and no IDs.
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        ownerName = ownerName + list.get(i).getItemOwnerName();
                    } else {
                        ownerName = ownerName + list.get(i).getItemOwnerName() + "、";
                    }
                    itemOwnersArrayIDList.add(list.get(i).getItemOwnerUkid());
                }
                mCompanyNameEdit.setText(ownerName);
                // Only the stock side is checked here: with a template type, save is enabled
                // unless stock filtering is on with no stock names.
                if (templateTypeName != null) {

                    if (isToggleOpen2) {
                        if (stockName == null || stockName.equals("")) {
                            mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        } else {
                            mBaseBottomActionBar.getBtn(0).setEnabled(true);
                        }
                    } else {
                        if (templateTypeName != null) {
                            mBaseBottomActionBar.getBtn(0).setEnabled(true);
                        } else {
                            mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        }
                    }
                } else {
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                }
            }
            // Mirror of the company handler for a new stock selection.
            if (event instanceof SelectedHouseEvent) {//重新选择库房
                mHouseChooseEdit.setText("");
                // Clearing before copying drops stocks that were unchecked in the picker.
                mItemStockCheckedMap.clear();
                if (itemStocksArrayIDList != null) {
                    itemStocksArrayIDList.clear();
                }
                if (((SelectedHouseEvent) event).getmChooseBean() != null && ((SelectedHouseEvent) event).getmChooseBean().size() > 0) {
                    mItemStockCheckedMap.putAll(((SelectedHouseEvent) event).getmChooseBean());
                }

                List<PrintModelBean.StocksList> list = new ArrayList<PrintModelBean.StocksList>();
                list.clear();
                // Stock names and IDs are rebuilt in the map's iteration order, so stockName and
                // itemStocksArrayIDList stay aligned.
                list.addAll(convertStockMapToList(mItemStockCheckedMap));

                stockName = "";
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        stockName = stockName + list.get(i).getStockOrganizerName();
                    } else {
                        stockName = stockName + list.get(i).getStockOrganizerName() + "、";
                    }
                    itemStocksArrayIDList.add(list.get(i).getStockOrganizerUkid());
                }
                mHouseChooseEdit.setText(stockName);

                // Only the owner side is checked here: with a template type, save is enabled
                // unless owner filtering is on with no owner names.
                if (templateTypeName != null) {

                    if (isToggleOpen1) {
                        if (ownerName == null || ownerName.equals("")) {
                            mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        } else {
                            mBaseBottomActionBar.getBtn(0).setEnabled(true);
                        }
                    } else {
                        if (templateTypeName != null) {
                            mBaseBottomActionBar.getBtn(0).setEnabled(true);
                        } else {
                            mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        }
                    }
                } else {
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_choose_moudle_rl) {
            if (modelBeanLists != null && modelBeanLists.size() > 0) {
            }

        } else if (v.getId() == R.id.edit_company_rl) {
            // Opens the company picker with all candidates under "itemOwnersLists" and the current
            // checks under "data".
            CompanyFragmnet companyFragmnet = new CompanyFragmnet();
            Bundle bundle = new Bundle();
            bundle.putSerializable("itemOwnersLists", (Serializable) itemOwnersLists);
            bundle.putSerializable("data", (Serializable) mItemOwnersCheckedMap);
            companyFragmnet.setArguments(bundle);
            pushFragment(companyFragmnet, true);

        } else if (v.getId() == R.id.edit_house_rl) {
            // Opens the stock picker with all candidates under "stocksLists" and the current
            // checks under "data".
            StockFragment stockFragment = new StockFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("stocksLists", (Serializable) stocksLists);
            bundle.putSerializable("data", (Serializable) mItemStockCheckedMap);
            stockFragment.setArguments(bundle);
            pushFragment(stockFragment, true);

        }

    }

    /**
     * Builds the picker labels in list order, so the selected position indexes straight back into
     * list.
     */
    private void showBottomDialog(final List<ModelBean> list) {
        List<String> stringList = new ArrayList<String>();
        stringList.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                stringList.add(list.get(i).getTemplateTypeName());
            }
        }
        new ChoosePickerDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.warehouse_model)).setData(stringList).setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {

            @Override
            public void onSelected(String itemValue, int position) {
                // position is the row picked in the dialog; it selects both the ID and the label
                // from the same ModelBean.
                templateTypeId = list.get(position).getTemplateTypeId();
                editMoudleName.setText(list.get(position).getTemplateTypeName());
                // Concatenating with "" makes the field non-null; a null type name becomes the
                // text "null".
                templateTypeName = "" + list.get(position).getTemplateTypeName();
                if (templateTypeName != null) {
                    // Owner rule first, then stock rule. Example: owner filtering off and stock
                    // filtering on with no stock names gives true, then false, so save ends
                    // disabled.
                    if (isToggleOpen1) {
                        if (ownerName == null || ownerName.equals("")) {
                            mBaseBottomActionBar.getBtn(0).setEnabled(false);
                            // Returning here skips the stock check, so a missing owner selection
                            // keeps save disabled whatever the stock state.
                            return;
                        } else {
                            mBaseBottomActionBar.getBtn(0).setEnabled(true);
                        }
                    } else {
                        mBaseBottomActionBar.getBtn(0).setEnabled(true);
                    }
                    if (isToggleOpen2) {
                        if (stockName == null || stockName.equals("")) {
                            mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        } else {
                            mBaseBottomActionBar.getBtn(0).setEnabled(true);
                        }
                    } else {
                        mBaseBottomActionBar.getBtn(0).setEnabled(true);
                    }
                } else {
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                }
            }

            @Override
            public void onCancel() {

            }

        }).create().show();
    }

    /**
     * Copies the values in the map's key iteration order into a new list; an empty map gives an
     * empty list.
     */
    private List<PrintModelBean.ItemOwnersList> convertItemOwnerMapToList(Map<String, PrintModelBean.ItemOwnersList> map) {
        List<PrintModelBean.ItemOwnersList> list = new ArrayList<PrintModelBean.ItemOwnersList>();
        Set keys = map.keySet();
        Iterator iterator = keys.iterator();
        String key = null;
        while (iterator.hasNext()) {
            key = iterator.next().toString();
            list.add(map.get(key));
        }
        return list;
    }

    /**
     * Same conversion for stocks; the returned list is new, so callers can change it without
     * touching the map.
     */
    private List<PrintModelBean.StocksList> convertStockMapToList(Map<String, PrintModelBean.StocksList> map) {
        List<PrintModelBean.StocksList> list = new ArrayList<PrintModelBean.StocksList>();
        Set keys = map.keySet();
        Iterator iterator = keys.iterator();
        String key = null;
        while (iterator.hasNext()) {
            key = iterator.next().toString();
            list.add(map.get(key));
        }
        return list;
    }

}
