/*
 * Turns a card-desk task type string into a routed fragment and fills that fragment's arguments,
 * and separately attaches business-unit names to a task. goPath looks up an ARouter path for the
 * type and asks ARouter for the target, returning null for unknown types or failed navigation.
 * setBundle then switches on the same task type to build the arguments, so callers need a non-null
 * fragment from goPath before calling it, because it calls setArguments on that fragment. dealData
 * is independent of routing: it matches the card's business-unit list against the task's business
 * ids and stores the matching name/id pairs on the task.
 */
package com.synelio.carddesk.constant;

import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.tools.LogUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MessageRouterConstant {

    /**
     * 实际路由跳转
     *
     * @param taskType
     * @return
     */
    public static Fragment goPath(String taskType) {
        // Stays empty for any type not listed, which skips navigation below and makes the method
        // return null; a null taskType makes the string switch throw NullPointerException instead.
        String to = "";
        switch (taskType) {
            // Several types share one path, for example this one and MY_CLIENT, so the target
            // screen can only tell them apart through the "type" value that setBundle writes.
            case "MY_BU_ID":
                to = "/UserCenter/BusinessInfoViewPagerFragment";
                break;
            case "MY_CLIENT":
                to = "/UserCenter/BusinessInfoViewPagerFragment";
                break;
            //在售托管资源
            case "RESOURCE_SUMMARY":
                to = "/ResourceCenter/GoodsInfomationCreateItemFragment";
                break;
            //实物资源
            case "ITEM_REALITY_INFO":
                to = "/ResourceCenter/GoodsInfomationCreateItemFragment";
                break;
            //邀请用户
            case "INVITE_USER_COUNT":
                 to = "/taskCenter/InviteRankingFragment";
                break;
            //订单获取监控
            case "ORDER_MONITOR":
                to = "/common/BridgeWebView";
                break;
            //消息管理
            case "MESSAGE_MANAGE":
                 to = "/app_module/NotificationListFragment";
                break;
            //实时库存
            case "SALES_INVENTORY_STATISTICS":
                 to = "/ResourceCenter/SalesInventoryStatisticsListFragment";
                break;
            //客户档案
            case "CUSTOMER_PROFILE":
                 to = "/UserCenter/BRCustomerFileCheckFragment";
                break;
            //待确认合同调整
            case "AdjustContract":
                 to = "/contract/TerminationOrderViewPagerFragment";
                break;
            //合同调整
            case "AdjustContractPush":
                 to = "/contract/ConfirmTerminateOrderFragment";
                break;
            //在售托管资源效能评估
            case "RESOURCE_EFFICIENCY_ASSESS":
                 to = "/ResourceCenter/ResourceEfficiencyEvaluationFragment";
                break;
            case "ASSIGN_TASK_RULES":
                 to = "/ResourceCenter/EditTaskRuleFragment";
                break;
            case "SUPPLIER_PROFILE":
                 to = "/UserCenter/BRCustomerFileCheckFragment";
                break;
            //全额订单
            case "SOLD_ORDER":
                 to = "/contract/BuyViewPagerFragment";
                break;
            //原量代储订单
            case "BOUGHT_ORDER":
                 to = "/contract/BuyViewPagerFragment";
                break;
            //账户信息
            case "ACCOUNT_INFO":
                 to = "/FinancialCenter/MoneyHouseFragment";
                break;
            //发布实物信息
            case "PUBLISH_RESOURCE_INFO":
                 to = "/contract/ReleaseGoodsInfomationFragment";
                break;
            //我托管的仓库信息
            case "STORAGE_INFORMATION":
                 to = "/WarehouseCenter/GodownEntryListFragmnet";
                break;
            //仓储合同
            case "WH_CONTRACT_FIRST":
                 to = "/contract/StorageContractPagerFragment";
                break;
            case "WH_CONTRACT_SECOND":
                 to = "/contract/StorageContractPagerFragment";
                break;
            //库存信息查询
            case "INVENTORY_QUERY":
                 to = "/ResourceCenter/RealStockFragment";
                break;
            //获取仓库相关信息
            case "WH_INFO_AUTH":
                 to = "/UserCenter/AuthorizationCustomerFragment";
                break;
            //验证类岗位/点
            case "CHECK_JOB_POINT":
                to = "/taskCenter/WarehouseListMessageFragment";
                break;
            //新加注册点信息
            case "STORAGE_REGIST_INFO":
                 to = "/WarehouseCenter/WarehouseEntryListFragment";
                break;
            //新加周转箱信息
            case "PROD_TOOLS_INFO":
                 to = "/warehouse/ModifyProductionToolsInformationFragment";
                break;
            //我的审批信息
            case "APPROVAL_INFO":
                 to = "/UserCenter/ApprovalRecordFragment";
                break;
            //库存信息
            case "GOODS_STOCK_INFO":
                 to = "/WarehouseCenter/StockCheckFragment";
                break;
            //网销信息
            case "NET_WORK_MONIT":
                 to = "/WarehouseCenter/NetMsgMonitorFragment";
                break;
            //临时员工
            case "TEMPORARY_WORK_ATTENDANCE":
                 to = "/UserCenter/GroupCasualListFragment";
                break;
            case "GROUP_CASUAL_WORKER":
                to = "/UserCenter/TeamTemporaryListFragment";
                break;
            default:
                break;
        }
        Fragment fg = null;
        // The ARouter result is cast to Fragment; any exception during navigation or the cast is
        // logged with its stack trace and the method returns null rather than propagating.
        if (!TextUtils.isEmpty(to)) {
            try {
                fg = (Fragment) ARouter.getInstance().build(to).navigation();
            } catch (Exception e) {
                LogUtils.showErrLog("" + Log.getStackTraceString(e));
                fg = null;
            }
        }
        return fg;
    }

    /**
     * 给跳转前的Fragment设置bundle
     *
     * @param fg
     */
    public static void setBundle(Fragment fg, CardDeskMessageStableCardBean.TasksBean tasksBean) {
        // A fresh Bundle is built each call, so setArguments below replaces whatever arguments the
        // fragment had; an unlisted type still gets an empty bundle.
        Bundle bundle = new Bundle();
        // Calls getTaskType on tasksBean before any judgeNull check, so tasksBean must be
        // non-null; the keys written for each case must match what the fragment chosen in goPath
        // for that same type reads.
        switch (tasksBean.getTaskType()) {
            case "MY_BU_ID":
                if(judgeNull(tasksBean)){
                    bundle.putString("cardname", tasksBean.getTaskName());
                }
                // "1" here and "2" in the MY_CLIENT case let the shared
                // BusinessInfoViewPagerFragment show different content for the two task types.
                bundle.putString("type","1");
                break;
            case "MY_CLIENT":
                if(judgeNull(tasksBean)){
                    bundle.putString("cardname", tasksBean.getTaskName());
                }
                bundle.putString("type","2");
                break;
            case "RESOURCE_SUMMARY":
                bundle.putString("type", "0");
                break;
            case "ITEM_REALITY_INFO":
                bundle.putString("type", "1");
                break;
            case "INVITE_USER_COUNT":
                bundle.putString("type", "1");
                break;
            case "ORDER_MONITOR":
                // The web-view route gets its page data as one JSON string under "data", built
                // from the stored login token and fixed shop fields, plus titles and two page
                // addresses as separate string extras.
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("token", BaseApplication.sp.getValue("sp_token") );
                paramsMap.put("shopId", "251901");
                paramsMap.put("shopName", "");
                JSONObject json = new JSONObject(paramsMap);
                bundle.putString("title", "订单获取监控");
                bundle.putString("outSiteTitle", "订单下载监控说明");
                bundle.putString("url", "https://203.0.113.31/app/OrderMonitor/");
                bundle.putString("oppositeUrl", "http://203.0.113.177:8888/OrderMonitorInstruction/");
                bundle.putString("data", json.toString());
                break;
            case "MESSAGE_MANAGE":
                bundle.putString("type", "1");
                break;
            case "SALES_INVENTORY_STATISTICS":
                bundle.putString("type", "1");
                // Most remaining cases pass the whole task bean as a Parcelable under "data"; some
                // add a discriminator such as "type" or "flag" because they share a target
                // fragment with another type.
                bundle.putParcelable("data", tasksBean);
                break;
            case "CUSTOMER_PROFILE":
                bundle.putParcelable("data", tasksBean);
                break;
            case "AdjustContract":
                bundle.putParcelable("data", tasksBean);
                break;
            case "AdjustContractPush":
                bundle.putParcelable("data", tasksBean);
                break;
            case "RESOURCE_EFFICIENCY_ASSESS":
                bundle.putParcelable("data", tasksBean);
                break;
            case "ASSIGN_TASK_RULES":
                bundle.putParcelable("data", tasksBean);
                break;
            case "SUPPLIER_PROFILE":
                bundle.putParcelable("data", tasksBean);
                break;
            case "SOLD_ORDER":
                bundle.putParcelable("data", tasksBean);
                // SOLD_ORDER and BOUGHT_ORDER both open BuyViewPagerFragment; flag 2 and flag 1
                // are what separate them there.
                bundle.putInt("flag", 2);
                break;
            case "BOUGHT_ORDER":
                bundle.putParcelable("data", tasksBean);
                bundle.putInt("flag", 1);
                break;
            case "ACCOUNT_INFO":
                bundle.putParcelable("data", tasksBean);
                break;
            case "PUBLISH_RESOURCE_INFO":
                bundle.putParcelable("data", tasksBean);
                bundle.putString("type", "info");
                break;
            case "STORAGE_INFORMATION":
                bundle.putParcelable("data", tasksBean);
                break;
            case "WH_CONTRACT_FIRST":
                bundle.putParcelable("data", tasksBean);
                // "contract_a" and "contract_b" distinguish the two warehouse-contract types that
                // route to the same StorageContractPagerFragment.
                bundle.putString("type", "contract_a");
                break;
            case "WH_CONTRACT_SECOND":
                bundle.putParcelable("data", tasksBean);
                bundle.putString("type", "contract_b");
                break;
            case "INVENTORY_QUERY":
                bundle.putParcelable("data", tasksBean);
                break;
            case "WH_INFO_AUTH":
                bundle.putParcelable("data", tasksBean);
                break;
            case "CHECK_JOB_POINT":
                bundle.putParcelable("data", tasksBean);
                break;
            case "STORAGE_REGIST_INFO":
                bundle.putParcelable("data", tasksBean);
                break;
            case "PROD_TOOLS_INFO":
                bundle.putParcelable("data", tasksBean);
                break;
            case "APPROVAL_INFO":
                bundle.putParcelable("data", tasksBean);
                break;
            case "GOODS_STOCK_INFO":
                bundle.putParcelable("data", tasksBean);
                break;
            case "NET_WORK_MONIT":
                bundle.putParcelable("data", tasksBean);
                break;
            case "TEMPORARY_WORK_ATTENDANCE":
                bundle.putParcelable("data", tasksBean);
                break;
            case "GROUP_CASUAL_WORKER":
                bundle.putParcelable("data", tasksBean);
                break;
            default:
                break;
        }
        // fg is dereferenced without a check, so passing the null that goPath returns for an
        // unknown type or failed navigation throws NullPointerException here.
        fg.setArguments(bundle);
    }

    /**
     * 判断对象是否为空
     * @param tasksBean
     * @return
     */
    public static boolean judgeNull(CardDeskMessageStableCardBean.TasksBean tasksBean){
        // Returns true only when the task bean reference is non-null; it does not inspect any
        // field such as the task name.
        return tasksBean!=null;
    }

    /**
     * 返回卡片bean类
     *
     * @param bean
     * @param tasksBean
     */
    public static void dealData(CardDeskMessageStableCardBean bean, CardDeskMessageStableCardBean.TasksBean tasksBean) {
        // Builds the result fresh on every call, so the list stored on the task reflects only this
        // call; with no matches it stores an empty list.
        List<CardDeskMessageStableCardBean.TasksBeanBuidNames> idNames = new LinkedList<>();
        // The outer loop runs over the card's business units, so results follow that order: units
        // [A, B, C] with task ids [C, A] give [A, C]. A task id listed twice adds the same unit
        // twice.
        for (CardDeskMessageStableCardBean.BuIdsBean buidNameBean : bean.getBuIds()) {
            for (String businessId : tasksBean.getBusinessIds()) {
                if (buidNameBean.getBuId().equals(businessId)) {
                    idNames.add(new CardDeskMessageStableCardBean.TasksBeanBuidNames(buidNameBean.getBuName(), buidNameBean.getBuId()));
                }
            }
        }
        // Replaces the task's existing name list rather than appending to it.
        tasksBean.setTasksBeanBuidNames(idNames);
    }
}
