package com.megvii.demo.bean;

/**
 * Reply of the biz token request; data holds the token for the liveness detection.
 */
public class FaceBean extends BaseBean {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String bizToken;

		public String getBizToken() {
			return bizToken;
		}
	}
}
