/*
 * A Serializable description of one H5 app entry: its title, icon, URLs, version, package, toolbar
 * flags, access-token need and authorization info. Instances come from the public constructors,
 * from the Builder, or from the copy constructor. Each path fills a different subset of the
 * fields, and every field it skips keeps its default of false or null.
 */
package com.telneria.lib_common.h5.bean;

import com.telneria.lib_common.utils.Utils;

import java.io.Serializable;

/**
 * 应用的详细描述
 *
 */
public class DynamicsAppSample implements Serializable {

	/**
	 * Defines the values used for showType, which is a string field rather than an enum.
	 */
	public static final String SHOWTYPE_UNSHOW = "0";//不展示
	public static final String SHOWTYPE_UNREAD = "1";//展示未读
	public static final String SHOWTYPE_UNCHECK = "2";//展示未检
	private String title;
	private String imageUrl;
	private String h5url;
	private String group;
	private String h5Version;
	private String packageName;
	private String h5Link;
	private boolean showShareAction = false;
	private boolean showBackAction = false;
	private boolean showCloseAction = false;
	private boolean needAccessToken = false;
	private String description;
	private String showType;
	private MTAuthorizeInfo mtAuthorizeInfo;
	private String msgCode;
	private boolean needOnBackFinish = false;
	private boolean needToWebMonitorBack;
	private boolean noCache;//是否禁用缓存 true：禁用缓存，false：开启缓存
	private String remark;//备注 应用描述
	private String jumpType;

	public DynamicsAppSample() {
	}

	/**
	 * Copies only the fields that Builder has. showType, msgCode, needOnBackFinish,
	 * needToWebMonitorBack, noCache, remark and jumpType keep their defaults.
	 */
	public DynamicsAppSample(Builder builder) {
		this.title = builder.title;
		this.imageUrl = builder.imageUrl;
		this.h5url = builder.h5url;
		this.h5Link = builder.h5Link;
		this.h5Version = builder.h5Version;
		this.packageName = builder.packageName;
		this.group = builder.group;
		this.description = builder.description;
		this.showBackAction = builder.showBackAction;
		this.showCloseAction = builder.showCloseAction;
		this.showShareAction = builder.showShareAction;
		this.needAccessToken = builder.needAccessToken;
		this.mtAuthorizeInfo = builder.mtAuthorizeInfo;
	}

	/**
	 * Copies seven fields: title, imageUrl, h5url, h5Version, packageName, h5Link and
	 * needAccessToken. Group, description, the toolbar flags, authorization info and the remaining
	 * fields return to their defaults. A null original gives an all-default object.
	 */
	public DynamicsAppSample(DynamicsAppSample original) {

		if (original != null) {
			this.title = original.getTitle();
			this.imageUrl = original.getImageUrl();
			this.h5url = original.getH5url();
			this.h5Version = original.getH5Version();
			this.packageName = original.getPackageName();
			this.h5Link = original.getH5Link();
			this.needAccessToken = original.isNeedAccessToken();
		}
	}

