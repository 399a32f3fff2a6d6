/*
 * Static entry points that wrap a POST or a multipart upload in a RequestUtil and enqueue it with
 * enqueue2; the shorter overloads pass null for the header map.
 */
package com.megvii.demo.okhttp;

import java.io.File;
import java.util.Map;

public class OkhttpUtil {
	public static void post(String url, String str, CallBackUtil callBack) {
		post(url, str, null, callBack);
	}

	public static void post(String url, String str, Map<String, String> headMap, CallBackUtil callBackUtil) {
		new RequestUtil("POST", url, str, headMap, callBackUtil).enqueue2();
	}

	public static void upload(String url, Map<String, File> file, String fileType, Map<String, String> paramsMap, CallBackUtil callBackUtil) {
		upload(url, file, fileType, paramsMap, null,  callBackUtil);
	}
	/**
	 * RequestUtil takes the parameters in a different order, with the params map before the files.
	 */
	public static void upload(String url, Map<String, File> file, String fileType, Map<String, String> paramsMap, Map<String, String> headMap, CallBackUtil callBackUtil) {
		new RequestUtil("POST", url, paramsMap, file, fileType, headMap,callBackUtil).enqueue2();
	}
}
