/*
 * Shows the production dates of one goods item during putaway and lets the operator pick one,
 * either from up to three tappable slots or from a side list of all dates. A pick stores its batch
 * time in the shared ParameterBean singleton and posts a storage-rule check. onSuccess routes each
 * reply by request code: a passed check either goes straight to the amount screen or first queries
 * quality types, and one quality result skips the quality picker. Failed replies are posted as
 * TallyEvent objects on EventBus, so other subscribers report them.
 */
package com.synelio.warehouse.fragment.tally.putaway;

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
import com.synelio.warehouse.eventbus_event.tally.TallyEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择生产日期
 */
public class PutawayChooseTheDateFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener, View.OnClickListener, ChooseDateAdapter.OnItemClickListener {
    private String businessId = "";
    private FrameLayout mContainerAll;
    private String mBoxCode;
    private TextView mGoodsCode;
    /**
     * Read from the "data" argument; its order decides which date each slot shows and which batch
     * time a tap on that slot stores.
     */
    private ArrayList<BatchNoBean.BatchBean.ProductionDatesBean> productionDates;
    private TextView mCodeOne;
    private TextView mCodeTwo;
    private TextView mCodeThree;
    private RelativeLayout mContainerOne;
    private RelativeLayout mContainerTwo;
    private RelativeLayout mContainerThree;
    public static final int CODE = 1;
    /**
     * Request codes passed to httpPost and matched in onSuccess to tell the quality query reply
     * from the storage-rule reply.
     */
    public static final int QUERY_FROM_SUBITEM_IN_GROUP = 2;
    public static final int CHECK_STORAGE_RULE = 3; //校验存储规则
    private String taskUkid;
    /**
     * Rebuilt over the full date list each time the side list is opened.
     */
    private ChooseDateAdapter adapter;
    /**
     * Kept after the first open so the side dialog is created once and only re-shown on later
     * opens.
     */
    private HorDrawLayoutDialog.Builder builder;

    @Override
    public int getContentId() {
        return R.layout.warehouse_choose_the_date;
    }

