/*
 * Describes one task allocation rule as a plain data holder. It has scalar settings for the rule
 * and its allocation tactic, a cap on tasks, and three lists of nested records for match
 * conditions, stock locations and task action units. The nested classes are static, so each can be
 * built and filled on its own and then attached through the list setters. There is no validation
 * or logic; each getter returns exactly what was last set.
 */
package com.synelio.resource_center.bean.rules;

import java.util.List;

public class TaskDetailedRule {

    /**
     * allocateTactics : 轮询拣货
     * allocateTacticsCode : loopPicking
     * belongBusinessUkid : 03a5bb67556211e69a5006ac79deddc8
     * ruleName : PC start
     * ruleUkid :
     * taskMaxNum : 5
     * rules : [{"conditionCode":"AND","itemCode":"SEQ_ID","operator":"=","operatorCode":"1","itemName":""}]
     * stockList : [{"stockName":"...","stockUkid":"385cec7e4e8c11e6a80c0242ac112b12"}]
     * taskTypes : [{"acitonType":"ACTION_UNIT","acitonUnitDesc":"","acitonUnitName":"拣货","acitonUnitType":"PICKING_GROUP","acitonUnitUkid":"13068b0e71b4451db23d889fd7b1e126"}]
     */

    private String allocateTactics;
    private String allocateTacticsCode;
    private String belongBusinessUkid;
    private String ruleName;
    /**
     * May be empty, as in the sample record above, where the rule has no identifier yet.
     */
    private String ruleUkid;
    /**
     * Primitive int, so an unset value reads as 0 rather than null; the sample record above uses
     * 5.
     */
    private int taskMaxNum;
    /**
     * The three list fields start as null and are held by reference, so a caller iterating them
     * must check for null first.
     */
    private List<RulesBean> rules;
    private List<StockListBean> stockList;
    private List<TaskTypesBean> taskTypes;

    public String getAllocateTactics() {
        return allocateTactics;
    }

    public void setAllocateTactics(String allocateTactics) {
        this.allocateTactics = allocateTactics;
    }

    public String getAllocateTacticsCode() {
        return allocateTacticsCode;
    }

    public void setAllocateTacticsCode(String allocateTacticsCode) {
        this.allocateTacticsCode = allocateTacticsCode;
    }

    public String getBelongBusinessUkid() {
        return belongBusinessUkid;
    }

    public void setBelongBusinessUkid(String belongBusinessUkid) {
        this.belongBusinessUkid = belongBusinessUkid;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleUkid() {
        return ruleUkid;
    }

    public void setRuleUkid(String ruleUkid) {
        this.ruleUkid = ruleUkid;
    }

    public int getTaskMaxNum() {
        return taskMaxNum;
    }

    public void setTaskMaxNum(int taskMaxNum) {
        this.taskMaxNum = taskMaxNum;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove items change this
     * rule's conditions.
     */
    public List<RulesBean> getRules() {
        return rules;
    }

    public void setRules(List<RulesBean> rules) {
        this.rules = rules;
    }

    public List<StockListBean> getStockList() {
        return stockList;
    }

    public void setStockList(List<StockListBean> stockList) {
        this.stockList = stockList;
    }

    /**
     * Like the other list getters, this hands back the live list; null here means task types were
     * never set.
     */
    public List<TaskTypesBean> getTaskTypes() {
        return taskTypes;
    }

    public void setTaskTypes(List<TaskTypesBean> taskTypes) {
        this.taskTypes = taskTypes;
    }

    /**
     * One condition of the rule. Every field starts as an empty string, so getters return ""
     * rather than null until a setter stores something else; the setters still accept null.
     */
    public static class RulesBean {
        /**
         * conditionCode : AND
         * itemCode : SEQ_ID
         * operator : =
         * operatorCode : 1
         * itemName :
         */

        private String conditionCode ="" ;
        private String itemCode ="";
        private String itemName ="";
        private String operator = "";
        private String operatorCode ="" ;

        public String getConditionCode() {
            return conditionCode;
        }

        public void setConditionCode(String conditionCode) {
            this.conditionCode = conditionCode;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getOperatorCode() {
            return operatorCode;
        }

        public void setOperatorCode(String operatorCode) {
            this.operatorCode = operatorCode;
        }
    }

    /**
     * Unlike the rule conditions, both fields here default to null, so callers need their own null
     * checks.
     */
    public static class StockListBean {
        /**
         * stockName : ...
         * stockUkid : 385cec7e4e8c11e6a80c0242ac112b12
         */

        private String stockName;
        private String stockUkid;

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        /**
         * Returns null until set, since this field has no initial value.
         */
        public String getStockUkid() {
            return stockUkid;
        }

        public void setStockUkid(String stockUkid) {
            this.stockUkid = stockUkid;
        }
    }

    /**
     * Describes one action unit the rule applies to. Its field names mirror the keys of the sample
     * record above letter for letter, and all five fields default to null.
     */
    public static class TaskTypesBean {
        /**
         * acitonType : ACTION_UNIT
         * acitonUnitDesc :
         * acitonUnitName : 拣货
         * acitonUnitType : PICKING_GROUP
         * acitonUnitUkid : 13068b0e71b4451db23d889fd7b1e126
         */

        private String acitonType;
        private String acitonUnitDesc;
        private String acitonUnitName;
        private String acitonUnitType;
        private String acitonUnitUkid;

        public String getAcitonType() {
            return acitonType;
        }

        public void setAcitonType(String acitonType) {
            this.acitonType = acitonType;
        }

        public String getAcitonUnitDesc() {
            return acitonUnitDesc;
        }

        public void setAcitonUnitDesc(String acitonUnitDesc) {
            this.acitonUnitDesc = acitonUnitDesc;
        }

        public String getAcitonUnitName() {
            return acitonUnitName;
        }

        public void setAcitonUnitName(String acitonUnitName) {
            this.acitonUnitName = acitonUnitName;
        }

        public String getAcitonUnitType() {
            return acitonUnitType;
        }

        public void setAcitonUnitType(String acitonUnitType) {
            this.acitonUnitType = acitonUnitType;
        }

        public String getAcitonUnitUkid() {
            return acitonUnitUkid;
        }

        public void setAcitonUnitUkid(String acitonUnitUkid) {
            this.acitonUnitUkid = acitonUnitUkid;
        }
    }
}
