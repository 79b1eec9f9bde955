package com.drasafen.android.beans;

/**
 * Plain holder for one merchant record. Setters store values as given with no checks, so any
 * String may be null, and amount and delFlag read 0 until set. It implements neither Parcelable
 * nor Serializable, so it cannot go into a Bundle as an object the way several sibling beans can.
 */
public class PosMerInfo {
	private String agentKey;
	private String agentNo;
	/**
	 * amount is an int, while the sibling beans carry amounts as Strings. No unit or scale is
	 * applied here, and negative or zero values are accepted unchanged, so callers must agree on
	 * what one unit means.
	 */
	private int amount;
	private String body;
	private String clerkId;
	private String createTime;
	/**
	 * delFlag is a bare int; this class defines no named values for it and never reads it itself.
	 */
	private int delFlag;
	private String deviceId;
	private String expireTime;
	private String id;
	/**
	 * merKey and agentKey are kept as plain Strings in memory and are both included in toString
	 * output.
	 */
	private String merKey;
	private String merNo;
	private String notifyUrl;
	private String outTradeNo;
	private String qrcodeUrl;
	private String rspCode;
	private String rspMsg;
	private String sourceUrl;
	private String updateTime;

	/**
	 * Getter method for property <tt>agentKey</tt>.
	 *
	 * @return property value of agentKey
	 */
	public String getAgentKey() {
		return agentKey;
	}

	/**
	 * Getter method for property <tt>agentNo</tt>.
	 *
	 * @return property value of agentNo
	 */
	public String getAgentNo() {
		return agentNo;
	}

	/**
	 * Getter method for property <tt>amount</tt>.
	 *
	 * @return property value of amount
	 */
	public int getAmount() {
		return amount;
	}

	/**
	 * Getter method for property <tt>body</tt>.
	 *
	 * @return property value of body
	 */
	public String getBody() {
		return body;
	}

	/**
	 * Getter method for property <tt>clerkId</tt>.
	 *
	 * @return property value of clerkId
	 */
	public String getClerkId() {
		return clerkId;
	}

	/**
	 * Getter method for property <tt>createTime</tt>.
	 *
	 * @return property value of createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * Getter method for property <tt>delFlag</tt>.
	 *
	 * @return property value of delFlag
	 */
	public int getDelFlag() {
		return delFlag;
	}

	/**
	 * Getter method for property <tt>deviceId</tt>.
	 *
	 * @return property value of deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * Getter method for property <tt>expireTime</tt>.
	 *
	 * @return property value of expireTime
	 */
	public String getExpireTime() {
		return expireTime;
	}

	/**
	 * Getter method for property <tt>id</tt>.
	 *
	 * @return property value of id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Getter method for property <tt>merKey</tt>.
	 *
	 * @return property value of merKey
	 */
	public String getMerKey() {
		return merKey;
	}

	/**
	 * Getter method for property <tt>merNo</tt>.
	 *
	 * @return property value of merNo
	 */
	public String getMerNo() {
		return merNo;
	}

	/**
	 * Getter method for property <tt>notifyUrl</tt>.
	 *
	 * @return property value of notifyUrl
	 */
	public String getNotifyUrl() {
		return notifyUrl;
	}

	/**
	 * Getter method for property <tt>outTradeNo</tt>.
	 *
	 * @return property value of outTradeNo
	 */
	public String getOutTradeNo() {
		return outTradeNo;
	}

	/**
	 * Getter method for property <tt>qrcodeUrl</tt>.
	 *
	 * @return property value of qrcodeUrl
	 */
	public String getQrcodeUrl() {
		return qrcodeUrl;
	}

	/**
	 * Getter method for property <tt>rspCode</tt>.
	 *
	 * @return property value of rspCode
	 */
	public String getRspCode() {
		return rspCode;
	}

	/**
	 * Getter method for property <tt>rspMsg</tt>.
	 *
	 * @return property value of rspMsg
	 */
	public String getRspMsg() {
		return rspMsg;
	}

	/**
	 * Getter method for property <tt>sourceUrl</tt>.
	 *
	 * @return property value of sourceUrl
	 */
	public String getSourceUrl() {
		return sourceUrl;
	}

	/**
	 * Getter method for property <tt>updateTime</tt>.
	 *
	 * @return property value of updateTime
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * Setter method for property <tt>agentKey</tt>.
	 *
	 * @param agentKey
	 *            value to be assigned to property agentKey
	 */
	public void setAgentKey(String agentKey) {
		this.agentKey = agentKey;
	}

