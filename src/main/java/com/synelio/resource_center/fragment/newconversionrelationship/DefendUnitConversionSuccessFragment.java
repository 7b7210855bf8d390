/*
 * Shows the success page after a unit conversion relation is maintained, and sends the final
 * completion request. requestDatas fills the page from its arguments and from the minimum-unit
 * selection shared through ResourceCommon. The finish button posts UnitRelation.completeUpdate
 * with the owner ukid. On result code "0" the page either posts a CardDeskEvent or pops two
 * fragments, depending on the card-desk flag. The activity's back button is hidden while this page
 * lives, and onDestroy clears the shared selections.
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
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.common.ResourceCommon;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Description :维护成功页
 */
public class DefendUnitConversionSuccessFragment extends BaseFragment implements View.OnClickListener{
    //标题行
    private TextView mTvConversionUnitName;
    //最小单位
    private TextView mTvMinUnitName;
    //完成按钮
    private StateButton mBtFinish;
    //视图
    private View mView;
    //企业主键
    private String mOwnerUkid;
    //1代表来自card_desk
    private int mCardDesk;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView reads its widgets from mView, so mView must be inflated before initView runs.
        mView = inflater.inflate(R.layout.fragment_defend_unit_conversion_success,container,false);
        initView();
        return mView;
    }

    private void initView() {
        mTvConversionUnitName = (TextView)findView(mView,R.id.tv_unit_conversion_name);
        mTvMinUnitName = (TextView)findView(mView,R.id.tv_min_unit_name);
        mBtFinish = (StateButton)findView(mView,R.id.bt_finish);
        mBtFinish.setOnClickListener(this);
    }

    @Override
    public void setTitle() {
        // Sets the title only when this fragment is on top of the stack.
        if(peekFragment() instanceof DefendUnitConversionSuccessFragment){
            mActivity.setTitle(mActivity.getResources().getString(R.string.resource_defend_success));
        }
    }

    @Override
    public void requestDatas() {
        ((BaseCardDeskActivity)mActivity).hideBackBt();
        if(getArguments()!=null){
            // Owner ukid and card-desk flag are read only when both unitGroupName and ownerUkid
            // are non-empty; otherwise mOwnerUkid stays null and mCardDesk stays 0.
            if(!(TextUtils.isEmpty(getArguments().getString("unitGroupName")))&&!(TextUtils.isEmpty(getArguments().getString("ownerUkid")))){
                mTvConversionUnitName.setText(getArguments().getString("unitGroupName"));
                mOwnerUkid = getArguments().getString("ownerUkid");
                mCardDesk = getArguments().getInt("cardDesk");
            }
        }
        // Only the first chosen minimum unit is shown; this assumes the shared list is non-null,
        // since a null list would throw on size().
        if(ResourceCommon.getInstance().getChoosedMinUnit().size() > 0){
            mTvMinUnitName.setText(ResourceCommon.getInstance().getChoosedMinUnit().get(0).getUnitName());
        }
    }

    //完成后请求的网络回调
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                // Matches the request code 0 passed to httpPost in onClick.
                case 0:
                    try {
                        if ("0".equals(commonClass.getCode())) {
                            // mCardDesk of 1 means the page was opened from the card desk; other
                            // values pop this page and the one beneath it.
                            if(1==mCardDesk){
                                EventBus.getDefault().post(new CardDeskEvent(""));
                            }else{
                                popFragment();
                                popFragment();
                            }
                        } else if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            toast(result);
        }

        @Override
        public void onFinish(int what) {
            // Closes the dialog opened in onClick after either success or failure.
            dismissProgressDialog();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_finish) {
            Map<String, String> map = new HashMap<>();
            //企业主键
            map.put("businessUnitUkid",mOwnerUkid);
            showProgressDialog();
            NoHttpUtils.httpPost("router/api?method=UnitRelation.completeUpdate&version=1.0.0", map, mOnResponseListener, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseCardDeskActivity)mActivity).showBackBt();
        // Clears the shared selections; NewUnitConversionFragment.requestDatas installs fresh
        // empty lists when it finds them null.
        ResourceCommon.getInstance().setChoosedMinUnit(null);
        ResourceCommon.getInstance().setChoosedConversionUnit(null);
    }


}
