/*
 * Final step of building a goods-combination rule: the user picks whether the rule is reversible
 * and then submits it. The rule name, target goods, selected source goods, definiensUkid,
 * itemTransformUkid, reversible and from all arrive as arguments in initView. The two option rows
 * only change the reversible field, and showWhat redraws them. convertAndPost turns the cached
 * goods into detail rows, then creates a new rule when from is empty or updates the existing one
 * otherwise, and onSuccess opens the matching completion screen.
 */
package com.synelio.resource_center.fragment.convertgoods;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.convertgoods.BrowseGoodsBean;
import com.synelio.resource_center.bean.convertgoods.TransformBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SelRuleTypeFragment extends BaseTitleFragment implements View.OnClickListener {

    private LinearLayout idGroupRuleTopll;
    private RelativeLayout idGroupRuleRl1;
    private TextView idGroupRuleTv1;
    private ImageView idgroupRuleIv1;
    private RelativeLayout idGroupRuleRl2;
    private TextView idGroupRuleTv2;
    private ImageView idgroupRuleIv2;
    private BottomActionBar idGroupRuleActionBar;
    //规则名称
    private String ruleName;
    //组装使用的商品
    private BrowseGoodsBean.ListBean groupedGoods;
    //缓存数据集合
    private LinkedHashMap<String, BrowseGoodsBean.ListBean> cacheDataMap;
    /**
     * Both request codes share the value 0x45, so onSuccess decides by the from field rather than
     * by the code.
     */
    private static final int CREATE_CONVERT_REQUEST_CODE = 0x45;
    //定义对象集合，准备请求数据
    private ArrayList<TransformBean> cmItemTransformDetails;
    //规则来源界面
    private String from;
    //规则定义ukid
    private String definiensUkid;
    //规则ukid
    private String itemTransformUkid;
    //可逆标记
    private String reversible = "0";
    private static final int CHANGE_CONVERT_REQUEST_CODE = 0x45;


    @Override
    public int getContentId() {
        return R.layout.res_center_sel_ruletype_layout;
    }

    @Override
    public void initView(View view) {
        cmItemTransformDetails = new ArrayList<>();

        idGroupRuleTopll = (LinearLayout) $(R.id.idGroupRuleTopll);
        idGroupRuleRl1 = (RelativeLayout) $(R.id.idGroupRuleRl1);
        idGroupRuleTv1 = (TextView) $(R.id.idGroupRuleTv1);
        idgroupRuleIv1 = (ImageView) $(R.id.idgroupRuleIv1);
        idGroupRuleRl2 = (RelativeLayout) $(R.id.idGroupRuleRl2);
        idGroupRuleTv2 = (TextView) $(R.id.idGroupRuleTv2);
        idgroupRuleIv2 = (ImageView) $(R.id.idgroupRuleIv2);
        idGroupRuleActionBar = (BottomActionBar) $(R.id.idGroupRuleActionBar);

        idGroupRuleRl1.setOnClickListener(this);
        idGroupRuleRl2.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            ruleName = bundle.getString("ruleName");
            groupedGoods = (BrowseGoodsBean.ListBean) bundle.getSerializable("groupedGoods");
            cacheDataMap = (LinkedHashMap<String, BrowseGoodsBean.ListBean>) bundle.getSerializable("cacheDataMap");
            definiensUkid = bundle.getString("definiensUkid");
            from = bundle.getString("from");
            itemTransformUkid = bundle.getString("itemTransformUkid");
            // getString returns null when the key is missing, which overwrites the "0" default;
            // the check below restores it.
            reversible = bundle.getString("reversible");
        }
        if (StringUtils.isNullString(reversible)) {
            reversible = "0";
        }
        // Applies the initial choice before any tap, so the highlighted row matches the argument.
        showWhat(reversible);
        // The bar's single button submits; the second callback is left empty.
        idGroupRuleActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                //请求网络，创建转换规则
                convertAndPost();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.res_center_sel_rule_complete));
    }

    /**
     * Builds the request with regulationType "0" and transformType "1" fixed. It adds one "from"
     * row for each cached goods with a non-zero selNum, then one "to" row with quantity 1 for
     * groupedGoods when that is set. With A at 2, B at 0 and C at 1, the rows are A from 2, C from
     * 1, then the grouped goods to 1. Rows follow the map's insertion order.
     */
    private void convertAndPost() {

        Map<String, Object> reqMap = new HashMap<>();
        //发起合并请求，创建转换规则
        reqMap.put("definiensUkid", definiensUkid);
        reqMap.put("regulationType", "0");
        reqMap.put("reversible", reversible);

        reqMap.put("transformName", ruleName);
        reqMap.put("transformType", "1");

        //清空对象集合
        cmItemTransformDetails.clear();
        TransformBean transformBean;
        //遍历map集合，把受转商品的信息添加进transformBean
        BrowseGoodsBean.ListBean bean;
        for (String key : cacheDataMap.keySet()) {
            // Goods whose selNum is 0 stay in the map but are left out of the request.
            if (cacheDataMap.get(key).getSelNum() != 0) {
                //将bean添加到list
                bean = cacheDataMap.get(key);
                transformBean = new TransformBean(bean.getUkid(), "0",
                        bean.getSelNum(), "from", null, bean.getUnitUkid());
                cmItemTransformDetails.add(transformBean);
            }
        }
        //将实体bean添加到集合
        if (groupedGoods != null) {
            transformBean = new TransformBean();
            transformBean.setGoodsUkid(groupedGoods.getUkid());
            transformBean.setObjectType("0");
            //组装后商品数量
            transformBean.setQty(1);
            //组装后商品的转换方向为to
            transformBean.setTransformMode("to");
            transformBean.setUnitUkid(groupedGoods.getUnitUkid());
            cmItemTransformDetails.add(transformBean);
        }
        //将集合添加进请求参数
        reqMap.put("cmItemTransformDetails", cmItemTransformDetails);

        // An empty from means a new rule, so the save method is called. Any other from value means
        // an edit, which also sends itemTransformUkid so that rule is updated.
        if (StringUtils.isNullString(from)) {
            httpPost("router/api?method=itemTransform.saveCombinationItemOrSplitTransform&version=1.0.0", reqMap, CREATE_CONVERT_REQUEST_CODE);
        } else {
            reqMap.put("itemTransformUkid", itemTransformUkid);
            httpPost("router/api?method=itemTransform.updateCombinationItemOrSplitTransform&version=1.0.0", reqMap, CHANGE_CONVERT_REQUEST_CODE);
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_sel_ruletype_title);
    }

    @Override
    public void requestDatas() {

    }

    @Override
    protected void onReLoad(int code) {
        // A reload after a failed request rebuilds and resends the same request.
        convertAndPost();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (commonClass != null && !com.synelio.common.tools.rsa.StringUtils.isNullString(commonClass.getCode())) {
            if ("0".equals(commonClass.getCode())) {
                // An edit started from the rule list opens ChangeRuleComFragment, marked as group;
                // a new rule opens GroupConvertComFragment with the definiensUkid it is given.
                if ("ruleList".equals(from)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("which", "group");
                    Fragment fragment = new ChangeRuleComFragment();
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                } else {
                    Fragment fragment = new GroupConvertComFragment();
                    //将转换规则的definiensUkid添加进请求参数，请求转换
                    Bundle bundle = new Bundle();
                    bundle.putString("definiensUkid", definiensUkid);
                    fragment.setArguments(bundle);

                    //跳转到转换完成界面
                    pushFragment(fragment, true);
                }
            } else {//请求逻辑失败
                // A logic failure shows the server message only when that message is non-empty.
                if (!com.synelio.common.tools.rsa.StringUtils.isNullString(commonClass.getMsg())) {
                    toast(commonClass.getMsg());
                }
            }
        } else {
            // A null response or an empty code shows the message if there is one, and otherwise
            // nothing.
            if (commonClass != null && !com.synelio.common.tools.rsa.StringUtils.isNullString(commonClass.getMsg())) {
                toast(commonClass.getMsg());
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Row 1 stores "0" and row 2 stores "1" in reversible; nothing is sent until submit.
        if (id == R.id.idGroupRuleRl1) {
            //处理商品规则是否可逆
            reversible = "0";

            showWhat(reversible);
        } else if (id == R.id.idGroupRuleRl2) {
            //处理商品规则是否可逆
            reversible = "1";

            showWhat(reversible);
        }
    }

    /**
     * Highlights row 1 for "0" and row 2 for any other value, and shows the check image only on
     * the selected row.
     */
    private void showWhat(String reversible) {
        if ("0".equals(reversible)) {
            idGroupRuleTv1.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            idgroupRuleIv1.setVisibility(View.VISIBLE);
            idGroupRuleTv2.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
            idgroupRuleIv2.setVisibility(View.GONE);
        } else {
            idGroupRuleTv1.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
            idgroupRuleIv1.setVisibility(View.GONE);
            idGroupRuleTv2.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            idgroupRuleIv2.setVisibility(View.VISIBLE);
        }
    }
}
