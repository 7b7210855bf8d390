/*
 * Holds a product specification as nested plain objects: the outer bean carries product-level
 * fields and a list of item beans, each item carries its own list of SKU attribute beans, and a
 * separate unit bean pairs a unit key and name with a conversion rate and a basic-unit flag. Every
 * accessor reads or writes its field directly, with no checks, conversion or copying, so nulls,
 * empty strings and malformed numbers pass through unchanged and callers must validate them.
 * Prices, quantities and most flags are kept as strings and must be parsed before arithmetic or
 * numeric comparison.
 */
package com.synelio.contract.bean.brandrelease;

import java.util.List;

public class ReleaseGoodsSpecificationBean {

    private String img;//商品图片
    private String marque;//规格属性字符串 颜色 红;尺寸 M;S
    /**
     * Both prices are strings, so comparing minPrice with maxPrice needs parsing first: compared
     * as text, "9.5" sorts after "10" even though 9.5 is the smaller price.
     */
    private String maxPrice;//最大价格
    private String minPrice;//最小价格
    private String name;//商品名称
    /**
     * Stays null until set, and the getter hands out this same list object, so adding or removing
     * items through it changes the bean itself.
     */
    private List<PbRsItemInfosBean> pbRsItemInfos;//商品属性集合
    private String productTempUkid;//转化商品模板主键
    private String productUkid;//商品主键
    /**
     * Starts false for a new bean and changes only through setButtonClick; nothing in this class
     * flips it.
     */
    private boolean isButtonClick;//规格编辑按钮是否第一次点击
    /**
     * Starts at -1, outside the codes 1 to 3, so a bean whose type was never set can be told apart
     * from every real type. The item-level field of the same name is a String that defaults to
     * "1", so comparing the two needs a conversion.
     */
    private int pbQtyType=-1;//商品属性类型 1商品为规格  2商品为属性供应商设置数量  3商品为属性用户设置供应商数量   类型为3 显示属性供应商 类型2 不显示属性供应商

    public boolean isButtonClick() {
        return isButtonClick;
    }

    public void setButtonClick(boolean buttonClick) {
        isButtonClick = buttonClick;
    }

    public int getPbQtyType() {
        return pbQtyType;
    }

