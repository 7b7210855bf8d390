/*
 * Lists the goods in one container and lets the user pass the whole container from the bottom
 * action bar. requestDatas loads the list through listGooods as request type 0, and the response
 * fills the summary text and the list adapter. The bar's button opens a confirm dialog that posts
 * completeReCheck with recheckOpType "2" as request type 1. That response either ends the recheck
 * by clearing the back stack and posting the clear event, or, on code 401014, routes by reminder
 * code like the other recheck screens.
 */
package com.synelio.warehouse.fragment.warehouserecheck;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.warehouserecheck.GoodListAdapter;
import com.synelio.warehouse.bean.warehouserecheck.CompleteBean;
import com.synelio.warehouse.bean.warehouserecheck.GoodListInfoBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/*
 * @desc 堆放的商品列表
 */
public class HeapGoodsListFragment extends BaseHorScreenFragment {
    private ListView mListView;
    private String operationUkid;
    private String handworkQty;
    private GoodListAdapter adapter;
    /**
     * Kept so the same arguments, possibly with an added "continue" key, can be passed to the next
     * screen.
     */
    private Bundle bundle;
    private String containerUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_heap_good_list;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_list);

        // The bar gets a single button. Only onPositionClick is handled, and any position opens
        // the pass confirmation.
        mBottomActionBar.setVisibility(View.VISIBLE);
        mBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int positon, Dialog dialog, View v) {

            }

            @Override
            public void onPositionClick(int position) {
                requestData();
            }
        }, getString(R.string.res_recheck_pass));
        mBottomActionBar.setImgStyle(1);
        bundle = getArguments();
        // Both requests send whatever these keys hold, which is null when no arguments were
        // supplied.
        if (bundle != null) {
            operationUkid = bundle.getString("operationUkid");
            containerUkid = bundle.getString("containerUkid");
            handworkQty = bundle.getString("handworkQty");

        }
    }

    /**
     * Cancel only closes the dialog; confirm closes it and then posts the pass as request type 1.
     */
    private void requestData() {
        new CustomDialog.Builder(mHorScreenActivity)
                .setTitle(getString(R.string.res_confrim_pass))
                .setContent(getString(R.string.res_confirm_pass_tips))
                .setCancelBtnText(getString(R.string.res_dont_pass))
                .setConfirmBtnText(getString(R.string.res_pass))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                        Map<String, String> map = new HashMap<>();
                        map.put("containerUkid", containerUkid);
                        map.put("recheckOpType", "2");
                        map.put("operationUkid", operationUkid);
                        httpPost("router/api?method=reCheckService.completeReCheck&version=1.0.0", map, 1, true, "");
                    }
                })
                .create()
                .show();

    }

    @Override
    public void requestDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("operationUkid", operationUkid);
        map.put("containerUkid", containerUkid);
        httpPost("router/api?method=reCheckService.listGooods&version=1.0.0", map, 0, false, "");
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_contain_goods);
    }

    @Override
    public void onSuccess(CommonClass result, int requestType) {
        // A null result shows a system-error toast and stops before any request type is checked.
        if (result == null) {
            toast(getString(R.string.res_system_error));
            return;
        }
        if (requestType == 0) {
            if (TextUtils.equals("0", result.getCode())) {
                GoodListInfoBean goodListInfoBean = JSON.parseObject(result.getData().toString(), GoodListInfoBean.class);
                // If parsing yields null, the list and the summary are left as they were.
                if (goodListInfoBean != null) {
                    // The summary is the kind count, then the total with the unit name attached.
                    // For example, kind number 3, total 12 and unit "pcs" give 共3种 12pcs.
                    mBottomActionBar.setLeftText(String.format("共%s种 %s%s", goodListInfoBean.getKindNumber(), goodListInfoBean.getTotalNumber(), goodListInfoBean.getCommonUnitName()));
                    // Each load builds a new adapter from the parsed goods rather than updating
                    // the existing one.
                    adapter = new GoodListAdapter(mActivity, goodListInfoBean.getAbstractObjectInfos());
                    mListView.setAdapter(adapter);
                }
            } else {
                toast(result.getMsg());
            }
        } else if (requestType == 1) {
            // Code "0" ends the recheck from here, doing what the finish screen's button does,
            // without showing that screen.
            if (TextUtils.equals("0", result.getCode())) {
                cleanBackStack();
                EventBus.getDefault().post(
                        new CardDeskEvent("clear_back_stack"));

            } else if (TextUtils.equals("401014", result.getCode())) {
                CompleteBean codeBean = JSON.parseObject(result.getData().toString(), CompleteBean.class);
                if (TextUtils.equals("0", codeBean.getRecheckReminderCode())) {
                    popFragment();
                    CoreGroupRecheckFragment recheckFragment = new CoreGroupRecheckFragment();
                    recheckFragment.setArguments(bundle);
                    pushFragment(recheckFragment);
                } else if (TextUtils.equals("5", codeBean.getRecheckReminderCode())) {
                    RecheckFragment recheckFragment = new RecheckFragment();
                    bundle.putString("continue", "continue");
                    recheckFragment.setArguments(bundle);
                    pushFragment(recheckFragment);
                } else if (TextUtils.equals("10", codeBean.getRecheckReminderCode())) {
                    FinishFragment finishFragment = new FinishFragment();
                    pushFragment(finishFragment);
                }
            } else {
                toast(result.getMsg());
            }
        }
    }
}
