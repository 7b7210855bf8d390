/*
 * Shows a Bluetooth pairing screen built around a fresh random 10-digit code. initData makes the
 * code and shows it as text, as two QR images (one turned 270 degrees) and as a turned text
 * bitmap, then saves it in the Common singleton. It also chooses the content or "not open" layout
 * from the adapter state and asks for fine location permission. A grant starts BluetoothService.
 * onEvent then follows the connection: a connecting event opens a progress dialog with a 10-second
 * timeout, a success event sets isSuc, which that timeout reads, and a state event swaps the
 * layouts. initView must bind the views before requestDatas runs, because initData uses them.
 */
package com.synelio.taskcenter.fragment.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BLEStateEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.ConnectingEvent;
import com.synelio.common.service.BluetoothService;
import com.synelio.common.tools.BitmapUtil;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.common.tools.QRCodeUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;

import java.util.List;
import java.util.Random;

/**
 * @desc 蓝牙连接
 */
@Route(path = "/taskCenter/BluetoothConnectFragment")
public class BluetoothConnectFragment extends BaseTitleFragment implements PermissionUtils.PermissionCallbacks, View.OnClickListener {
    /**
     * Pool of allowed characters for generateString; each position takes one of these 10 digits,
     * picked uniformly.
     */
    private static final String LIMIT_NUM = "0123456789";
    // 蓝牙连接随机码长度
    private static final int BLUE_CODE_LENGTH = 10;

    // 父布局视图
    private View rootView;
    // 二维码
    private ImageView idBlueConTopIv;
    /**
     * Lower image: the same QR bitmap turned 270 degrees and stretched (FIT_XY) into the size set
     * in initData.
     */
    private ImageView idBlueConSecIv;
    // 说明
    private TextView idBlueConHintTv;
    // 编号
    private TextView idBlueTopBarCodeTv;
    // 二维码下编号
    private ImageView idBlueConSecTextIv;
    // 未打开蓝牙布局
    private RelativeLayout idBlueConUnopenRl;
    // 内容布局
    private RelativeLayout idBlueConContentRl;
    // 蓝牙管理
    private BluetoothManager bluetoothManager;
    /**
     * Null when the device has no Bluetooth adapter; initData handles that case as "disabled".
     */
    private BluetoothAdapter bluetoothAdapter;
    // 设备名称
    private String deviceName;
    // 连接成功判断标志
    private boolean isSuc = false;

    @Override
    public int getContentId() {
        return R.layout.task_center_bluetooth_connect_fragment;
    }

    /**
     * Binds every view used later by initData and showContent/showUnopen, so it must run before
     * requestDatas; only the hint text gets a click listener.
     */
    @Override
    public void initView(View rootView) {
        // 上二维码
        idBlueConTopIv = (ImageView) findView(rootView,R.id.idBlueConTopIv);
        // 下二维码
        idBlueConSecIv = (ImageView)  findView(rootView,R.id.idBlueConSecIv);
        // 说明
        idBlueConHintTv = (TextView)  findView(rootView,R.id.idBlueConHintTv);;
        // 编号
        idBlueTopBarCodeTv = (TextView)  findView(rootView,R.id.idBlueTopBarCodeTv);;
        //二维码下编号
        idBlueConSecTextIv = (ImageView)  findView(rootView,R.id.idBlueConSecTextIv);;
        // 未打开蓝牙布局
        idBlueConUnopenRl = (RelativeLayout)  findView(rootView,R.id.idBlueConUnopenRl);;
        // 内容布局
        idBlueConContentRl = (RelativeLayout)  findView(rootView,R.id.idBlueConContentRl);;

        idBlueConHintTv.setOnClickListener(this);
    }

    @Override
    public void requestDatas() {
        // Runs initData after the base work, so each call makes and stores a new code and replaces
        // the one saved before.
        super.requestDatas();
        initData();
    }

    /**
     * 创建二维码和条码
     */
    private void initData() {
        // 随机码
        String returnCode = generateString(BLUE_CODE_LENGTH);
        // Shows the bare code with no prefix; only the QR content below gets "$$".
        idBlueTopBarCodeTv.setText(returnCode);
        // 保存随机码全局变量中
        Common.getInstance().setBluetoothConnectCode(returnCode);

        // 上二维码
        Bitmap bitmap = QRCodeUtils.createPicByIv("$$" + returnCode, idBlueConTopIv);
        // The QR encodes the code with a "$$" prefix: for code 4071958263 the QR holds
        // "$$4071958263", while the text view and Common keep "4071958263".
        idBlueConTopIv.setImageBitmap(bitmap);

        // 下二维码
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) idBlueConSecIv.getLayoutParams();
        // The lower image's height follows the upper image's current width, so the turned copy
        // keeps the upper QR's side length, and its width is fixed at 80dp.
        para.height = idBlueConTopIv.getWidth();
        para.width = ConvertUtils.dip2px(mActivity, 80);

        idBlueConSecIv.setLayoutParams(para);
        idBlueConSecIv.setScaleType(ImageView.ScaleType.FIT_XY);
        idBlueConSecIv.setImageBitmap(BitmapUtil.rotateImage(bitmap, 270));

        // 二维码下编号
        Bitmap textBitmap = QRCodeUtils.creatCodeBitmap(returnCode, idBlueConTopIv.getWidth(), ConvertUtils.dip2px(mActivity, 18), mActivity);
        // The text bitmap is drawn as wide as the upper QR and 18dp tall; after the 270-degree
        // turn those sides swap, so it becomes 18dp wide and runs vertically.
        idBlueConSecTextIv.setImageBitmap(BitmapUtil.rotateImage(textBitmap, 270));
        bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // A missing adapter and a turned-off adapter both lead to the "not open" layout; the
        // permission request after this runs in either case.
        if (null != bluetoothAdapter && bluetoothAdapter.isEnabled()) {
            // 蓝牙可用
            showContent();
        } else {
            // 蓝牙不可用
            showUnopen();
        }

