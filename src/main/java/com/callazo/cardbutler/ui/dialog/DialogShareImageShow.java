/*
 * Shows an image file in a dialog with a close button. onCreateDialog reads the path from the
 * fragment arguments and decodes that file into a bitmap. It places the bitmap in the poster view,
 * and leaves the view as the layout has it if decoding returns null or throws. Tapping close
 * dismisses the dialog, logs an analytics event and then calls onClose on the listener if it is
 * non-null.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.callazo.cardbutler.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

public class DialogShareImageShow extends DialogBaseFragment {

    private int bitmapKey;

    private DialogClickListener clickListener;

    private String filePath;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bitmapKey = bundle.getInt("bitmapkey");
            filePath = bundle.getString("filePath");
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_image_show, null);
        ImageView img_poster = (ImageView) view.findViewById(R.id.share_poster);
        Bitmap bitmap = null;
        // Any exception from decoding is swallowed, so a missing or unreadable path only leaves
        // bitmap null and the poster stays as laid out.
        try {
            bitmap= BitmapFactory.decodeFile(filePath);
        } catch (Exception e) {
        }
        if (bitmap != null) {
            img_poster.setImageBitmap(bitmap);
        }

        ImageView btn_close = (ImageView) view.findViewById(R.id.share_poster_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                // The event is sent after dismiss, using the context field inherited from the base
                // class.
                MobclickAgent.onEvent(context, "gzfx_hb_yl_close");
                if (clickListener != null) {
                    clickListener.onClose();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Touching outside the dialog does not close it, so the close button is the on-screen way
        // out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Callback made after the close button has already dismissed the dialog.
     */
    public interface DialogClickListener {
        void onClose();
    }


}