	/**
	 * Leaves showType null; the overload below also sets it.
	 */
	public DynamicsAppSample(String title, String imageUrl, String h5url, String h5Version, String packageName, String h5Link, String group) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.h5url = h5url;
		this.h5Version = h5Version;
		this.packageName = packageName;
		this.h5Link = h5Link;
		this.group = group;
	}

	public DynamicsAppSample(String title, String imageUrl, String h5url, String h5Version, String packageName, String h5Link, String group, String showType) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.h5url = h5url;
		this.h5Version = h5Version;
		this.packageName = packageName;
		this.h5Link = h5Link;
		this.group = group;
		this.showType = showType;
	}

	public String getH5Link() {
		return h5Link;
	}

	public void setH5Link(String h5Link) {
		this.h5Link = h5Link;
	}

	public String getH5Version() {
		return h5Version;
	}

	public void setH5Version(String h5Version) {
		this.h5Version = h5Version;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns this so calls can be chained. The int overload below returns void and resolves the
	 * string resource through Utils.getContext(), so it needs that context to be available.
	 */
	public DynamicsAppSample setTitle(String title) {
		this.title = title;
		return this;
	}

	public void setTitle(int resId) {
		title = Utils.getContext().getString(resId);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getH5url() {
		return h5url;
	}

	/**
	 * Also chainable, like setTitle(String); most other setters in this class return void.
	 */
	public DynamicsAppSample setH5url(String h5url) {
		this.h5url = h5url;
		return this;
	}

	/**
	 * group and showType have setters but no getters in this class.
	 */
	public void setGroup(String group) {
		this.group = group;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isShowShareAction() {
		return showShareAction;
	}

	public void setShowShareAction(boolean showShareAction) {
		this.showShareAction = showShareAction;
	}

	public boolean isShowBackAction() {
		return showBackAction;
	}

	public void setShowBackAction(boolean showBackAction) {
		this.showBackAction = showBackAction;
	}

	public boolean isShowCloseAction() {
		return showCloseAction;
	}

	public void setShowCloseAction(boolean showCloseAction) {
		this.showCloseAction = showCloseAction;
	}

	public boolean isNeedAccessToken() {
		return needAccessToken;
	}

	public void setNeedAccessToken(boolean needAccessToken) {
		this.needAccessToken = needAccessToken;
	}

	public MTAuthorizeInfo getMtAuthorizeInfo() {
		return mtAuthorizeInfo;
	}

	public void setMtAuthorizeInfo(MTAuthorizeInfo mtAuthorizeInfo) {
		this.mtAuthorizeInfo = mtAuthorizeInfo;
	}

	public boolean isNeedOnBackFinish() {
		return needOnBackFinish;
	}

	public void setNeedOnBackFinish(boolean needOnBackFinish) {
		this.needOnBackFinish = needOnBackFinish;
	}

	public boolean isNeedToWebMonitorBack() {
		return needToWebMonitorBack;
	}

	public void setNeedToWebMonitorBack(boolean needToWebMonitorBack) {
		this.needToWebMonitorBack = needToWebMonitorBack;
	}

	public boolean isNoCache() {
		return noCache;
	}

	public void setNoCache(boolean noCache) {
		this.noCache = noCache;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getJumpType() {
		return jumpType;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	/**
	 * Collects values and hands them to the Builder constructor of the outer class. Most setters
	 * return the Builder for chaining; setH5Link, setH5Version and setPackageName return void and
	 * must be called as separate statements.
	 */
	public static class Builder {

		private String title;
		private String imageUrl;
		private String h5url;
		private String group;
		private String h5Version;
		private String packageName;
		private String h5Link;
		private String description;
		private boolean showShareAction = false;
		private boolean showBackAction = false;
		private boolean showCloseAction = false;
		private boolean needAccessToken = false;
		private MTAuthorizeInfo mtAuthorizeInfo;

		public Builder() {
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		public Builder setH5url(String h5url) {
			this.h5url = h5url;
			return this;
		}

		public Builder setGroup(String group) {
			this.group = group;
			return this;
		}

		public void setH5Link(String h5Link) {
			this.h5Link = h5Link;
		}

		public void setH5Version(String h5Version) {
			this.h5Version = h5Version;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public Builder setDescription(String description) {
			this.description = description;
			return this;
		}

		public Builder setShowShareAction(boolean showShareAction) {
			this.showShareAction = showShareAction;
			return this;
		}

		public Builder setShowBackAction(boolean showBackAction) {
			this.showBackAction = showBackAction;
			return this;
		}

		public Builder setShowCloseAction(boolean showCloseAction) {
			this.showCloseAction = showCloseAction;
			return this;
		}

		public boolean isNeedAccessToken() {
			return needAccessToken;
		}

		public Builder setNeedAccessToken(boolean needAccessToken) {
			this.needAccessToken = needAccessToken;
			return this;
		}

		/**
		 * Stored in mtAuthorizeInfo, which the outer class exposes as getMtAuthorizeInfo.
		 */
		public Builder setAuthorizeInfo(MTAuthorizeInfo info) {
			this.mtAuthorizeInfo = info;
			return this;
		}

		/**
		 * Each call creates a new instance from the current values, so one Builder can produce
		 * several entries.
		 */
		public DynamicsAppSample build() {
			return new DynamicsAppSample(this);
		}
	}
}
