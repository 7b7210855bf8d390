package com.synelio.carddesk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 团队成员列表（teamService.getTeamInfo、teamService.getDownInfo的回参）：total为总人数，list为当前页的成员卡片。
 */
public class CardDeskGroupGetGroupBean {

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
     * 一位成员。cardManagerType为该成员对我的关系（up、down、creator、supervisor、regulator），
     * buIdManagerType为其在业务单元中的角色；isLogin为1表示已登录，isDelayed非0表示有超期任务，ranking为排名。
     */
    public static class ListBean implements Parcelable {
        private String userId;
        private String personName;
        private String faceUrl;
        private String mobile;
        private String buId;
        private String buName;
        private String cardManagerType;
        private String buIdManagerType;
        private int isLogin;
        private Integer isDelayed;
        private Integer ranking;

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            userId = in.readString();
            personName = in.readString();
            faceUrl = in.readString();
            mobile = in.readString();
            buId = in.readString();
            buName = in.readString();
            cardManagerType = in.readString();
            buIdManagerType = in.readString();
            isLogin = in.readInt();
            isDelayed = (Integer) in.readValue(Integer.class.getClassLoader());
            ranking = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(personName);
            dest.writeString(faceUrl);
            dest.writeString(mobile);
            dest.writeString(buId);
            dest.writeString(buName);
            dest.writeString(cardManagerType);
            dest.writeString(buIdManagerType);
            dest.writeInt(isLogin);
            dest.writeValue(isDelayed);
            dest.writeValue(ranking);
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

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getBuId() {
            return buId;
        }

        public void setBuId(String buId) {
            this.buId = buId;
        }

        public String getBuName() {
            return buName;
        }

        public void setBuName(String buName) {
            this.buName = buName;
        }

        public String getCardManagerType() {
            return cardManagerType;
        }

        public void setCardManagerType(String cardManagerType) {
            this.cardManagerType = cardManagerType;
        }

        public String getBuIdManagerType() {
            return buIdManagerType;
        }

        public void setBuIdManagerType(String buIdManagerType) {
            this.buIdManagerType = buIdManagerType;
        }

        public int getIsLogin() {
            return isLogin;
        }

        public void setIsLogin(int isLogin) {
            this.isLogin = isLogin;
        }

        public Integer getIsDelayed() {
            return isDelayed;
        }

        public void setIsDelayed(Integer isDelayed) {
            this.isDelayed = isDelayed;
        }

        public Integer getRanking() {
            return ranking;
        }

        public void setRanking(Integer ranking) {
            this.ranking = ranking;
        }
    }
}
