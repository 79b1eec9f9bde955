/*
 * Group record that can travel between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, because Parcel values are read
 * back by position, not by name; the CREATOR rebuilds instances through that constructor. Only the
 * String, int and boolean fields are carried, so the Object-typed fields come back null after a
 * round trip.
 */
package com.telneria.im.sharecomponent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupInfo implements Parcelable {

    public boolean isSelected;

    public String teamId;
    public String name;
    public Object level;
    public int type;
    public Object intro;
    public Object announcement;
    public int joinMode;
    public Object appKey;
    public String owner;
    public int memberNum;
    public String memberPdatedTime;
    public String createdTime;
    public String updatedTime;
    public boolean valid;
    public String headinfo;
    public boolean inviterule;
    public Object question;
    public boolean enableMemberInvite;
    public Object companyId;
    public int allBanned;
    public int autoJoin;
    public int newcomerShow;
    public int groupType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go across as one byte, 1 or 0; the constructor reads any nonzero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.teamId);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeInt(this.joinMode);
        dest.writeString(this.owner);
        dest.writeInt(this.memberNum);
        dest.writeString(this.memberPdatedTime);
        dest.writeString(this.createdTime);
        dest.writeString(this.updatedTime);
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        dest.writeString(this.headinfo);
        dest.writeByte(this.inviterule ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableMemberInvite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.allBanned);
        dest.writeInt(this.autoJoin);
        dest.writeInt(this.newcomerShow);
        dest.writeInt(this.groupType);
    }

    /**
     * Leaves every field at its default: null, 0 or false.
     */
    public GroupInfo(){

    }
    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding a field means inserting
     * its write and its read at matching positions in both methods.
     */
    protected GroupInfo(Parcel in) {
        this.isSelected = in.readByte() != 0;
        this.teamId = in.readString();
        this.type = in.readInt();
        this.name = in.readString();
        this.joinMode = in.readInt();
        this.owner = in.readString();
        this.memberNum = in.readInt();
        this.memberPdatedTime = in.readString();
        this.createdTime = in.readString();
        this.updatedTime = in.readString();
        this.valid = in.readByte() != 0;
        this.headinfo = in.readString();
        this.inviterule = in.readByte() != 0;
        this.enableMemberInvite = in.readByte() != 0;
        this.allBanned = in.readInt();
        this.autoJoin = in.readInt();
        this.newcomerShow = in.readInt();
        this.groupType = in.readInt();
    }

    /**
     * Required by the Parcelable contract; newArray only allocates a null-filled array of the
     * given size.
     */
    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel source) {
            return new GroupInfo(source);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
