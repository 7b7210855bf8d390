package com.synelio.carddesk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 业务单元下的人员及其登录状态（teamService.getCmUserInfoByBuId的回参），用于暂停/恢复登录。
 */
public class CardDeskGroupResponseBean implements Parcelable {

    private int total;
    private ArrayList<ArrayListBean> list;

    public CardDeskGroupResponseBean() {
    }

    protected CardDeskGroupResponseBean(Parcel in) {
        total = in.readInt();
        list = in.createTypedArrayList(ArrayListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardDeskGroupResponseBean> CREATOR = new Creator<CardDeskGroupResponseBean>() {
        @Override
        public CardDeskGroupResponseBean createFromParcel(Parcel source) {
            return new CardDeskGroupResponseBean(source);
        }

        @Override
        public CardDeskGroupResponseBean[] newArray(int size) {
            return new CardDeskGroupResponseBean[size];
        }
    };

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<ArrayListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ArrayListBean> list) {
        this.list = list;
    }

    /**
     * 一位人员；status为"1"表示可以登录，其他为已暂停登录。
     */
    public static class ArrayListBean implements Parcelable {
        private String personId;
        private String personName;
        private String faceUrl;
        private String status;

        public ArrayListBean() {
        }

        protected ArrayListBean(Parcel in) {
            personId = in.readString();
            personName = in.readString();
            faceUrl = in.readString();
            status = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(personId);
            dest.writeString(personName);
            dest.writeString(faceUrl);
            dest.writeString(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ArrayListBean> CREATOR = new Creator<ArrayListBean>() {
            @Override
            public ArrayListBean createFromParcel(Parcel source) {
                return new ArrayListBean(source);
            }

            @Override
            public ArrayListBean[] newArray(int size) {
                return new ArrayListBean[size];
            }
        };

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
