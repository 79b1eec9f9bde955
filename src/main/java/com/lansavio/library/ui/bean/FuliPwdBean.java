/*
 * Bundles a password, a random key, encryption and account fields, an amount, a title and a
 * TicketBean so they can travel between Android components as a Parcelable. Fields are filled
 * through setters or the three-argument constructor. writeToParcel writes them out field by field,
 * and the Parcel constructor that CREATOR calls rebuilds them.
 */
package com.lansavio.library.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FuliPwdBean implements Parcelable {

    private String password;

    private String plugRandomKey;

    private String encryptType;

    private String acctType;

    private TicketBean ticketBean;

    private String acctCode;

    private String totalAmt;

    private String title;

    public String getAcctType() {
        return acctType;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    public String getAcctCode() {
        return acctCode;
    }

    public void setAcctCode(String acctCode) {
        this.acctCode = acctCode;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPlugRandomKey() {
        return plugRandomKey;
    }

    public void setPlugRandomKey(String plugRandomKey) {
        this.plugRandomKey = plugRandomKey;
    }

    public TicketBean getTicketBean() {
        return ticketBean;
    }

    public void setTicketBean(TicketBean ticketBean) {
        this.ticketBean = ticketBean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FuliPwdBean() {
    }

    /**
     * Leaves encryptType, acctType, acctCode, totalAmt and title null.
     */
    public FuliPwdBean(String password, String plugRandomKey, TicketBean ticketBean) {
        this.password = password;
        this.plugRandomKey = plugRandomKey;
        this.ticketBean = ticketBean;
    }

    @Override
    public String toString() {
        // Prints only the five leading string fields; totalAmt, ticketBean and title are left out.
        return "FuliPwdBean{" +
                "password='" + password + '\'' +
                ", plugRandomKey='" + plugRandomKey + '\'' +
                ", encryptType='" + encryptType + '\'' +
                ", acctType='" + acctType + '\'' +
                ", acctCode='" + acctCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero states that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format, and the Parcel constructor must read the same fields
        // in the same order. Here totalAmt comes before ticketBean and acctCode after it, unlike
        // the declaration order.
        dest.writeString(this.password);
        dest.writeString(this.plugRandomKey);
        dest.writeString(this.encryptType);
        dest.writeString(this.acctType);
        dest.writeString(this.totalAmt);
        // ticketBean is written with its class name so readParcelable can rebuild it, and it may
        // be null.
        dest.writeParcelable(this.ticketBean, flags);
        dest.writeString(this.acctCode);
        dest.writeString(this.title);
    }

    protected FuliPwdBean(Parcel in) {
        this.password = in.readString();
        this.plugRandomKey = in.readString();
        this.encryptType = in.readString();
        this.acctType = in.readString();
        this.totalAmt = in.readString();
        // TicketBean's class loader is passed so the nested Parcelable's class can be resolved
        // when unparcelling.
        this.ticketBean = in.readParcelable(TicketBean.class.getClassLoader());
        this.acctCode = in.readString();
        this.title = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<FuliPwdBean> CREATOR = new Creator<FuliPwdBean>() {
        @Override
        public FuliPwdBean createFromParcel(Parcel source) {
            return new FuliPwdBean(source);
        }

        @Override
        public FuliPwdBean[] newArray(int size) {
            return new FuliPwdBean[size];
        }
    };
}
