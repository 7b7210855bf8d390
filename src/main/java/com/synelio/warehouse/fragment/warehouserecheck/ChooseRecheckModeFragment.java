/*
 * Offers three ways to recheck a container after its code has been accepted: checking goods one at
 * a time, reviewing the goods list, or passing the whole container at once. It reads operationUkid
 * and containerUkid from its arguments. Whichever screen it pushes receives the same argument
 * bundle, so every key set on earlier screens is carried forward. The one-key option asks for
 * confirmation and then posts completeReCheck as request type 0. onSuccess routes on the response
 * code and the reminder code to the finish screen, a fresh container-scan screen or a continuation
 * recheck screen.
 */
package com.synelio.warehouse.fragment.warehouserecheck;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouserecheck.CompleteBean;

import java.util.HashMap;

/*
 * @desc 选择复核的模式
 */
public class ChooseRecheckModeFragment extends BaseHorScreenFragment implements View.OnClickListener {
    private String operationUkid;
    private String containerUkid;
    /**
     * The argument bundle received from the caller; it is handed on as the next screen's arguments
     * and may gain a "continue" key.
     */
    private Bundle bundle;

    @Override
    public int getContentId() {
        return R.layout.fragment_recheck_mode;
    }

    @Override
    public void initView(View view) {
        LinearLayout mCheckSingle = (LinearLayout) view.findViewById(R.id.ll_check_single);
        LinearLayout mCheckList = (LinearLayout) view.findViewById(R.id.ll_check_list);
        LinearLayout mOneKeyPass = (LinearLayout) view.findViewById(R.id.ll_onekey_pass);
        mCheckSingle.setOnClickListener(this);
        mCheckList.setOnClickListener(this);
        mOneKeyPass.setOnClickListener(this);
        // Without arguments both ids stay null, and the completeReCheck request then carries null
        // values for them.
        bundle = getArguments();
        if (bundle != null) {
            operationUkid = bundle.getString("operationUkid");
            containerUkid = bundle.getString("containerUkid");
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_choose_recheck_mode);
    }

    @Override
    public void onSuccess(CommonClass result, int requestType) {
        // Any exception thrown while parsing or navigating is caught and ignored, leaving this
        // screen as it was.
        try {
            // This fragment issues only request type 0, from the one-key pass confirmation.
            if (requestType == 0) {
                // On code "0" the finish screen is pushed directly.
                if (TextUtils.equals("0", result.getCode())) {
                    FinishFragment finishFragment = new FinishFragment();
                    pushFragment(finishFragment);
                } else if (TextUtils.equals("401014", result.getCode())) {
                    CompleteBean codeBean = JSON.parseObject(result.getData().toString(), CompleteBean.class);
                    if (TextUtils.equals("0", codeBean.getRecheckReminderCode())) {
                        // Only this branch pops the current screen before pushing, so the
                        // container-scan screen is not stacked on top of the mode screen.
                        popFragment();
                        CoreGroupRecheckFragment coreGroupRecheckFragment = new CoreGroupRecheckFragment();
                        coreGroupRecheckFragment.setArguments(bundle);
                        pushFragment(coreGroupRecheckFragment);
                    } else if (TextUtils.equals("5", codeBean.getRecheckReminderCode())) {
                        RecheckFragment recheckFragment = new RecheckFragment();
                        // The "continue" key is written into the shared bundle object, so it also
                        // appears in this fragment's own arguments.
                        bundle.putString("continue", "continue");
                        recheckFragment.setArguments(bundle);
                        pushFragment(recheckFragment);
                    } else if (TextUtils.equals("10", codeBean.getRecheckReminderCode())) {
                        FinishFragment finishFragment = new FinishFragment();
                        pushFragment(finishFragment);
                    }
                } else {
                    // Any other response code shows the server message as a toast.
                    toast(result.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Each option speaks a prompt before pushing its screen, and all of them reuse the same
        // bundle.
        if (v.getId() == R.id.ll_check_single) {
            XunfeiSpeekUtils.getInstance().speak(getString(
                    R.string.res_check_goods_code));

            ManualRecheckFragment manualRecheckFragment = new ManualRecheckFragment();
            manualRecheckFragment.setArguments(bundle);
            pushFragment(manualRecheckFragment);
        } else if (v.getId() == R.id.ll_check_list) {
            XunfeiSpeekUtils.getInstance().speak(getString(
                    R.string.res_recheck_goods));
            HeapGoodsListFragment heapGoodsListFragment = new HeapGoodsListFragment();
            heapGoodsListFragment.setArguments(bundle);
            pushFragment(heapGoodsListFragment);
        } else if (v.getId() == R.id.ll_onekey_pass) {
            // The completion request is sent only from the confirm callback, after the dialog has
            // been dismissed.
            DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(
                    R.string.res_confirm_pass_title), getString(R.string.res_onekey_pass_content), false, new DialogTools.ConfirmListener() {
                @Override
                public void setConfirmListener(Dialog dialog, View view, String message) {
                    dialog.dismiss();

                    HashMap<String, String> map = new HashMap<>();
                    map.put("containerUkid", containerUkid);
                    // recheckOpType is "4" here, while the goods-list pass button sends "2" to the
                    // same completeReCheck method.
                    map.put("recheckOpType", "4");
                    map.put("operationUkid", operationUkid);
                    httpPost("router/api?method=reCheckService.completeReCheck&version=1.0.0", map, 0, true, "");
                }
            }, getString(R.string.res_pass), getString(R.string.res_dont_pass));

        }
    }
}
