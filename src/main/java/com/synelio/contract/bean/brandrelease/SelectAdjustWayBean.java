/*
 * Describes adjustment options for two targets, price and quantity, as a tree of code/name
 * entries. The leaves are check rules, each pairing a regular string with a msg. Price ways carry
 * functions that hold checks directly. Quantity ways carry their own functions plus an actualQty
 * list whose entries repeat the code/name/unit/function shape one level deeper. The classes
 * suffixed X, XX or nothing have the same shape but are distinct Java types, so a CheckBeanXX
 * cannot be passed where a CheckBean is expected even though both hold regular and msg. Every list
 * stays null until set.
 */
package com.synelio.contract.bean.brandrelease;

import java.io.Serializable;
import java.util.List;

/**
 * templateInstance.getAdjustWayByPriceAndQty 的返回：批量发布时价格与库存的调整方式及其输入校验。
 */
public class SelectAdjustWayBean implements Serializable {
    /**
     * One entry per way of adjusting price, each entry with its own function list.
     */
    private List<PublishPriceBean> publishPrice;
    /**
     * One entry per way of adjusting quantity. Its tree is deeper than the price tree because of
     * actualQty.
     */
    private List<PublishQtyBean> publishQty;

    public List<PublishPriceBean> getPublishPrice() {
        return publishPrice;
    }

    public void setPublishPrice(List<PublishPriceBean> publishPrice) {
        this.publishPrice = publishPrice;
    }

    public List<PublishQtyBean> getPublishQty() {
        return publishQty;
    }

    public void setPublishQty(List<PublishQtyBean> publishQty) {
        this.publishQty = publishQty;
    }

    /**
     * code, name and unit describe the adjustment way itself. The checks that validate input sit
     * two levels down, under function and then check.
     */
    public static class PublishPriceBean implements Serializable {
        private String code;
        private String name;
        private String unit;
        /**
         * Uses the XX class, so price functions are a different type from the quantity ones even
         * though FunctionBeanXX and FunctionBean declare the same fields.
         */
        private List<FunctionBeanXX> function;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public List<FunctionBeanXX> getFunction() {
            return function;
        }

        public void setFunction(List<FunctionBeanXX> function) {
            this.function = function;
        }

        /**
         * A named function under a price way. Its check list can hold several rules, and nothing
         * in this class applies them.
         */
        public static class FunctionBeanXX implements Serializable {
            private String code;
            private String name;
            private List<CheckBeanXX> check;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<CheckBeanXX> getCheck() {
                return check;
            }

            public void setCheck(List<CheckBeanXX> check) {
                this.check = check;
            }

            /**
             * Leaf rule for price input. regular and msg are plain strings with no compiled form,
             * so any matching is left to the code that reads them.
             */
            public static class CheckBeanXX implements Serializable {
                private String regular;
                private String msg;

                public String getRegular() {
                    return regular;
                }

                public void setRegular(String regular) {
                    this.regular = regular;
                }

                public String getMsg() {
                    return msg;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }
            }
        }
    }

    /**
     * A quantity adjustment way. Besides its own function list it holds actualQty, a second list
     * of sub-ways that share the code/name/unit/function shape.
     */
    public static class PublishQtyBean implements Serializable {
        private String code;
        private String name;
        private String unit;
        /**
         * Sub-ways for the actual quantity. Each has its own FunctionBean list, one level deeper
         * than the functions on this entry.
         */
        private List<ActualQtyBean> actualQty;
        /**
         * FunctionBeanX, unlike FunctionBeanXX and FunctionBean, has no code or name, only checks.
         */
        private List<FunctionBeanX> function;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public List<ActualQtyBean> getActualQty() {
            return actualQty;
        }

        public void setActualQty(List<ActualQtyBean> actualQty) {
            this.actualQty = actualQty;
        }

        public List<FunctionBeanX> getFunction() {
            return function;
        }

        public void setFunction(List<FunctionBeanX> function) {
            this.function = function;
        }

        /**
         * Follows PublishPriceBean's shape but uses the unsuffixed FunctionBean and CheckBean
         * classes.
         */
        public static class ActualQtyBean implements Serializable {
            private String code;
            private String name;
            private String unit;
            private List<FunctionBean> function;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public List<FunctionBean> getFunction() {
                return function;
            }

            public void setFunction(List<FunctionBean> function) {
                this.function = function;
            }

            /**
             * Same fields as FunctionBeanXX, but a separate class, so converting between the two
             * means copying field by field.
             */
            public static class FunctionBean implements Serializable {
                private String code;
                private String name;
                private List<CheckBean> check;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<CheckBean> getCheck() {
                    return check;
                }

                public void setCheck(List<CheckBean> check) {
                    this.check = check;
                }

                /**
                 * Deepest leaf of the quantity tree, reached through PublishQtyBean, then
                 * actualQty, then function, then check.
                 */
                public static class CheckBean implements Serializable {
                    private String regular;
                    private String msg;

                    public String getRegular() {
                        return regular;
                    }

                    public void setRegular(String regular) {
                        this.regular = regular;
                    }

                    public String getMsg() {
                        return msg;
                    }

                    public void setMsg(String msg) {
                        this.msg = msg;
                    }
                }
            }
        }

        /**
         * Functions attached directly to a quantity way, holding nothing but checks.
         */
        public static class FunctionBeanX implements Serializable {
            private List<CheckBeanX> check;

            public List<CheckBeanX> getCheck() {
                return check;
            }

            public void setCheck(List<CheckBeanX> check) {
                this.check = check;
            }

            /**
             * The same regular/msg pair as CheckBean and CheckBeanXX, under its own class name.
             */
            public static class CheckBeanX implements Serializable {
                private String regular;
                private String msg;

                public String getRegular() {
                    return regular;
                }

                public void setRegular(String regular) {
                    this.regular = regular;
                }

                public String getMsg() {
                    return msg;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }
            }
        }
    }
}
