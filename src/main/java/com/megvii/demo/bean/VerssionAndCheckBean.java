/*
 * Gson model for the combined reply about protocol version and user check. It holds the protocol
 * name and version, carrier fields, a popup type, a new-user flag, the user's authentication flags
 * and a list of protocol groups. Each ProtocolBean groups DataBean entries under a type string,
 * and each DataBean pairs a protocol name with its URL. objectFromData at each level parses a JSON
 * string of that shape.
 */
package com.megvii.demo.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerssionAndCheckBean extends BaseBean {

	/**
	 * name : app协议
	 * version : V1.0
	 * protocol : [{"type":"0","data":[{"protocolName":"含隐私协议","url":"https://privacy.example/privacy_policy.html"}]}]
	 */

	@SerializedName("name")
	private String name;
	@SerializedName("version")
	private String version;
	@SerializedName("mobileorg")
	private String mobileorg;//	运营商,用户身份证
	@SerializedName("mobile")
	private String mobile;//	运营商,手机号
	@SerializedName("popup")
	private String popup;//	弹窗类型：0-不弹窗；1-协议版本升级；2-隐私条款变更
	@SerializedName("protocol")
	private List<ProtocolBean> protocol;

	@SerializedName("isNewUser")
	private String isNewUser;	//新旧用户标识：0-老用户，1-新用户
	// 认证状态和环境
	@SerializedName("userId")
	private long userId;	// 实名认证的身份证号
	@SerializedName("userIdentityFaceId")
	private boolean userIdentityFaceId;
	@SerializedName("userIdentityIdCard")
	private boolean userIdentityIdCard;
	@SerializedName("modelType")
	private String modelType;	// 获取当前环境接口,0:生产 1:测试

	/**
	 * Missing keys leave the object defaults: strings and the list null, userId 0, both flags
	 * false.
	 */
	public static VerssionAndCheckBean objectFromData(String str) {

		return new Gson().fromJson(str, VerssionAndCheckBean.class);
	}

	public String getPopup() {
		return popup;
	}

	public void setPopup(String popup) {
		this.popup = popup;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public boolean isUserIdentityFaceId() {
		return userIdentityFaceId;
	}

	public void setUserIdentityFaceId(boolean userIdentityFaceId) {
		this.userIdentityFaceId = userIdentityFaceId;
	}

	public boolean isUserIdentityIdCard() {
		return userIdentityIdCard;
	}

	public void setUserIdentityIdCard(boolean userIdentityIdCard) {
		this.userIdentityIdCard = userIdentityIdCard;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<ProtocolBean> getProtocol() {
		return protocol;
	}

	public void setProtocol(List<ProtocolBean> protocol) {
		this.protocol = protocol;
	}

	public String getMobileorg() {
		return mobileorg;
	}

	public void setMobileorg(String mobileorg) {
		this.mobileorg = mobileorg;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIsNewUser() {
		return isNewUser;
	}

	public void setIsNewUser(String isNewUser) {
		this.isNewUser = isNewUser;
	}

	public static class ProtocolBean {
		/**
		 * type : 0
		 * data : [{"protocolName":"含隐私协议","url":"http://privacy.example"}]
		 */

		@SerializedName("type")
		private String type;
		@SerializedName("data")
		private List<DataBean> data;

		public static ProtocolBean objectFromData(String str) {

			return new Gson().fromJson(str, ProtocolBean.class);
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public List<DataBean> getData() {
			return data;
		}

		public void setData(List<DataBean> data) {
			this.data = data;
		}

		public static class DataBean {
			/**
			 * protocolName : 含隐私协议
			 * url : http://privacy.example
			 */

			@SerializedName("protocolName")
			private String protocolName;
			@SerializedName("url")
			private String url;

			public static DataBean objectFromData(String str) {

				return new Gson().fromJson(str, DataBean.class);
			}

			public String getProtocolName() {
				return protocolName;
			}

			public void setProtocolName(String protocolName) {
				this.protocolName = protocolName;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}
	}
}
