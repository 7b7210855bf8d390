package com.synelio.carddesk.bean.teambean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 成员的权限（cardAuth.getsRelationAuItemInfo的回参）：total为总条数，list为当前页的权限。
 */
public class AllPowerDetailBean {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一项权限：所属标签、权限名、业务单元名与有效期（起止日期按收到的字符串保存）。
     */
    public static class ListBean implements Parcelable {
        private String itemName;
        private String tagName;
        private String businessName;
        private String validDate;
        private String invalidDate;

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            itemName = in.readString();
            tagName = in.readString();
            businessName = in.readString();
            validDate = in.readString();
            invalidDate = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(itemName);
            dest.writeString(tagName);
            dest.writeString(businessName);
            dest.writeString(validDate);
            dest.writeString(invalidDate);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        public String getInvalidDate() {
            return invalidDate;
        }

        public void setInvalidDate(String invalidDate) {
            this.invalidDate = invalidDate;
        }
    }
}