    public void setPbQtyType(int pbQtyType) {
        this.pbQtyType = pbQtyType;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMarque() {
        return marque;
    }

    public void setMarque(String marque) {
        this.marque = marque;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductTempUkid() {
        return productTempUkid;
    }

    public void setProductTempUkid(String productTempUkid) {
        this.productTempUkid = productTempUkid;
    }

    public String getProductUkid() {
        return productUkid;
    }

    public void setProductUkid(String productUkid) {
        this.productUkid = productUkid;
    }

    /**
     * Returns the stored list itself rather than a copy, so the result may be null and changes
     * made through it affect this bean.
     */
    public List<PbRsItemInfosBean> getPbRsItemInfos() {
        return pbRsItemInfos;
    }

    public void setPbRsItemInfos(List<PbRsItemInfosBean> pbRsItemInfos) {
        this.pbRsItemInfos = pbRsItemInfos;
    }

    /**
     * One item entry: two sets of quantity rules (fixed flag, increment and percentage, for actual
     * quantity and for ordinary quantity), plus price, unit keys and the SKU attributes that
     * describe the item. All fields except pbQtyType start null.
     */
    public static class PbRsItemInfosBean {
        private String actualQty;//实收数量 如果获取到值，则显示弹窗框内输入，若没有则显示暂无此属性
        private String actualQtyFix;//实收数量是否固定，当限制按数量比例备货时，剩余数量小于设定的数量比例时，该字段为1，货主只能选择整个库存入仓
        /**
         * Increment and percentage are unparsed strings; Integer.parseInt throws on a null or
         * empty value, so a caller using them as numbers must guard for both.
         */
        private String actualQtyIncrement;//实收数量递增（可拆分）
        private String actualQtyPercent;//实收数量比例
        private String definedUkid;//是否需要备货维度为商品规格，有此字段为自定义备货属性，无此字段是商品规格
        private String img;//图片url
        private String itemTempUkid;//转化商品模板主键
        private String price;//商品价格
        private String qty;//商品数量（当商品有备货属性时显示）
        /**
         * Named after the actualQty rule fields above, but the bean links them to nothing; each
         * stores whatever string arrives, with no default.
         */
        private String qtyFix;
        private String qtyIncrement;
        private String qtyPercent;
        /**
         * A string flag, so an equality check against "0" fails for values such as "00" or " 0"
         * even though both read as zero.
         */
        private String selectFlag;//属性是否有此商品状态 0-有此商品 1-无此商品  0-则选配置spu属性供应商数量维度属性 1-供应商不授权商
        /**
         * Kept as text, so sorting items by it as strings puts "10" before "2"; parse it to sort
         * numerically.
         */
        private String skuOrder;
        private String unitName;//单位名称
        private String unitUkid;//单位主键
        /**
         * Like the outer list, returned as the same object by its getter, so it is null until set
         * and is shared with the caller.
         */
        private List<SkuAttributeListBean> skuAttributeList;//商品sku属性列表
        /**
         * Defaults to the string "1", the specification type, unlike the outer int field that
         * starts at -1, so an item reports type 1 until told otherwise.
         */
        private String pbQtyType = "1";//商品属性类型 1商品为规格  2商品为属性供应商设置数量  3商品为属性用户设置供应商数量   类型为3 显示属性供应商 类型2 不显示属性供应商

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getActualQty() {
            return actualQty;
        }

        public void setActualQty(String actualQty) {
            this.actualQty = actualQty;
        }

        public String getActualQtyFix() {
            return actualQtyFix;
        }

        public void setActualQtyFix(String actualQtyFix) {
            this.actualQtyFix = actualQtyFix;
        }

        public String getActualQtyIncrement() {
            return actualQtyIncrement;
        }

        public void setActualQtyIncrement(String actualQtyIncrement) {
            this.actualQtyIncrement = actualQtyIncrement;
        }

        public String getActualQtyPercent() {
            return actualQtyPercent;
        }

        public void setActualQtyPercent(String actualQtyPercent) {
            this.actualQtyPercent = actualQtyPercent;
        }

        public String getDefinedUkid() {
            return definedUkid;
        }

        public void setDefinedUkid(String definedUkid) {
            this.definedUkid = definedUkid;
        }

        public String getItemTempUkid() {
            return itemTempUkid;
        }

        public void setItemTempUkid(String itemTempUkid) {
            this.itemTempUkid = itemTempUkid;
        }

        public String getPbQtyType() {
            return pbQtyType;
        }

        public void setPbQtyType(String pbQtyType) {
            this.pbQtyType = pbQtyType;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getQtyFix() {
            return qtyFix;
        }

        public void setQtyFix(String qtyFix) {
            this.qtyFix = qtyFix;
        }

        public String getQtyIncrement() {
            return qtyIncrement;
        }

        public void setQtyIncrement(String qtyIncrement) {
            this.qtyIncrement = qtyIncrement;
        }

        public String getQtyPercent() {
            return qtyPercent;
        }

        public void setQtyPercent(String qtyPercent) {
            this.qtyPercent = qtyPercent;
        }

        public String getSelectFlag() {
            return selectFlag;
        }

        public void setSelectFlag(String selectFlag) {
            this.selectFlag = selectFlag;
        }

        public String getSkuOrder() {
            return skuOrder;
        }

        public void setSkuOrder(String skuOrder) {
            this.skuOrder = skuOrder;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        public List<SkuAttributeListBean> getSkuAttributeList() {
            return skuAttributeList;
        }

        public void setSkuAttributeList(List<SkuAttributeListBean> skuAttributeList) {
            this.skuAttributeList = skuAttributeList;
        }

        /**
         * One name and value pair of a SKU with its id and order; all five fields are strings that
         * start null.
         */
        public static class SkuAttributeListBean {
            /**
             * 展示的属性名称
             */
            private String classify;
            private String id;//属性id
            private String name;//属性名称
            /**
             * A string, so the same text-ordering caveat as skuOrder applies when attributes are
             * sorted by it.
             */
            private String order;//属性order
            private String value;//当前属性的值

            public String getClassify() {
                return classify;
            }

            public void setClassify(String classify) {
                this.classify = classify;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * One unit of measure with its key, name, basic-unit flag and conversion rate; isBasic is a
     * string, not a boolean.
     */
    public static class ResourceUnitsBean {
        /**
         * The only numeric field here; it reads 0 when never set, so a caller multiplying or
         * dividing by it should check for 0 first.
         */
        private int convertRate;
        private String isBasic;
        private String unitName;
        private String unitUkid;

        public int getConvertRate() {
            return convertRate;
        }

        public void setConvertRate(int convertRate) {
            this.convertRate = convertRate;
        }

        public String getIsBasic() {
            return isBasic;
        }

        public void setIsBasic(String isBasic) {
            this.isBasic = isBasic;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }
    }
}
