package com.megvii.demo.okhttp;

class CallBackUtil$CallBackFile$1 implements Runnable {
    CallBackUtil.CallBackFile callBack;
    long contentLength;
    long curr;

    CallBackUtil$CallBackFile$1() {
    }

    @Override
    public void run() {
        this.callBack.onProgress((((float) this.curr) * 100.0f) / ((float) this.contentLength), this.contentLength);
    }
}
