/*
 * Shows the identify-code types fetched from the server as a checkable list and passes the chosen
 * ones on to warehouse selection. requestDatas posts the query, and onSuccess case 0 parses the
 * rows into codeBeanList and binds them to ExportCodeAdapter. Each tap calls onChecked, which
 * flips the row's checked flag and keeps mCheckedMap, keyed by identifyType, in step with it. The
 * confirm button is enabled only while that map is non-empty. On click, the map and the business
 * id go in the arguments of ChooseHouseFragmnet.
 */
package com.synelio.warehouse.fragment.download_code;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.download_code.ExportCodeAdapter;
import com.synelio.warehouse.bean.download_code.ExportCodeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/WarehouseCenter/ChooseExportCodeFragment")
public class ChooseExportCodeFragment extends BaseTitleFragment implements View.OnClickListener, ExportCodeAdapter.onCheckedListener {
    /**
     * The rows in server order; onChecked reads them by the adapter position, so this must stay
     * the same list the adapter shows.
     */
    private List<ExportCodeBean> codeBeanList;
    private ExportCodeAdapter exportCodeAdapter;
    private ListView mCodeLvExport;
    private Button mSureBtn;
    private String mBusinessId;
    /**
     * The selected codes keyed by identifyType, so one type is held only once; LinkedHashMap keeps
     * the order of ticking and is Serializable, so it can go into the Bundle as it is.
     */
    private Map<Integer, ExportCodeBean> mCheckedMap = new LinkedHashMap<>();

    @Override
    public int getContentId() {
        return R.layout.choose_export_code;
    }

    @Override
    public void initView(View view) {
        // The card task arrives under "key_card_desk_function_details"; its business id is later
        // sent to the next screen as "ownerUkid".
        Bundle bundle = getArguments();
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean)
                    bundle.getSerializable("key_card_desk_function_details");
            mBusinessId = taskBean.getBusinessId();
            codeBeanList = new ArrayList<>();
            mCodeLvExport = (ListView) view.findViewById(R.id.export_code_lv);
            mSureBtn = (Button) view.findViewById(R.id.load_code_sure_btn);
            mSureBtn.setOnClickListener(this);
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_export_code);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        getExportCode();
    }

    private void getExportCode() {
        Map<String, Object> map = new HashMap<>();

        // No filter parameters are sent; request code 0 sends the reply to case 0 of onSuccess.
        httpPost("router/api?method=identifyCode.getConditionList&version=1.0.0", map, 0, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            //参数码的请求
            case 0:
                // A code of "0" means success; any other code only shows the server message.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        if (null != codeBeanList) {
                            codeBeanList.clear();
                        }
                        codeBeanList = JSON.parseArray(commonClass.getData().toString(), ExportCodeBean.class);
                        // A new list carries new check flags, so the old selection is dropped and
                        // the button is disabled until something is ticked again.
                        mCheckedMap.clear();
                        mSureBtn.setEnabled(false);

                        if (codeBeanList != null && codeBeanList.size() > 0) {
                            // The adapter is built on the first load and refreshed after that; the
                            // listener is set again each time so taps always reach onChecked.
                            if (exportCodeAdapter == null) {
                                exportCodeAdapter = new ExportCodeAdapter(mActivity, codeBeanList, false);

                            } else {
                                exportCodeAdapter.refresh(codeBeanList);
                            }
                            mCodeLvExport.setAdapter(exportCodeAdapter);
                            exportCodeAdapter.setOnCheckedListener(this);

                        } else {
                            showEmptyView();
                        }

                    }
                } else {
                    toast(commonClass.getMsg());
                }

                break;
            case 1:
                if (!"0".equals(commonClass.getCode())) {
                    toast(commonClass.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.load_code_sure_btn) {
            loadCodeSure();
        }
    }


    private void loadCodeSure() {
        ChooseHouseFragmnet chooseHouseFragmnet = new ChooseHouseFragmnet();
        Bundle bundle = new Bundle();
        bundle.putString("ownerUkid", mBusinessId);
        // The whole selection map goes on; ChooseHouseFragmnet reads it back under "data".
        bundle.putSerializable("data", (Serializable) mCheckedMap);
        chooseHouseFragmnet.setArguments(bundle);
        pushFragment(chooseHouseFragmnet, true);
    }

    @Override
    public void onChecked(int position) {
        // Toggle: for example, tapping an unticked row of identifyType 3 stores key 3 and enables
        // the button; tapping it again removes key 3 and, with the map now empty, disables it.
        if (codeBeanList.get(position).isChecked()) {
            //说明被选中了，要取消选中

            if (mCheckedMap.containsKey(codeBeanList.get(position).getIdentifyType())) {
                mCheckedMap.remove(Integer.valueOf(codeBeanList.get(position).getIdentifyType()));
            }

            codeBeanList.get(position).setChecked(false);
        } else {
            //未被选中

            codeBeanList.get(position).setChecked(true);
            if (!mCheckedMap.containsKey(codeBeanList.get(position))) {
                mCheckedMap.put(codeBeanList.get(position).getIdentifyType(), codeBeanList.get(position));
            }
        }
        // The button is enabled only when at least one code is selected.
        if (mCheckedMap.size() >= 1) {
            mSureBtn.setEnabled(true);
        } else {
            mSureBtn.setEnabled(false);
        }

        // Redraws the rows so the check boxes show the new flags.
        exportCodeAdapter.notifyDataSetChanged();
    }

}
