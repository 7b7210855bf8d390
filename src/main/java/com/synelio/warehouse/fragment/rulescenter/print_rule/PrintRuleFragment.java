/*
 * Shows the print rule templates of one business and opens EditPrintRuleFragment for the tapped
 * one. initView takes the business id from the task bean in the arguments and prepares the list
 * with a spacer header; requestDatas posts the request, and onSuccess parses the reply into
 * printModelBeanList and fills or refreshes the adapter. A tap collects the template's owners and
 * stocks whose use flag is set into id lists, name lists and id-keyed maps, and passes them with
 * the full lists and the template fields in the new fragment's arguments. An EditEvent with the
 * message "refresh" requests the list again.
 */
package com.synelio.warehouse.fragment.rulescenter.print_rule;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.tools.MergeAdapterUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.rulerscenter.print_rule.PrintModelAdapter;
import com.synelio.warehouse.bean.rulescenter.print_rule.PrintModelBean;
import com.synelio.warehouse.eventbus_event.rulescenter.EditEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/WarehouseCenter/PrintRuleFragment")
public class PrintRuleFragment extends BaseTitleFragment {
    private ListView mRuleLvPrint;

    private PrintModelAdapter printModelAdapter;

    private MergeAdapter mergeAdapter = null;

    private List<PrintModelBean> printModelBeanList;

    /**
     * Ids of the in-use owners and stocks of the last tapped template, cleared and refilled on
     * each tap.
     */
    private ArrayList<String> itemOwnersArrayIDList;
    private ArrayList<String> itemStocksArrayIDList;

    private PrintModelBean printModelBean;

    private List<PrintModelBean.ItemOwnersList> itemOwnersLists;//货主数据
    private List<PrintModelBean.StocksList> stocksLists;//库存数据

    private ArrayList<String> itemOwnersArrayNameList; //货主名称列表
    private ArrayList<String> itemStocksArrayNameList; //库存名称列表

    private String bussinessId;//业务编码

    /**
     * In-use owners and stocks of the last tapped template keyed by their ids, passed on as
     * "ownerdata" and "stockdata".
     */
    private Map<String, PrintModelBean.ItemOwnersList> mItemOwnersCheckedMap = new LinkedHashMap<>();
    private Map<String, PrintModelBean.StocksList> mItemStockCheckedMap = new LinkedHashMap<>();

    @Override
    public int getContentId() {
        return R.layout.print_rule;
    }


