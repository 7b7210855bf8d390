/*
 * Shows the result of a warehouse handover for one business record. requestDatas reads
 * businessUkid and an optional operationUkid from the arguments, builds mMap, and getHandOverData
 * posts it with request code 0. The listener parses the reply into a ScanTempAreaBean, fills the
 * text views, and uses hasNext to choose which button row to show. While the fragment is alive it
 * hides the activity back button and stays registered on EventBus; onDestroy undoes both. The
 * finish buttons post a "clear_back_stack" CardDeskEvent, and the next button pushes
 * ScanTemporaryAreaFragment with the same two ids.
 */
package com.synelio.taskcenter.fragment.warehouse_handover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.EnterWareHandOver.ScanTempAreaBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class HandOverResultFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private LinearLayout mLlNoNext;
    private TextView mTvGoodMaster;
    private TextView mTvOrderCode;
    private TextView mTvCarCode;
    private TextView mTvGoodNum;
    private TextView mTvArea;
    private TextView mTvConncetNum;
    private LinearLayout mLlHasNext;
    private StateButton mBtFinish;
    private StateButton mBtNext;
    private StateButton mBtNoNextFinish;
    private StateLayout mStateLayout;
    private Bundle mBundleToTemp;
    private String mBusinessUkid;
    /**
     * Defaults to "" so the bundle filled in onClick holds an empty string, not null, when no
     * operationUkid argument came.
     */
    private String mOperationUkid = "";
    private Map<String, Object> mMap;
    private ScanTempAreaBean mScanTempAreaBean;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_handover_result, container, false);
        initView();
        return mView;
    }

    @Override
    public void requestDatas() {
        // Created before the arguments check so that onClick always has a bundle to fill, even
        // when no arguments were given.
        mBundleToTemp = new Bundle();
        if (getArguments() != null) {
            // May be null if the key is absent; it is still put into mMap.
            mBusinessUkid = getArguments().getString("businessUkid");
            // Only a non-empty argument replaces the "" default, and only a non-empty value is
            // added to the map below.
            if (!TextUtils.isEmpty(getArguments().getString("operationUkid"))) {
                mOperationUkid = getArguments().getString("operationUkid");
            }

            // Kept as a field so that the retry listener set in onFailed resends exactly the same
            // parameters.
            mMap = new HashMap<>();
            mMap.put("businessUkid", mBusinessUkid);
            if (!TextUtils.isEmpty(mOperationUkid)) {
                mMap.put("operationUkid", mOperationUkid);
            }

            getHandOverData();
        }
    }

    private void getHandOverData() {
        // Needs mStateLayout, which initView assigns in onCreateView, so requests must not start
        // before the view exists. onFinish swaps the progress view back to content.
        mStateLayout.showProgressView(true);
        NoHttpUtils.httpPost("router/api?method=storageRelation.getStorageRegistDetail&version=1.0.0", mMap, mOnResponseListener, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_finish) {
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else if (id == R.id.bt_next) {
            // Posts an empty message, unlike the "clear_back_stack" message that the finish
            // buttons post.
            EventBus.getDefault().post(new CardDeskEvent(""));
            mBundleToTemp.putString("businessUkid", mBusinessUkid);
            mBundleToTemp.putString("operationUkid", mOperationUkid);
            ScanTemporaryAreaFragment scanTemporaryAreaFragment = new ScanTemporaryAreaFragment();
            scanTemporaryAreaFragment.setArguments(mBundleToTemp);
            pushFragment(scanTemporaryAreaFragment);
        } else if (id == R.id.bt_no_next) {
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }

    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mTvGoodMaster = (TextView) findView(mView, R.id.tv_good_master);
        mTvOrderCode = (TextView) findView(mView, R.id.tv_order_code);
        mTvCarCode = (TextView) findView(mView, R.id.tv_car_code);
        mTvGoodNum = (TextView) findView(mView, R.id.tv_good_num);
        mTvArea = (TextView) findView(mView, R.id.tv_area);
        mTvConncetNum = (TextView) findView(mView, R.id.tv_connect_num);
        mLlHasNext = (LinearLayout) findView(mView, R.id.ll_has_next);
        mBtFinish = (StateButton) findView(mView, R.id.bt_finish);
        mBtNext = (StateButton) findView(mView, R.id.bt_next);
        mLlNoNext = (LinearLayout) findView(mView, R.id.ll_no_next);
        mBtNoNextFinish = (StateButton) findView(mView, R.id.bt_no_next);

        // Registered here in initView but unregistered only in onDestroy.
        EventBus.getDefault().register(this);
        ((BaseCardDeskActivity) mActivity).hideBackBt();
        mBtFinish.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mBtNoNextFinish.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).showBackBt();
        EventBus.getDefault().unregister(this);
    }


    /**
     * greenrobot EventBus finds subscribers by the onEvent* method name, so this is the handler
     * that the register call in initView subscribes. A matching message currently triggers
     * nothing.
     */
    public void onEventMainThread(BackListenerEvent msg) {
        if (msg.getMsg().equals("HandOverResultFragment")) {

        }
    }

    @Override
    public void setTitle() {
        // Sets the title only when this fragment is on top, so a call made while another fragment
        // covers it leaves that fragment's title alone.
        if (peekFragment() instanceof HandOverResultFragment) {
            mActivity.setTitle(R.string.task_enter_work_code_handover_result);
        }
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Set by onFailed, then read and cleared by onFinish. This keeps the error view from being
        // replaced by the content view, and the next request starts with the flag false.
        private boolean mLoadError;

        @Override
        public void onSucceed(CommonClass response, int what) {
            switch (what) {
                case 0:
                    try {
                        // Any code other than "0" leaves every view unchanged and shows no
                        // message.
                        if ("0".equals(response.getCode())) {
                            mScanTempAreaBean = JSON.parseObject(response.getData().toString(), ScanTempAreaBean.class);
                            // "0" shows the no-next row and "1" shows the has-next row. Any other
                            // value changes neither, so both rows keep their layout visibility.
                            // INVISIBLE keeps the hidden row's space.
                            if ("0".equals(mScanTempAreaBean.getHasNext())) {
                                mLlNoNext.setVisibility(View.VISIBLE);
                                mLlHasNext.setVisibility(View.INVISIBLE);
                            } else if ("1".equals(mScanTempAreaBean.getHasNext())) {
                                mLlNoNext.setVisibility(View.INVISIBLE);
                                mLlHasNext.setVisibility(View.VISIBLE);
                            }
                            mTvGoodMaster.setText(mScanTempAreaBean.getOwnerName());
                            mTvOrderCode.setText(mScanTempAreaBean.getBusinessNo());
                            mTvCarCode.setText(mScanTempAreaBean.getCarNo());
                            // Quantity followed by the unit name, for example "12" plus "box"
                            // gives "12box". A null unit gives just "12".
                            mTvGoodNum.setText(mScanTempAreaBean.getQty() + (mScanTempAreaBean.getUnitName() == null ? "" : mScanTempAreaBean.getUnitName()));
                            // The area count followed by a localized suffix string. The container
                            // count below uses the same suffix.
                            mTvArea.setText(mScanTempAreaBean.getAreaCount() + mActivity.getResources().getString(R.string.task_enter_work_code_ge));
                            mTvConncetNum.setText(mScanTempAreaBean.getContainerCount() + mActivity.getResources().getString(R.string.task_enter_work_code_ge));
                        }
                    } catch (Exception e) {
                        // Parse or null-data exceptions are only logged. mLoadError stays false,
                        // so onFinish still shows the content view with whatever text it had.
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String error, int what) {
            // On failure the error view is shown, and tapping it repeats the same request with the
            // same mMap.
            mLoadError = true;
            mStateLayout.showSystemView(true);
            mStateLayout.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes back through getHandOverData, which shows the progress view again
                    // before posting.
                    getHandOverData();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            mLoadError = false;
        }
    };
}
