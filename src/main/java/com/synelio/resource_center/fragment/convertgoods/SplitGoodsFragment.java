/*
 * First step of building a split rule: the user names the rule, picks one source item to split
 * (confirmBean) and picks up to maxSize result items with quantities (cacheDataMap). The grid
 * opens BrowseGoodsFragment or SeledGoodsFragment to edit the results, and the bottom panel opens
 * BrowseGoodsFragment to pick the source. The onEventMainThread handlers take SplitRefreshEvent
 * and BrowseGoodsEvent, rebuild mDatas (the grid's backing list) from cacheDataMap and call
 * checkData. checkData enables Next only when a name, at least one result and a source are all
 * present. Next calls convertAndPost, which saves a new rule, or updates itemTransformUkid when
 * from is "ruleList"; onSuccess then pushes the matching completion screen.
 */
package com.synelio.resource_center.fragment.convertgoods;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.convertgoods.SplitGoodsAdapter;
import com.synelio.resource_center.bean.convertgoods.BrowseGoodsBean;
import com.synelio.resource_center.bean.convertgoods.TransformBean;
import com.synelio.resource_center.customView.ClannadGridView;
import com.synelio.resource_center.eventbus_event.convertgoods.BrowseGoodsEvent;
import com.synelio.resource_center.eventbus_event.convertgoods.SplitRefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 拆分商品第一步
 */
