/*
 * Feeds QR pictures to the scan screen through its gallery button and checks what follows. A code
 * the screen accepts is posted to the scan pay path. A foreign code or a failed post ends the
 * screen through a dialog, and a picture without a code leaves it open with a toast. pick opens
 * the screen and captures the pick intent. It then registers the Gallery provider under the
 * "media" authority and returns a result URI, which the screen resolves through that provider to
 * the file written by picture.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.WankaApiUrls;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest extends AppTest {

    private static final String SCAN_PAY = path(WankaApiUrls.scanPayGoUrl);

    /** A gallery picture: the QR code of this text, or a blank picture when it is null. */
    private static File picture(String text) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // The writer is asked for a 300 by 300 matrix, matching the image, so every pixel index
        // from 0 to 299 is valid in code.get.
        BitMatrix code = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, code != null && code.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        // Every call writes the same cache file, so each picture replaces the previous one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The media store as the gallery's answer reads it: the picked picture's file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because the test sets it before Robolectric builds the provider instance that
         * answers queries.
         */
        static File picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // query ignores the URI and its arguments. Any query returns one row whose DATA column
            // holds the picked file's absolute path.
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            row.addRow(new Object[]{picture.getAbsolutePath()});
            return row;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the scan screen, taps the gallery, and picks this picture as the gallery would. */
    private static Activity pick(File picture) throws Exception {
        Activity scan = Robolectric.buildActivity(CommonScanActivity.class).setup().get();
        scan.findViewById(R.id.qrcode_g_gallery).performClick();
        Intent gallery = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Gallery.picture = picture;
        Robolectric.buildContentProvider(Gallery.class).create("media");
        Uri picked = Uri.parse("content://media/external/images/media/12");
        // Delivers the pick result to the screen as if the gallery had returned it.
        shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        return scan;
    }

    @Test
    public void aQrPictureFromTheGalleryIsSentToTheScanPayServer() throws Exception {
        String code = "https://qr.95516.com/00010000/01429971823910";
        server.answer("POST", SCAN_PAY, "{\"status\":\"1\",\"message\":\"\",\"data\":{\"txnAmt\":\"25.00\",\"mercNM\":\"Corner Cafe\",\"qrCode\":\"" + code + "\"}}");
        Activity scan = pick(picture(code));
        assertTrue(Screens.waitFor(() -> server.last(SCAN_PAY) != null
                && code.equals(server.last(SCAN_PAY).form().get("qrCode"))));
        // A condition that never holds makes this wait run to its limit, so a late finish of the
        // screen would be caught by the next assertion.
        Screens.waitFor(() -> false, 300);
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aCodeFromElsewhereOrAServerErrorEndsTheScreenThroughADialog() throws Exception {
        // Every scan pay post fails with status 500 for both codes in the loop.
        server.answer("POST", SCAN_PAY, 500);
        for (String code : new String[]{"https://example.org/menu", "https://qr.95516.com/00010000/9"}) {
            Activity scan = pick(picture(code));
            // The code containing 95516 gets past the screen's check and reaches the failing
            // server, giving the network error. The other code is refused with the invalid-code
            // message.
            String expected = code.contains("95516") ? "网络异常，请检查网络后重试" : "请扫描有效的二维码";
            assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(expected)));
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.dialog_common_positive).performClick();
            assertTrue(scan.isFinishing());
            // Reset so that the next iteration's getLatestDialog cannot return this dialog.
            ShadowDialog.reset();
        }
    }

    @Test
    public void aPictureWithoutACodeIsReportedAndTheScreenStays() throws Exception {
        Activity scan = pick(picture(null));
        // Checked immediately after pick with no waiting, so the toast must already be showing
        // when the result is delivered.
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }
}
