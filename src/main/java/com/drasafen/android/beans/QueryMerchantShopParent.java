/*
 * Groups rspCode, rspMsg and a list of QueryMerchantShopInfo shops into one Parcelable object.
 * writeToParcel sends the two strings and then the typed list, and the protected constructor reads
 * them in the same order, rebuilding each shop through QueryMerchantShopInfo.CREATOR.
 */
package com.drasafen.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 查询门店的父类
 */

public class QueryMerchantShopParent implements Parcelable {
	private String rspCode;
	private String rspMsg;
	private List<QueryMerchantShopInfo> data;

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public void setRspMsg(String rspMsg) {
		this.rspMsg = rspMsg;
	}

	public void setData(List<QueryMerchantShopInfo> data) {
		this.data = data;
	}

	public String getRspCode() {

		return rspCode;
	}

	public String getRspMsg() {
		return rspMsg;
	}

	public List<QueryMerchantShopInfo> getData() {
		return data;
	}

	public QueryMerchantShopParent() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.rspCode);
		dest.writeString(this.rspMsg);
		// writeTypedList writes the size and then each shop through its own writeToParcel; a null
		// list is written as size -1.
		dest.writeTypedList(this.data);
	}

	protected QueryMerchantShopParent(Parcel in) {
		this.rspCode = in.readString();
		this.rspMsg = in.readString();
		// The restored list is an ArrayList whatever List type was set before, and a -1 size comes
		// back as null.
		this.data = in.createTypedArrayList(QueryMerchantShopInfo.CREATOR);
	}

	public static final Creator<QueryMerchantShopParent> CREATOR = new Creator<QueryMerchantShopParent>() {
		@Override
		public QueryMerchantShopParent createFromParcel(Parcel source) {
			return new QueryMerchantShopParent(source);
		}

		@Override
		public QueryMerchantShopParent[] newArray(int size) {
			return new QueryMerchantShopParent[size];
		}
	};
}
