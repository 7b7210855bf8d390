/*
 * Lets the user build a grouped product from three inputs: component goods held in cacheDataMap,
 * one resulting good held in confirmBean, and a name typed into the edit text. initView reads
 * these from the arguments and shows the components in a grid, with a trailing blank entry when
 * there is room. Taps on the grid open BrowseGoodsFragment or SeledGoodsFragment, and their
 * results come back through the onEventMainThread handlers, which rebuild the grid or the bottom
 * panel. Every change re-runs checkData, which enables Next only when all three inputs are
 * present. Next pushes SelRuleTypeFragment with everything collected, and back may ask for
 * confirmation first.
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
import com.synelio.resource_center.adapter.convertgoods.GroupGoodsAdapter;
import com.synelio.resource_center.bean.convertgoods.BrowseGoodsBean;
import com.synelio.resource_center.customView.ClannadGridView;
import com.synelio.resource_center.eventbus_event.convertgoods.BrowseGoodsEvent;
import com.synelio.resource_center.eventbus_event.convertgoods.GroupRefreshEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @desc 组拼商品选择界面
 */

public class GroupGoodsFragment extends BaseTitleFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ClannadGridView.OnTouchInvalidPositionListener {
    private LinearLayout idGroupTopUnSelll;
    private RelativeLayout idGroupBotselRl;
    private ImageView idGroupDetailIv;//组拼说明
    private ImageView idGroupBotIv;
    private RelativeLayout idGroupBotRl;//底部的相对布局，点击选择组拼后的商品
    /**
     * The blank add entry is appended only while fewer than maxSize goods are shown: 9 goods give
     * 10 cells including the blank entry, and 10 goods give 10 cells with no blank entry. The map
     * itself is not capped here.
     */
    private int maxSize = 10;
    private BottomActionBar idGroupBotAb;//底部下一步按钮栏
    private RelativeLayout idGroupTopRl;
    private LinearLayout idGroupBotUnselll;//未选中商品时底部的线性布局文本和图片
    private ClannadGridView idGroupTopGv;
    private ClearEditText idGroupClearEt;
    private TextView idGroupBotTitleTv;//商品名称
    private TextView idGroupBotUnitTv;//商品单位
    private TextView idGroupBotNumTv;//商品识别码
    private Button nextBt;//下一步按钮
    /**
     * The component goods. Being a LinkedHashMap, it iterates in insertion order, and the grid
     * follows that order. After initView it is never null, because a missing argument is replaced
     * by an empty map.
     */
    private LinkedHashMap<String, BrowseGoodsBean.ListBean> cacheDataMap;
    private List<BrowseGoodsBean.ListBean> mDatas;
    private GroupGoodsAdapter adapter;
    /**
     * The resulting good shown in the bottom panel. Next stays disabled while it is null.
     */
    private BrowseGoodsBean.ListBean confirmBean;
    private String from;//判断从哪儿跳转过来的
    private String ruleName;//预案名称
    private String itemTransformUkid;//合成/反组装预案商品关联表ukid
    private String reversible;//是否可组装反组装
    private String businessId;
    /**
     * Set by any tap on this screen or name edit. When the screen was opened with a non-empty
     * from, this alone decides whether leaving asks for confirmation.
     */
    private boolean isChanged;
    /**
     * Reused for each browse push. It is cleared and refilled before it is put into a bundle.
     */
    private ArrayList<String> debarUkids;

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    public void initView(View inflateView) {
        idGroupClearEt= (ClearEditText) $(R.id.idGroupClearEt);
        idGroupTopUnSelll= (LinearLayout) $(R.id.idGroupTopUnSelll);
        idGroupTopGv= (ClannadGridView) $(R.id.idGroupTopGv);
        idGroupTopRl= (RelativeLayout) $(R.id.idGroupTopRl);
        idGroupBotRl= (RelativeLayout) $(R.id.idGroupBotRl);
        idGroupBotAb= (BottomActionBar) $(R.id.idGroupBotAb);
        idGroupDetailIv= (ImageView) $(R.id.idGroupDetailIv);
        idGroupBotselRl= (RelativeLayout) $(R.id.idGroupBotselRl);
        idGroupBotIv= (ImageView) $(R.id.idGroupBotIv);
        idGroupBotTitleTv= (TextView) $(R.id.idGroupBotTitleTv);
        idGroupBotUnitTv= (TextView) $(R.id.idGroupBotUnitTv);
        idGroupBotNumTv= (TextView) $(R.id.idGroupBotNumTv);
        idGroupBotUnselll = (LinearLayout) $(R.id.idGroupBotUnselll);
        idGroupBotRl.setOnClickListener(this);
        idGroupTopUnSelll.setOnClickListener(this);
        idGroupTopRl.setOnClickListener(this);
        idGroupTopGv.setOnItemClickListener(this);
        idGroupDetailIv.setOnClickListener(this);
        idGroupTopGv.setOnTouchInvalidPositionListener(this);
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Unchecked casts of serialized arguments. If there are no arguments, every field here
            // stays null and the else branch below supplies an empty map.
            cacheDataMap = (LinkedHashMap<String, BrowseGoodsBean.ListBean>) bundle.getSerializable("cacheDataMap");
            confirmBean = (BrowseGoodsBean.ListBean) bundle.getSerializable("confirmBean");
            from = bundle.getString("from");
            ruleName = bundle.getString("ruleName");
            itemTransformUkid =bundle.getString("itemTransformUkid");
            reversible=bundle.getString("reversible");
            businessId = bundle.getString("businessId");
        }
        debarUkids = new ArrayList<>();
        mDatas = new ArrayList<>();
        if (cacheDataMap!=null){
            // convertToMdatas skips goods whose selNum is 0, so a map holding only zero-quantity
            // goods still shows the empty placeholder instead of the grid.
            convertToMdatas();
            if(mDatas.size()<=0){
                idGroupTopUnSelll.setVisibility(View.VISIBLE);
                idGroupTopGv.setVisibility(View.GONE);
            }else {
                // 未满时末尾追加一个空项作为添加入口
                if(mDatas.size()<maxSize){
                    BrowseGoodsBean.ListBean bean = new BrowseGoodsBean.ListBean();
                    mDatas.add(bean);
                }
                idGroupTopUnSelll.setVisibility(View.GONE);
                idGroupTopGv.setVisibility(View.VISIBLE);
                // The adapter is created here only when there are goods. Otherwise it stays null
                // and is created later inside the delayed runnables of the event handlers.
                adapter = new GroupGoodsAdapter(mActivity, mDatas);
                idGroupTopGv.setAdapter(adapter);
            }
        }else {
            cacheDataMap = new LinkedHashMap<>();
        }

