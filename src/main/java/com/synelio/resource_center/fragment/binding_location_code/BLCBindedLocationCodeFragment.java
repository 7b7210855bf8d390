/*
 * Fetches the storage codes bound to one location, shows them through the pager base class and
 * runs a one-time guide dialog over them. requestDatas reads the arguments and installs one load
 * callback that branches on what: 0 is the list fetch, and 1 is an unbind whose success fetches
 * the list again. A DeleteEvent from EventBus starts the unbind, which uses the position ukid from
 * the last fetched bean, so a fetch must succeed before any unbind. The guide dialog and its
 * bubble popup share the static viewDialog and the step counter i, and each bubble dismissal
 * clicks the dialog forward.
 */
package com.synelio.resource_center.fragment.binding_location_code;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ScreenUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.binding_location_code.StorageCodeAndLocationUkidBean;
import com.synelio.resource_center.eventbus_event.BLCRefreshEvent;
import com.synelio.resource_center.eventbus_event.DeleteEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定库位码
 */
public class BLCBindedLocationCodeFragment extends CommonBasePagerFragment {
    /**
     * Last parsed response. unBindStorageCode reads its position ukid, so it stays null until a
     * fetch returns code "0" with data that is neither null nor "null".
     */
    private StorageCodeAndLocationUkidBean bean;
    private String locationCode, ownerUkid, stockId;
    /**
     * Step of the guide dialog: at 1 a click shows the bubble on the first row and moves to 2, and
     * at 2 a click closes the dialog and stores the shown flag. It is not reset, so a later
     * showDialog on the same instance begins at the step already reached.
     */
    private int i = 1;
    /**
     * Static so the static calculatePopWindowPos can click it when its bubble closes. It holds the
     * view from the most recent showDialog call until this fragment is destroyed.
     */
    public static View viewDialog;

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top of the stack, so an instance that is
        // covered leaves the title of the one above it alone.
        if (peekFragment() instanceof BLCBindedLocationCodeFragment) {
            mActivity.setTitle(getString(R.string.resource_blc_binded_location_code));
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        initData();
    }

    @Override
    public void onRefreshListener() {
        // A refresh repeats the fetch with the same arguments and rebuilds the pages from the new
        // response.
        getStorageCodeAndLocationUkid();
    }

    @Override
    public void onDownPull() {

    }

    @Override
    public void onLoadSuccess(String msgDetail, int what) {

    }

    @Override
    public void onLoadError(String msgDetail) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so DeleteEvent is received only between
        // the two.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    private void initData() {
        Bundle bundle = getArguments();
        // The argument key businessUnitUkid is kept as ownerUkid, which is the name every request
        // sends.
        locationCode = bundle.getString("locationCode");
        ownerUkid = bundle.getString("businessUnitUkid");
        stockId = bundle.getString("stockId");

