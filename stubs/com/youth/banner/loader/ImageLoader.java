// Stand-in for the Banner 1.x library's ImageLoader (unserved); written from callers.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {
    /** Shows the image given by path (an entry of Banner.setImages) in the banner's ImageView. */
    public abstract void displayImage(Context context, Object path, View imageView);
}
