/*
 * Scans QR codes from the live camera preview or from a picked image, posts each result to the
 * sign-in service, and shows the server's signed-in count next to the number of successful scans
 * made on this screen. The camera opens only once a surface exists: onResume opens it directly
 * when hasSurface is set, and otherwise registers this class as the surface callback so that
 * surfaceCreated opens it later. onPause shuts the decode handler and closes the driver. Each
 * decoded text goes into mScanResult, and signIn sends it with ids copied from mTimeDetailsBean,
 * which comes from the arguments. Server replies come back through onSuccess, told apart by
 * request code, and a LaborSignOutEvent reloads the count.
 */
package com.synelio.usercenter.fragment.labors_sign_in;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.activity.media.SelectImageActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.zxing.CameraManager;
import com.synelio.common.tripartite_widget.zxing.ScanningImageTools;
import com.synelio.common.tripartite_widget.zxing.ViewfinderView;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.labors_sign_in.ContractTimeResponseBean;
import com.synelio.usercenter.bean.labors_sign_in.SignInLaborInfoResponseBean;
import com.synelio.usercenter.eventbus_event.LaborSignOutEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 人员签到
 */

public class LaborsSignInCaptureFragment extends BaseTitleFragment implements SurfaceHolder.Callback {

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to decide whether the
     * camera can be opened right away.
     */
    private boolean hasSurface;
    /**
     * Built in initCamera once the driver opens and set to null in onPause; while it is null no
     * preview restart is attempted.
     */
    private SignInCaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private SurfaceView mSurfaceView;
    /**
     * Created in initView; used to post work from the image-scan callback and to delay the preview
     * restart after a live scan.
     */
    Handler mHandler = null;
    private ImageView mGoHome;
    ImageView lightBt = null, selectImgBt = null;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * decodeFormats and characterSet are reset to null on every onResume and passed as they are
     * into the handler constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    /**
     * While true, the next tap on the light button turns the light on; it starts true, so the
     * first tap opens the light.
     */
    private boolean isOpen = true;

    private Button mSignOutBtn;

    private TextView mSuccessCountTxt;
    private TextView mScanCountTxt;

    /**
     * Read from the "timeDetailsBean" argument; supplies every id sent in the count, sign-in and
     * sign-out requests, and stays null when no arguments were given.
     */
    private ContractTimeResponseBean mTimeDetailsBean;

    /**
     * Last decoded QR text; signIn reads it, so a retry with type 1 resends the same code.
     */
    private String mScanResult;

    /**
     * 查询签到人数
     */
    private static final int REQUEST_GET_SIGN_IN_COUNT = 0;
    /**
     * 签到
     */
    private static final int REQUEST_LABORS_SIGN_IN = 1;

    @Override
    public int getContentId() {
        return R.layout.fragment_labors_sign_in_capture;
    }

