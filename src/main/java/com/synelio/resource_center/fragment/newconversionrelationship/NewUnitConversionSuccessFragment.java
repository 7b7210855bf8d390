/*
 * Shows the confirmation screen after a unit conversion group is created. The group name and owner
 * id come from the fragment arguments, and the minimum unit name comes from the first entry of the
 * shared ResourceCommon selection. One button reopens the creation form for the same owner. The
 * other posts a completion request, and on success it pops two fragments and posts a
 * NewUnitConverEvent on EventBus. The host activity's back button is hidden in requestDatas and
 * shown again in onDestroy.
 */
package com.synelio.resource_center.fragment.newconversionrelationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.common.ResourceCommon;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.NewUnitConverEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class NewUnitConversionSuccessFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private TextView mTvConversionUnitName, mTvMinUnitName;
    private StateButton mBtContriNext, mBtFinish;
    /**
     * Owner id read from the arguments. It becomes ownerUkid for the next form and
     * businessUnitUkid in the completion request, and it stays null if the argument check fails.
     */
    private String mOwnerUkid;
    private int mCardDesk;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_new_unit_conversion_success, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mTvConversionUnitName = (TextView) findView(mView, R.id.tv_unit_conversion_name);
        mTvMinUnitName = (TextView) findView(mView, R.id.tv_min_unit_name);
        mBtContriNext = (StateButton) findView(mView, R.id.bt_contribute_next);
        mBtFinish = (StateButton) findView(mView, R.id.bt_finish);
        mBtContriNext.setOnClickListener(this);
        mBtFinish.setOnClickListener(this);
    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment reports this fragment, so a call made while
        // another fragment is on top leaves that fragment's title in place.
        if (peekFragment() instanceof NewUnitConversionSuccessFragment) {
            mActivity.setTitle(mActivity.getResources().getString(R.string.resource_new_success));
        }
    }

    @Override
    public void requestDatas() {
        ((BaseCardDeskActivity) mActivity).hideBackBt();
        // All three values are read only when both unitGroupName and ownerUkid are non-empty.
        // Otherwise the name label keeps its layout text and mOwnerUkid stays null.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("unitGroupName")) && !TextUtils.isEmpty(getArguments().getString("ownerUkid"))) {
            mTvConversionUnitName.setText(getArguments().getString("unitGroupName"));
            mOwnerUkid = getArguments().getString("ownerUkid");
            mCardDesk = getArguments().getInt("cardDesk");
        }
        // The label shows the first unit chosen in the ResourceCommon singleton. A null or empty
        // selection leaves the label unchanged.
        if (ResourceCommon.getInstance().getChoosedMinUnit() != null && ResourceCommon.getInstance().getChoosedMinUnit().size() > 0) {
            mTvMinUnitName.setText(ResourceCommon.getInstance().getChoosedMinUnit().get(0).getUnitName());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_contribute_next) {
            //进入下一个配置页面
            popFragment();
            // Two pops remove this screen and the one beneath it. A new NewUnitConversionFragment
            // is then pushed with only ownerUkid, so the next conversion is set up for the same
            // owner.
            popFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid", mOwnerUkid);
            NewUnitConversionFragment newUnitConversionFragment = new NewUnitConversionFragment();
            newUnitConversionFragment.setArguments(bundle);
            pushFragment(newUnitConversionFragment);
        } else if (id == R.id.bt_finish) {
            Map<String, String> map = new HashMap<>();
            map.put("businessUnitUkid", mOwnerUkid);
            showProgressDialog();
            // Tag 0 routes the reply to case 0 of mOnResponseListener. The progress dialog shown
            // just before is dismissed in onFinish.
            NoHttpUtils.httpPost("router/api?method=UnitRelation.completeCreate&version=1.0.0", map, mOnResponseListener, 0);
        }
    }

    @Override
    public void onDestroy() {
        // This restores the back button that requestDatas hid, through the same cast, so the host
        // must be a BaseCardDeskActivity.
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).showBackBt();
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    try {
                        // A code of "0" counts as success. Any other code only shows the server
                        // message, and only when that message is non-empty.
                        if ("0".equals(commonClass.getCode())) {
                            popFragment();
                            popFragment();
                            EventBus.getDefault().post(new NewUnitConverEvent());
                        } else if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // The raw failure text is shown as-is. The dialog is still closed by onFinish.
            toast(result);
        }

        @Override
        public void onFinish(int what) {
            dismissProgressDialog();
        }
    };
}