    @Override
    public void initView(View view) {
        ParameterBean.getsInstance().setBack(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Indexes 0 and 1 are read below without a size check, so the list is expected to hold
            // at least two dates.
            productionDates = (ArrayList<BatchNoBean.BatchBean.ProductionDatesBean>) bundle.getSerializable("data");
        }
        //语音提示
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_fill_in_the_date_of_production));
        mGoodsCode = (TextView) findView(view, R.id.goods_code);
        //日期容器
        mContainerOne = (RelativeLayout) findView(view, R.id.container_one);
        mContainerTwo = (RelativeLayout) findView(view, R.id.container_two);
        mContainerThree = (RelativeLayout) findView(view, R.id.container_three);
        mContainerAll = (FrameLayout) findView(view, R.id.show_all);
        //日期
        mCodeOne = (TextView) findView(view, R.id.code_one);
        mCodeTwo = (TextView) findView(view, R.id.code_two);
        mCodeThree = (TextView) findView(view, R.id.code_three);

        mContainerOne.setOnClickListener(this);
        mContainerTwo.setOnClickListener(this);
        mContainerThree.setOnClickListener(this);
        mContainerAll.setOnClickListener(this);
        // Label text is the goods-code prefix string followed by the goods code held in the
        // singleton.
        mGoodsCode.setText(getResources().getString(R.string.warehouse_abnormal_goods_code) + ParameterBean.getsInstance().getGoodsCode());
        ImageView mImg = (ImageView) findView(view, R.id.img);
        // The image is loaded only when a media URL is set, as a square whose side is the dp275
        // dimension converted to pixels by getDimension.
        if (!TextUtils.isEmpty(ParameterBean.getsInstance().getMediaUrl())) {
            float dimension = getResources().getDimension(R.dimen.common_dimen_dp275);
            ImageloaderUtils.displayImg(ParameterBean.getsInstance().getMediaUrl(), mImg, dimension, dimension, true);
        }
        // Dates are chosen by tapping, so the numeric keyboard is turned off.
        setKeyboardIsEnabled(false);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);

        // Slot layout follows the count: 2 dates show two slots with the third INVISIBLE (space
        // kept); 3 show all three; any other count, say 5, shows the first two, removes the third
        // with GONE and reveals the show-all button for the rest.
        if (productionDates.size() == 2) {
            mContainerOne.setVisibility(View.VISIBLE);
            mContainerTwo.setVisibility(View.VISIBLE);
            mContainerThree.setVisibility(View.INVISIBLE);
            // An empty display time shows the no-date placeholder, but a tap still stores
            // getBatchTime, which this text does not change.
            mCodeOne.setText(TextUtils.isEmpty(productionDates.get(0).getShowBatchTime()) ? getString(R.string.warehouse_no_production_date) : productionDates.get(0).getShowBatchTime());
            mCodeTwo.setText(TextUtils.isEmpty(productionDates.get(1).getShowBatchTime()) ? getString(R.string.warehouse_no_production_date) : productionDates.get(1).getShowBatchTime());
        } else if (productionDates.size() == 3) {
            mContainerOne.setVisibility(View.VISIBLE);
            mContainerTwo.setVisibility(View.VISIBLE);
            mContainerThree.setVisibility(View.VISIBLE);
            mCodeOne.setText(TextUtils.isEmpty(productionDates.get(0).getShowBatchTime()) ? getString(R.string.warehouse_no_production_date) : productionDates.get(0).getShowBatchTime());
            mCodeTwo.setText(TextUtils.isEmpty(productionDates.get(1).getShowBatchTime()) ? getString(R.string.warehouse_no_production_date) : productionDates.get(1).getShowBatchTime());
            mCodeThree.setText(TextUtils.isEmpty(productionDates.get(2).getShowBatchTime()) ? getString(R.string.warehouse_no_production_date) : productionDates.get(2).getShowBatchTime());
        } else {
            mContainerOne.setVisibility(View.VISIBLE);
            mContainerTwo.setVisibility(View.VISIBLE);
            mContainerThree.setVisibility(View.GONE);
            // Only this branch sets the show-all button visible; in the other branches its
            // visibility comes from the layout.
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
        // Back goes through showBackDialog instead of leaving the screen at once.
        showBackDialog();
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass info, int requestCode) {
        // A null reply only shows a toast; no event is posted and no screen changes.
        if (info == null) {
            toast("系统异常");
            return;
        }
        if (requestCode == QUERY_FROM_SUBITEM_IN_GROUP) {
            // Code "0" means the query succeeded; any other code is posted as TallyEvent type 0
            // with the server message.
            if (TextUtils.equals("0", info.getCode())) {
                // The data field is turned into a string and parsed as a JSON array of
                // QualityBean.
                ArrayList<QualityBean> qualityBeen = (ArrayList<QualityBean>) JSON.parseArray(info.getData().toString(), QualityBean.class);
                // With exactly one quality there is nothing to choose, so its ukid is stored and
                // the amount screen opens directly.
                if (qualityBeen != null && qualityBeen.size() == 1) {
                    ParameterBean.getsInstance().setQualityUkid(qualityBeen.get(0).getQualityUkid());
                    pushFragment(new PutawayConfirmAmountFragment());
                } else if (qualityBeen != null && qualityBeen.size() > 1) {
                    // With several qualities the list is handed to the quality picker under the
                    // same "data" key this screen reads its own argument from.
                    PutawayChooseQualityFragment qualityFragment = new PutawayChooseQualityFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", qualityBeen);
                    qualityFragment.setArguments(bundle);
                    pushFragment(qualityFragment);
                } else {
                    // A null or empty list shows the error state, using the server message for
                    // both arguments.
                    showErrorState(info.getMsg(), info.getMsg());
                }
            } else {
                EventBus.getDefault().post(new TallyEvent(0, info.getMsg()));
            }
        } else if (requestCode == CHECK_STORAGE_RULE) {
            // The same empty-qualityUkid test that decides the next step here also picks the event
            // type on failure.
            if (TextUtils.equals("0", info.getCode())) {//校验成功
                //判断存储规则
                if (TextUtils.isEmpty(ParameterBean.getsInstance().getQualityUkid())) {
                    // 调接口查询商品的质量类型
                    queryFromItemQualityInGroup();
                } else {
                    pushFragment(new PutawayConfirmAmountFragment());
                }
            } else {//校验失败
                // The event type separates failures before a quality is chosen (1) from failures
                // after one is chosen (0).
                if (TextUtils.isEmpty(ParameterBean.getsInstance().getQualityUkid())) {
                    //质量未选择
                    EventBus.getDefault().post(new TallyEvent(1, info.getMsg()));
                } else {
                    //质量已选择
                    EventBus.getDefault().post(new TallyEvent(0, info.getMsg()));
                }
            }
        }
    }

    @Override
    public void menuPopListener() {
        //弹出菜单
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                if (position == 0) {
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                } else {
                    pushFragment(new TaskOverviewFragment());
                }
                // The menu is dismissed after either navigation.
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue), new BottomDialogViewBean<>(getString(R.string.warehouse_task_overview), R.drawable.warehouse_task_all));
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        if (!TextUtils.isEmpty(keyBoardNum)) {

        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent bluetoothScanResultEvent) {
        // The scan text is trimmed first, so a scan of only whitespace counts as empty.
        String result = bluetoothScanResultEvent.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {

        }
    }

    //扫描的箱码
    public void scanBoxCode(String mCode) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.container_one) {
            // The batch time is stored in the singleton before the check, because checkStorageRule
            // reads it back from there.
            ParameterBean.getsInstance().setBatchTime(productionDates.get(0).getBatchTime());
            checkStorageRule();
        } else if (id == R.id.container_two) {
            ParameterBean.getsInstance().setBatchTime(productionDates.get(1).getBatchTime());
            checkStorageRule();
        } else if (id == R.id.container_three) {
            ParameterBean.getsInstance().setBatchTime(productionDates.get(2).getBatchTime());
            checkStorageRule();
        } else if (id == R.id.show_all) {
            // The show-all button opens the side list instead of checking a date.
            showSideDialog();
        }
    }

    private void showSideDialog() {
        //加载内容布局
        View view = LayoutInflater.from(mHorScreenActivity).inflate(R.layout.warehouse_list_item_preparetion_tools, null);
        ListView mList = (ListView) view.findViewById(R.id.lv_tools);
        // The adapter gets the whole list, so dates beyond the three slots can be picked here.
        adapter = new ChooseDateAdapter(mHorScreenActivity, R.layout.warehouse_item_select_quality, productionDates);
        adapter.setmOnItemClickListener(this);
        mList.setAdapter(adapter);
        // On the first open the dialog is built, shown, and the list view added; later opens only
        // call builder.show().
        if (builder == null) {
            builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            HorDrawLayoutDialog dialog = builder.setTitle(getString(R.string.warehouse_select_date_of))
                    .setWidth(250)
                    .setStateLayout(false)
                    .setOnRefreshListener(new HorDrawLayoutDialog.Builder.OnReloadListener() {
                        @Override
                        public void onReload() {

                        }
                    }).create();
            dialog.show();
            builder.addView(view);
        } else {
            builder.show();
        }
    }

    @Override
    public void OnItemClick(BatchNoBean.BatchBean.ProductionDatesBean warehouseBossBean) {
        // The side dialog is closed before the chosen date follows the same store-then-check path
        // as a slot tap.
        if (builder != null) {
            builder.dismiss();
        }
        ParameterBean.getsInstance().setBatchTime(warehouseBossBean.getBatchTime());
        checkStorageRule();
    }

    // 调接口查询商品的质量类型
    private void queryFromItemQualityInGroup() {
        // Same keys as the storage-rule check except qualityUkid, which is the value this query
        // looks for.
        Map<String, String> map = new HashMap<>();
        map.put("batchNo", ParameterBean.getsInstance().getBatchNo());
        map.put("batchTime", ParameterBean.getsInstance().getBatchTime());
        map.put("groupUkid", ParameterBean.getsInstance().getGroupUkid());
        map.put("itemUkid", ParameterBean.getsInstance().getItemUkid());
        map.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());
        httpPost("router/api?method=goodsNeaten.queryToItemQualityInGroup&version=1.0.0", map, QUERY_FROM_SUBITEM_IN_GROUP, true, "");
    }

    //检查对应货品批次存储规则
    private void checkStorageRule() {
        // qualityUkid may still be empty here; onSuccess tests it again to decide whether a
        // quality query must follow.
        Map<String, String> map = new HashMap<>();
        map.put("batchNo", ParameterBean.getsInstance().getBatchNo());
        map.put("batchTime", ParameterBean.getsInstance().getBatchTime());
        map.put("groupUkid", ParameterBean.getsInstance().getGroupUkid());
        map.put("itemUkid", ParameterBean.getsInstance().getItemUkid());
        map.put("qualityUkid", ParameterBean.getsInstance().getQualityUkid());
        map.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());
        httpPost("router/api?method=goodsNeaten.checkStorageRule&version=1.0.0", map, CHECK_STORAGE_RULE, true, "");
    }
}
