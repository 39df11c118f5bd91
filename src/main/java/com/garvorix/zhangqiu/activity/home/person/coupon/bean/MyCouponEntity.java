/*
 * Holds a count and a list of coupon-style records and lets the pair travel between Android
 * components as a Parcelable. writeToParcel flattens the count and then the list. CREATOR rebuilds
 * an instance through the protected Parcel constructor, which must read the same fields in the
 * same order. ListBean is a plain holder of one record's fields and has no logic.
 */
package com.garvorix.zhangqiu.activity.home.person.coupon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyCouponEntity implements Parcelable {


    /**
     * Kept apart from list; nothing here ties it to list.size().
     */
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is count then list, and the Parcel constructor reads in exactly this order,
        // so a field that is added or reordered here must be mirrored there.
        dest.writeInt(this.count);
        dest.writeList(this.list);
    }

    /**
     * Leaves count at 0 and list null until the setters run.
     */
    public MyCouponEntity() {
    }

    public static class ListBean  {
        private int id;
        private String overDesc;
        private int tkId;
        /**
         * The expiry is carried both as a long and as a ready-made string; nothing here converts
         * one into the other, so each must be set on its own.
         */
        private long tkInvalidTime;
        private String tkInvalidTimeStr;
        private String tkMoneyStr;
        private String tkName;
        private String userId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOverDesc() {
            return overDesc;
        }

        public void setOverDesc(String overDesc) {
            this.overDesc = overDesc;
        }

        public int getTkId() {
            return tkId;
        }

        public void setTkId(int tkId) {
            this.tkId = tkId;
        }

        public long getTkInvalidTime() {
            return tkInvalidTime;
        }

        public void setTkInvalidTime(long tkInvalidTime) {
            this.tkInvalidTime = tkInvalidTime;
        }

        public String getTkInvalidTimeStr() {
            return tkInvalidTimeStr;
        }

        public void setTkInvalidTimeStr(String tkInvalidTimeStr) {
            this.tkInvalidTimeStr = tkInvalidTimeStr;
        }

        public String getTkMoneyStr() {
            return tkMoneyStr;
        }

        public void setTkMoneyStr(String tkMoneyStr) {
            this.tkMoneyStr = tkMoneyStr;
        }

        public String getTkName() {
            return tkName;
        }

        public void setTkName(String tkName) {
            this.tkName = tkName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public static final Creator<MyCouponEntity> CREATOR = new Creator<MyCouponEntity>() {
        @Override
        public MyCouponEntity createFromParcel(Parcel source) {
            return new MyCouponEntity(source);
        }

        @Override
        public MyCouponEntity[] newArray(int size) {
            return new MyCouponEntity[size];
        }
    };

    protected MyCouponEntity(Parcel in) {
        this.count = in.readInt();
        // readList fills the list it is given, so a fresh one is created first. An unparcelled
        // instance therefore always has a non-null list, unlike one built with the no-arg
        // constructor.
        this.list = new ArrayList<ListBean>();
        in.readList(this.list, ListBean.class.getClassLoader());
    }
}
