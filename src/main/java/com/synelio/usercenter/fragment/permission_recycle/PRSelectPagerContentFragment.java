/*
 * Shows one page of users, received through the arguments, as a three-column grid. The adapter is
 * not created in onViewCreated. A pre-draw listener waits until the RecyclerView has a measured
 * height and passes it to setHeight, which builds the adapter once per view so item heights can be
 * based on it. Item clicks go up to the parent through OnButtonClickedListener.
 */
package com.synelio.usercenter.fragment.permission_recycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.PRselectRvAdapter;
import com.synelio.usercenter.bean.response.RetrieveUsersBean;

import java.util.List;

public class PRSelectPagerContentFragment extends BaseFragment implements View.OnClickListener
        ,PRselectRvAdapter.OnItemClickListener{


    private static final int SIZE=9;
    private StateLayout mStateLayout;
    private RecyclerView mRvContent;
    private PRselectRvAdapter mAdapter;
    /**
     * Read from the arguments in onCreate and handed to the adapter unchanged; it stays null when
     * no arguments were set.
     */
    private List<RetrieveUsersBean.ListBean> mDataList;
    /**
     * Guards the pre-draw listener, which is never removed, so that setHeight creates the adapter
     * only once per created view.
     */
    private boolean isMeasured=false;
    private OnButtonClickedListener mButtonClickedListener;

    public void setOnButtonClickedListener(OnButtonClickedListener onButtonClickedListener) {
        mButtonClickedListener = onButtonClickedListener;
    }

    public interface OnButtonClickedListener{
        void onButtonClicked();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments=getArguments();
        if (arguments != null) {
            mDataList= (List<RetrieveUsersBean.ListBean>) arguments.getSerializable("key_serializable");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_distribution_pager_content_permission, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStateLayout = $(R.id.state_layout);
        mRvContent = $(R.id.rv_content);
        mRvContent.addItemDecoration(new SpaceItemDecoration(10,10));
		mRvContent.setLayoutManager(new GridLayoutManager(mActivity,3));
        // Both are reset because the fragment instance can outlive its view. With a leftover
        // mAdapter, setHeight would skip adapter creation and the new RecyclerView would stay
        // empty.
        isMeasured=false;
        mAdapter=null;
        measureHeight();
    }

    public void measureHeight(){
        ViewTreeObserver viewTreeObserver=mRvContent.getViewTreeObserver();
        // Pre-draw runs after layout, so getMeasuredHeight is final by then; returning true lets
        // each frame draw as usual.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isMeasured){
                    setHeight(mRvContent.getMeasuredHeight());
                }
                return true;
            }
        });
    }
    @Override
    public void setTitle() {
        
    }

    @Override
    public void requestDatas() {

    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void onClick(View v) {

    }


    public void setHeight(int height){
        isMeasured=true;
        //列表测量出高度后才创建adapter，条目高度按该高度计算
        if (mAdapter==null&&isAdded()){
            mAdapter=new PRselectRvAdapter(mActivity,mDataList,height);
            mRvContent.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }

    /**
     * Every click is forwarded without pos, view or data; the parent recomputes the whole
     * selection from the items' isSelected flags.
     */
    @Override
    public void ItemClickListener(int pos, View v, RetrieveUsersBean.ListBean data) {
        if (mButtonClickedListener!=null){
            mButtonClickedListener.onButtonClicked();
        }
    }

}