    @Override
    public void initView(View view) {
        hideTheTitleBar();
        // Configures CameraManager with the host activity before onResume opens the camera.
        CameraManager.initFullFrame(mActivity);
        hasSurface = false;
        mSurfaceView = (SurfaceView) findView(view, R.id.preview_view);
        viewfinderView = (ViewfinderView) findView(view, R.id.viewfinder_view);
        mGoHome = (ImageView) findView(view, R.id.img_back);
        lightBt = (ImageView) findView(view, R.id.light_bt);
        selectImgBt = (ImageView) findView(view, R.id.select_img);
        mSuccessCountTxt = (TextView) findView(view, R.id.tv_success_count);
        mScanCountTxt = (TextView) findView(view, R.id.tv_scan_count);
        mSignOutBtn = (Button) findView(view, R.id.btn_sign_out);
        // The count is fetched only when arguments exist, because getSignInCount reads ids from
        // mTimeDetailsBean.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTimeDetailsBean = (ContractTimeResponseBean) bundle.getSerializable("timeDetailsBean");
            getSignInCount();
        }
        mHandler = new Handler();
    }

    @Override
    protected void loadDatas() {
        mGoHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
        // Each tap flips isOpen and then switches the light on or off to match.
        lightBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    isOpen = isOpen ? false : true;
                    try {
                        CameraManager.get().openLight();
                    } catch (RuntimeException e) {

                    }
                } else {
                    isOpen = isOpen ? false : true;
                    try {
                        CameraManager.get().offLight();
                    } catch (RuntimeException e) {

                    }
                }
            }
        });
        selectImgBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 选择本地图片
                Intent intent = new Intent(mActivity, SelectImageActivity.class);
                // Request code 1 matches case 1 in onActivityResult, where the chosen image is
                // decoded.
                startActivityForResult(intent, 1);
            }
        });
        mSignOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaborsSignOutListFragment laborsSignOutListFragment = new LaborsSignOutListFragment();
                Bundle bundle = new Bundle();
                // Hands the ids to the sign-out list; sign-outs there post a LaborSignOutEvent,
                // which onEventMainThread turns into a fresh count here.
                bundle.putString("obligationLaUkid", mTimeDetailsBean.getObligationLaUkid());
                bundle.putString("demanderBusinessId", mTimeDetailsBean.getDemanderBusinessId());
                laborsSignOutListFragment.setArguments(bundle);
                pushFragment(laborsSignOutListFragment, true);
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * Successful sign-ins since this fragment was created; onResume does not reset it.
     */
    private int mScanCount = 0;

    /**
     * Any LaborSignOutEvent reloads the count, whatever message it carries.
     */
    public void onEventMainThread(LaborSignOutEvent event) {
        getSignInCount();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        switch (requestCode) {
            // 查询已签人数
            case REQUEST_GET_SIGN_IN_COUNT:
                // Code "0" means success; the count label is set only when data is present and
                // parses.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        SignInLaborInfoResponseBean infoResponseBean = JSON.parseObject(commonClass.getData().toString(), SignInLaborInfoResponseBean.class);
                        if (infoResponseBean != null) {
                            mSuccessCountTxt.setText(infoResponseBean.getCount());
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            // 签到
            case REQUEST_LABORS_SIGN_IN:
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        SignInLaborInfoResponseBean infoResponseBean = JSON.parseObject(commonClass.getData().toString(), SignInLaborInfoResponseBean.class);
                        if (infoResponseBean != null) {
                            mSuccessCountTxt.setText(infoResponseBean.getCount());
                            // The scan counter rises only for a successful sign-in whose data
                            // parses, so a rejected or unparsed scan leaves it unchanged.
                            mScanCount++;
                            mScanCountTxt.setText(mScanCount + "");
                            toast(String.format(mActivity.getString(R.string.res_somebody_sign_in_success), infoResponseBean.getLabourUserName()));
                        }
                    }
                } else {
                    // 询问是否以 type 1 重新签到
                    if ("2011034".equals(commonClass.getCode())) {
                        new CustomDialog.Builder(mActivity).setConfirmBtnText(mActivity.getString(R.string.res_sign_in_other_confirm))
                                .setCancelBtnText(mActivity.getString(R.string.res_sign_in_other_cancel))
                                .setTitle(mActivity.getString(R.string.res_sign_in_other_title))
                                .setOnOutHide(true)
                                .setContent(commonClass.getMsg())
                                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick(CustomDialog dialog, View v) {
                                        dialog.dismiss();
                                        signIn(1);
                                    }
                                }).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                            @Override
                            public void onCancelClick(CustomDialog dialog, View v) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else {
                        toast(commonClass.getMsg());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // SelectImageActivity returns the chosen file under "key_select_image_path".
                    String path = data.getExtras().getString("key_select_image_path");
                    // 获取选择照片的二维码
                    ScanningImageTools.scanningImage(path, new ScanningImageTools.IZCodeCallBack() {
                        @Override
                        public void ZCodeCallBackUi(final Result result) {
                            if (result == null) {
                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        toast("未识别到二维码");
                                    }
                                });
                            } else {
                                // Gallery results go through ScanningImageTools.recode on
                                // result.toString(), whereas live scans in handleDecode use
                                // getText() directly.
                                mScanResult = ScanningImageTools.recode(result.toString());
                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        signIn(0);
                                    }
                                });
                            }
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // If the surface already exists, as when resuming after a pause, the camera opens now;
        // otherwise surfaceCreated opens it once the surface is ready.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        // playBeep becomes false whenever the ringer is silent or set to vibrate.
        AudioManager audioService = (AudioManager) mActivity.getSystemService(mActivity.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        vibrate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The handler is stopped and cleared first, so the next initCamera builds a new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        CameraManager.get().destroy();
        super.onDestroy();
    }

    /**
     * Initialize the camera.
     *
     * @param surfaceHolder The surface object which the camera will draw preview frames into.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // If either exception occurs, the method returns before the handler is built, so no
        // decoding starts and only the toast appears.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            toast("打开相机失败，请检查相机权限或是否被其他应用占用");
            return;
        } catch (RuntimeException e) {
            toast("打开相机失败，请检查相机权限或是否被其他应用占用");
            return;
        }
        // Keeps a single handler; a second initCamera call while one exists only reopens the
        // driver.
        if (handler == null) {
            handler = new SignInCaptureActivityHandler(this, decodeFormats, characterSet);

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for surfaceCreated instead of opening the camera
        // on a dead surface.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    private static final long VIBRATE_DURATION = 200L;

    /**
     * Only vibration is done here, for VIBRATE_DURATION (200 ms), while vibrate is true.
     */
    private void playBeepSoundAndVibrate() {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) mActivity.getSystemService(mActivity.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Handles a decoded result: it vibrates, stores the text, and sends a type 0 sign-in. After
     * 3000 ms it restarts preview and decoding, but only if handler is still set, because onPause
     * may have cleared it during the wait.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        playBeepSoundAndVibrate();
        mScanResult = rawResult.getText();
        signIn(0);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    if (handler != null) {
                        handler.restartPreviewAndDecode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }

    /**
     * 查询人员签到人数
     */
    private void getSignInCount() {
        // Needs mTimeDetailsBean to be non-null; the reply is handled under
        // REQUEST_GET_SIGN_IN_COUNT.
        Map<String, Object> map = new HashMap();
        map.put("obligationLaUkid", mTimeDetailsBean.getObligationLaUkid());
        httpPost("router/api?method=cmLabourSignService.getSignedInNum&version=1.0.0", map, REQUEST_GET_SIGN_IN_COUNT);
    }

    /**
     * 签到
     */
    private void signIn(int type) {
        // Builds a fresh bean from mTimeDetailsBean's contract, obligation, time and org fields,
        // plus the current business id from Common, and sends it with mScanResult. type is 0 for a
        // first attempt and 1 after the confirm dialog.
        Map<String, Object> map = new HashMap();
        ContractTimeResponseBean responseBean = new ContractTimeResponseBean();
        responseBean.setContractUkid(mTimeDetailsBean.getContractUkid());
        responseBean.setDemanderBusinessId(mTimeDetailsBean.getDemanderBusinessId());
        responseBean.setObligationBeginTime(mTimeDetailsBean.getObligationBeginTime());
        responseBean.setObligationEndTime(mTimeDetailsBean.getObligationEndTime());
        responseBean.setObligationLaUkid(mTimeDetailsBean.getObligationLaUkid());
        responseBean.setObligationUkid(mTimeDetailsBean.getObligationUkid());
        responseBean.setOperationBuId(Common.getInstance().getBusinessId());
        responseBean.setOrgId(mTimeDetailsBean.getOrgId());
        map.put("cmLabourSign", responseBean);
        map.put("qrCode", mScanResult);
        map.put("type", type);
        httpPost("router/api?method=" +
                "cmLabourSignService.signInStaff&version=1.0.0", map, REQUEST_LABORS_SIGN_IN, true, null);
    }
}
