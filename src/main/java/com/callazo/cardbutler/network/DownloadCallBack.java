package com.callazo.cardbutler.network;

import java.io.File;

/**
 *         <p/>
 *         下载结果回调接口
 */
public interface DownloadCallBack {
    /**
     * @param url  ：被下载文件的远程地址。
     * @param file ：下载的文件。
     *             下载成功回调函数
     */
    void downloadSuccess(String url, File file);

    /**
     * @param e ：下载失败的时候返回的错误信息。
     *          <p/>
     *          下载失败的回调函数
     */
    void downloadFail(String e);

    /**
     * 下载过程中，更新UI进度
     *
     * @param downloaded
     * @param total
     */
    void downloading(long downloaded, long total);

}