    @Override
    public void initView(View view) {
        // All lists and maps are created fresh each time the view is built.
        printModelBeanList = new ArrayList<>();
        itemOwnersArrayIDList = new ArrayList<String>();
        itemStocksArrayIDList = new ArrayList<String>();
        itemOwnersArrayNameList = new ArrayList<String>();
        itemStocksArrayNameList = new ArrayList<String>();
        itemOwnersLists = new ArrayList<>();
        stocksLists = new ArrayList<>();
        mItemOwnersCheckedMap = new LinkedHashMap<>();
        mItemStockCheckedMap = new LinkedHashMap<>();
        Bundle bundle = getArguments();
        // The list view, merge adapter and 10dp header are set up only when arguments exist;
        // onSuccess relies on mergeAdapter and mRuleLvPrint.
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            // bussinessId is the only value taken from the task bean and is sent with every list
            // request.
            bussinessId = taskBean.getBusinessId();
            mRuleLvPrint = (ListView) view.findViewById(R.id.print_rule_lv);
            mergeAdapter = new MergeAdapter();
            LinearLayout listview_head = MergeAdapterUtils.addLinearLayout(getActivity(), 10, R.color.common_color_c10_f5f5f5);
            mergeAdapter.addView(listview_head);
        }
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        getPrintRuleModelList();

    }

    /**
     * 获取打印规则模板列表
     */
    public void getPrintRuleModelList() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("bussinessId", bussinessId);
        // Request code 0 is the what value that onSuccess handles.
        httpPost("router/api?method=printRule.getPrintRules&version=1.0.0", map, 0, false, null);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_rule);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                // A code of "0" is success; any other code shows the reply's message as a toast
                // and changes nothing.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        if (printModelBeanList != null) {
                            printModelBeanList.clear();
                        }
                        // The reply data is parsed as a JSON array of PrintModelBean.
                        printModelBeanList = JSON.parseArray(commonClass.getData().toString(), PrintModelBean.class);
                        if (printModelBeanList != null && printModelBeanList.size() > 0) {
                            // The first non-empty reply creates the adapter and adds it after the
                            // header; later ones hand the new list to refresh. Either way the
                            // merge adapter is set on the list again.
                            if (printModelAdapter == null) {
                                printModelAdapter = new PrintModelAdapter(mActivity, printModelBeanList);
                                mergeAdapter.addAdapter(printModelAdapter);
                            } else {
                                printModelAdapter.refresh(printModelBeanList);
                            }
                            mRuleLvPrint.setAdapter(mergeAdapter);

                        } else {//数据为空
                            // No templates: the empty view with the no-rule text is shown.
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(mActivity.getString(R.string.warehouse_no_print_rule), false);
                        }

                        if (printModelAdapter != null) {
                            // The click listener is set again after each successful reply.
                            printModelAdapter.setOnItemClickListener(new PrintModelAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(PrintModelBean printModelBean, int position, View view) {
                                    // isNotFastClick filters out rapid repeat taps.
                                    if (Common.getInstance().isNotFastClick()) {
                                        // The template is read from printModelBeanList by position
                                        // rather than taken from the callback's bean, and the
                                        // position is first checked against the current list size.
                                        if (printModelBeanList != null && position < printModelBeanList.size()) {
                                            PrintModelBean clickedBean = printModelBeanList.get(position);
                                            if (itemOwnersArrayNameList != null) {
                                                itemOwnersArrayNameList.clear();
                                            }
                                            if (itemOwnersArrayIDList != null) {
                                                itemOwnersArrayIDList.clear();
                                            }

                                            //获取itemOwner数据

                                            itemOwnersLists = clickedBean.getItemOwners();

                                            // The map is cleared per tap so owners from an earlier
                                            // template don't carry over. Example: owners A (in
                                            // use), B (not), C (in use) give ids [A, C], their
                                            // names in the same order and a map with A and C,
                                            // while the full list including B goes under
                                            // "itemOwnersLists".
                                            mItemOwnersCheckedMap.clear();
                                            if (itemOwnersLists != null && itemOwnersLists.size() > 0) {
                                                for (int i = 0; i < itemOwnersLists.size(); i++) {
                                                    if (itemOwnersLists.get(i).isUse()) {
                                                        itemOwnersArrayIDList.add(itemOwnersLists.get(i).getItemOwnerUkid());
                                                        itemOwnersArrayNameList.add(itemOwnersLists.get(i).getItemOwnerName());
                                                        mItemOwnersCheckedMap.put(itemOwnersLists.get(i).getItemOwnerUkid(), itemOwnersLists.get(i));

                                                    }
                                                }
                                            }
                                            if (itemStocksArrayNameList != null) {
                                                itemStocksArrayNameList.clear();
                                            }
                                            if (itemStocksArrayIDList != null) {
                                                itemStocksArrayIDList.clear();
                                            }

                                            // Stocks go through the same filtering, keyed by
                                            // getStockOrganizerUkid.
                                            stocksLists = clickedBean.getStocks();
                                            mItemStockCheckedMap.clear();
                                            if (stocksLists != null && stocksLists.size() > 0) {
                                                for (int i = 0; i < stocksLists.size(); i++) {

                                                    if (stocksLists.get(i).isUse()) {
                                                        itemStocksArrayIDList.add(stocksLists.get(i).getStockOrganizerUkid());
                                                        itemStocksArrayNameList.add(stocksLists.get(i).getStockOrganizerName());
                                                        mItemStockCheckedMap.put(stocksLists.get(i).getStockOrganizerUkid(), stocksLists.get(i));

                                                    }
                                                }
                                            }
                                            EditPrintRuleFragment editPrintRuleFragment = new EditPrintRuleFragment();
                                            Bundle bundle = new Bundle();
                                            // Besides the collected owner and stock data, the
                                            // tapped position, business id and the template's
                                            // name, id, type name and type id are passed.
                                            bundle.putInt("position", position);
                                            bundle.putString("bussinessId", bussinessId);
                                            bundle.putStringArrayList("itemOwners", itemOwnersArrayIDList);
                                            bundle.putStringArrayList("stocks", itemStocksArrayIDList);
                                            bundle.putStringArrayList("itemOwnersName", itemOwnersArrayNameList);
                                            bundle.putStringArrayList("stocksName", itemStocksArrayNameList);
                                            bundle.putSerializable("itemOwnersLists", (Serializable) itemOwnersLists);
                                            bundle.putSerializable("stocksLists", (Serializable) stocksLists);
                                            bundle.putSerializable("ownerdata", (Serializable) mItemOwnersCheckedMap);
                                            bundle.putSerializable("stockdata", (Serializable) mItemStockCheckedMap);
                                            bundle.putString("templateName", printModelBeanList.get(position).getTemplateName());
                                            bundle.putString("templateId", printModelBeanList.get(position).getTemplateId());
                                            bundle.putString("templateTypeIdName", printModelBeanList.get(position).getTemplateTypeName());
                                            bundle.putString("templateTypeId", printModelBeanList.get(position).getTemplateTypeId());
                                            editPrintRuleFragment.setArguments(bundle);
                                            pushFragment(editPrintRuleFragment, true);
                                        }
                                    }

                                }
                            });
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            default:
                break;


        }
    }

    /**
     * Takes any posted object; only an EditEvent whose message is "refresh" triggers a new list
     * request, and everything else is ignored.
     */
    public void onEventMainThread(Object event) {
        if (event != null) {
            if (event instanceof EditEvent) {
                if (!StringUtils.isNullString(((EditEvent) event).getMsg())) {
                    if ("refresh".equals(((EditEvent) event).getMsg())) {
                        getPrintRuleModelList();
                    }
                }
            }
        }

    }
}