	/**
	 * Setter method for property <tt>agentNo</tt>.
	 *
	 * @param agentNo
	 *            value to be assigned to property agentNo
	 */
	public void setAgentNo(String agentNo) {
		this.agentNo = agentNo;
	}

	/**
	 * Setter method for property <tt>amount</tt>.
	 *
	 * @param amount
	 *            value to be assigned to property amount
	 */
	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Setter method for property <tt>body</tt>.
	 *
	 * @param body
	 *            value to be assigned to property body
	 */
	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Setter method for property <tt>clerkId</tt>.
	 *
	 * @param clerkId
	 *            value to be assigned to property clerkId
	 */
	public void setClerkId(String clerkId) {
		this.clerkId = clerkId;
	}

	/**
	 * Setter method for property <tt>createTime</tt>.
	 *
	 * @param createTime
	 *            value to be assigned to property createTime
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Setter method for property <tt>delFlag</tt>.
	 *
	 * @param delFlag
	 *            value to be assigned to property delFlag
	 */
	public void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}

	/**
	 * Setter method for property <tt>deviceId</tt>.
	 *
	 * @param deviceId
	 *            value to be assigned to property deviceId
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Setter method for property <tt>expireTime</tt>.
	 *
	 * @param expireTime
	 *            value to be assigned to property expireTime
	 */
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	/**
	 * Setter method for property <tt>id</tt>.
	 *
	 * @param id
	 *            value to be assigned to property id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Setter method for property <tt>merKey</tt>.
	 *
	 * @param merKey
	 *            value to be assigned to property merKey
	 */
	public void setMerKey(String merKey) {
		this.merKey = merKey;
	}

	/**
	 * Setter method for property <tt>merNo</tt>.
	 *
	 * @param merNo
	 *            value to be assigned to property merNo
	 */
	public void setMerNo(String merNo) {
		this.merNo = merNo;
	}

	/**
	 * Setter method for property <tt>notifyUrl</tt>.
	 *
	 * @param notifyUrl
	 *            value to be assigned to property notifyUrl
	 */
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	/**
	 * Setter method for property <tt>outTradeNo</tt>.
	 *
	 * @param outTradeNo
	 *            value to be assigned to property outTradeNo
	 */
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	/**
	 * Setter method for property <tt>qrcodeUrl</tt>.
	 *
	 * @param qrcodeUrl
	 *            value to be assigned to property qrcodeUrl
	 */
	public void setQrcodeUrl(String qrcodeUrl) {
		this.qrcodeUrl = qrcodeUrl;
	}

	/**
	 * Setter method for property <tt>rspCode</tt>.
	 *
	 * @param rspCode
	 *            value to be assigned to property rspCode
	 */
	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	/**
	 * Setter method for property <tt>rspMsg</tt>.
	 *
	 * @param rspMsg
	 *            value to be assigned to property rspMsg
	 */
	public void setRspMsg(String rspMsg) {
		this.rspMsg = rspMsg;
	}

	/**
	 * Setter method for property <tt>sourceUrl</tt>.
	 *
	 * @param sourceUrl
	 *            value to be assigned to property sourceUrl
	 */
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	/**
	 * Setter method for property <tt>updateTime</tt>.
	 *
	 * @param updateTime
	 *            value to be assigned to property updateTime
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Lists all nineteen fields, in an order different from the declaration order. A null field
	 * prints as the text null inside the quotes, e.g. merNo='null', so a null value and the
	 * literal string "null" look the same in the output.
	 */
	@Override
	public String toString() {
		return "PosMerInfo{" + "merKey='" + merKey + '\'' + ", amount=" + amount + ", rspMsg='" + rspMsg + '\''
				+ ", agentNo='" + agentNo + '\'' + ", clerkId='" + clerkId + '\'' + ", updateTime='" + updateTime
				+ '\'' + ", agentKey='" + agentKey + '\'' + ", delFlag=" + delFlag + ", body='" + body + '\''
				+ ", deviceId='" + deviceId + '\'' + ", sourceUrl='" + sourceUrl + '\'' + ", rspCode='" + rspCode + '\''
				+ ", expireTime='" + expireTime + '\'' + ", merNo='" + merNo + '\'' + ", createTime='" + createTime
				+ '\'' + ", outTradeNo='" + outTradeNo + '\'' + ", notifyUrl='" + notifyUrl + '\'' + ", id='" + id
				+ '\'' + ", qrcodeUrl='" + qrcodeUrl + '\'' + '}';
	}

}
