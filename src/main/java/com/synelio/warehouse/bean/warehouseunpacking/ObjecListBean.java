/*
 * Serializable three-level model of an unpacking move check. The top object holds a check status
 * and a list of moves. Each move names an origin area and a target area, has its own scan status,
 * and holds a list of combination codes. Each code carries a goods type, its own move sequence and
 * a scan status. All status values are strings such as "0" and "1" and are compared as text, not
 * numbers. The nested classes are static and also Serializable, so the whole tree serializes
 * together as long as the lists it holds are serializable.
 */
package com.synelio.warehouse.bean.warehouseunpacking;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 外协拆包包括每个库区，单独说明如下
 */

public class ObjecListBean implements Serializable {

    /**
     * checkMoveStatus : 0
     * moveGoodList : [{"combinationCodes":[{"combinCode":"MGCOCO201612341","goodType":"恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜","moveSequence":"MGCOCO201612341_8868768768","scanStatus":"0"},{"combinCode":"MGCOCO201612342","goodType":"恭喜恭喜恭喜","moveSequence":"MGCOCO201612342_8868768764","scanStatus":"0"}],"moveSequence":"890909_098674","oriAreaCode":"111","oriAreaName":"测试库区名称","oriScanStatus":"1","tarAreaCode":"222","tarAreaName":"库区地址"},{"combinationCodes":[{"combinCode":"MGCOCO201612343","goodType":"66666","moveSequence":"MGCOCO201612343_8868768768","scanStatus":"1"},{"combinCode":"MGCOCO201612344","goodType":"77777","moveSequence":"MGCOCO201612344_8868768764","scanStatus":"1"},{"combinCode":"MGCOCO201612345","goodType":"333","moveSequence":"MGCOCO201612345_8868768764","scanStatus":"1"}],"moveSequence":"890909_0986","oriAreaCode":"44","oriAreaName":"88888","oriScanStatus":"0","tarAreaCode":"7777","tarAreaName":"6666"}]
     */

    private String checkMoveStatus; //1：已校验 0：未校验
    /**
     * Null until set, since no empty list is created by default, so callers iterating the moves
     * must check for null.
     */
    private List<MoveGoodListBean> moveGoodList;

    /**
     * Returns the raw status string; an unset value is null, not "0".
     */
    public String getCheckMoveStatus() {
        return checkMoveStatus;
    }

    public void setCheckMoveStatus(String checkMoveStatus) {
        this.checkMoveStatus = checkMoveStatus;
    }

    public List<MoveGoodListBean> getMoveGoodList() {
        return moveGoodList;
    }

    public void setMoveGoodList(List<MoveGoodListBean> moveGoodList) {
        this.moveGoodList = moveGoodList;
    }

    /**
     * One move from an origin area to a target area; the class is static, so instances exist
     * without an enclosing ObjecListBean.
     */
    public static class MoveGoodListBean implements Serializable {
        /**
         * combinationCodes : [{"combinCode":"MGCOCO201612341","goodType":"恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜","moveSequence":"MGCOCO201612341_8868768768","scanStatus":"0"},{"combinCode":"MGCOCO201612342","goodType":"恭喜恭喜恭喜","moveSequence":"MGCOCO201612342_8868768764","scanStatus":"0"}]
         * moveSequence : 890909_098674
         * oriAreaCode : 111
         * oriAreaName : 测试库区名称
         * oriScanStatus : 1
         * tarAreaCode : 222
         * tarAreaName : 库区地址
         */

        private String moveSequence;
        private String oriAreaCode; //原库区编码
        private String oriAreaName;
        private String oriScanStatus;//1：完全扫描 0：未完全扫描
        private String tarAreaCode;//目标库区编码
        private String tarAreaName;//目标

        /**
         * The codes belonging to this move; the setter stores the list reference as passed, so
         * later changes the caller makes through that reference show up here.
         */
        private List<CombinationCodesBean> combinationCodes;

        public String getMoveSequence() {
            return moveSequence;
        }

        public void setMoveSequence(String moveSequence) {
            this.moveSequence = moveSequence;
        }

        public String getOriAreaCode() {
            return oriAreaCode;
        }

        public void setOriAreaCode(String oriAreaCode) {
            this.oriAreaCode = oriAreaCode;
        }

        public String getOriAreaName() {
            return oriAreaName;
        }

        public void setOriAreaName(String oriAreaName) {
            this.oriAreaName = oriAreaName;
        }

        public String getOriScanStatus() {
            return oriScanStatus;
        }

        public void setOriScanStatus(String oriScanStatus) {
            this.oriScanStatus = oriScanStatus;
        }

        public String getTarAreaCode() {
            return tarAreaCode;
        }

        public void setTarAreaCode(String tarAreaCode) {
            this.tarAreaCode = tarAreaCode;
        }

        public String getTarAreaName() {
            return tarAreaName;
        }

        public void setTarAreaName(String tarAreaName) {
            this.tarAreaName = tarAreaName;
        }

        public List<CombinationCodesBean> getCombinationCodes() {
            return combinationCodes;
        }

        /**
         * Setting a new list replaces the old reference entirely; the codes are not merged.
         */
        public void setCombinationCodes(List<CombinationCodesBean> combinationCodes) {
            this.combinationCodes = combinationCodes;
        }

        /**
         * Leaf of the tree: one scanned combination code with its goods type, move sequence and
         * scan status, each kept as a string.
         */
        public static class CombinationCodesBean implements Serializable {
            /**
             * combinCode : MGCOCO201612341
             * goodType : 恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜
             * moveSequence : MGCOCO201612341_8868768768
             * scanStatus : 0
             */

            private String combinCode;
            private String goodType;
            /**
             * This is separate from the moveSequence field of the enclosing move; the two are set
             * independently and nothing here links them.
             */
            private String moveSequence;
            private String scanStatus;  //扫描情况：0未扫描 1完全扫描

            public String getMoveSequence() {
                return moveSequence;
            }

            public void setMoveSequence(String moveSequence) {
                this.moveSequence = moveSequence;
            }

            public String getCombinCode() {
                return combinCode;
            }

            public void setCombinCode(String combinCode) {
                this.combinCode = combinCode;
            }

            public String getGoodType() {
                return goodType;
            }

            public void setGoodType(String goodType) {
                this.goodType = goodType;
            }

            public String getScanStatus() {
                return scanStatus;
            }

            public void setScanStatus(String scanStatus) {
                this.scanStatus = scanStatus;
            }
        }
    }
}
