/*
 * Runs the step after the container scan, for defective or unidentifiable goods. Each goods code
 * that is scanned or typed loses its spaces and goes to commitData, which posts it with a fixed
 * quantity of 1. Each "0" reply raises an on-screen counter. For defective goods, the reply data
 * is also loaded as a picture. Container code, box code and task identifiers come from the
 * arguments pushed by ScanningContainerCodeFragment. The menu can open the Bluetooth page, go back
 * to scan a new container, or complete the report by returning to the ScanningGoodsCodeFragment
 * stack entry.
 */
package com.synelio.warehouse.fragment.unpacking;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描次品码/无法识别商品码界面
 */
public class ScanningDefectiveGoodsCodeFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * These are the "what" codes that onSuccess branches on; they must differ so the two replies
     * stay apart.
     */
    public static final int PERFORM_TASK = 0;
    private static final int CODE = 1;
    private FontTextView mNumber;
    private String mBoxCode;
    private String mBusinessId;
    private String mContainerCode;
    /**
     * Holds the body of the latest commitData request; performTask builds its own local map
     * instead.
     */
    private HashMap map;
    private int mGoodsType;
    private String mTaskUkid;
    /**
     * Counts the successful commits made on this screen instance only; it starts at 0 and is
     * neither passed in nor saved.
     */
    private int mNum;
    private String mGoodsCode;
    private ImageView mImg;
    private TextView mTvDescribe;
    private String mPicUrl;

    @Override
    public int getContentId() {
        return R.layout.warehouse_defective_goods_code_fragment;
    }

    @Override
    public void initView(View view) {
        mNumber = (FontTextView) findView(view, R.id.defective_number);
        mImg = (ImageView) findView(view, R.id.img);
        mTvDescribe = (TextView) findView(view, R.id.goods_describe);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBoxCode = bundle.getString("boxCode");
            mBusinessId = bundle.getString("businessId");
            mContainerCode = bundle.getString("containerCode");
            mTaskUkid = bundle.getString("taskUkid");
            mGoodsType = bundle.getInt("goodsType");
            // mGoodsType is checked against the container screen's constants; any other value
            // keeps the layout's default text and picture and speaks no prompt.
            if (mGoodsType == ScanningContainerCodeFragment.TYPE_DEFECTIVE) {//次品
                XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_please_sweep_the_defective_goods_yards));
                mTvDescribe.setText(getString(R.string.warehouse_scanning_the_defective_goods));
            } else if (mGoodsType == ScanningContainerCodeFragment.TYPE_NOT_IDENTIFY) {//无法识别
                XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_please_sweep_the_commodity_code));
                mTvDescribe.setText(R.string.warehouse_scanning_can_not_identify_goods);
                mImg.setImageDrawable(getResources().getDrawable(R.drawable.wrong_good));
            }
        }

        setNormalText("扫描/输入商品条码");
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commeonClass, int what) {
        if (commeonClass != null) {
            if (what == CODE) {
                if (TextUtils.equals("0", commeonClass.getCode())) {
                    setNormalText("扫描/输入商品条码");
                    // The normal state and the success sound come before the counter update, so
                    // they show even if the picture load that follows fails.
                    showNormalState();//扫描码正确,变换背景
                    playRightAudio();
                    mNum++;
                    mNumber.setText("" + mNum);
                    // Concatenating with "" turns whatever the reply data is into a string, so a
                    // null becomes the text "null".
                    mPicUrl = commeonClass.getData() + "";
                    // Only defective goods show the returned picture; unidentifiable goods keep
                    // the wrong_good drawable set in initView.
                    if (mGoodsType == ScanningContainerCodeFragment.TYPE_DEFECTIVE) {
                        ImageLoader.getInstance().displayImage(mPicUrl, mImg);
                    }
                } else {
                    // mGoodsCode was stored just before commitData, so the error shows the code
                    // that was actually submitted.
                    showErrorState(commeonClass.getMsg(), mGoodsCode);
                }
            }

            if (what == PERFORM_TASK) {
                if (TextUtils.equals("0", commeonClass.getCode())) {
                    // The toast is posted 500 ms after the pop so that it appears once the earlier
                    // screen is back; the runnable still reads mGoodsType from this fragment.
                    popBackTo("ScanningGoodsCodeFragment", false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mGoodsType == ScanningContainerCodeFragment.TYPE_DEFECTIVE) {
                                toast("已完成次品提报");
                            } else {
                                toast("已完成不能识别条码提报");
                            }
                        }
                    }, 500);

                } else {
                    toast(commeonClass.getMsg());
                }
            }
        } else {
            toast("系统异常");
        }
    }

    @Override
    public void menuPopListener() {
        // Positions match the order of the three beans: 0 is Bluetooth, 1 is change container and
        // 2 is complete.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                                                    @Override
                                                    public void clickListener(int position, Dialog dialog, View view) {
                                                        if (position == 0) {
                                                            mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                                                        } else if (position == 1) {
                                                            // Popping returns to the container-scan screen; the
                                                            // prompt is spoken 500 ms later through
                                                            // mHorScreenActivity, not this popped fragment.
                                                            popFragment();
                                                            //等待500毫秒
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    //语音提示扫描容器码
                                                                    XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(mHorScreenActivity.getResources().getString(R.string.warehouse_please_sweep_the_container_yard));
                                                                }
                                                            }, 500);
                                                        } else if (position == 2) {
                                                            // Completes the report on the client side only: it
                                                            // sends no request, returns to the goods-scan entry
                                                            // and shows the matching toast after 500 ms.
                                                            popBackTo("ScanningGoodsCodeFragment", false);
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (mGoodsType == ScanningContainerCodeFragment.TYPE_DEFECTIVE) {
                                                                        toast("已完成次品提报");
                                                                    } else {
                                                                        toast("已完成不能识别条码提报");
                                                                    }
                                                                }
                                                            }, 500);
                                                        }
                                                        // The dialog is dismissed after any choice,
                                                        // including a position that matches no branch.
                                                        dialog.dismiss();
                                                    }
                                                }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<>(getString(R.string.warehouse_change_container), R.drawable.warehouse_change_device),
                new BottomDialogViewBean<>(getString(R.string.complete), R.drawable.warehouse_hand_finish));
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // Empty input is ignored; inner spaces are removed as on the container screen, e.g. "69
        // 01" becomes "6901".
        if (!TextUtils.isEmpty(keyBoardNum)) {
            mGoodsCode = keyBoardNum.replaceAll(" ", "");
            commitData(mGoodsCode);
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // The message is trimmed first, so a blank scan is dropped before any request is sent.
        String result = event.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {
            mGoodsCode = result.replaceAll(" ", "");
            commitData(mGoodsCode);
        }
    }

    /**
     * 完成作业
     */
    private void performTask() {
        Map map = new HashMap();
        map.put("businessId", mBusinessId);
        map.put("taskType", "UNPACK_COUNTING");
        map.put("taskUkid", mTaskUkid);
        httpPost("router/api?method=points.performTask&version=1.0.0", map, PERFORM_TASK, true, "");
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    public void commitData(String mCode) {
        // Each call sends one unit, so scanning the same code twice sends two commits and raises
        // the counter by 2.
        map = new HashMap();
        map.put("boxCode", mBoxCode);
        map.put("businessId", mBusinessId);
        map.put("containerCode", mContainerCode);
        map.put("goodsCode", mCode);
        map.put("goodsNum", 1);//固定传1
        map.put("goodsType", mGoodsType);
        map.put("taskUkid", mTaskUkid);
        // The reply arrives in onSuccess with what equal to CODE, where the counter and picture
        // are updated.
        httpPost("router/api?method=points.commitData&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, CODE, true, "");
    }
}
