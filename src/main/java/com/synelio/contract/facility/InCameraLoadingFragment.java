/*
 * Waiting screen for a device camera check. requestDatas posts an "open" inspectDevice request,
 * while init starts a handler loop that cycles four loading messages every 500 ms. On a "0" reply
 * to the open request, a Timer ticks once a second and on its sixth tick posts a matching "close"
 * request. The close reply, or its failure, replaces this page with VideoResultFragment; the
 * params always go along, and the reply data goes along as "url" only when it is non-blank. Other
 * open outcomes go through startVedioPlayFragment, which waits the same way and then swaps to
 * VideoResultFragment without a url. Both countdowns share mTimer, which onDestroy cancels along
 * with the handler loop.
 */
package com.synelio.contract.facility;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.facility.CheckFacilityParams;
import com.synelio.contract.contract.TheParentFragment;
import com.synelio.contract.core.BindEventBus;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设施清点 - 正向摄像头请求开启等待页面
 */

@BindEventBus
public class InCameraLoadingFragment extends TheParentFragment {

    /**
     * Request codes for the open and close calls; silenceFailed compares its status argument
     * against these same values.
     */
    public static final int OPEN_CAMERA_REQUEST_CODE = 0;
    public static final int CLOSE_CAMERA_REQUEST_CODE = 1;

    /**
     * Created in init and cancelled when a countdown finishes; a cancelled Timer cannot take new
     * tasks, which is why onSuccess replaces it before scheduling again.
     */
    private Timer mTimer;
    private Handler handler = new Handler();
    private TextView mLoadingTv;
    /**
     * Index of the loading message to show next, kept in the range 0 to 3 by the runnable in init.
     */
    private int switchPosition = 0;
    private CheckFacilityParams mCheckFacilityParams;

    @Override
    protected int getContentId() {
        return R.layout.contract_camera_in_loading_fragment;
    }

    @Override
    public void setTitle() {
        // Sets the title only while this page is on top of the stack.
        if (peekFragment() instanceof InCameraLoadingFragment) {
            mActivity.setTitle(R.string.string_contract_camera_in_loading_text);
        }
    }

