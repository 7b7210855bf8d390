/*
 * Holds the full setup of one job point: its names and codes, whether it moves goods, the business
 * units it serves, its rule names, a start and an end position, and its job units. Every field is
 * a String, a list or a nested bean, and all stay null until set, so a reader must check each
 * before use. The nested beans are static classes, so each can be built and filled on its own. The
 * start and end positions share one shape but are separate types, each with its own MoveAreaBean.
 */
package com.synelio.taskcenter.bean.job_point.message;

import java.io.Serializable;
import java.util.List;

/**
 * A job point's setup (createJobPointNew.getJobPointInfo): services, rules, positions and units.
 */
public class JobPointDetailsResponseBean implements Serializable {
    private String jobPointName;
    private String jobPointCode;
    private String orgName;
    private String stockName;
    private String jbCodeName;
    /** "1" when the job moves goods from a start to an end position. */
    private String isMove;
    /**
     * Business units by id and name; these entries have the same two fields as
     * ChooseServerBean.Servers but no checked flag, so moving between the two types means copying
     * field by field.
     */
    private List<ServiceIdsBean> serviceIds;
    /**
     * Only the name of each rule is kept, with no id.
     */
    private List<RulesBean> rules;
    /**
     * Nothing here ties startPosition or endPosition to isMove; either may be null whatever isMove
     * holds.
     */
    private StartPositionBean startPosition;
    private EndPositionBean endPosition;
    /**
     * Job units of the point, each with its person and tool counts.
     */
    private List<JobUnitInfosBean> jobUnitInfos;

    public String getJobPointName() {
        return jobPointName;
    }

    public void setJobPointName(String jobPointName) {
        this.jobPointName = jobPointName;
    }

    public String getJobPointCode() {
        return jobPointCode;
    }

    public void setJobPointCode(String jobPointCode) {
        this.jobPointCode = jobPointCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getJbCodeName() {
        return jbCodeName;
    }

    public void setJbCodeName(String jbCodeName) {
        this.jbCodeName = jbCodeName;
    }

    public String getIsMove() {
        return isMove;
    }

    public void setIsMove(String isMove) {
        this.isMove = isMove;
    }

    public List<ServiceIdsBean> getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(List<ServiceIdsBean> serviceIds) {
        this.serviceIds = serviceIds;
    }

    public List<RulesBean> getRules() {
        return rules;
    }

    public void setRules(List<RulesBean> rules) {
        this.rules = rules;
    }

    public StartPositionBean getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(StartPositionBean startPosition) {
        this.startPosition = startPosition;
    }

    public EndPositionBean getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(EndPositionBean endPosition) {
        this.endPosition = endPosition;
    }

    public List<JobUnitInfosBean> getJobUnitInfos() {
        return jobUnitInfos;
    }

    public void setJobUnitInfos(List<JobUnitInfosBean> jobUnitInfos) {
        this.jobUnitInfos = jobUnitInfos;
    }

    public static class ServiceIdsBean implements Serializable {
        private String businessUnitId;
        private String businessUnitName;

        public String getBusinessUnitId() {
            return businessUnitId;
        }

        public void setBusinessUnitId(String businessUnitId) {
            this.businessUnitId = businessUnitId;
        }

        public String getBusinessUnitName() {
            return businessUnitName;
        }

        public void setBusinessUnitName(String businessUnitName) {
            this.businessUnitName = businessUnitName;
        }
    }

    public static class RulesBean implements Serializable {
        private String ruleName;

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }
    }

    /**
     * A floor name and the areas on it; identical in shape to EndPositionBean, yet a distinct
     * class, so an instance of one cannot be assigned to a field of the other.
     */
    public static class StartPositionBean implements Serializable {
        private String floorName;
        private List<MoveAreaBean> moveArea;

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public List<MoveAreaBean> getMoveArea() {
            return moveArea;
        }

        public void setMoveArea(List<MoveAreaBean> moveArea) {
            this.moveArea = moveArea;
        }

        /**
         * Carries only an area name, without the mapAreaUkid that ChooseAreaBean.ListBean holds,
         * so an area cannot be looked up by id from this bean.
         */
        public static class MoveAreaBean implements Serializable {
            private String areaName;

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }
        }
    }

    public static class EndPositionBean implements Serializable {
        private String floorName;
        private List<MoveAreaBean> moveArea;

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public List<MoveAreaBean> getMoveArea() {
            return moveArea;
        }

        public void setMoveArea(List<MoveAreaBean> moveArea) {
            this.moveArea = moveArea;
        }

        /**
         * A separate class from StartPositionBean.MoveAreaBean despite the same single field, so
         * lists of the two are not interchangeable.
         */
        public static class MoveAreaBean implements Serializable {
            private String areaName;

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }
        }
    }

    /**
     * One job unit: jbUnitUkid identifies it and jbUnitName is its name.
     */
    public static class JobUnitInfosBean implements Serializable {
        private String jbUnitUkid;
        private String jbUnitName;
        /**
         * personNum and toolNum are counts kept as text, so they need parsing before being added
         * up across units; for example "2" and "3" from two units give 5 only after parsing, while
         * joining the strings gives "23".
         */
        private String personNum;
        private String toolNum;

        public String getJbUnitUkid() {
            return jbUnitUkid;
        }

        public void setJbUnitUkid(String jbUnitUkid) {
            this.jbUnitUkid = jbUnitUkid;
        }

        public String getJbUnitName() {
            return jbUnitName;
        }

        public void setJbUnitName(String jbUnitName) {
            this.jbUnitName = jbUnitName;
        }

        public String getPersonNum() {
            return personNum;
        }

        public void setPersonNum(String personNum) {
            this.personNum = personNum;
        }

        public String getToolNum() {
            return toolNum;
        }

        public void setToolNum(String toolNum) {
            this.toolNum = toolNum;
        }
    }
}
