/*
 * Shows the quality options passed in the arguments and lets the user pick one. The pick stores
 * its qualityUkid in the ParameterBean singleton and pushes a new ConfirmAmountFragment. The
 * screen uses the same layout as the batch choice: up to three tiles, or two tiles plus a side
 * drawer listing every option. A tile tap (onClick) and a drawer pick (OnItemClick) end the same
 * way.
 */
package com.synelio.warehouse.fragment.tally;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.tally.ChooseQualityAdapter;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.warehouse.bean.tally.QualityBean;

import java.util.ArrayList;

/**
 * 选择品质
 */
public class ChooseQualityFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener, View.OnClickListener, ChooseQualityAdapter.OnItemClickListener {

    private String businessId = "";
    private String taskUkid;
    private TextView mGoodsCode;
    private RelativeLayout mContainerOne;
    private RelativeLayout mContainerTwo;
    private RelativeLayout mContainerThree;
    private FrameLayout mContainerAll;
    private TextView mCodeOne;
    private TextView mCodeTwo;
    private TextView mCodeThree;
    private String mBoxCode;
    private HorDrawLayoutDialog.Builder builder;
    private ArrayList<QualityBean> qualityBeen;
    private ChooseQualityAdapter adapter;
    public static final int CODE = 0x01;

    @Override
    public int getContentId() {
        return R.layout.warehouse_choose_the_quality;
    }

    @Override
    public void initView(View view) {
        ParameterBean.getsInstance().setBack(true);

        ImageView mImg = (ImageView) findView(view, R.id.img);
        if (!TextUtils.isEmpty(ParameterBean.getsInstance().getMediaUrl())) {
            float size = getResources().getDimension(R.dimen.common_dimen_dp275);
            ImageloaderUtils.displayImg(ParameterBean.getsInstance().getMediaUrl(), mImg, size, size, true);
        }


        Bundle bundle = getArguments();
        if (bundle != null) {
            // ChooseBatchFragment.onSuccess opens this screen with the list under "data" only when
            // the quality query returned more than one entry, so on that path the list holds at
            // least two items.
            qualityBeen = (ArrayList<QualityBean>) bundle.getSerializable("data");
        }
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_confirm_the_quality));

        mGoodsCode = (TextView) findView(view, R.id.goods_code);
        mContainerOne = (RelativeLayout) findView(view, R.id.container_one);
        mContainerTwo = (RelativeLayout) findView(view, R.id.container_two);
        mContainerThree = (RelativeLayout) findView(view, R.id.container_three);
        mContainerAll = (FrameLayout) findView(view, R.id.show_all);

        mCodeOne = (TextView) findView(view, R.id.code_one);
        mCodeTwo = (TextView) findView(view, R.id.code_two);
        mCodeThree = (TextView) findView(view, R.id.code_three);
        mContainerOne.setOnClickListener(this);
        mContainerTwo.setOnClickListener(this);
        mContainerThree.setOnClickListener(this);
        mContainerAll.setOnClickListener(this);

        // The label is the goods-code prefix string joined with the goods code from ParameterBean.
        mGoodsCode.setText(getResources().getString(R.string.warehouse_abnormal_goods_code) + ParameterBean.getsInstance().getGoodsCode());
        setKeyboardIsEnabled(false);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);

        // Layout depends on the count: 2 hides the third tile as INVISIBLE, 3 shows all three, and
        // any other count shows two tiles plus show_all, whose drawer lists every option. Each
        // tile shows the desc of its QualityBean. Example: 4 qualities show tiles 0 and 1, and the
        // drawer lists all 4.
        if (qualityBeen.size() == 2) {
            mContainerOne.setVisibility(View.VISIBLE);
            mContainerTwo.setVisibility(View.VISIBLE);
            mContainerThree.setVisibility(View.INVISIBLE);
            mCodeOne.setText(qualityBeen.get(0).getDesc());
            mCodeTwo.setText(qualityBeen.get(1).getDesc());
        } else if (qualityBeen.size() == 3) {
            mContainerOne.setVisibility(View.VISIBLE);
            mContainerTwo.setVisibility(View.VISIBLE);
            mContainerThree.setVisibility(View.VISIBLE);
            mCodeOne.setText(qualityBeen.get(0).getDesc());
            mCodeTwo.setText(qualityBeen.get(1).getDesc());
            mCodeThree.setText(qualityBeen.get(2).getDesc());
        } else {
            mContainerOne.setVisibility(View.VISIBLE);
            mContainerTwo.setVisibility(View.VISIBLE);
            mContainerThree.setVisibility(View.GONE);
            mContainerAll.setVisibility(View.VISIBLE);
            mCodeOne.setText(qualityBeen.get(0).getDesc());
            mCodeTwo.setText(qualityBeen.get(1).getDesc());
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        showBackDialog();
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass data, int requestCode) {
        if (data == null) {
            toast("系统异常");
            return;
        }
    }


    @Override
    public void menuPopListener() {
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int postion, Dialog dialog, View view) {
                switch (postion) {
                    case 0:
                        mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                        break;
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        if (!TextUtils.isEmpty(keyBoardNum)) {
        }

    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        String code = event.getMsg().trim();
        if (!TextUtils.isEmpty(code)) {
        }
    }

    public void scanBoxCode(String code) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.container_one) {
            ParameterBean.getsInstance().setQualityUkid(qualityBeen.get(0).getQualityUkid());
            pushFragment(new ConfirmAmountFragment());
        } else if (id == R.id.container_two) {
            ParameterBean.getsInstance().setQualityUkid(qualityBeen.get(1).getQualityUkid());
            pushFragment(new ConfirmAmountFragment());

        } else if (id == R.id.container_three) {
            ParameterBean.getsInstance().setQualityUkid(qualityBeen.get(2).getQualityUkid());
            pushFragment(new ConfirmAmountFragment());
        } else if (id == R.id.show_all) {
            showSideDialog();
        }
    }

    /**
     * The adapter is rebuilt over qualityBeen on every call. The builder is created, shown and
     * given the list view only on the first call, and later calls only call show on the existing
     * builder.
     */
    private void showSideDialog() {
        View sortView = LayoutInflater.from(mHorScreenActivity).inflate(R.layout.warehouse_list_item_preparetion_tools, null);//新建视图
        ListView mList = (ListView) sortView.findViewById(R.id.lv_tools);

        adapter = new ChooseQualityAdapter(mHorScreenActivity, R.layout.warehouse_item_choose_quality, qualityBeen);
        adapter.setmOnItemClickListener(this);
        mList.setAdapter(adapter);
        if (builder == null) {
            builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            builder.setTitle(getString(R.string.warehouse_select_date_of)).setWidth(250).setStateLayout(false)
                    .setOnRefreshListener(new HorDrawLayoutDialog.Builder.OnReloadListener() {
                        @Override
                        public void onReload() {
                        }
                    }).create().show();

            builder.addView(sortView);
        } else {
            builder.show();
        }

    }

    @Override
    public void OnItemClick(QualityBean bean) {
        if (builder != null) {
            builder.dismiss();
        }
        ParameterBean.getsInstance().setQualityUkid(bean.getQualityUkid());
        pushFragment(new ConfirmAmountFragment());
    }
}
