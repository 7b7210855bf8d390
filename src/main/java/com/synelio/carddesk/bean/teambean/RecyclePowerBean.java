package com.synelio.carddesk.bean.teambean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 回收权限的结果（cardAuth.batchRetrieveAuthority的回参）。status为结果码（字符串形式的数字），
 * nameDesc为涉及的权限名，user为被回收人的名字，details为未能回收的人员及原因。
 */
public class RecyclePowerBean {

    private String status;
    private String user;
    private List<String> nameDesc;
    private List<DetailsBean> details;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public List<String> getNameDesc() {
        return nameDesc;
    }

    public void setNameDesc(List<String> nameDesc) {
        this.nameDesc = nameDesc;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * 一条未回收的明细：人员名与失败原因。
     */
    public static class DetailsBean implements Parcelable {
        private String userName;
        private String faileReason;

        public DetailsBean() {
        }

        protected DetailsBean(Parcel in) {
            userName = in.readString();
            faileReason = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userName);
            dest.writeString(faileReason);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DetailsBean> CREATOR = new Creator<DetailsBean>() {
            @Override
            public DetailsBean createFromParcel(Parcel source) {
                return new DetailsBean(source);
            }

            @Override
            public DetailsBean[] newArray(int size) {
                return new DetailsBean[size];
            }
        };

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getFaileReason() {
            return faileReason;
        }

        public void setFaileReason(String faileReason) {
            this.faileReason = faileReason;
        }
    }
}
