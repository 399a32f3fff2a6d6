// Stand-in for the JShare SDK: what a share would carry; nothing is kept or sent.
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

public class ShareParams {
    public void setShareType(int shareType) { }
    public void setTitle(String title) { }
    public void setText(String text) { }
    public void setUrl(String url) { }
    public void setImageUrl(String imageUrl) { }
    public void setImagePath(String imagePath) { }
    public void setImageData(Bitmap imageData) { }
}
