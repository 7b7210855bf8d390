/*
 * Builds the pick screen: a SKU input box, two image and text pairs joined by a line view, and an
 * elastic scroll view. The layout is inflated in onCreateView, the context is kept in onAttach,
 * and the widgets are looked up in onActivityCreated, which depends on onCreateView having set
 * mView first. requestDatas loads nothing, and setTitle sets the pick title only while this
 * fragment is on top.
 */
package com.synelio.taskcenter.fragment.choose;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.taskcenter.R;

/**
 * 功能描述：拣货页面
 * <p>
 */

public class ChooseGoodsFragment extends BaseFragment {
    /**
     * Context saved in onAttach; nothing in this class reads it.
     */
    private Context mcontext;
    //根布局
    private View mView;
    //输入框
    private EditText mEtGoodSku;
    private ImageView mChooceImg1;
    private View mChooceLineView;
    private ImageView mChooceImg2;
    private TextView mChooceText1;
    private TextView mChooceText2;
    //弹性滑动view
    private ElasticScrollView mElasticScroll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in mView because initView later looks up every widget from this root.
        mView = inflater.inflate(R.layout.fragment_choose_pick, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mView is already inflated when the lookups in initView run.
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mcontext = context;
    }

    @Override
    public void requestDatas() {

    }

    //初始化view
    public void initView() {
        mEtGoodSku = (EditText) mView.findViewById(R.id.chooce_edittext);
        mChooceImg1 = (ImageView) mView.findViewById(R.id.chooce_img_1);
        mChooceLineView = mView.findViewById(R.id.chooce_line_view);
        mChooceImg2 = (ImageView) mView.findViewById(R.id.chooce_img_2);
        mChooceText1 = (TextView) mView.findViewById(R.id.chooce_text1);
        mChooceText2 = (TextView) mView.findViewById(R.id.chooce_text2);
        mElasticScroll = (ElasticScrollView) mView.findViewById(R.id.elastic_scroll);
        //隐藏软键盘
        ((BaseActivity) mActivity).hideSoftByEditViewIds(new int[]{R.id.chooce_edittext});
    }

    @Override
    public void setTitle() {
        // Same top-fragment check, so a fragment lower in the stack cannot replace the visible
        // page's title.
        if (peekFragment() instanceof ChooseGoodsFragment) {
            mActivity.setTitle(getString(R.string.choose_pick));
        }
    }
}
