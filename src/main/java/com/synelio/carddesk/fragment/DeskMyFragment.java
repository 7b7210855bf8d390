package com.synelio.carddesk.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tendcloud.tenddata.TCAgent;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.bean.CardDeskMYResponseBean;
import com.synelio.carddesk.bean.CardDeskMessageNoreadResponseBean;
import com.synelio.carddesk.eventbus_event.CardDeskMyEvent;
import com.synelio.carddesk.fragment.mytabfragment.MyMessageFillInAuthInfoFragment;
import com.synelio.carddesk.fragment.mytabfragment.MyMessageQuitSystemFragment;
import com.synelio.carddesk.fragment.mytabfragment.MyOwnMessageFragment;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.CardDeskMyTabEvent;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.common.eventbus_event.MessageCenterReceivedEvent;
import com.synelio.common.eventbus_event.UserAuthEvent;
import com.synelio.common.eventbus_event.UserInfoEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.FileUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.common.tools.QRCodeUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.common.tripartite_widget.faceprint.FaceUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeskMyFragment extends BaseFragment implements View.OnClickListener, PermissionUtils.PermissionCallbacks {

    View v = null;

    private static final int REQUEST_OPERATION_NOREAD = 10004;
    private static final int REQUEST_UPDATE_FACE = 273;
    private static final int REQUEST_OPERATION_FAVORITE = 10003;
    private static final int REQUEST_UPLOAD_IMAGE_CAMERA = 272;

    //二维码
    private ImageView mDeskMyMainQrCode;
    //扫一扫
    private ImageView mDeskMyMainScan;
    //头像
    private CircleImageView mDeskMyMainTopimage;
    //用户名
    private TextView mDeskMyMainToptext;
    //手机号码
    private TextView mDeskMyMainTopphonetxt;
    //实名认证
    private StateButton mDeskMyMainTopButton;
    //需要关注
    private TextView mDeskMyMainCenterNeedreadtxt;
    //我的信息
    private RelativeLayout mDeskMyMessageLayout;
    //中心线
    private RelativeLayout mDeskMyMainCenterlin;
    //底部线
    private RelativeLayout mDeskMyMainBottomlin;
    //顶部线
    private RelativeLayout mDeskMyMainToplin;
    //滑动区间
    private ElasticScrollView mElasticScroll;
    //菊花
    private StateLayout mStateLayout;

    private CardDeskMYResponseBean bean;
    private CardDeskMessageNoreadResponseBean noreadResponseBean;
    //文件操作工具类
    private FileUtils mFileUtils;
    private Uri mUri;
    private String mFaceUrl;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        v = inflater.inflate(R.layout.fragment_desk_my, container, false);

        initView(v);
        EventBus.getDefault().register(this);
        return v;

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        requestDatas();
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            TCAgent.onPageEnd(mActivity, "我的卡片界面");
        } else {
            TCAgent.onPageStart(mActivity, "我的卡片界面");
        }
        super.onHiddenChanged(hidden);
    }

    private void initView(View v) {
        mDeskMyMainScan = v.findViewById(R.id.desk_my_main_scan);
        mDeskMyMainQrCode = v.findViewById(R.id.desk_my_main_qrcode);
        mDeskMyMainTopimage = v.findViewById(R.id.desk_my_main_topimage);
        mDeskMyMainToptext = v.findViewById(R.id.desk_my_main_toptext);
        mDeskMyMainTopphonetxt = v.findViewById(R.id.desk_my_main_topphonetxt);
        mDeskMyMainTopButton = v.findViewById(R.id.desk_my_main_top_button);
        mDeskMyMainCenterNeedreadtxt = v.findViewById(R.id.desk_my_main_center_needreadtxt);
        mDeskMyMessageLayout = v.findViewById(R.id.desk_my_message);
        mDeskMyMainCenterlin = v.findViewById(R.id.desk_my_main_centerlin);
        mDeskMyMainBottomlin = v.findViewById(R.id.desk_my_main_bottomlin);
        mDeskMyMainToplin = v.findViewById(R.id.desk_my_main_toplin);
        mElasticScroll = v.findViewById(R.id.elastic_scroll);
        mStateLayout = v.findViewById(R.id.desk_my_main_statelayout);

        //滑动监听
        mElasticScroll.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                //向下拉时
                ((CardDeskActivity) mActivity).hideNavigationBar();

            }

            @Override
            public void onUpPull() {
                //向上拉时
                if (!((CardDeskActivity) mActivity).isNavigationShowing()) {
                    ((CardDeskActivity) mActivity).showNavigationBar();
                }
            }
        });

        mDeskMyMainScan.setOnClickListener(this);
        mDeskMyMainQrCode.setOnClickListener(this);
        mDeskMyMainTopimage.setOnClickListener(this);
        mDeskMyMessageLayout.setOnClickListener(this);
        mDeskMyMainTopButton.setOnClickListener(this);
        mDeskMyMainToplin.setOnClickListener(this);
        mDeskMyMainCenterlin.setOnClickListener(this);
        mDeskMyMainBottomlin.setOnClickListener(this);

        //初始化文件操作实例工具类
        mFileUtils = new FileUtils();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.desk_my_main_scan) {
            //扫一扫
            PermissionUtils.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 18345);
        } else if (id == R.id.desk_my_main_qrcode) {
            if (bean == null) {
                return;
            }
            if (StringUtils.isNoneNullString(bean.getIdCard())){
                //已经实名认证
                showMyQrCode();
            }else {
                MyMessageFillInAuthInfoFragment myMessageFillInAuthInfoFragment = new MyMessageFillInAuthInfoFragment();
                Bundle myQrCodeBundle = new Bundle();
                myQrCodeBundle.putBoolean("isFromQrCode", true);
                myMessageFillInAuthInfoFragment.setArguments(myQrCodeBundle);
                pushFragment(myMessageFillInAuthInfoFragment, true);
            }
        } else if (id == R.id.desk_my_main_topimage) {
            BottomDialogTools.showBottomDialogText(mActivity, true,
                    new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                        @Override
                        public void onClick(int position, Dialog dialog) {
                            dialog.dismiss();
                            switch (position) {
                                case 0:
                                    //再次拍照
                                    PermissionUtils.requestPermissions(DeskMyFragment.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    break;
                                default:
                                    break;
                            }
                        }

                    },
                    new BottomDialogBean<>(mActivity.getString(R.string.taskdesk_my_take_photo_again)),
                    new BottomDialogBean<>(mActivity.getString(R.string.cancel)));
        } else if (id == R.id.desk_my_message) {
            MyOwnMessageFragment myFragment = new MyOwnMessageFragment();
            Bundle myBundle = new Bundle();
            myBundle.putSerializable("myInfo", bean);
            myFragment.setArguments(myBundle);
            pushFragment(myFragment, true);
        } else if (id == R.id.desk_my_main_centerlin) {
            //需要关注
            pushFragment("/app_module/NotificationListFragment", null, true);
        } else if (id == R.id.desk_my_main_bottomlin) {
            //安全退出
            pushFragment(new MyMessageQuitSystemFragment(), true);
        }

    }

    public void onEventMainThread(Object event){
        if (event instanceof CardDeskMyTabEvent) {
            requestDatas();
        }
        if (event instanceof MessageCenterReceivedEvent) {
            requestDatas();
        }
        if (event instanceof UserInfoEvent) {
            requestDatas();
        }
        //认证成功通知
        if (event instanceof UserAuthEvent) {
            requestDatas();
            if (((UserAuthEvent) event).isShowQrCode()){
                showMyQrCode();
            }
        }
    }

    /**
     * 我的卡片主动滑动出来之后点击去掉title
     * @param event
     */
    public void onEventMainThread(CardDeskMyEvent event){
        if ("my".equals(event.getMsg())) {
            ((BaseCardDeskActivity) mActivity).hideTitleNewLayout();
        }
    }

    @Override
    public void setTitle() {
        //没有堆栈并且当前是“我的”页签时隐藏标题
        if (peekFragment() == null && "my".equals(((CardDeskActivity) mActivity).getTabCurr())) {
            ((BaseCardDeskActivity) mActivity).hideTitleNewLayout();

        }
    }

    @Override
    public void requestDatas() {
        mStateLayout.showProgressView(false);
        Map<String, String> map = new HashMap<String, String>();
        NoHttpUtils.httpPost("router/api?method=userInfoService.getUserInfo&version=1.0.0&t=now()", map, onResponseListener, REQUEST_OPERATION_FAVORITE);
        NoHttpUtils.httpPost("router/api?method=userInfoService.getLastUnReadMessage&version=1.0.0", map, onResponseListener, REQUEST_OPERATION_NOREAD);

    }

    /** Shows msg in the system view; its retry reloads the page's data. */
    private void showSystemError(String msg) {
        mStateLayout.showSystemView(msg, false);
        mStateLayout.setSystemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDatas();
            }
        });
    }

    private void updatePage() {

        if (bean != null) {
            //头像
            if (StringUtils.isNoneNullString(bean.getFaceUrl())) {
                ImageloaderUtils.displayImg(bean.getFaceUrl(), mDeskMyMainTopimage);
            }
            //名字
            mDeskMyMainToptext.setText("" + bean.getName());
            //手机号
            mDeskMyMainTopphonetxt.setText("" + bean.getMobile());
            if (bean.getAuth()) {
                mDeskMyMainTopButton.setText(R.string.taskdesk_my_auth_yes);
                //未激活状态文字颜色
                mDeskMyMainTopButton.setNormalStrokeColor(mActivity.getResources().getColor(R.color.color_4bcdaa));
                mDeskMyMainTopButton.setNormalTextColor(mActivity.getResources().getColor(R.color.color_4bcdaa));
                //按下状态文字颜色
                mDeskMyMainTopButton.setPressedStrokeColor(mActivity.getResources().getColor(R.color.color_4bcdaa));
                mDeskMyMainTopButton.setPressedTextColor(mActivity.getResources().getColor(R.color.color_4bcdaa));
            } else {
                mDeskMyMainTopButton.setText(R.string.taskdesk_my_auth_no);
                //未激活状态文字颜色
                mDeskMyMainTopButton.setNormalStrokeColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                mDeskMyMainTopButton.setNormalTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                //按下状态文字颜色
                mDeskMyMainTopButton.setPressedStrokeColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                mDeskMyMainTopButton.setPressedTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
            }


        }


    }

    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case REQUEST_OPERATION_FAVORITE:
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() == null) {
                            showSystemError(commonClass.getMsg());
                        } else {
                            bean = JSON.parseObject(commonClass.getData().toString(), CardDeskMYResponseBean.class);
                            updatePage();
                        }
                    } else {
                        showSystemError(commonClass.getMsg());
                    }
                    break;
                case REQUEST_OPERATION_NOREAD:
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() == null) {
                            break;
                        }
                        noreadResponseBean = JSON.parseObject(commonClass.getData().toString(), CardDeskMessageNoreadResponseBean.class);
                        if (noreadResponseBean.getCount() == 0) {
                            mDeskMyMainCenterNeedreadtxt.setVisibility(View.INVISIBLE);
                        } else {
                            mDeskMyMainCenterNeedreadtxt.setVisibility(View.VISIBLE);
                            mDeskMyMainCenterNeedreadtxt.setText("" + mActivity.getString(R.string.taskdesk_my_minutesago_count_txt).replace("$", noreadResponseBean.getCount() + ""));
                        }

                    } else {
                        showSystemError(commonClass.getMsg());
                    }
                    break;
                case REQUEST_UPDATE_FACE:
                    if ("0".equals(commonClass.getCode())){
                        ImageloaderUtils.displayImg(mFaceUrl, mDeskMyMainTopimage);
                    }else {
                        toast(commonClass.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String msg, int what) {
            if (what == REQUEST_UPDATE_FACE) {
                toast(msg);
                return;
            }
            showSystemError(msg);
        }

        @Override
        public void onFinish(int what) {
            dismissProgressDialog();
            if (mStateLayout.isProgressShown()) {
                mStateLayout.showContentView();
            }
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissionList) {
        if (requestCode == 1&&permissionList.size()==3){
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = mFileUtils.getImagesFile("IMG_" + DateUtil.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".jpg");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mUri = FileProvider.getUriForFile(mActivity, "com.synelio.common.fileProvider1", file);
            } else {
                mUri = Uri.fromFile(file);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            startActivityForResult(intent, REQUEST_UPLOAD_IMAGE_CAMERA);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissionList) {
        PermissionUtils.permissionDialog(getActivity(),permissionList,null);
    }

    private void uploadFile(List<String> imageList){
        NoHttpUtils.httpUploadFileRequest("uploads?type=avatar&version=1.0.0", imageList, new NoHttpUtils.OnFileUploadListener() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onCancel(int what) {

                    }

                    @Override
                    public void onProgress(int what, int progress) {

                    }

                    @Override
                    public void onFinish(int what) {

                    }

                    @Override
                    public void onError(int what, Exception exception) {

                    }
                },
                new NoHttpUtils.OnFileUploadResultListener() {
                    @Override
                    public void onSucceed(int what, FileUploadBean response) {
                        if ("0".equals(response.getCode())){
                            if (response.getData() != null && response.getData().size() > 0){
                                uploadFace(response.getData().get(0).getFullPath());
                            }
                        }else {
                            toast(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int what, FileUploadBean response) {
                        if (response != null)
                        toast(response.getMsg());
                    }
                });
    }

    private void uploadFace(String path){
        showProgressDialog();
        mFaceUrl = path;
        Map<String, String> actionParamsMap = new HashMap<String, String>();
        actionParamsMap.put("faceUrl", path);

        NoHttpUtils.httpPost("router/api?method=userInfoService.updateUserFaceUrl&version=1.0.0", actionParamsMap, onResponseListener, REQUEST_UPDATE_FACE);
    }

    private void showMyQrCode() {

        View view = View.inflate(mActivity, R.layout.layout_desk_my_qr_code, null);
        ImageView imageView = findView(view, R.id.iv_qr_code);
        if (bean != null){
            Bitmap qrCode = QRCodeUtils.createQRCode(bean.getQrCode(), ConvertUtils.dip2px
                    (mActivity, 240), ConvertUtils.dip2px(mActivity, 240));
            imageView.setImageBitmap(qrCode);
        }

        EasyPopupWindow easyPopupWindow = new EasyPopupWindow.Builder(mActivity)
                .setView(view)
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchHide(true)
                .create();
        easyPopupWindow.setAnimationStyle(R.style.pop_anim_up_left);
        easyPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String path;
            switch (requestCode) {
                case REQUEST_UPLOAD_IMAGE_CAMERA://拍照裁剪
                    if (mUri != null)
                        FaceUtil.cropPicture(DeskMyFragment.this, mUri);
                    break;
                case 3://裁剪完成
                    try {
                        path = FaceUtil.getImagePath(mActivity, "press_result.jpg").getAbsolutePath();
                        if (StringUtils.isNoneNullString(path)){
                            List<String> imageList = new ArrayList<>();
                            imageList.add(path);
                            uploadFile(imageList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

}
