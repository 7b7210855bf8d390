/*
 * Lets the user pick a production date for one goods item and then looks up which qualities exist
 * for that date. The date entries come from the fragment arguments. The first two or three are
 * shown as tappable boxes, and the full list can also be opened in a side drawer. Every pick, from
 * a box or the drawer, writes the entry's batch time into the shared ParameterBean singleton and
 * then posts a quality query built from that singleton. The reply in onSuccess decides the next
 * screen: amount confirmation for a single quality, a quality chooser for several, or a toast with
 * the server message.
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

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.tally.ChooseDateAdapter;
import com.synelio.warehouse.bean.tally.BatchNoBean;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.warehouse.bean.tally.QualityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * title:选择日期
 */
public class ChooseTheDateFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener, View.OnClickListener,ChooseDateAdapter.OnItemClickListener {
    private TextView mGoodsCode;
    private RelativeLayout mContainerOne,mContainerTwo,mContainerThree;
    private TextView mCodeOne,mCodeTwo,mCodeThree;
    public static final int CODE = 1;//扫箱码
    /**
     * Request code passed to httpPost by the quality query and matched in onSuccess to route that
     * reply.
     */
    public static final int QUERY_FROM_SUBITEM_IN_GROUP = 2;
    private FrameLayout mContainerAll;
    private String mBoxCode;
    private String businessId = "";
    private String taskUkid;
    /**
     * Entries read from the "data" argument. Indexes 0 to 2 back the three boxes, and the whole
     * list feeds the drawer adapter.
     */
    private ArrayList<BatchNoBean.BatchBean.ProductionDatesBean> productionDates;
    /**
     * Created on the first opening of the drawer and kept, so later openings only show it again.
     */
    private HorDrawLayoutDialog.Builder builder;
    private ChooseDateAdapter adapter;

    @Override
    public int getContentId() {
        return R.layout.warehouse_choose_the_date;
    }

