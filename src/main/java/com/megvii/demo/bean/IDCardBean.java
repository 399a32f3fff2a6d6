/*
 * A read-only model: it has getters and no setters, so its fields are only filled through
 * reflection, as by a JSON parser.
 */
package com.megvii.demo.bean;

/**
 * Reply of the ID card upload: the fields read from the front and the back side.
 */
public class IDCardBean extends BaseBean {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		/**
		 * front or back stays null when the reply leaves that side out, so callers should check it
		 * before reading its fields.
		 */
		private FrontBean front;
		private BackBean back;

		public FrontBean getFront() {
			return front;
		}

		public BackBean getBack() {
			return back;
		}
	}

	public static class FrontBean {
		private String name;
		private String address;
		private String idCardNumber;

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}

		public String getIdCardNumber() {
			return idCardNumber;
		}
	}

	public static class BackBean {
		private String issuedBy;
		private String validDate;

		public String getIssuedBy() {
			return issuedBy;
		}

		public String getValidDate() {
			return validDate;
		}
	}
}
