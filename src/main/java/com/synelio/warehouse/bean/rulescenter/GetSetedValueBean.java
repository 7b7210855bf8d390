/*
 * Holds one rule's saved settings: business ids, a state and a type as text, plus a list of
 * condition-node and value pairs that may carry a limit. The nested ParamListBean has the same
 * simple name as the top-level ParamListBean in this package and shadows it inside this class.
 * Code elsewhere must therefore write GetSetedValueBean.ParamListBean to get the version that has
 * limitNum.
 */
package com.synelio.warehouse.bean.rulescenter;

import java.io.Serializable;
import java.util.List;

public class GetSetedValueBean implements Serializable {


    /**
     * bussinessId : 220
     * contractBussinessId : 215
     * state : 0
     * type : pick
     * paramList : [{"conditionNode":"#s0","value":"fdsf"},{"conditionNode":"#se0","value":"fdsf"}]
     */

    private String bussinessId;
    private String contractBussinessId;
    private String state;
    private String type;
    /**
     * This list is null until setParamList is called, and the getter returns this same list
     * reference.
     */
    private List<ParamListBean> paramList;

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ParamListBean> getParamList() {
        return paramList;
    }

    public void setParamList(List<ParamListBean> paramList) {
        this.paramList = paramList;
    }

    public static class ParamListBean implements Serializable {
        /**
         * conditionNode : #s0
         * value : fdsf
         */

        private String conditionNode;
        private String value;
        /**
         * This field is absent from the sample above; the three-argument constructor sets it,
         * while the no-argument constructor leaves it null until setLimitNum is called.
         */
        private String limitNum;

        public ParamListBean(String conditionNode, String value, String limitNum) {
            this.conditionNode = conditionNode;
            this.value = value;
            this.limitNum = limitNum;
        }

        /**
         * Declaring the three-argument constructor removes Java's implicit no-argument one, so
         * without this constructor both new ParamListBean() and reflective creation without
         * arguments would fail.
         */
        public ParamListBean() {
        }
        public String getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(String limitNum) {
            this.limitNum = limitNum;
        }

        public String getConditionNode() {
            return conditionNode;
        }

        public void setConditionNode(String conditionNode) {
            this.conditionNode = conditionNode;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