public class SplitGoodsFragment extends BaseTitleFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ClannadGridView.OnTouchInvalidPositionListener {
    /**
     * Passed to httpPost for both the save and the update request. onSuccess does not check it,
     * since it is the only request this screen sends.
     */
    private static final int CREATE_SPLIT_CONVERT_REQUEST_CODE = 70;
    private ClearEditText idSplitClearEt;
    private LinearLayout idSplitTopUnSelll;
    /**
     * 最大已选商品的数量
     */
    private int maxSize = 10;
    private ClannadGridView idSplitTopGv;
    private RelativeLayout idSplitTopRl;
    /**
     * 已经选择商品的集合
     */
    private LinkedHashMap<String, BrowseGoodsBean.ListBean> cacheDataMap;
    /**
     * 需要传递的商品Ukid的集合
     */
    private ArrayList<String> debarUkids;
    private RelativeLayout idSplitBotRl;
    /**
     * 已选择的数据
     */
    private List<BrowseGoodsBean.ListBean> mDatas;
    private SplitGoodsAdapter adapter;
    private BottomActionBar idSplitBotAb;
    private Button nextBt;
    private RelativeLayout idSplitBotselRl;
    private ImageView idSplitBotIv;
    private TextView idSplitBotTitleTv;
    private TextView idSplitBotUnitTv;
    private TextView idSplitBotNumTv;
    /**
     * 确认拆分的商品
     */
    private BrowseGoodsBean.ListBean confirmBean;
    /**
     * 拆分商品详情
     */
    private ImageView idSplitDetailIv;
    /**
     * "ruleList" switches the screen to editing an existing rule. That selects the update
     * endpoint, the rule-list completion screen, and back handling driven by isChanged.
     */
    private String from;
    private String ruleName;
    private String itemTransformUkid;
    /**
     * Reused for every post: convertAndPost clears it and refills it with the result rows followed
     * by the source row.
     */
    private ArrayList<TransformBean> cmItemTransformDetails;
    /**
     * Read from the "businessId" argument. It is sent as definiensUkid and forwarded to the browse
     * screens and the completion screen.
     */
    private String ownerUkid;
    private LinearLayout idSplitBotUnselll;
    /**
     * Set by any edit of the name or tap on the screen. Only onBackPressed reads it, and only in
     * editing mode.
     */
    private boolean isChanged;

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.res_center_split_goods_fragment;
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_Split_title);
    }

    @Override
    public void initView(View target) {
        idSplitClearEt = (ClearEditText) $(R.id.idSplitClearEt);
        idSplitTopUnSelll = (LinearLayout) $(R.id.idSplitTopUnSelll);
        idSplitTopGv = (ClannadGridView) $(R.id.idSplitTopGv);
        idSplitTopRl = (RelativeLayout) $(R.id.idSplitTopRl);
        idSplitBotRl = (RelativeLayout) $(R.id.idSplitBotRl);
        idSplitBotAb = (BottomActionBar) $(R.id.idSplitBotAb);
        idSplitBotselRl = (RelativeLayout) $(R.id.idSplitBotselRl);
        idSplitBotIv = (ImageView) $(R.id.idSplitBotIv);
        idSplitBotTitleTv = (TextView) $(R.id.idSplitBotTitleTv);
        idSplitBotUnitTv = (TextView) $(R.id.idSplitBotUnitTv);
        idSplitBotNumTv = (TextView) $(R.id.idSplitBotNumTv);
        idSplitBotUnselll = (LinearLayout) $(R.id.idSplitBotUnselll);
        idSplitDetailIv = (ImageView) $(R.id.idSplitDetailIv);

        idSplitBotRl.setOnClickListener(this);
        idSplitTopUnSelll.setOnClickListener(this);
        idSplitTopRl.setOnClickListener(this);
        idSplitDetailIv.setOnClickListener(this);
        idSplitTopGv.setOnItemClickListener(this);
        idSplitTopGv.setOnTouchInvalidPositionListener(this);

        cacheDataMap = new LinkedHashMap<>();
        debarUkids = new ArrayList<>();
        mDatas = new ArrayList<>();
        cmItemTransformDetails = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the key is absent this yields null, which the null check below replaces with an
            // empty map.
            cacheDataMap = (LinkedHashMap<String, BrowseGoodsBean.ListBean>) bundle.getSerializable("cacheDataMap");
            confirmBean = (BrowseGoodsBean.ListBean) bundle.getSerializable("confirmBean");
            from = bundle.getString("from");
            ruleName = bundle.getString("ruleName");
            itemTransformUkid = bundle.getString("itemTransformUkid");
            ownerUkid = bundle.getString("businessId");
        }
        if (cacheDataMap != null) {
            convertToMdatas();
            if (mDatas.size() <= 0) {
                idSplitTopUnSelll.setVisibility(View.VISIBLE);
                idSplitTopGv.setVisibility(View.GONE);
            } else {
                // A blank trailing bean serves as the grid's "add" cell, and it only appears while
                // there is room. For example, 4 selected items give 5 cells, while 10 selected
                // give exactly 10 cells and no add cell.
                if (mDatas.size() < maxSize) {
                    mDatas.add(new BrowseGoodsBean.ListBean());
                }
                idSplitTopUnSelll.setVisibility(View.GONE);
                idSplitTopGv.setVisibility(View.VISIBLE);
                // The adapter is built over mDatas, which is later only cleared and refilled in
                // place and never reassigned. Because of that, later updates just call
                // notifyDataSetChanged.
                adapter = new SplitGoodsAdapter(mActivity, mDatas);
                idSplitTopGv.setAdapter(adapter);
            }
        } else {
            cacheDataMap = new LinkedHashMap<>();
        }
        if (confirmBean != null) {
            showConfirm(confirmBean);
        }
        if (!StringUtils.isNullString(ruleName)) {
            idSplitClearEt.setText(ruleName);
        }
        idSplitBotAb.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                convertAndPost();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View dialogView) {

            }
        }, mActivity.getString(R.string.res_center_group_goods_next));
        nextBt = idSplitBotAb.getBtn(0);
        // This is the same rule as checkData, applied to the restored state. The name comes from
        // ruleName because the text field was just set from it.
        if (cacheDataMap.isEmpty() || StringUtils.isNullString(ruleName) || confirmBean == null) {
            nextBt.setEnabled(false);
        } else {
            nextBt.setEnabled(true);
        }
        idSplitClearEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Typing marks the rule as edited and re-evaluates Next on every change.
                isChanged = true;
                checkData(content);
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Code "0" means success. Any other code, or a missing code, only shows the server message
        // when there is one.
        if (commonClass != null && !StringUtils.isNullString(commonClass.getCode())) {
            if ("0".equals(commonClass.getCode())) {
                // Editing an existing rule ends on the rule-list completion screen. A new rule
                // ends on SplitConvertComFragment, which receives ownerUkid.
                if ("ruleList".equals(from)) {
                    Fragment fragment = new ChangeRuleComFragment();
                    pushFragment(fragment, true);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("ownerUkid", ownerUkid);
                    Fragment fragment = new SplitConvertComFragment();
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                }

            } else {
                if (!StringUtils.isNullString(commonClass.getMsg())) {
                    toast(commonClass.getMsg());
                }
            }
        } else {
            if (commonClass != null && !StringUtils.isNullString(commonClass.getMsg())) {
                toast(commonClass.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any click sets this, including the help icon. It is only read by onBackPressed when from
        // is set; editing the name also sets it.
        isChanged = true;
        int i = v.getId();
        if (i == R.id.idSplitTopUnSelll) {
            pushToBrowse();
        } else if (i == R.id.idSplitTopRl) {
            pushToSeled();

        } else if (i == R.id.idSplitTopGv) {
            pushToSeled();

        } else if (i == R.id.idSplitBotRl) {
            Bundle bundle = new Bundle();
            if (cacheDataMap != null && !cacheDataMap.isEmpty()) {
                debarUkids.clear();
                for (String key :
                        cacheDataMap.keySet()) {
                    debarUkids.add(cacheDataMap.get(key).getUkid());
                }
                bundle.putSerializable("debarUkids", debarUkids);
            }
            bundle.putString("ownerUkid", ownerUkid);
            bundle.putInt("ruleType", 1);
            Fragment fragment = new BrowseGoodsFragment();
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        } else if (i == R.id.idSplitDetailIv) {
            Bundle bundle = new Bundle();
            // This is a relative page path handed to ConvertHelpFragment. Unlike the other pushes,
            // it uses the single-argument pushFragment.
            bundle.putString("url", "suitDesc/CommoditySplit.html");
            Fragment fragment = new ConvertHelpFragment();
            fragment.setArguments(bundle);
            pushFragment(fragment);
        }
    }

    private void pushToSeled() {
        // With nothing selected there is no list to show, so the tap does nothing.
        if (cacheDataMap != null && !cacheDataMap.isEmpty()) {
            Fragment fragment = new SeledGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cacheDataMap", cacheDataMap);
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        }
    }

    /**
     * Picks result items as ruleType 0. The current selection is passed so it can be edited, and
     * the source ukid is excluded when one is set.
     */
    private void pushToBrowse() {
        Bundle bundle = new Bundle();
        if (confirmBean != null && !StringUtils.isNullString(confirmBean.getUkid())) {
            debarUkids.clear();
            debarUkids.add(confirmBean.getUkid());
            bundle.putSerializable("debarUkids", debarUkids);
        }
        bundle.putSerializable("cacheDataMap", cacheDataMap);
        bundle.putString("ownerUkid", ownerUkid);
        bundle.putInt("ruleType", 0);
        Fragment fragment = new BrowseGoodsFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isChanged = true;
        // While there is room, the last cell is the blank add cell. For example, with 3 selected,
        // mDatas holds 4 cells, so position 3 browses for more and positions 0 to 2 open the
        // selected list. At the limit, every cell opens the selected list.
        if (cacheDataMap.size() < maxSize) {
            if (position == mDatas.size() - 1) {
                pushToBrowse();
            } else {
                pushToSeled();
            }
        } else {
            pushToSeled();
        }
    }

    @Override
    public boolean onTouchInvalidPosition(int motionEvent) {
        isChanged = true;
        pushToSeled();
        return true;
    }

    /**
     * Receives any object type. Whatever the type, Next is re-evaluated at the end once the object
     * is non-null.
     */
    public void onEventMainThread(Object object) {
        if (object != null) {
            if (object instanceof SplitRefreshEvent) {
                if ("refresh".equals(((SplitRefreshEvent) object).getMsg())) {
                    //刷新绑定数据
                    convertToMdatas();
                    if (mDatas.size() <= 0) {
                        idSplitTopUnSelll.setVisibility(View.VISIBLE);
                        idSplitTopGv.setVisibility(View.GONE);
                    } else {
                        if (mDatas.size() < maxSize) {
                            mDatas.add(new BrowseGoodsBean.ListBean());
                        }
                        idSplitTopUnSelll.setVisibility(View.GONE);
                        idSplitTopGv.setVisibility(View.VISIBLE);
                        // The adapter is created here if the screen opened with no selection, and
                        // otherwise notified. Either way the update runs 300 ms later on this
                        // thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter == null) {
                                    adapter = new SplitGoodsAdapter(mActivity, mDatas);
                                    idSplitTopGv.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }, 300);
                    }

                } else if ("confirmReturn".equals(((SplitRefreshEvent) object).getMsg())) {
                    //刷新确认拆分商品
                    confirmBean = ((SplitRefreshEvent) object).getBean();
                    // The replaced source is shown in the bottom panel and later sent as the
                    // "from" row.
                    showConfirm(confirmBean);
                }
            }
            checkData(idSplitClearEt.getText().toString());
        }

    }

    /**
     * 展示拆分的商品信息
     *
     * @param bean
     */
    private void showConfirm(BrowseGoodsBean.ListBean bean) {
        idSplitBotselRl.setVisibility(View.VISIBLE);
        idSplitBotUnselll.setVisibility(View.GONE);
        if (!StringUtils.isNullString(bean.getPicUrl())) {
            ImageloaderUtils.dislayImgByScale(bean.getPicUrl(), idSplitBotIv, 1.0f, true);
        }
        idSplitBotTitleTv.setText(StringUtils.isNullString(bean.getName()) ? "" : bean.getName());
        // The leading "1" matches the fixed quantity of 1 that convertAndPost sends for the source
        // item.
        idSplitBotUnitTv.setText("1" + (StringUtils.isNullString(bean.getUnitName()) ? "" : bean.getUnitName()));
        idSplitBotNumTv.setText(StringUtils.getResourceStr(mActivity, R.string.res_center_group_goods_bot_num, StringUtils.isNullString(bean.getIdentifyCode()) ? "" : bean.getIdentifyCode()));
    }

    /**
     * The event's map only decides between the empty prompt and the grid. The grid itself is
     * rebuilt from this fragment's cacheDataMap.
     */
    public void onEventMainThread(BrowseGoodsEvent event) {
        if (event != null && event.getDataMap() != null) {
            checkData(idSplitClearEt.getText().toString());
            if (event.getDataMap().isEmpty()) {
                idSplitTopUnSelll.setVisibility(View.VISIBLE);
                idSplitTopGv.setVisibility(View.GONE);
            } else {
                //刷新绑定数据
                setGvData();
            }

        }
    }

    /**
     * This does the same work as convertToMdatas plus the add cell, visibility changes and the
     * delayed adapter update, without an empty check. Callers must ensure the map has entries.
     */
    private void setGvData() {
        mDatas.clear();
        for (String key :
                cacheDataMap.keySet()) {
            mDatas.add(cacheDataMap.get(key));

        }
        if (mDatas.size() < maxSize) {
            mDatas.add(new BrowseGoodsBean.ListBean());
        }
        idSplitTopUnSelll.setVisibility(View.GONE);
        idSplitTopGv.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    adapter = new SplitGoodsAdapter(mActivity, mDatas);
                    idSplitTopGv.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }, 300);
    }

    @Override
    protected void onBackPressed() {
        // When creating a rule, unsaved state is judged from the actual input. Nothing picked and
        // a blank trimmed name leave at once, and anything else asks for confirmation first. The
        // trimmed name is also stored back into ruleName.
        if (StringUtils.isNullString(from)) {
            ruleName = idSplitClearEt.getText().toString().trim();
            if (cacheDataMap.isEmpty() && confirmBean == null && StringUtils.isNullString(ruleName)) {
                popFragment();
            } else {
                DialogTools.getInstance().showTCDialog(mActivity, getString(R.string.res_center_group_goods_confirm_back), getString(R.string.res_center_group_goods_backts)
                        , getString(R.string.res_center_group_goods_back),
                        getString(R.string.res_center_group_goods_unback), new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String fragment) {
                                dialog.dismiss();
                                popFragment();
                            }
                        }, new DialogTools.DismissListener() {
                            @Override
                            public void setDismissListener(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
            }
        } else {
            // When editing a rule, the input always starts filled, so the isChanged flag decides
            // instead of the content.
            if (isChanged) {
                DialogTools.getInstance().showTCDialog(mActivity, getString(R.string.res_center_group_goods_confirm_back), getString(R.string.res_center_group_goods_backts)
                        , getString(R.string.res_center_group_goods_back),
                        getString(R.string.res_center_group_goods_unback), new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String fragment) {
                                dialog.dismiss();
                                popFragment();
                            }
                        }, new DialogTools.DismissListener() {
                            @Override
                            public void setDismissListener(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
            } else {
                popFragment();
            }
        }
    }

    /**
     * 检查输入规则名称和选择商品数量的集合  决定可否点击"下一步"
     *
     * @param content
     */
    private void checkData(String content) {
        // All three are required: a non-empty name, at least one result item and a source item. If
        // any is missing, Next stays disabled.
        if (StringUtils.isNullString(content) || cacheDataMap.isEmpty() || confirmBean == null) {
            nextBt.setEnabled(false);
        } else {
            nextBt.setEnabled(true);
        }
    }

    private void convertAndPost() {
        Map<String, Object> reqMap = new HashMap<>();
        // The fixed flag values are sent as literal strings. Only transformName and the detail
        // rows vary with the user's input.
        reqMap.put("definiensUkid", ownerUkid);
        reqMap.put("regulationType", "1");
        reqMap.put("reversible", "0");
        reqMap.put("transformName", idSplitClearEt.getText().toString().trim());
        reqMap.put("transformType", "1");
        cmItemTransformDetails.clear();
        // Map iteration order is insertion order, so rows follow the selection order. Items with
        // selNum 0 are skipped. For example, results with quantities 3 and 0 plus a source produce
        // two rows: "to" qty 3, then "from" qty 1.
        for (String key :
                cacheDataMap.keySet()) {
            if (cacheDataMap.get(key).getSelNum() != 0) {
                BrowseGoodsBean.ListBean bean = cacheDataMap.get(key);
                TransformBean transformBean = new TransformBean(bean.getUkid(), "0", bean.getSelNum(), "to", null, bean.getUnitUkid());
                cmItemTransformDetails.add(transformBean);
            }
        }
        // The source row goes last, with mode "from" and a quantity of 1, using the source item's
        // own unit.
        if (confirmBean != null) {
            TransformBean transformBean = new TransformBean();
            transformBean.setGoodsUkid(confirmBean.getUkid());
            transformBean.setObjectType("0");
            transformBean.setQty(1);
            transformBean.setTransformMode("from");
            transformBean.setUnitUkid(confirmBean.getUnitUkid());
            cmItemTransformDetails.add(transformBean);
        }
        reqMap.put("cmItemTransformDetails", cmItemTransformDetails);
        // Editing sends the rule's itemTransformUkid to the update method. A new rule uses the
        // save method, and both send the same request body otherwise.
        if ("ruleList".equals(from)) {
            reqMap.put("itemTransformUkid", itemTransformUkid);
            httpPost("router/api?method=itemTransform.updateCombinationItemOrSplitTransform&version=1.0.0", reqMap, CREATE_SPLIT_CONVERT_REQUEST_CODE);
        } else {
            httpPost("router/api?method=itemTransform.saveCombinationItemOrSplitTransform&version=1.0.0", reqMap, CREATE_SPLIT_CONVERT_REQUEST_CODE);
        }
    }

    /**
     * This only copies the map's values into mDatas in insertion order. Callers add the blank add
     * cell and refresh the views themselves.
     */
    private void convertToMdatas() {
        mDatas.clear();
        for (String key :
                cacheDataMap.keySet()) {
            mDatas.add(cacheDataMap.get(key));
        }
    }
}
