/*
 * Fetches the print template types (defined codes of type PRINT_MODEL_TYPE) and lists them, so the
 * user can pick one that is returned through EventBus. requestDatas calls getPrintModel, whose
 * reply arrives in onSuccess under request code 0. A non-empty list builds a new adapter, and
 * tapping a row posts the template's code and name and then pops the fragment.
 */
package com.synelio.warehouse.fragment.import_delete_print_template;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.import_delete_print_template.TemplateTypeAdapter;
import com.synelio.warehouse.bean.import_delete_print_template.TemplateTypeBean;
import com.synelio.warehouse.eventbus_event.import_delete_print_template.BackTemplateIdEvent;
import com.synelio.warehouse.eventbus_event.import_delete_print_template.BackTemplateNameEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：选择模板
 */

public class ChooseTemplateFragment extends BaseTitleFragment {

    private ListView chooseTemplateListView;
    private ArrayList<String> listString;
    private List<TemplateTypeBean> templateTypeBeanList;
    private TemplateTypeAdapter templateTypeAdapter;
    private String templateTypeId;//保存传过来的模板Id

    @Override
    public int getContentId() {
        return R.layout.warehouse_choose_template;
    }

    @Override
    public void initView(View contentView) {
        if (getArguments() != null) {
            templateTypeId = getArguments().getString("templateTypeId");
        }
        listString = new ArrayList<>();
        templateTypeBeanList = new ArrayList<>();
        // The adapter is attached only after data arrives, so the list stays blank until then.
        chooseTemplateListView = (ListView) contentView.findViewById(R.id.choose_template_lv);

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_delete_print_template_type);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        getPrintModel();
    }

    /**
     * 供应链获取模板名称  打印模板类型
     */
    public void getPrintModel() {
        Map<String, Object> map = new HashMap<>();
        map.put("definedCodeType", "PRINT_MODEL_TYPE");
        // Request code 0 is the only case onSuccess handles.
        httpPost("router/api?method=BaDefinedCodeService.getDefinedNameByDefinedType&version=1.0.0", map, 0, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        switch (requestCode) {
            case 0:
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        if (templateTypeBeanList != null) {
                            templateTypeBeanList.clear();
                        }
                        // The parsed list replaces the field, so the clear() above only empties
                        // the previous list. The adapter is created again on each non-empty
                        // result so it holds the new list.
                        templateTypeBeanList = JSON.parseArray(commonClass.getData().toString(), TemplateTypeBean.class);
                        // An empty or missing array shows the empty view, and no adapter is
                        // created for it.
                        if (templateTypeBeanList != null && templateTypeBeanList.size() > 0) {
                            templateTypeAdapter = new TemplateTypeAdapter(mActivity, templateTypeBeanList);
                            chooseTemplateListView.setAdapter(templateTypeAdapter);
                        } else {
                            showEmptyView();
                        }
                        // The adapter stays null until the first non-empty result, so no click
                        // listener exists before then.
                        if (templateTypeAdapter != null) {
                            templateTypeAdapter.setOnListItemClick(new TemplateTypeAdapter.OnListItemClick() {
                                @Override
                                public void onItemClick(TemplateTypeBean templateTypeBean, int position) {
                                    if (Common.getInstance().isNotFastClick() && templateTypeBean != null) {
                                        // The defined code is sent as the template id and the
                                        // defined name as the label, read from
                                        // templateTypeBeanList at the tapped position.
                                        String templateId = templateTypeBeanList.get(position).getDefinedCode();
                                        EventBus.getDefault().post(new BackTemplateIdEvent(templateId));
                                        String templateName = templateTypeBeanList.get(position).getDefinedName();
                                        EventBus.getDefault().post(new BackTemplateNameEvent(templateName));
                                        // Both events are posted before popping, so the previous
                                        // screen has the id and name when it is shown again.
                                        popFragment();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // A non-"0" result only shows the server message; the list keeps its current
                    // contents.
                    toast(commonClass.getMsg());
                }
                break;
        }
    }
}