        // 获取权限
        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                1);
    }

    @Override
    public CharSequence getTitle() {
        return "";
    }

    @Override
    public void onSuccess(CommonClass commonclass, int requestcode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionUtils with this fragment as the PermissionCallbacks
        // receiver, so it can end in onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // 打开后台服务 监听
    private void startService() {
        // Reached only through onPermissionsGranted, so the service starts only after location
        // permission is held.
        Intent intent = new Intent(mActivity,BluetoothService.class);
        mActivity.startService(intent);

    }

    /**
     * 生成指定长度的随机字符串
     *
     * @param length
     * @return
     */
    public String generateString(int length) {
        // Appends length random digits; length 10 might give "0583917264", with leading zeros kept
        // because the result is text, and length 0 gives "".
        StringBuffer sb = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            sb.append(LIMIT_NUM.charAt(random.nextInt(LIMIT_NUM.length())));
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that come too quickly after the previous one, so repeated taps do not push
        // the help page twice.
        if (Common.getInstance().isNotFastClick()) {
            if (v.getId() == R.id.idBlueConHintTv) {
                // 帮助详情页
                Fragment fragment = new BluetoothInfoFragment();
                Bundle bundle = new Bundle();
                // BluetoothInfoFragment receives the "url" argument "bluetooth/".
                bundle.putString("url", "bluetooth/");
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }
        }
    }


    /**
     * Dispatches by event type; null and any other type are ignored.
     */
    public void onEvent(Object event) {
        if (event != null) {
            if (event instanceof ConnectSuccessEvent) {
                // The page is popped first; isSuc is then set to true, and that flag is what a
                // pending 10-second timeout checks.
                popFragment();
                //判断蓝牙连接状态
                isSuc = true;
                // A null or empty name becomes "", so the toast then shows only the "connected"
                // string.
                deviceName = StringUtils.isNullString(((ConnectSuccessEvent) event).getDeviceName()) ? "" : ((ConnectSuccessEvent) event).getDeviceName();
                ToastUtils.showToast(deviceName + getString(R.string.task_center_hasconnected));
                //如果当连接成功时，在连接中加载框中消失
                if (progressDialogUtils != null && progressDialogUtils.isShowing()) {
                    dismissProgressDialog();
                }
            } else if (event instanceof ConnectingEvent) {
                // Acts only when no dialog is showing, so a repeated connecting event during an
                // open dialog neither clears isSuc nor schedules a second timeout.
                if (progressDialogUtils == null || !progressDialogUtils.isShowing()) {
                    isSuc = false;
                    deviceName = StringUtils.isNullString(((ConnectingEvent) event).getName()) ? "" : ((ConnectingEvent) event).getName();
                    // 提示连接中蓝牙弹框
                    showProgressDialog(getString(R.string.task_center_blue_connecting));

                    // The timeout fires 10000 ms after the first connecting event; it does nothing
                    // if a success event has set isSuc to true by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!BluetoothConnectFragment.this.isSuc) {//10秒后仍未连接成功，则隐藏加载框并提示超时
                                try {
                                    BluetoothConnectFragment.this.mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            BluetoothConnectFragment.this.dismissProgressDialog();
                                            // getString needs the fragment to be attached, so the
                                            // timeout toast is skipped once the fragment is
                                            // detached, while the dialog is still dismissed.
                                            if (BluetoothConnectFragment.this.isAdded()) {
                                                BluetoothConnectFragment.this.toast(BluetoothConnectFragment.this.getString(R.string.res_blue_booth_connect_time_out));
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    // Any exception thrown while posting the timeout work is
                                    // discarded.
                                    ;
                                }
                            }

                        }
                    }, 10000L);
                }
            } else if (event instanceof BLEStateEvent) {
                // State "on" shows the content layout, any other non-empty value shows the "not
                // open" layout, and null or empty leaves the layout as it is.
                String bleState = ((BLEStateEvent) event).getState();
                if (!StringUtils.isNullString(bleState)) {
                    if ("on".equals(bleState)) {
                        showContent();
                    } else {
                        showUnopen();
                    }
                }
            }
        }
    }

    /**
     * 显示内容
     */
    private void showContent() {
        idBlueConContentRl.setVisibility(View.VISIBLE);
        idBlueConUnopenRl.setVisibility(View.GONE);
        // Sets the title through the base class's mTitleText, unlike the connected page, which
        // uses the activity title.
        mTitleText.setText(getString(R.string.task_center_blue_connect_title));
    }

    /**
     * 显示未开启
     */
    private void showUnopen() {
        idBlueConContentRl.setVisibility(View.GONE);
        idBlueConUnopenRl.setVisibility(View.VISIBLE);
        mTitleText.setText(getString(R.string.task_center_blue_unopen_title));
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Matches request code 1 from initData and needs exactly one granted permission in the
        // list.
        if (requestCode == 1 && null != perms && !perms.isEmpty() && perms.size() == 1) {
            String perm = perms.get(0);
            // Only the fine location permission starts BluetoothService; any other name falls
            // through to default and does nothing.
            switch (perm) {
                // 定位权限
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                    // 打开后台服务
                    startService();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, whatever the request code, hands the denied list to
        // PermissionUtils.permissionDialog.
        PermissionUtils.permissionDialog(getActivity(), perms, null);
    }
}
