/*
 * Screen shown after a binding succeeds. "Next" pops three fragments and pushes a new scan
 * fragment carrying the owner and stock ids, and "finish" completes the task on the server, by
 * card ukid when one was passed and otherwise by creating and completing one for the business
 * unit. requestDatas must run after onCreateView, since initView looks up views in mView. Both
 * requests share one listener under what 0, and only response code "0" posts clear_back_stack.
 */
package com.synelio.resource_center.fragment.binding_location_code;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.resource_center.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定成功
 */
public class BLCBindingFinishFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private TextView mPrSuccessTv;
    private Button mPrNextBtn;
    private Button mPrFinishBtn;
    private String cardUkid;
    private String businessUnitUkid;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_blc_binding_finish, container, false);
        return mView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pr_next_btn) {
            BLCScanLocationCodeFragment blcScanLocationCodeFragment = new BLCScanLocationCodeFragment();
            Bundle bundle = new Bundle();
            // cardUkid goes on only when present, and the scan fragment receives this screen's
            // businessUnitUkid argument as ownerUkid.
            if (cardUkid != null) {
                bundle.putString("cardUkid", cardUkid);
            }
            bundle.putString("ownerUkid", businessUnitUkid);
            bundle.putString("stockId", getArguments().getString("stockId"));
            blcScanLocationCodeFragment.setArguments(bundle);
            // When this screen is on top, the three pops remove it and the two fragments below it
            // before the scan fragment is pushed.
            popFragment();
            popFragment();
            popFragment();
            pushFragment(blcScanLocationCodeFragment);
        } else if (id == R.id.pr_finish_btn) {
            // A passed card ukid completes that existing task; without one, a task is created and
            // completed for the business unit.
            if (cardUkid != null) {
                complateTask();
            } else {
                createAndCompleteTask();
            }
        }
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof BLCBindingFinishFragment) {
            mActivity.setTitle(getString(R.string.resource_blc_binding_finish_code));
        }
    }

    @Override
    public void requestDatas() {
        // Views are found before listeners are set on them, and initData fills the fields the
        // click handler reads.
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        cardUkid = getArguments().getString("cardUkid");
        businessUnitUkid = getArguments().getString("businessUnitUkid");
    }

    private void initEvent() {
        mPrNextBtn.setOnClickListener(this);
        mPrFinishBtn.setOnClickListener(this);
    }

    private void initView() {
        mPrSuccessTv = (TextView) mView.findViewById(R.id.pr_success_tv);
        mPrNextBtn = (Button) mView.findViewById(R.id.pr_next_btn);
        mPrFinishBtn = (Button) mView.findViewById(R.id.pr_finish_btn);
    }

    private void complateTask() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        // The task is identified by the operation type and the card ukid.
        map.put("operationType", "BINDING_STORAGE_CODE");
        map.put("operationUkid", cardUkid);
        map.put("userId", sp.getValue("sp_user_id"));
        NoHttpUtils.httpPost("router/api?method=BindStorageCode.complateTask&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, onResponseListener, 0);
    }

    /**
     * Both task requests use what 0 and share this listener. Only response code "0" posts
     * clear_back_stack, and a failure shows a message instead.
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass data, int what) {
            switch (what) {
                case 0:
                    if (TextUtils.equals("0", data.getCode())) {
                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                    } else {
                        toast(TextUtils.isEmpty(data.getMsg()) ? "操作失败" : data.getMsg());
                    }
                    break;

            }
        }

        @Override
        public void onFailed(String error, int what) {
            // A request failure shows its error text, or a fixed fallback message when the text is
            // empty.
            toast(TextUtils.isEmpty(error) ? "操作失败" : error);
        }

        @Override
        public void onFinish(int what) {
            // Runs after success or failure, so the progress dialog always closes.
            dismissProgressDialog();
        }
    };

    private void createAndCompleteTask() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        // Only the business unit and the user id are sent; no card ukid exists on this path.
        map.put("businessUnitUkid", businessUnitUkid);
        map.put("userId", sp.getValue("sp_user_id"));
        NoHttpUtils.httpPost("router/api?method=BindStorageCode.createAndCompleteTask&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, onResponseListener, 0);

    }
}
