package com.callazo.cardbutler.model.eventbus;

/**
 * 上传短信的触发事件
 */

public class SmsUpload {
}
