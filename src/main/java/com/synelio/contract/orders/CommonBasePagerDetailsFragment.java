/*
 * Base for one page of a paged details list, holding a progress view over a single-column
 * RecyclerView until the list is measured. The entering animation triggers init, which reads the
 * page number and parcelable list from the arguments and passes them to the subclass through
 * initData. On the list's first pre-draw, init sends the measured height to measuedSuccess, shows
 * the content and queues a message. The handler then calls loadDetails only for pages above 1, so
 * page 1 only measures. loadData posts a request and sends the data string to loadSuccess, or the
 * failure text to loadError.
 */
package com.synelio.contract.orders;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.contract.common.SimpleDividerItemDecoration;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 导入订单获取情况从请求到显示
 *
 */

public abstract class CommonBasePagerDetailsFragment extends BaseFragment {
    protected StateLayout mStateLayout;
    protected RecyclerView mRvContent;
    /**
     * Set once the first pre-draw has reported the height. onActivityCreated resets it, so a
     * recreated view is measured again.
     */
    protected boolean isMeasured = false;//获取rv的高度标识

    /**
     * Page number from the "page" argument; 0 when the key is missing, which the handler treats
     * like page 1 and fetches nothing.
     */
    protected int mPage;
    protected SimpleDividerItemDecoration simpleDividerItemDecoration;

    /**
     * Message code the handler matches before it decides whether to fetch details.
     */
    private static final int MEASURED_SUCCESS = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_base_pager_details, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRvContent = $(R.id.rv_content);
        mStateLayout = $(R.id.state_layout);
        isMeasured = false;
        // A one-column grid stacks items in a single column; subclasses can replace it through
        // addLayoutManager.
        addLayoutManager(new GridLayoutManager(mActivity, 1));
        // Progress stays visible until the first pre-draw in init switches to the content view.
        mStateLayout.showProgressView(true);


    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRvContent.addItemDecoration(decor);
    }

    public void addLayoutManager(RecyclerView.LayoutManager manager) {
        mRvContent.setLayoutManager(manager);
    }

    /**
     * Decorations accumulate on the RecyclerView, so each call adds one more alongside any added
     * earlier.
     */
    public void addItemDecorationAndLayoutManager(RecyclerView.ItemDecoration decor, RecyclerView.LayoutManager manager) {
        mRvContent.addItemDecoration(decor);
        mRvContent.setLayoutManager(manager);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // init runs only for entering transitions; returning null leaves the choice of animation
        // to the framework.
        if (enter) {
            init();
        }
        return null;
    }

    public void init() {

        Bundle bundle = getArguments();

        if (bundle != null) {

            /**
             * 第几页，第一页获取recyclerview的高度给其他页面使用
             */
            mPage = bundle.getInt("page");
            // May be null when the key is missing; initData receives it as it is.
            ArrayList<? extends Parcelable> dataList = bundle.getParcelableArrayList("dataList");
            initData(dataList, bundle);
            ViewTreeObserver observer = mRvContent.getViewTreeObserver();

            // Pre-draw fires after layout, so the measured height is real by then. The listener
            // removes itself first, so it acts once per init.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mRvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (!isMeasured) {
                        // The subclass receives the height before the message is queued, so it can
                        // store it before loadDetails runs.
                        measuedSuccess(mRvContent.getMeasuredHeight());
                        Message msg = Message.obtain();
                        msg.obj = mPage;
                        msg.what = MEASURED_SUCCESS;
                        // sendMessage queues the message, so loadDetails runs after this pre-draw
                        // pass rather than inside it.
                        handler.sendMessage(msg);
                        isMeasured = true;
                        mStateLayout.showContentView();
                    }
                    return true;
                }
            });
        }
    }

    public void loadData(String url, Map map, int what) {
        // what is passed through to the listener so one fragment can tell several requests apart.
        // A success with null data calls neither loadSuccess nor loadError.
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {

                Object dataObj = commonClass.getData();
                if (dataObj != null) {
                    loadSuccess(dataObj.toString(), what);
                }
            }

            @Override
            public void onFailed(String result, int what) {
                loadError(result);
            }

            @Override
            public void onFinish(int what) {

            }
        }, what);
    }

    protected abstract void loadSuccess(String data, int what);

    protected abstract void loadError(String errorInfo);

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    protected abstract void loadDetails();

    protected abstract void measuedSuccess(int height);

    protected abstract void initData(ArrayList<? extends Parcelable> lists, Bundle bundle);

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MEASURED_SUCCESS:
                    // Example: page 1 skips loadDetails, while page 2 calls it once after its
                    // height is known.
                    int page = (int) msg.obj;
                    if (page > 1) {
                        loadDetails();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });


}
