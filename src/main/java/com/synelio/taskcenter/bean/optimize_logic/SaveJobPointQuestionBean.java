/*
 * Models the request for saving a job point: a long job point ukid, a start position, an end
 * position and a list of rules. Each position names a floor by id and name and carries its own
 * list of move areas. Each rule pairs a business unit id with a rule id and a rule name. The
 * nested types mirror the sample structure in the class comment. The outer bean only stores
 * references to them, so callers build the inner objects first and then set them on it.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：下游作业点的保存
 */

public class SaveJobPointQuestionBean implements Serializable {

    /**
     * endPosition : {"floorId":"string","floorName":"string","moveArea":[{"areaId":"string","areaName":"string"}]}
     * jobPointUkid : 0
     * rules : [{"businessUnitId":"string","ruleId":"string","ruleName":"string"}]
     * startPosition : {"floorId":"string","floorName":"string","moveArea":[{"areaId":"string","areaName":"string"}]}
     */

    private EndPositionBean endPosition;
    /**
     * This is a primitive long, so an unset ukid reads 0, the same as the sample value, instead of
     * null.
     */
    private long jobPointUkid;
    /**
     * The rules list is stored by reference. It is null until setRules runs, and an empty list is
     * kept as empty.
     */
    private List<RulesBean> rules;
    private StartPositionBean startPosition;

    public void setEndPosition(EndPositionBean endPosition) {
        this.endPosition = endPosition;
    }

    public void setJobPointUkid(long jobPointUkid) {
        this.jobPointUkid = jobPointUkid;
    }

    public void setStartPosition(StartPositionBean startPosition) {
        this.startPosition = startPosition;
    }

    public void setRules(List<RulesBean> rules) {
        this.rules = rules;
    }

    /**
     * Getters return the held objects themselves, not copies, so editing a returned position or
     * list changes this request.
     */
    public EndPositionBean getEndPosition() {
        return endPosition;
    }

    public long getJobPointUkid() {
        return jobPointUkid;
    }

    public StartPositionBean getStartPosition() {
        return startPosition;
    }

    public List<RulesBean> getRules() {
        return rules;
    }

    /**
     * EndPositionBean and StartPositionBean have the same fields but are distinct types, each with
     * its own nested MoveAreaBean. An end position object therefore cannot be set as a start
     * position, and a move area list from one cannot be assigned to the other without copying each
     * item.
     */
    public static class EndPositionBean implements Serializable {
        /**
         * floorId : string
         * floorName : string
         * moveArea : [{"areaId":"string","areaName":"string"}]
         */

        private String floorId;
        private String floorName;
        /**
         * Inside this class, MoveAreaBean refers to EndPositionBean.MoveAreaBean, the nested class
         * declared below.
         */
        private List<MoveAreaBean> moveArea;

        public void setFloorId(String floorId) {
            this.floorId = floorId;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public void setMoveArea(List<MoveAreaBean> moveArea) {
            this.moveArea = moveArea;
        }

        public String getFloorId() {
            return floorId;
        }

        public String getFloorName() {
            return floorName;
        }

        public List<MoveAreaBean> getMoveArea() {
            return moveArea;
        }

        /**
         * Each end move area is an area id and area name pair, both strings, stored without
         * checks.
         */
        public static class MoveAreaBean implements Serializable {
            /**
             * areaId : string
             * areaName : string
             */

            private String areaId;
            private String areaName;

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }
        }
    }

    /**
     * Built the same way as the end position: a floor id, a floor name and a list of move areas.
     */
    public static class StartPositionBean implements Serializable {
        /**
         * floorId : string
         * floorName : string
         * moveArea : [{"areaId":"string","areaName":"string"}]
         */

        private String floorId;
        private String floorName;
        /**
         * Here MoveAreaBean resolves to StartPositionBean.MoveAreaBean, not to the end position's
         * class of the same simple name.
         */
        private List<MoveAreaBean> moveArea;

        public void setFloorId(String floorId) {
            this.floorId = floorId;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public void setMoveArea(List<MoveAreaBean> moveArea) {
            this.moveArea = moveArea;
        }

        public String getFloorId() {
            return floorId;
        }

        public String getFloorName() {
            return floorName;
        }

        public List<MoveAreaBean> getMoveArea() {
            return moveArea;
        }

        /**
         * Each start move area is an area id and area name pair, both strings, and either may stay
         * null.
         */
        public static class MoveAreaBean implements Serializable {
            /**
             * areaId : string
             * areaName : string
             */

            private String areaId;
            private String areaName;

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }
        }
    }

    /**
     * Every RulesBean carries its own business unit id, so the rules in one list can each name a
     * different business unit.
     */
    public static class RulesBean implements Serializable {
        /**
         * businessUnitId : string
         * ruleId : string
         * ruleName : string
         */

        private String businessUnitId;
        private String ruleId;
        private String ruleName;

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public void setBusinessUnitId(String businessUnitId) {
            this.businessUnitId = businessUnitId;
        }

        public String getRuleName() {
            return ruleName;
        }

        public String getRuleId() {
            return ruleId;
        }

        public String getBusinessUnitId() {
            return businessUnitId;
        }
    }
}