        if(confirmBean!=null){
            showConfirm(confirmBean);
        }

        if(!StringUtils.isNullString(ruleName)){
            idGroupClearEt.setText(ruleName);
        }

        idGroupBotAb.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                Bundle bundle = new Bundle();
                // Repeats the checkData rule at click time, but trims the name first. If the rule
                // fails, the button is disabled instead of navigating.
                if(!StringUtils.isNullString(idGroupClearEt.getText().toString().trim())&&!cacheDataMap.isEmpty()&&confirmBean!=null){
                    bundle.putString("ruleName",idGroupClearEt.getText().toString().trim());
                    bundle.putSerializable("groupedGoods",confirmBean);
                    bundle.putSerializable("cacheDataMap",cacheDataMap);
                    // businessId is forwarded under the key definiensUkid, while the browse
                    // screens receive it as ownerUkid.
                    bundle.putString("definiensUkid",businessId);
                    bundle.putString("from",from);
                    bundle.putString("itemTransformUkid",itemTransformUkid);
                    bundle.putString("reversible",reversible);
                    Fragment fragment = new SelRuleTypeFragment();
                    fragment.setArguments(bundle);
                    pushFragment(fragment,true);
                }else {
                    nextBt.setEnabled(false);
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.res_center_group_goods_next));
        // The name was set into the edit text before the watcher is added below, so checkData has
        // not run yet. The initial enabled state is therefore computed here from the ruleName
        // argument.
        nextBt = idGroupBotAb.getBtn(0);
        if(cacheDataMap.isEmpty()||StringUtils.isNullString(ruleName)||confirmBean==null){
            nextBt.setEnabled(false);
        }else {
            nextBt.setEnabled(true);
        }

        idGroupClearEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Any text change marks the screen as changed, including one made through the edit
                // text's clear control. This flag drives the back dialog when from is non-empty.
                isChanged=true;
                checkData(content);

            }
        });
    }
    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_group_title);
    }

    @Override
    public int getContentId() {
        return R.layout.res_center_group_goods_fragment;
    }

    @Override
    public void onClick(View v) {
        // Set before dispatching on the view id, so even opening the help page counts as a change.
        isChanged=true;
        int viewId = v.getId();
        if (viewId == R.id.idGroupTopUnSelll) {
            pushToBrowse();
        } else if (viewId == R.id.idGroupTopRl) {
            pushToSeled();
        } else if (viewId == R.id.idGroupTopGv) {
            pushToSeled();
        } else if (viewId == R.id.idGroupBotRl) {
            // The bottom panel picks the resulting good. It uses ruleType 1 and puts the ukid of
            // every current component into debarUkids, leaving that key out when there are no
            // components.
            Bundle bundle = new Bundle();
            if(cacheDataMap!=null&&!cacheDataMap.isEmpty()){
                debarUkids.clear();
                for(String key : cacheDataMap.keySet()){
                    debarUkids.add(cacheDataMap.get(key).getUkid());
                }
                bundle.putSerializable("debarUkids", debarUkids);
            }

            bundle.putString("ownerUkid", businessId);
            bundle.putInt("ruleType",1);
            Fragment fragment = new BrowseGoodsFragment();
            fragment.setArguments(bundle);
            pushFragment(fragment,true);
        } else if (viewId == R.id.idGroupDetailIv) {
            Bundle bundle1 = new Bundle();
            // A relative page path handed to ConvertHelpFragment. Unlike the other pushes, this
            // one uses the single-argument pushFragment.
            bundle1.putString("url","suitDesc/CommodityCombination.html");
            Fragment fragment1 = new ConvertHelpFragment();
            fragment1.setArguments(bundle1);
            pushFragment(fragment1);
        }
    }

    private void pushToSeled() {
        // Does nothing when there are no components, so a tap on an empty top area does not open
        // the selected list.
        if(cacheDataMap!=null&&!cacheDataMap.isEmpty()){
            Fragment fragment = new SeledGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cacheDataMap",cacheDataMap);
            fragment.setArguments(bundle);
            pushFragment(fragment,true);
        }
    }

    private void pushToBrowse() {
        Bundle bundle = new Bundle();
        // Mirror of the bottom-panel branch. Component browsing uses ruleType 0, sends the whole
        // map, and puts only the resulting good's ukid into debarUkids, and only when that good
        // has a non-empty ukid.
        if(confirmBean!=null&&!StringUtils.isNullString(confirmBean.getUkid())){
            debarUkids.clear();
            debarUkids.add(confirmBean.getUkid());
            bundle.putSerializable("debarUkids", debarUkids);

        }
        bundle.putSerializable("cacheDataMap",cacheDataMap);
        bundle.putString("ownerUkid", businessId);
        bundle.putInt("ruleType",0);
        Fragment fragment = new BrowseGoodsFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment,true);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isChanged=true;
        // The last cell counts as the add entry only when it is not one of the map's goods. For
        // example, 3 goods give 4 cells and position 3 holds the blank bean, so it opens browsing.
        // With 10 goods the last cell is a real good, so it opens the selected list.
        if(position == mDatas.size()-1 && !cacheDataMap.containsValue(mDatas.get(position))){
            pushToBrowse();
        }else {
            pushToSeled();
        }
    }

    @Override
    public boolean onTouchInvalidPosition(int motionEvent) {
        isChanged=true;
        // A touch that lands on no grid item also opens the selected list, which does nothing if
        // the map is empty.
        pushToSeled();
        return true;
    }

    public void onEventMainThread(Object event){
        if(event!=null){
            if(event instanceof GroupRefreshEvent){
                if("refresh".equals(((GroupRefreshEvent) event).getMsg())){
                    // A refresh rebuilds the grid from the map and drops zero-quantity goods.
                    convertToMdatas();
                    if(mDatas.size()<=0){
                        idGroupTopUnSelll.setVisibility(View.VISIBLE);
                        idGroupTopGv.setVisibility(View.GONE);
                        // The empty case returns early, so it calls checkData here itself instead
                        // of reaching the call at the end.
                        checkData(idGroupClearEt.getText().toString());
                        return;
                    }else {
                        if(mDatas.size()<maxSize){
                            BrowseGoodsBean.ListBean bean = new BrowseGoodsBean.ListBean();
                            mDatas.add(bean);
                        }
                        idGroupTopUnSelll.setVisibility(View.GONE);
                        idGroupTopGv.setVisibility(View.VISIBLE);
                        // mDatas has already changed at this point, but the grid is only notified
                        // or given its first adapter 300 ms later, through a Handler on the
                        // current thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }else {
                                    adapter = new GroupGoodsAdapter(mActivity, mDatas);
                                    idGroupTopGv.setAdapter(adapter);
                                }

                            }
                        }, 300L);

                    }
                }else if("confirmReturn".equals(((GroupRefreshEvent) event).getMsg())){
                    // Replaces the resulting good and redraws the bottom panel with it.
                    confirmBean = ((GroupRefreshEvent) event).getBean();
                    showConfirm(confirmBean);
                }
            }
            // Runs for every non-null event delivered here, not only for GroupRefreshEvent.
            checkData(idGroupClearEt.getText().toString());
        }
    }

    private void convertToMdatas() {
        mDatas.clear();
        for(String key : cacheDataMap.keySet()){
            // Goods with selNum 0 stay in the map but are not shown.
            if (cacheDataMap.get(key).getSelNum()!=0) {
                mDatas.add(cacheDataMap.get(key));
            }
        }
    }

    private void showConfirm(BrowseGoodsBean.ListBean bean) {
        idGroupBotselRl.setVisibility(View.VISIBLE);
        idGroupBotUnselll.setVisibility(View.GONE);
        if(!StringUtils.isNullString(bean.getPicUrl())){
            ImageloaderUtils.dislayImgByScale(bean.getPicUrl(), idGroupBotIv, 1, true);
        }else {
            idGroupBotIv.setImageResource(R.drawable.picture_bg);
        }
        idGroupBotTitleTv.setText(StringUtils.isNullString(bean.getName()) ? "" : bean.getName());
        // The quantity 1 is prefixed to the unit name, so unit "box" shows as "1box", and a blank
        // unit shows as just "1".
        idGroupBotUnitTv.setText(1 + (StringUtils.isNullString(bean.getUnitName()) ? "" : bean.getUnitName()));
        // The identify code is inserted into a formatted string resource, with an empty string
        // used when the code is blank.
        idGroupBotNumTv.setText(StringUtils.getResourceStr(mActivity, R.string.res_center_group_goods_bot_num, StringUtils.isNullString(bean.getIdentifyCode()) ? "" : bean.getIdentifyCode()));
    }

    public void onEventMainThread(BrowseGoodsEvent event){
        if(event!=null){
            if(event.getDataMap()!=null){
                // Only the emptiness of the event's map is used. The grid itself is rebuilt from
                // cacheDataMap. The button state is checked before the grid changes.
                checkData(idGroupClearEt.getText().toString());
                if(event.getDataMap().isEmpty()){
                    idGroupTopUnSelll.setVisibility(View.VISIBLE);
                    idGroupTopGv.setVisibility(View.GONE);
                }else {
                    setGvData();

                }
            }
        }
    }

    private void setGvData() {
        // Unlike convertToMdatas, this copies every good, including those with selNum 0.
        mDatas.clear();
        for(String key : cacheDataMap.keySet()){
            mDatas.add(cacheDataMap.get(key));
        }
        if(mDatas.size()<maxSize){
            BrowseGoodsBean.ListBean bean = new BrowseGoodsBean.ListBean();
            mDatas.add(bean);
        }
        idGroupTopUnSelll.setVisibility(View.GONE);
        idGroupTopGv.setVisibility(View.VISIBLE);
        // Same 300 ms delayed update as the refresh handler: the first call creates the adapter
        // and later calls only notify it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter==null){
                    adapter = new GroupGoodsAdapter(mActivity,mDatas);
                    idGroupTopGv.setAdapter(adapter);
                }else {
                    adapter.notifyDataSetChanged();
                }

            }
        }, 300L);

    }

    @Override
    protected void onBackPressed() {
        if(StringUtils.isNullString(from)){
            // With no from, the edit text is copied into ruleName, and the actual inputs decide
            // the outcome. The page pops at once only when there are no components, no resulting
            // good and a blank name. Otherwise a dialog asks first.
            ruleName = idGroupClearEt.getText().toString();
            if(cacheDataMap.isEmpty()&&confirmBean==null&&StringUtils.isNullString(ruleName)){
                popFragment();
            }else {
                DialogTools.getInstance().showTCDialog(mActivity, getString(R.string.res_center_group_goods_confirm_back),
                        getString(R.string.res_center_group_goods_backts), getString(R.string.res_center_group_goods_back),
                        getString(R.string.res_center_group_goods_unback), new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog builder, View view, String inputContent) {
                                // Confirming dismisses the dialog and leaves the page. Dismissing
                                // only closes the dialog and keeps the user on this screen.
                                builder.dismiss();
                                popFragment();
                            }
                        }, new DialogTools.DismissListener() {
                            @Override
                            public void setDismissListener(Dialog builder, View view) {
                                builder.dismiss();
                            }
                        });
            }
        }else {
            // With a non-empty from, the input content is not checked, only whether anything on
            // the screen was tapped or the name edited.
            if(isChanged){
                DialogTools.getInstance().showTCDialog(mActivity, getString(R.string.res_center_group_goods_confirm_back),
                        getString(R.string.res_center_group_goods_backts), getString(R.string.res_center_group_goods_back),
                        getString(R.string.res_center_group_goods_unback), new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog builder, View view, String inputContent) {
                                builder.dismiss();
                                popFragment();
                            }
                        }, new DialogTools.DismissListener() {
                            @Override
                            public void setDismissListener(Dialog builder, View view) {
                                builder.dismiss();
                            }
                        });
            }else {
                popFragment();
            }

        }
    }

    private void checkData(String content) {
        // The same rule as the initial check in initView, applied to the untrimmed text. Whether a
        // whitespace-only name counts as empty depends on StringUtils.isNullString.
        if(StringUtils.isNullString(content)||cacheDataMap.isEmpty()||confirmBean==null){
            nextBt.setEnabled(false);
        }else {
            nextBt.setEnabled(true);
        }
    }
}
