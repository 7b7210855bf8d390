/*
 * Plays a check video and lets the user record the facility check as failed or normal. init reads
 * the optional "params" and "url" arguments, binds the player and both buttons, and sets up the
 * video only when a URL is present. A click stores which button was pressed in mClickStatus and
 * posts a check record request; onSuccess then reads that status to replace this screen with the
 * fail or success screen. A back event carrying this class's simple name pops the fragment and
 * posts StartVideoEvent.
 */
package com.synelio.contract.facility;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.facility.CheckFacilityParams;
import com.synelio.contract.contract.TheParentFragment;
import com.synelio.contract.core.BindEventBus;
import com.synelio.contract.customview.NoBackJieCaoViedeo;
import com.synelio.contract.event.StartVideoEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

@BindEventBus
public class VideoResultFragment extends TheParentFragment implements View.OnClickListener {

    private String mUrl;

    private CheckFacilityParams mCheckFacilityParams;

    private NoBackJieCaoViedeo mVideo;

    private Button mErrorBtn, mNormalBtn;

    public static final int CLICK_NORMAL_STATUS = 2;

    public static final int CLICK_ERROR_STATUS = 1;

    /**
     * Written by onClick before the request is sent and read in onSuccess to choose the next
     * screen. It starts at 0, which matches neither constant, so a success response arriving
     * before any click changes nothing.
     */
    private int mClickStatus;

    public static final int GET_CHECKOUT_RESULT_REQUEST_CODE = 0;

    @Override
    protected int getContentId() {
        return R.layout.contract_video_result_fragment;
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack, so a call made while
        // another screen shows leaves that screen's title alone.
        if (peekFragment() instanceof VideoResultFragment) {
            mActivity.setTitle(R.string.contract_string_video_result_title);
        }
    }

    @Override
    protected void init(View view) {
        // Both arguments are optional; when "params" is missing, mCheckFacilityParams stays null
        // and onClick sends nothing.
        if (getArguments() != null && getArguments().getSerializable("params") != null) {
            mCheckFacilityParams = (CheckFacilityParams) getArguments().getSerializable("params");
        }
        if (getArguments() != null && getArguments().getString("url") != null) {
            mUrl = getArguments().getString("url");
        }
        mVideo = (NoBackJieCaoViedeo) view.findViewById(R.id.jiecao_player);
        mErrorBtn = (Button) view.findViewById(R.id.video_error_btn);
        mNormalBtn = (Button) view.findViewById(R.id.confirm_btn);
        mErrorBtn.setOnClickListener(this);
        mNormalBtn.setOnClickListener(this);

        // With a null or empty URL, setUp is never called and the player is left unconfigured.
        if (StringUtils.isNoneNullString(mUrl)) {
            mVideo.setUp(mUrl
                    , 0, "");
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == GET_CHECKOUT_RESULT_REQUEST_CODE) {
            if (commonClass != null && commonClass.getCode() != null) {
                // Only code "0" leads to the next screen; any other code shows the server message
                // when one is present, and a null code is ignored.
                if (commonClass.getCode().equals("0")) {

                    if (mClickStatus == CLICK_ERROR_STATUS) {
                        // This fragment is popped before the fail screen is pushed, and the same
                        // params object is passed on under the "params" key.
                        popFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("params", mCheckFacilityParams);
                        CheckFailFragment checkFailFragment = new CheckFailFragment();
                        checkFailFragment.setArguments(bundle);
                        pushFragment(checkFailFragment);
                    } else if (mClickStatus == CLICK_NORMAL_STATUS) {
                        popFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("params", mCheckFacilityParams);
                        CheckSuccessFragment checkSuccessFragment = new CheckSuccessFragment();
                        checkSuccessFragment.setArguments(bundle);
                        pushFragment(checkSuccessFragment);
                    }
                } else if (StringUtils.isNoneNullString(commonClass.getMsg())) {
                    toast(commonClass.getMsg());
                }
            }
        }
    }

    @Override
    public void onReLoad(int requestCode) {

    }

    public void onEventMainThread(BackListenerEvent event) {
        // The message must equal this class's simple name, so a back event meant for another
        // screen is ignored even while this fragment is on top.
        if (peekFragment() instanceof VideoResultFragment && event.getMsg().equals("VideoResultFragment")) {
            popFragment();
            EventBus.getDefault().post(new StartVideoEvent());
        }
    }

    @Override
    public void onClick(View v) {
        // For example, the error button sets status 1 and sends msg "70074" with type "false",
        // while the confirm button sets status 2 with msg "200" and type "true".
        Map<String, Object> params = new HashMap<>();
        if (mCheckFacilityParams != null) {
            params.put("deviceUkid", mCheckFacilityParams.getDeviceUkid());
            if (v.getId() == R.id.video_error_btn) {
                mClickStatus = CLICK_ERROR_STATUS;
                params.put("msg", "70074");
                params.put("type", "false");
            } else if (v.getId() == R.id.confirm_btn) {
                mClickStatus = CLICK_NORMAL_STATUS;
                params.put("msg", "200");
                params.put("type", "true");
            }
            httpPost("router/api?method=deviceService.checkDeviceRecord&version=1.0.0", params, GET_CHECKOUT_RESULT_REQUEST_CODE, true, "");
        }
    }
}
