/*
 * Describes one shop with a name, an id and a selection flag, and can be passed through an Android
 * Parcel: writeToParcel emits name, id and then the flag, and the protected constructor, reached
 * through CREATOR, reads them back in that order.
 */
package com.drasafen.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询商家下所有门店
 */
public class QueryMerchantShopInfo implements Parcelable {
	private String shopName;
	private String shopId;

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	/**
	 * The flag starts false and is written into the parcel, so a selection made before parceling
	 * is kept after the round trip.
	 */
	private boolean isSelected;

	public String getShopName() {
		return shopName;
	}

	public String getShopId() {
		return shopId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public QueryMerchantShopInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.shopName);
		dest.writeString(this.shopId);
		dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
	}

	protected QueryMerchantShopInfo(Parcel in) {
		this.shopName = in.readString();
		this.shopId = in.readString();
		this.isSelected = in.readByte() != 0;
	}

	public static final Creator<QueryMerchantShopInfo> CREATOR = new Creator<QueryMerchantShopInfo>() {
		@Override
		public QueryMerchantShopInfo createFromParcel(Parcel source) {
			return new QueryMerchantShopInfo(source);
		}

		@Override
		public QueryMerchantShopInfo[] newArray(int size) {
			return new QueryMerchantShopInfo[size];
		}
	};
}
