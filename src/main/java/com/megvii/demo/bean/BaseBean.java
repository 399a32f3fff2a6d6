package com.megvii.demo.bean;

/**
 * Common reply envelope: a code such as "S" and a message.
 */
public class BaseBean {
	private String code;
	private String msg;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