    @Override
    public void initView(View view) {
		ParameterBean.getsInstance().setBack(true);
		Bundle bundle = getArguments();
        if (bundle!=null){
            // Unchecked cast: the caller must store an ArrayList of ProductionDatesBean under the
            // "data" key.
            productionDates = (ArrayList<BatchNoBean.BatchBean.ProductionDatesBean>) bundle.getSerializable("data");
        }
        //播放语音
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_fill_in_the_date_of_production));
        //1.商品编码
        mGoodsCode = (TextView) findView(view, R.id.goods_code);
        //2.日期
        mContainerOne = (RelativeLayout) findView(view, R.id.container_one);
        mContainerTwo = (RelativeLayout) findView(view, R.id.container_two);
        mContainerThree = (RelativeLayout) findView(view, R.id.container_three);
        mContainerAll = (FrameLayout) findView(view, R.id.show_all);
        mCodeOne = (TextView) findView(view,R.id.code_one);
        mCodeTwo =  (TextView) findView(view,R.id.code_two);
        mCodeThree = (TextView) findView(view,R.id.code_three);
        mContainerOne.setOnClickListener(this);
        mContainerTwo.setOnClickListener(this);
        mContainerThree.setOnClickListener(this);
        mContainerAll.setOnClickListener(this);
        //商品编码
        mGoodsCode.setText(getResources().getString(R.string.warehouse_abnormal_goods_code) + ParameterBean.getsInstance().getGoodsCode());
        //图片
        ImageView mImg = (ImageView) findView(view,R.id.img);
        // The product image is loaded only when a media URL is set, sized as a square whose side
        // is the dp275 dimension.
        if (!TextUtils.isEmpty(ParameterBean.getsInstance().getMediaUrl())){
            float dimension = getResources().getDimension(R.dimen.common_dimen_dp275);
            ImageloaderUtils.displayImg(ParameterBean.getsInstance().getMediaUrl(),mImg, dimension, dimension,true);
        }
        // The on-screen keyboard is disabled, so a date is chosen only by tapping a box or a
        // drawer row.
        setKeyboardIsEnabled(false);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        // The list size picks the layout. With 2 entries the third box is INVISIBLE and keeps its
        // space. With 3 entries all boxes show. Otherwise the third box is GONE and the "show all"
        // frame opens the drawer, so with 5 entries the boxes show indexes 0 and 1, and the drawer
        // lists all 5.
        if (productionDates.size()==2){
            mContainerOne.setVisibility(View.VISIBLE);
            mContainerTwo.setVisibility(View.VISIBLE);
            mContainerThree.setVisibility(View.INVISIBLE);
            // An empty display time shows the no-date placeholder. The box still submits
            // getBatchTime, which is a separate field.
            mCodeOne.setText(TextUtils.isEmpty(productionDates.get(0).getShowBatchTime()) ? getString(R.string.warehouse_no_production_date) : productionDates.get(0).getShowBatchTime());
            mCodeTwo.setText(TextUtils.isEmpty(productionDates.get(1).getShowBatchTime()) ? getString(R.string.warehouse_no_production_date) : productionDates.get(1).getShowBatchTime());
        }else if (productionDates.size()==3){
            mContainerOne.setVisibility(View.VISIBLE);
            mContainerTwo.setVisibility(View.VISIBLE);
            mContainerThree.setVisibility(View.VISIBLE);
            mCodeOne.setText(TextUtils.isEmpty(productionDates.get(0).getShowBatchTime()) ? getString(R.string.warehouse_no_production_date) : productionDates.get(0).getShowBatchTime());
            mCodeTwo.setText(TextUtils.isEmpty(productionDates.get(1).getShowBatchTime()) ? getString(R.string.warehouse_no_production_date) : productionDates.get(1).getShowBatchTime());
            mCodeThree.setText(TextUtils.isEmpty(productionDates.get(2).getShowBatchTime()) ? getString(R.string.warehouse_no_production_date) : productionDates.get(2).getShowBatchTime());
        }else {
            mContainerOne.setVisibility(View.VISIBLE);
            mContainerTwo.setVisibility(View.VISIBLE);
            mContainerThree.setVisibility(View.GONE);
            mContainerAll.setVisibility(View.VISIBLE);
            mCodeOne.setText(TextUtils.isEmpty(productionDates.get(0).getShowBatchTime()) ? getString(R.string.warehouse_no_production_date) : productionDates.get(0).getShowBatchTime());
            mCodeTwo.setText(TextUtils.isEmpty(productionDates.get(1).getShowBatchTime()) ? getString(R.string.warehouse_no_production_date) : productionDates.get(1).getShowBatchTime());
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The back key shows the base class back dialog instead of leaving the screen at once.
        showBackDialog();
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // A null response gets a generic system-error toast, and nothing else is done.
        if (commonClass == null) {
            toast("系统异常");
            return;
        }
        // Only the quality-query reply is handled here; any other request code falls through with
        // no effect.
        if (what == QUERY_FROM_SUBITEM_IN_GROUP) {
            // A code of "0" means success, and the data is parsed as a JSON array of QualityBean.
            // One quality stores its ukid in the singleton and goes straight to
            // ConfirmAmountFragment. Several are handed to ChooseQualityFragment under "data". A
            // null or empty list shows the server message.
            if (TextUtils.equals("0", commonClass.getCode())) {
                ArrayList<QualityBean> qualityBeen = (ArrayList<QualityBean>)
                        JSON.parseArray(commonClass.getData().toString(), QualityBean.class);
                if (qualityBeen !=null && qualityBeen.size() == 1){
                    ParameterBean.getsInstance().setQualityUkid(qualityBeen.get(0).getQualityUkid());
                    pushFragment(new ConfirmAmountFragment());
                }else if (qualityBeen !=null && qualityBeen.size()>1){
                    //跳转质量选择页
                    ChooseQualityFragment qualityFragment = new ChooseQualityFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",qualityBeen);
                    qualityFragment.setArguments(bundle);
                    pushFragment(qualityFragment);
                }else {
                    toast(commonClass.getMsg());
                }
            } else {
                toast(commonClass.getMsg());
            }
        }
    }

    //菜单点击
    @Override
    public void menuPopListener() {
        // The menu has one entry. Position 0 opens the bluetooth ring route, and the dialog is
        // dismissed whatever position was tapped.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                if (position == 0) {
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment",null);
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean(
                getString(R.string.warehouse_management_ring),
                R.drawable.warehouse_set_blue));
    }

    //键盘点击验证
    @Override
    public void confirmClickLitener(String keyBoardNum) {
        if (!TextUtils.isEmpty(keyBoardNum)) {
        }
    }

    //接收扫码结果
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // The scanned text is trimmed so that a whitespace-only scan counts as empty.
        String result = event.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {
        }
    }

    public void scanBoxCode(String mCode) {
    }

    @Override
    public void onClick(View v) {
        // Each box maps to a fixed list index. The batch time must be written to the singleton
        // before the query runs, because the query reads it from there.
        int id = v.getId();
        if (id == R.id.container_one) {
            ParameterBean.getsInstance().setBatchTime(productionDates.get(0).getBatchTime());
            queryFromItemQualityInGroup();
        } else if (id == R.id.container_two) {
            ParameterBean.getsInstance().setBatchTime(productionDates.get(1).getBatchTime());
            queryFromItemQualityInGroup();
        } else if (id == R.id.container_three) {
            ParameterBean.getsInstance().setBatchTime(productionDates.get(2).getBatchTime());
            queryFromItemQualityInGroup();
        } else if (id == R.id.show_all) {
            showSideDialog();
        }
    }

    private void showSideDialog() {
        // A fresh list view and adapter over the full date list are built on each call, and this
        // fragment is registered for row clicks.
        View view = LayoutInflater.from(mHorScreenActivity).inflate(R.layout.warehouse_list_item_preparetion_tools,null);
        ListView mList = (ListView) view.findViewById(R.id.lv_tools);
        adapter = new ChooseDateAdapter(mHorScreenActivity, R.layout.warehouse_item_select_quality, productionDates);
        adapter.setmOnItemClickListener(this);
        mList.setAdapter(adapter);
        // On the first opening the drawer is built with a title, a width of 250, the state layout
        // off and an empty reload handler. It is shown, and then the list view is attached. Later
        // openings just show the kept builder again.
        if (builder == null) {
            builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            builder .setTitle(getString(R.string.warehouse_select_date_of)).setWidth(250)
                    .setStateLayout(false)
                    .setOnRefreshListener(new HorDrawLayoutDialog.Builder.OnReloadListener() {
                        @Override
                        public void onReload() {
                        }
                    })
                    .create()
                    .show();
            builder.addView(view);
        } else {
            builder.show();
        }
    }

    @Override
    public void OnItemClick(BatchNoBean.BatchBean.ProductionDatesBean productionDatesBean) {
        // The drawer is closed before the query, which then takes the same path as a box tap.
        if (builder != null){
            builder.dismiss();
        }
        // The tapped row's batch time goes into the singleton so that the query below sends it.
        ParameterBean.getsInstance().setBatchTime(productionDatesBean.getBatchTime());
        queryFromItemQualityInGroup();
    }

    //查询分组内货品质量
    private void queryFromItemQualityInGroup() {
        // Batch number, group and item come from the singleton as set by earlier screens, and
        // batch time comes from the pick just made. The reply arrives in onSuccess under
        // QUERY_FROM_SUBITEM_IN_GROUP.
        Map<String, Object> map = new HashMap<>();
        map.put("batchNo",ParameterBean.getsInstance().getBatchNo());
        map.put("batchTime",ParameterBean.getsInstance().getBatchTime());
        map.put("groupUkid",ParameterBean.getsInstance().getGroupUkid());
        map.put("itemUkid", ParameterBean.getsInstance().getItemUkid());
        httpPost("router/api?method=goodsNeaten.queryFromItemQualityInGroup&version=1.0.0", map, QUERY_FROM_SUBITEM_IN_GROUP, true, "");
    }
}
