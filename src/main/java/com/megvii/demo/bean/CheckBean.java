/*
 * Gson-mapped result of a user check, holding a message, a code, a user id and two flags for face
 * and card authentication. objectFromData parses a JSON string into it, and toString prints all
 * five fields for logging.
 */
package com.megvii.demo.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckBean implements Serializable {
	/**
	 * userIdentityFaceId : true表示通过人脸识别认证，false表示未通过人脸识别认证
	 * userIdentityIdCard : true表示通过卡认证，false表示未通过卡认证
	 */

	@SerializedName("msg")
	private String msg;
	@SerializedName("userId")
	private long userId;
	@SerializedName("code")
	private String code;
	@SerializedName("userIdentityFaceId")
	private boolean userIdentityFaceId;
	@SerializedName("userIdentityIdCard")
	private boolean userIdentityIdCard;

	/**
	 * Fields missing from the JSON keep Java defaults: msg and code null, userId 0, both flags
	 * false. Malformed JSON makes Gson throw JsonSyntaxException, so a caller parsing server
	 * replies needs to catch it.
	 */
	public static CheckBean objectFromData(String str) {

		return new Gson().fromJson(str, CheckBean.class);
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	@Override
	public String toString() {
		return "CheckBean{" +
				"msg='" + msg + '\'' +
				", code='" + code + '\'' +
				", userIdentityFaceId=" + userIdentityFaceId +
				", userIdentityIdCard=" + userIdentityIdCard +
				", userId=" + userId +
				'}';
	}
}
