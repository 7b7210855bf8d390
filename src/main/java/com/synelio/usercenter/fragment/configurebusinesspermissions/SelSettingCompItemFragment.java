/*
 * Shows the business units of one page of a paged list in a single-column RecyclerView and opens a
 * permission action for the unit the user taps. initData takes the list from the arguments when
 * page is 1 and a list was passed; otherwise it POSTs for that page, six items at a time, and the
 * parsed reply reaches setData. Either path waits for a pre-draw pass so that setHeight can give
 * the RecyclerView's measured height to the adapter, which is built once. Tapping an item
 * highlights it and opens a bottom popup. Its allot or recycle button pushes the matching fragment
 * with the chosen unit's ids, and any dismissal clears the highlight.
 */
package com.synelio.usercenter.fragment.configurebusinesspermissions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.SelSettingAdapter;
import com.synelio.usercenter.bean.SelSettingBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the adapter's item listener, the popup's child listener and the click listener for the
 * popup buttons, so all three callbacks share curSelSettingBean and mSelectPhonePopupWindow.
 */
public class SelSettingCompItemFragment extends BaseFragment implements SelSettingAdapter.OnItemClickListener, EasyPopupWindow.ChildClickListener, View.OnClickListener {
    /**
     * Sent as the size parameter of the list request, alongside page and businessId.
     */
    private static final int GET_CONFIG_BUSINESS_PAGESIZE = 6;
    private static final String REQUEST_SUCCESS_CODE = "0";
    /**
     * Request tag given to NoHttpUtils and checked again in onSucceed, so a response counts only
     * when it carries this tag and the code "0".
     */
    private static final int GET_CONFIG_BUSINESS_REQUEST_CODE = 69;
    private ArrayList<SelSettingBean.SettingBean> dataList;
    private RecyclerView idSelSetRv;
    private SelSettingAdapter mAdapter;
    private View rootView;
    /**
     * Shared by both pre-draw listeners and setHeight: once it is true, the listener removes
     * itself and the adapter's height stays fixed for this fragment.
     */
    private boolean isMeasured = false;
    private String businessId;
    private Map<String, Object> reqParamMap;
    private EasyPopupWindow mSelectPhonePopupWindow;
    private SelSettingBean.SettingBean curSelSettingBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ucenter_selsetting_rv_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // idSelSetRv must be set before initData, which configures and measures it.
        idSelSetRv = (RecyclerView) $(R.id.idSelSetRv);
        initData();
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof SelSettingCompItemFragment) {
            mActivity.setTitle(getString(R.string.ucenter_chosetting_title));
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null gives no custom animation when this fragment enters or leaves.
        return null;
    }

    public void initData() {
        idSelSetRv.addItemDecoration(new SpaceItemDecoration(0, 0));
        idSelSetRv.setLayoutManager(new GridLayoutManager(mActivity, 1));

        Bundle bundle = getArguments();
        // Without arguments nothing is shown and no request is sent. A list passed with page 1 is
        // shown as it is, while page 3, or page 1 with no list, sends a request for that page; a
        // missing page reads as 0 and also sends a request.
        if (bundle != null) {
            dataList = bundle.getParcelableArrayList("dataList");
            businessId = bundle.getString("businessId");
            int page = bundle.getInt("page");
            if (dataList != null && page == 1) {
                ViewTreeObserver observer = idSelSetRv.getViewTreeObserver();
                observer.addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener always returns true, so drawing continues. It
                                // removes itself once isMeasured is set.
                                if (!isMeasured) // 确保只设置一次高
                                {
                                    setHeight(idSelSetRv.getMeasuredHeight());
                                }
                                if (isMeasured) {
                                    idSelSetRv.getViewTreeObserver().removeOnPreDrawListener(this);
                                }
                                return true;
                            }
                        });

            } else {
                requestHttp(page, GET_CONFIG_BUSINESS_PAGESIZE, businessId);
            }
        }

    }

    public void requestHttp(int pageNo, int pageSize, String businessId) {
        // One parameter map is reused across calls, and each call overwrites all three keys, so no
        // value from an earlier call carries into the next.
        if (reqParamMap == null) {
            reqParamMap = new HashMap<>();
        }
        reqParamMap.put("page", pageNo);
        reqParamMap.put("size", pageSize);
        reqParamMap.put("businessId", businessId);
        loadData("router/api?method=busiAuthority.listAuthorizeBusinessUnit&version=1.0.0", reqParamMap, GET_CONFIG_BUSINESS_REQUEST_CODE);
    }


    public void loadData(String url, Map<String, Object> map, final int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                if (commonClass != null && commonClass.getData() != null) {
                    if (what == GET_CONFIG_BUSINESS_REQUEST_CODE && REQUEST_SUCCESS_CODE.equals(commonClass.getCode())) {
                        // The data payload is turned back into a string and parsed with fastjson
                        // into SelSettingBean. Other tags, non-zero codes and null data are
                        // dropped, and onFailed and onFinish do nothing, so in those cases the
                        // list stays as it was.
                        SelSettingBean bean = JSON.parseObject(commonClass.getData().toString(), SelSettingBean.class);
                        if (bean != null) {
                            setData(bean);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String error, int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, what);
    }

    private void setData(SelSettingBean bean) {
        // Only stores the list and waits for the next pre-draw; the adapter is built in setHeight
        // once the RecyclerView has a measured height. If isMeasured is already true, the listener
        // removes itself without calling setHeight, so a later response does not replace the shown
        // list.
        dataList = bean.getList();
        ViewTreeObserver observer = idSelSetRv.getViewTreeObserver();
        observer.addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (!isMeasured) // 确保只设置一次高
                        {
                            setHeight(idSelSetRv.getMeasuredHeight());
                        }
                        if (isMeasured) {
                            idSelSetRv.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                });
    }


    public void setHeight(int height) {
        // The measurement is marked done before any check, so even when no adapter is built here
        // (the list is null or the fragment is detached), later pre-draw passes do not try again.
        // The height goes to the SelSettingAdapter constructor.
        isMeasured = true;
        // 当Activity的rootView隐藏时，不再刷新界面
        if (mAdapter == null && isAdded()) {
            if (dataList != null) {
                mAdapter = new SelSettingAdapter(dataList, height, mActivity);
                idSelSetRv.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister runs only when this instance is registered with the default EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void itemClickListener(int position, View view, SelSettingBean.SettingBean dataBean) {
        // Marks the tapped row as selected and keeps the bean for pushToNextFragment. The popup
        // takes this fragment as its child listener, and its dismiss listener clears the mark
        // however the popup closes.
        if (mAdapter != null) {
            mAdapter.setSelPos(position);
            mAdapter.notifyDataSetChanged();
        }
        curSelSettingBean = dataBean;
        mSelectPhonePopupWindow = PopUpUtils.showPopUpBottom(R.layout.upload_image_popupwindow, getActivity(), rootView, false, this);
        mSelectPhonePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearSel();
            }
        });
    }

    @Override
    public void getChildView(int layoutId, View view) {
        // The popup layout's take-photo and gallery buttons are relabeled to allot and recycle
        // permissions; onClick matches on these same ids.
        Button distribute = (Button) view.findViewById(R.id.btn_take_photo);
        Button recycle = (Button) view.findViewById(R.id.btn_gallery);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        distribute.setText(R.string.ucenter_allot_auth);//分配权限
        recycle.setText(R.string.ucenter_recycle_auth);//回收权限
        distribute.setOnClickListener(this);
        recycle.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The popup closes before the fast-click check, so even a rapid tap that is ignored closes
        // it, and its dismiss listener already clears the selection.
        dismissPop();
        if (Common.getInstance().isNotFastClick()) {
            int id = v.getId();
            if (id == R.id.btn_take_photo) {
                clearSel();
                Fragment fragment = new AlloAuthFragment();
                pushToNextFragment(fragment);
            } else if (id == R.id.btn_gallery) {
                clearSel();
                Fragment fragment = new ReceiveAuthFragment();
                pushToNextFragment(fragment);
            } else if (id == R.id.btn_cancel) {
                clearSel();
                dismissPop();
            }
        }
    }

    private void clearSel() {
        if (mAdapter != null) {
            mAdapter.setSelPos(-1);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void pushToNextFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("businessId", businessId);
        // With no selected bean, the unit id and name are sent as empty strings rather than left
        // out.
        bundle.putString("beBusinessId", curSelSettingBean == null ? "" : curSelSettingBean.getBusinessUnitId());
        bundle.putString("businessUnitName", curSelSettingBean == null ? "" : curSelSettingBean.getBusinessUnitName());
        fragment.setArguments(bundle);
        pushFragment(fragment);
    }

    private void dismissPop() {
        // Checks isShowing, so a second call, as on the cancel path, does nothing more.
        if (mSelectPhonePopupWindow != null && mSelectPhonePopupWindow.isShowing()) {
            mSelectPhonePopupWindow.dismiss();
        }
    }


}
