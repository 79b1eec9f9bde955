/*
 * Holds the token data obtained for a ticket and passes it between screens as a Parcelable. A
 * nested ExtendData carries a company id. The outer and nested writeToParcel and
 * Parcel-constructor pairs must each keep the same field order, and the nested object is written
 * as a whole Parcelable inside the outer one.
 */
package com.lansavio.library.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 根据票据换取的 token 信息（getFuliTokenByTicket 的返回 data）
 */
public class TicketBean implements Parcelable {

    private String access_token;
    private String token_type;
    private String userId;
    private ExtendData extendData;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getUserId() {
        return userId;
    }

    public ExtendData getExtendData() {
        return extendData;
    }

    /**
     * 扩展信息
     */
    public static class ExtendData implements Parcelable {
        private String companyId;

        public String getCompanyId() {
            return companyId;
        }

        public ExtendData() {
        }

        /**
         * Reads back the single company id string written by writeToParcel below.
         */
        protected ExtendData(Parcel in) {
            companyId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(companyId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The outer readParcelable finds this creator through the class loader it is given.
         */
        public static final Creator<ExtendData> CREATOR = new Creator<ExtendData>() {
            @Override
            public ExtendData createFromParcel(Parcel source) {
                return new ExtendData(source);
            }

            @Override
            public ExtendData[] newArray(int size) {
                return new ExtendData[size];
            }
        };
    }

    public TicketBean() {
    }

    /**
     * Reads in the order writeToParcel writes: three strings, then the nested object. A null
     * extendData comes back as null, since writeParcelable records null rather than failing.
     */
    protected TicketBean(Parcel in) {
        access_token = in.readString();
        token_type = in.readString();
        userId = in.readString();
        extendData = in.readParcelable(ExtendData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(access_token);
        dest.writeString(token_type);
        dest.writeString(userId);
        // flags are passed through to the nested write unchanged.
        dest.writeParcelable(extendData, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