        setCustomLoadSuccess(new CustomLoadSuccess() {
            @Override
            public void onSuccess(CommonClass data, int what) {
                // what 0 is the response to getStorageCodeAndLocationUkid, and what 1 is the
                // response to unBindStorageCode.
                if (what == 0) {
                    dismissProgressDialog();
                    if ("0".equals(data.getCode())) {
                        if (data.getData() != null) {
                            // Data that is null and data equal to the string "null" both lead to
                            // the empty view.
                            if (!"null".equals(data.getData())) {
                                mStateLayout.showContentView();
                                String msgDetail = data.getData().toString();
                                bean = JSON.parseObject(msgDetail, StorageCodeAndLocationUkidBean.class);
                                // The whole bean goes into a one-element list that each list page
                                // reads at index 0 and slices; an empty code list passes null
                                // instead.
                                ArrayList<StorageCodeAndLocationUkidBean> list = new ArrayList<>();
                                list.add(bean);
                                if (bean.getStorageCode().size() == 0) {
                                    list = null;
                                }
                                // Posts the number of bound codes to other subscribers, even when
                                // it is zero.
                                EventBus.getDefault().post(new BLCRefreshEvent(bean.getStorageCode().size()));
                                Bundle bundle = new Bundle();
                                bundle.putString("locationCode", locationCode);
                                bundle.putString("ownerUkid", ownerUkid);
                                bundle.putString("stockId", stockId);
                                bundle.putString("userId", sp.getValue("sp_user_id"));
                                // The guide dialog appears on each fetch until the user has
                                // stepped through it once, which sets isBlcDetailShowed to true.
                                boolean isShowed = sp.getBooleanValue("isBlcDetailShowed", false);
                                if (!isShowed) {
                                    showDialog(bean.getStorageCode());
                                }
                                try {
                                    // Passes the total count, page size 10, the list fragment
                                    // class, its arguments and the wrapped list; the 10 matches
                                    // the ten codes per page that
                                    // BLCBindedLocationCodeListFragment slices.
                                    setData(bean.getStorageCodeCount(), 10, BLCBindedLocationCodeListFragment.class.getName(), bundle, list);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                mStateLayout.showEmptyView(true);
                            }
                        } else {
                            mStateLayout.showEmptyView(true);
                        }

                    } else {
                        // A response code other than "0" shows the system view, and clicking it
                        // runs the fetch again.
                        mStateLayout.showSystemView(true);
                        mStateLayout.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getStorageCodeAndLocationUkid();
                            }
                        });
                    }
                } else {
                    if (what == 1) {
                        dismissProgressDialog();
                        if ("0".equals(data.getCode())) {
                            // After a successful unbind the list is fetched again instead of the
                            // code being removed locally, so the count and pages come from the
                            // server.
                            getStorageCodeAndLocationUkid();
                        } else {
                            DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.dialog_1_title), data.getMsg(),
                                    getString(R.string.i_know), true, null);
                        }
                    }
                }

            }
        });
        getStorageCodeAndLocationUkid();
    }

    @Override
    public void onDestroy() {
        // Clearing the static view makes a pending timer or a later bubble dismissal find null and
        // do nothing.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        viewDialog = null;
    }


    private void getStorageCodeAndLocationUkid() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("locationCode", locationCode);
        map.put("ownerUkid", ownerUkid);
        map.put("stockId", stockId);
        map.put("userId", sp.getValue("sp_user_id"));
        // what 0 sends the response to the fetch branch of the callback set in initData.
        loadData("router/api?method=BindStorageCode.getStorageCodeAndLocationUkid&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, 0);
    }

    /**
     * Called on the main thread by the onEventMainThread naming rule of greenrobot EventBus. Only
     * the instance on top unbinds, so stacked instances don't each send the request.
     */
    public void onEventMainThread(DeleteEvent event) {
        if (peekFragment() instanceof BLCBindedLocationCodeFragment) {
            String storageCode = event.getMsg();
            unBindStorageCode(storageCode);
        }
    }


    private void unBindStorageCode(String storageCode) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        // Uses the bean from the last successful fetch.
        map.put("locationUkid", bean.getPositionUkid());
        map.put("ownerUkid", ownerUkid);
        map.put("stockId", stockId);
        map.put("storageCode", storageCode);
        map.put("userId", sp.getValue("sp_user_id"));
        loadData("router/api?method=BindStorageCode.unBindStorageCode&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, 1);
    }

    /**
     * Opens a full-screen transparent dialog listing up to ten codes, then sends a click 600 ms
     * later to start the guide.
     */
    private void showDialog(List<String> datas) {
        final Dialog dialog = new Dialog(mActivity, R.style.resource_transparent);
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.blc_dialog);
        dialog.show();

        LayoutInflater infloFlater = LayoutInflater.from(mActivity);
        // Assigned before initDialog, which fills the rows through this static field.
        viewDialog = infloFlater.inflate(R.layout.dialog_blc_detail_boot, null);
        initDialog(datas);
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Sized to the full display width and height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(viewDialog, layoutParams);
        viewDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the timer click at step 1 the bubble opens under the first row; dismissing
                // it clicks again, and step 2 closes the dialog and saves the flag. A user tap on
                // the dialog advances the same way.
                switch (i) {
                    case 1:
                        i++;
                        View view = viewDialog.findViewById(R.id.msg_ll_1);
                        calculatePopWindowPos(mActivity, view, getString(R.string.resource_blc_binded_location_code_msg1), false);
                        break;
                    case 2:
                        dialog.dismiss();
                        sp.putBooleanValue("isBlcDetailShowed", true);
                        break;
                }
            }
        });
        // The timer runs on its own thread, so the click is posted to the UI thread, and the timer
        // cancels itself after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (viewDialog != null) {
                            viewDialog.callOnClick();
                        }
                    }
                });
            }
        }, 600);
    }

    /**
     * Places a bubble against the right edge, below the anchor or above it when isShowUp is true.
     * Example: screen width 1080 and bubble width 400 give x = 1080 - 400 - 20 = 660, shown at 660
     * / 2 = 330; an anchor at y 500 with height 100 puts the bubble at y 600, or at 500 - 150 =
     * 350 above it for a bubble 150 high.
     */
    public static void calculatePopWindowPos(Context context, final View anchorView, String content, boolean isShowUp) {
        final View contentView;
        if (isShowUp) {
            contentView = View.inflate(context, com.synelio.common.R.layout.view_bubble_pop_bottom, null);
        } else {
            contentView = View.inflate(context, com.synelio.common.R.layout.view_bubble_pop_top_blc, null);
        }
        TextView tv_content = (TextView) contentView.findViewById(com.synelio.common.R.id.tv_content);
        tv_content.setText(content);
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // Measuring with UNSPECIFIED gives the bubble's natural size before it is attached, which
        // the position needs.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        if (isShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;

        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        // Keeps a 20 px margin from the right edge before the x is halved below.
        windowPos[0] = windowPos[0] - 20;

        EasyPopupWindow pop = new EasyPopupWindow.Builder(context).setView(contentView).setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).setOutsideTouchHide(true).create();
        // Closing the bubble, by an outside touch included, clicks viewDialog and advances the
        // guide.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (viewDialog != null) {
                    viewDialog.callOnClick();
                }
            }
        });
        pop.setAnimationStyle(com.synelio.common.R.style.popwin_anim_by_businessunit);
        // The x passed here is half the computed value, as in the example above.
        pop.showAtLocation(anchorView, Gravity.TOP | Gravity.START, windowPos[0] / 2, windowPos[1]);
    }

    private void initDialog(List<String> datas) {
        if (viewDialog != null) {
            // Only the first ten codes get a row; later ones are skipped, and rows past the list
            // size keep the visibility the layout gives them.
            for (int i = 0; i < datas.size(); i++) {
                if (i == 0) {
                    viewDialog.findViewById(R.id.msg_ll_1).setVisibility(View.VISIBLE);
                    ((TextView) viewDialog.findViewById(R.id.msg_tv_1)).setText(datas.get(i));
                } else if (i == 1) {
                    viewDialog.findViewById(R.id.msg_ll_2).setVisibility(View.VISIBLE);
                    ((TextView) viewDialog.findViewById(R.id.msg_tv_2)).setText(datas.get(i));
                } else if (i == 2) {
                    viewDialog.findViewById(R.id.msg_ll_3).setVisibility(View.VISIBLE);
                    ((TextView) viewDialog.findViewById(R.id.msg_tv_3)).setText(datas.get(i));
                } else if (i == 3) {
                    viewDialog.findViewById(R.id.msg_ll_4).setVisibility(View.VISIBLE);
                    ((TextView) viewDialog.findViewById(R.id.msg_tv_4)).setText(datas.get(i));
                } else if (i == 4) {
                    viewDialog.findViewById(R.id.msg_ll_5).setVisibility(View.VISIBLE);
                    ((TextView) viewDialog.findViewById(R.id.msg_tv_5)).setText(datas.get(i));
                } else if (i == 5) {
                    viewDialog.findViewById(R.id.msg_ll_6).setVisibility(View.VISIBLE);
                    ((TextView) viewDialog.findViewById(R.id.msg_tv_6)).setText(datas.get(i));
                } else if (i == 6) {
                    viewDialog.findViewById(R.id.msg_ll_7).setVisibility(View.VISIBLE);
                    ((TextView) viewDialog.findViewById(R.id.msg_tv_7)).setText(datas.get(i));
                } else if (i == 7) {
                    viewDialog.findViewById(R.id.msg_ll_8).setVisibility(View.VISIBLE);
                    ((TextView) viewDialog.findViewById(R.id.msg_tv_8)).setText(datas.get(i));
                } else if (i == 8) {
                    viewDialog.findViewById(R.id.msg_ll_9).setVisibility(View.VISIBLE);
                    ((TextView) viewDialog.findViewById(R.id.msg_tv_9)).setText(datas.get(i));
                } else if (i == 9) {
                    viewDialog.findViewById(R.id.msg_ll_10).setVisibility(View.VISIBLE);
                    ((TextView) viewDialog.findViewById(R.id.msg_tv_10)).setText(datas.get(i));
                }
            }
        }
    }
}
