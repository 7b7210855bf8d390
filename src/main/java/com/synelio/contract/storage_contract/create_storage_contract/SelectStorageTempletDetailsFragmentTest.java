/*
 * Variant of the template detail screen that inflates the same layout. Each time the framework
 * asks for a transition animation, it reads the "page" and "dataList" arguments. For page 1 with a
 * list, it adds a pre-draw listener to the RecyclerView; otherwise it posts a request through
 * loadData with a null url and map and the tag LOAD_TEMPLET_DETAILS. That request's success path
 * calls setData only when the reply data is non-null and the tag matches. The failure and finish
 * callbacks, and setTitle, requestDatas and setData, have empty bodies.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Description:   选择模板的详情
 */
public class SelectStorageTempletDetailsFragmentTest extends BaseFragment {

    /**
     * Assigned in onCreateView, so only code that runs after that may use it.
     */
    private RecyclerView mRvContent;
    private static final int LOAD_TEMPLET_DETAILS=1;
    private boolean isMeasured=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_storage_templet_details, container, false);
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looks up the same rv_content view again through the base class helper, replacing the
        // reference set in onCreateView.
        mRvContent = (RecyclerView) $(R.id.rv_content);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {
        // Runs on every call, whether enter is true or false, so the arguments are read and the
        // request may be sent more than once.
        initData();
        return null;
    }

    public void initData() {
        // The arguments must be non-null. A missing "page" reads as 0, which takes the request
        // branch.
        Bundle bundle = getArguments();
        int page = bundle.getInt("page");
        ArrayList<Parcelable> dataList = bundle.getParcelableArrayList("dataList");
        if (dataList!=null&&page==1){
            ViewTreeObserver observer = mRvContent.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if(!isMeasured){
                    }
                    // Returning true lets each frame draw. The listener stays registered, so it
                    // runs before every draw.
                    return true;
                }
            });
        }else {
            // The request is sent with a null url and map; only the tag is meaningful here.
            loadData(null,null,LOAD_TEMPLET_DETAILS);
        }

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    public void loadData(String url, Map map, int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener(){

            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                // The switch below uses the callback's own what parameter, which shadows the one
                // passed to loadData.
                Object dataObj = commonClass.getData();
                if(dataObj != null) {
                    switch (what) {
                        case LOAD_TEMPLET_DETAILS:
                            setData();
                            break;

                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailed(String result, int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, what);
    }

    public void setData() {
    }
}
