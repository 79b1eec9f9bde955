/*
 * Holds a single ticket string so it can be passed between Android components as a Parcelable. The
 * parcel constructor reads exactly the one string that writeToParcel writes, so both must change
 * together.
 */
package com.lansavio.library.h5.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketBean  implements Parcelable {

    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ticket);
    }

    public TicketBean() {
    }

    protected TicketBean(Parcel in) {
        this.ticket = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this field, which hands the parcel to the protected
     * constructor.
     */
    public static final Creator<TicketBean> CREATOR = new Creator<TicketBean>() {
        @Override
        public TicketBean createFromParcel(Parcel source) {
            return new TicketBean(source);
        }

        @Override
        public TicketBean[] newArray(int size) {
            return new TicketBean[size];
        }
    };
}
