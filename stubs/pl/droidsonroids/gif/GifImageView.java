// Stand-in for android-gif-drawable's GifImageView: an ImageView that shows a GIF resource through
// the GifDrawable stand-in (its first frame) and any other resource as an ImageView does.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        if (isGif(resId)) {
            setImageDrawable(new GifDrawable(getResources(), resId));
        } else {
            super.setImageResource(resId);
        }
    }

    /** A GIF file starts with "GIF". */
    private boolean isGif(int resId) {
        byte[] head = new byte[3];
        try (InputStream in = getResources().openRawResource(resId)) {
            return in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
