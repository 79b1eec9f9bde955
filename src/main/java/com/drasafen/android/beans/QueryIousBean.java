/*
 * Wraps a response made of rspCode, rspMsg, two whiteBar status strings and a list of DataBean
 * entries. Only the nested DataBean implements Parcelable; the outer bean does not, so single
 * entries can be placed in a Parcel while the whole response cannot. DataBean writes its nine
 * fields in a fixed order and its protected constructor reads them back in that same order, with
 * CREATOR exposing that constructor to the Android Parcelable machinery.
 */
package com.drasafen.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QueryIousBean {
	private ArrayList<DataBean> data;
	private String rspCode;
	private String rspMsg;

	/**
	 * getData returns the very list passed to setData, not a copy, so changes made to it elsewhere
	 * show up in this bean; it is null until set.
	 */
	public ArrayList<DataBean> getData() {
		return data;
	}

	public String getRspCode() {
		return rspCode;
	}

	public String getRspMsg() {
		return rspMsg;
	}

	public void setData(ArrayList<DataBean> data) {
		this.data = data;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public void setRspMsg(String rspMsg) {
		this.rspMsg = rspMsg;
	}

	/**
	 * One entry of the list; it keeps both a public no-argument constructor for ordinary creation
	 * and a Parcel constructor used by CREATOR.
	 */
	public static class DataBean implements Parcelable {
		@Override
		public String toString() {
			return "DataBean{" +
					"iousUsage='" + iousUsage + '\'' +
					", totalAmt=" + totalAmt +
					", canUseAmt=" + canUseAmt +
					", iousCode='" + iousCode + '\'' +
					", choosed=" + choosed +
					", bizKind='" + bizKind + '\'' +
					", iousUsageDet='" + iousUsageDet + '\'' +
					", isDefault=" + isDefault +
					", isUse=" + isUse +
					'}';
		}

		private String iousUsage;
		private double totalAmt;
		private double canUseAmt;
		private String iousCode;
		private boolean choosed;
		private String bizKind;
		private String iousUsageDet;
		private boolean isDefault;
		private boolean isUse;

		public DataBean() {
		}

		public String getBizKind() {
			return bizKind;
		}

		public double getCanUseAmt() {
			return canUseAmt;
		}

		public String getIousCode() {
			return iousCode;
		}

		public String getIousUsage() {
			return iousUsage;
		}

		public String getIousUsageDet() {
			return iousUsageDet;
		}

		public double getTotalAmt() {
			return totalAmt;
		}

		public boolean isChoosed() {
			return choosed;
		}

		public boolean isDefault() {
			return isDefault;
		}

		public boolean isUse() {
			return isUse;
		}

		public void setBizKind(String bizKind) {
			this.bizKind = bizKind;
		}

		public void setCanUseAmt(double canUseAmt) {
			this.canUseAmt = canUseAmt;
		}

		public void setChoosed(boolean choosed) {
			this.choosed = choosed;
		}

		public void setDefault(boolean aDefault) {
			isDefault = aDefault;
		}

		public void setIousCode(String iousCode) {
			this.iousCode = iousCode;
		}

		public void setIousUsage(String iousUsage) {
			this.iousUsage = iousUsage;
		}

		public void setIousUsageDet(String iousUsageDet) {
			this.iousUsageDet = iousUsageDet;
		}

		public void setTotalAmt(double totalAmt) {
			this.totalAmt = totalAmt;
		}

		public void setUse(boolean use) {
			isUse = use;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.iousUsage);
			dest.writeDouble(this.totalAmt);
			dest.writeDouble(this.canUseAmt);
			dest.writeString(this.iousCode);
			// Booleans go out as one byte, 1 for true and 0 for false; the reader turns any
			// nonzero byte back into true.
			dest.writeByte(this.choosed ? (byte) 1 : (byte) 0);
			dest.writeString(this.bizKind);
			dest.writeString(this.iousUsageDet);
			dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
			dest.writeByte(this.isUse ? (byte) 1 : (byte) 0);
		}

		protected DataBean(Parcel in) {
			this.iousUsage = in.readString();
			this.totalAmt = in.readDouble();
			this.canUseAmt = in.readDouble();
			this.iousCode = in.readString();
			this.choosed = in.readByte() != 0;
			this.bizKind = in.readString();
			this.iousUsageDet = in.readString();
			this.isDefault = in.readByte() != 0;
			this.isUse = in.readByte() != 0;
		}

		public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
			@Override
			public DataBean createFromParcel(Parcel source) {
				return new DataBean(source);
			}

			@Override
			public DataBean[] newArray(int size) {
				return new DataBean[size];
			}
		};
	}

	/**
	 * These accessors and their two fields sit after the nested class but belong to the outer
	 * bean; both fields are null until set.
	 */
	public void setWhiteBarStatus(String whiteBarStatus) {
		this.whiteBarStatus = whiteBarStatus;
	}

	public void setWhiteBarStatusDesc(String whiteBarStatusDesc) {
		this.whiteBarStatusDesc = whiteBarStatusDesc;
	}

	public String getWhiteBarStatus() {
		return whiteBarStatus;
	}

	public String getWhiteBarStatusDesc() {
		return whiteBarStatusDesc;
	}

	private String whiteBarStatus;
	private String whiteBarStatusDesc;
}
