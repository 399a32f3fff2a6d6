// Stand-in for android-gif-drawable's GifDrawable, whose decoder is native code built for Android
// and loads on no host here: it shows a GIF's first frame as a still image (the platform's
// BitmapFactory decodes it), so there is no animation to loop, rewind or stop.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources res, int id) {
        super(res, BitmapFactory.decodeResource(res, id));
    }

    /** A still image has no loops to count. */
    public void setLoopCount(int loopCount) {
    }

    /** A still image is always at its first frame. */
    public void reset() {
    }

    /** A still image has nothing running. */
    public void stop() {
    }
}
