/*
 * Carries a contract state and a list of rule entries, as in the sample payload below. Each entry
 * links business ids, a stock id, a type and a list of node values, and every numeric-looking
 * value is kept as a String. Both levels implement Serializable, so the list can be serialized
 * with the outer object.
 */
package com.synelio.warehouse.bean.rulescenter;

import java.io.Serializable;
import java.util.List;

public class GetComRulesBean implements Serializable{

    /**
     * contractState : 1
     * ruleObjVos : [{"bussinessId":"6","contractBussinessId":"3","contractBussinessName":"入库","state":"1","stockId":"555949994932","type":"delivery","cNodesValues":["值域10"]},{"bussinessId":"1","contractBussinessId":"3","contractBussinessName":"采购入库单","state":"1","stockId":"141839067136","type":"delivery_return","cNodesValues":["值域42111","值域10"]},{"bussinessId":"3307","contractBussinessId":"390","contractBussinessName":"其他入库单","state":"0","stockId":"141839067136","type":"delivery","cNodesValues":["值域10","值域1"]}]
     */

    private String contractState;
    /**
     * This list is null until setRuleObjVos is called, and the getter hands back this same list,
     * so any change a caller makes to it shows up in this bean.
     */
    private List<RuleObjVosBean> ruleObjVos;

    public String getContractState() {
        return contractState;
    }

    public void setContractState(String contractState) {
        this.contractState = contractState;
    }

    public List<RuleObjVosBean> getRuleObjVos() {
        return ruleObjVos;
    }

    public void setRuleObjVos(List<RuleObjVosBean> ruleObjVos) {
        this.ruleObjVos = ruleObjVos;
    }

    public static class RuleObjVosBean implements Serializable{
        /**
         * bussinessId : 6
         * contractBussinessId : 3
         * contractBussinessName : 入库
         * state : 1
         * stockId : 555949994932
         * type : delivery
         * cNodesValues : ["值域10"]
         */

        private String bussinessId;
        private String contractBussinessId;
        private String contractBussinessName;
        /**
         * The state is held as text such as "0" or "1" in the sample, so compare it with equals
         * rather than == and do not treat it as a number.
         */
        private String state;
        /**
         * This holds a single stock id as text, whereas GetApplyAreaBean.StocksBean stores its
         * stock id as a long, so values moved between the two beans must be converted.
         */
        private String stockId;
        private String type;
        /**
         * This holds one or more strings per rule entry, and the sample entries have either one or
         * two of them.
         */
        private List<String> cNodesValues;
        /**
         * This field is absent from the sample payload above and nothing in this class fills it,
         * so it stays null until setStockIdArray is called, independent of the single stockId.
         */
        private List<String> stockIdArray;

        public String getBussinessId() {
            return bussinessId;
        }

        public void setBussinessId(String bussinessId) {
            this.bussinessId = bussinessId;
        }

        public String getContractBussinessId() {
            return contractBussinessId;
        }

        public void setContractBussinessId(String contractBussinessId) {
            this.contractBussinessId = contractBussinessId;
        }

        public String getContractBussinessName() {
            return contractBussinessName;
        }

        public void setContractBussinessName(String contractBussinessName) {
            this.contractBussinessName = contractBussinessName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStockId() {
            return stockId;
        }

        public void setStockId(String stockId) {
            this.stockId = stockId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * This accessor capitalizes the field's leading c, so JavaBeans introspection names the
         * property CNodesValues while the field is cNodesValues, and tools keyed on field names
         * see a different name from tools keyed on accessors.
         */
        public List<String> getCNodesValues() {
            return cNodesValues;
        }

        public void setCNodesValues(List<String> cNodesValues) {
            this.cNodesValues = cNodesValues;
        }

        public List<String> getStockIdArray() {
            return stockIdArray;
        }

        public void setStockIdArray(List<String> stockIdArray) {
            this.stockIdArray = stockIdArray;
        }
    }
}