    @Override
    public void requestDatas() {
        // Without params, no request is sent; the system view is shown, and a click on it retries
        // requestDatas.
        if (getArguments() != null && getArguments().getSerializable("params") != null) {
            mCheckFacilityParams = (CheckFacilityParams) getArguments().getSerializable("params");
            if (mCheckFacilityParams != null) {
                Map<String, Object> param = new HashMap<>();
                param.put("deviceType", mCheckFacilityParams.getDevicetype());//设备类型
                param.put("deviceUkid", mCheckFacilityParams.getDeviceUkid());//设备UKID
                param.put("openOrClose", "open");//开启摄像头
                param.put("ownerUkid", mCheckFacilityParams.getBusinessId());//业务ukid
                param.put("stockId", mCheckFacilityParams.getStockId());//仓库ukid
                // OPEN_CAMERA_REQUEST_CODE routes the reply to the open branch of onSuccess.
                httpPost("router/api?method=deviceService.inspectDevice&version=1.0.0", param, OPEN_CAMERA_REQUEST_CODE);
            }
        } else {
            mLoadingView.showSystemView(true);
            mLoadingView.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDatas();
                }
            });
        }
    }

    @Override
    protected void init(View view) {
        mTimer = new Timer();
        mLoadingTv = (TextView) view.findViewById(R.id.camera_msg_tv);

        // Reposts itself every 500 ms, so the text cycles through messages 1 to 4 and starts over;
        // the loop only stops when onDestroy clears the handler.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                switch (switchPosition) {
                    case 0:
                        mLoadingTv.setText(mActivity.getString(R.string.contract_camera_loading1));
                        break;
                    case 1:
                        mLoadingTv.setText(mActivity.getString(R.string.contract_camera_loading2));
                        break;
                    case 2:
                        mLoadingTv.setText(mActivity.getString(R.string.contract_camera_loading3));
                        break;
                    case 3:
                        mLoadingTv.setText(mActivity.getString(R.string.contract_camera_loading4));
                        // Set to -1 so that the increment below brings it back to 0.
                        switchPosition = -1;
                        break;
                    default:
                        break;
                }
                switchPosition++;
                handler.postDelayed(this, 500);
            }
        };
        handler.post(r);
    }


    @Override
    public void onSuccess(CommonClass commonBean, int what) {

        // For either request, a null bean or a blank code ends in the no-url video page after the
        // countdown; the Timer is replaced first because scheduling on a cancelled Timer throws
        // IllegalStateException.
        if (commonBean == null || StringUtils.isNullString(commonBean.getCode())) {
            mTimer.cancel();
            mTimer = new Timer();
            startVedioPlayFragment();
        } else {

            switch (what) {
                case OPEN_CAMERA_REQUEST_CODE:

                    // Only code "0" starts the close countdown; any other code falls out of this
                    // if and reaches startVedioPlayFragment below.
                    if (commonBean.getCode().equals("0")) {
                        // A one-element array is used because the counter is changed inside
                        // anonymous classes, which can only capture effectively final locals.
                        final int[] count = {0};
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The post-increment compares the old value, so ticks see
                                        // 0 to 5, and the sixth tick, about five seconds after
                                        // scheduling (delay 0, period 1000 ms), fires the close
                                        // request; the Timer is cancelled first so no further
                                        // ticks run.
                                        if (count[0]++ == 5) {
                                            mTimer.cancel();
                                            if (mCheckFacilityParams != null) {
                                                Map<String, Object> param = new HashMap<>();
                                                param.put("deviceType", mCheckFacilityParams.getDevicetype());//设备类型
                                                param.put("deviceUkid", mCheckFacilityParams.getDeviceUkid());//设备UKID
                                                param.put("openOrClose", "close");//关闭摄像头
                                                param.put("ownerUkid", mCheckFacilityParams.getBusinessId());//业务ukid
                                                param.put("stockId", mCheckFacilityParams.getStockId());//仓库ukid
                                                httpPost("router/api?method=deviceService.inspectDevice&version=1.0.0", param, CLOSE_CAMERA_REQUEST_CODE);
                                            }
                                        }
                                    }
                                });
                            }
                        };
                        mTimer.schedule(task, 0, 1000);
                        break;
                    }

                    startVedioPlayFragment();
                    break;

                case CLOSE_CAMERA_REQUEST_CODE:
                    // The loading page is popped before the push, so it is replaced and does not
                    // stay under the result page.
                    popFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("params", mCheckFacilityParams);
                    // The reply data's string form becomes "url" only when it is non-null and
                    // non-blank.
                    if (commonBean.getData() != null && StringUtils.isNoneNullString(commonBean.getData().toString())) {
                        bundle.putString("url", commonBean.getData().toString());
                    }
                    VideoResultFragment videoResultFragment = new VideoResultFragment();
                    videoResultFragment.setArguments(bundle);
                    pushFragment(videoResultFragment);
                    break;
            }
        }
    }

    @Override
    public void silenceFailed(String msg, int status) {
        super.silenceFailed(msg, status);
        // If the open request fails, the page still waits out the countdown; if the close request
        // fails, it goes to the result page at once without a url.
        if (status == OPEN_CAMERA_REQUEST_CODE) {
            startVedioPlayFragment();
        } else if (status == CLOSE_CAMERA_REQUEST_CODE) {
            popFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("params", mCheckFacilityParams);
            VideoResultFragment videoResultFragment = new VideoResultFragment();
            videoResultFragment.setArguments(bundle);
            pushFragment(videoResultFragment);
        }
    }

    /**
     * Same six-tick wait as the close countdown; when params are null the timer just stops and the
     * page stays.
     */
    private void startVedioPlayFragment() {
        final int[] count = {0};
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (count[0]++ == 5) {
                            mTimer.cancel();
                            if (mCheckFacilityParams != null) {
                                //离开当前页面，进入视频播放页面
                                popFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("params", mCheckFacilityParams);
                                VideoResultFragment videoResultFragment = new VideoResultFragment();
                                videoResultFragment.setArguments(bundle);
                                pushFragment(videoResultFragment);
                            }
                        }
                    }
                });
            }
        };
        mTimer.schedule(task, 0, 1000);
    }

    @Override
    public void onReLoad(int what) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Passing null removes every pending callback, which stops the message loop posted in
        // init.
        handler.removeCallbacksAndMessages(null);
    }
}
