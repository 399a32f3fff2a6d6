/*
 * Runs a camera QR-code scanning screen. ScanManager is built in onResumeExtra with the preview
 * surface, crop view and scan line; it reports decodes through scanResult and failures through
 * scanError, and follows the activity's onPause and onResume. Images picked from the gallery come
 * back through onActivityResult and go to the same manager via scanBitmap. Decoded text holding
 * the expected host fragment is posted to the server by queryQrCode, which shows a loading dialog
 * while the request runs and rearms the scanner on success; any other outcome shows an error
 * dialog whose only button closes the activity.
 */
package com.callazo.cardbutler.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.Result;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.BaseDialog;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.OneCardCashier;
import com.callazo.cardbutler.network.url.WankaApiUrls;
import com.callazo.cardbutler.network.url.WankaWxUrls;
import com.callazo.cardbutler.utils.CommonUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.web.WebUtils;
import com.callazo.cardbutler.zxing.ScanListener;
import com.callazo.cardbutler.zxing.ScanManager;
import com.callazo.cardbutler.zxing.decode.Utils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Acts as its own click listener for every button and as the ScanListener that receives
 * ScanManager's results, so both callbacks land here.
 */
public final class CommonScanActivity extends CustomActivity implements View.OnClickListener , ScanListener {
    static final String TAG = CommonScanActivity.class.getSimpleName();

    @BindView(R.id.top_mask) RelativeLayout topMaskRelativeLayout;
    @BindView(R.id.bottom_mask) RelativeLayout bottomMaskRelativeLayout;
    @BindView(R.id.left_mask) ImageView leftMaskImageView;
    @BindView(R.id.right_mask) ImageView rightMaskImageView;
    @BindView(R.id.service_register_rescan) Button rescan;
    @BindView(R.id.scan_image) ImageView scanImage;
    @BindView(R.id.authorize_return) ImageView authorizeReturn;
    @BindView(R.id.common_title_TV_center) TextView title;
    @BindView(R.id.scan_hint) TextView scanHint;
    @BindView(R.id.tv_commonScanActivity_useHelp) TextView useHelpTextView;

    /**
     * These views are looked up by hand in onResumeExtra rather than bound, and are handed to
     * ScanManager there.
     */
    View cropView;
    TextView backTextView;
    View captureContainer;
    TextView lightTextView;
    ImageView scanLine;
    TextView galleryTextView;

    /**
     * Shared between onBefore and onAfter of the request callback: the first creates the dialog
     * and the second dismisses the same instance.
     */
    private BaseDialog.Builder loadingDialog;
    /**
     * Request code for the gallery pick; onActivityResult acts only on results carrying this
     * value.
     */
    final int pickRequestCode = 2;
    SurfaceView previewSurface = null;

    /**
     * Created in onResumeExtra; onPause, onResume and the click handlers all dereference it, so
     * they rely on that creation having run first.
     */
    ScanManager scanManager;

    @Override
    protected int getLayoutId () {
        return R.layout.activity_scan_code;
    }

    @Override public void onActivityResult ( int requestCode , int resultCode , Intent data ) {
        super.onActivityResult( requestCode , resultCode , data );

        // Cancelled or failed picks are dropped here, so a null data intent is never read below.
        if ( resultCode != RESULT_OK ) {
            return;
        }
        switch ( requestCode ) {
            case pickRequestCode:
                // 从相册获取二维码图片，并识别
                String[] proj = { MediaStore.Images.Media.DATA };
                // Asks the content resolver for the file-path column of the picked image's URI.
                @SuppressLint ("Recycle") Cursor cursor = getContentResolver().query(data.getData() , proj , null , null ,
                        null );
                assert cursor != null;
                // An empty cursor skips decoding entirely and no error is shown.
                if ( cursor.moveToFirst() ) {
                    int columnIndex = cursor.getColumnIndexOrThrow( MediaStore.Images.Media.DATA );
                    String picturePath = cursor
                            .getString( columnIndex );
                    // When the path column is null, Utils.getPath resolves the URI another way
                    // before the path is handed to scanBitmap.
                    if ( picturePath == null ) {
                        picturePath = Utils.getPath ( getApplicationContext(), data.getData() );
                    }
                    scanManager.scanBitmap( picturePath );
                }
                // Closed after every query, whether or not a row was found.
                cursor.close();
                break;
        }
    }

    @Override
    public void onPause () {
        super.onPause();
        scanManager.onPause();
    }

    @Override
    public void onResume () {
        super.onResume();
        // Resumes the manager's camera work and resets the view so the rescan button is hidden and
        // the scanned-image slot is visible.
        scanManager.onResume();

        rescan.setVisibility( View.INVISIBLE );
        scanImage.setVisibility( View.VISIBLE );
    }

    @Override protected void onResumeExtra () {
        previewSurface = ( SurfaceView ) findViewById( R.id.capture_preview );
        captureContainer = findViewById( R.id.capture_container );
        cropView = findViewById( R.id.capture_crop_view );
        scanLine = ( ImageView ) findViewById( R.id.capture_scan_line );

        galleryTextView = ( TextView ) findViewById( R.id.qrcode_g_gallery );
        galleryTextView.setOnClickListener( this );

        backTextView = ( TextView ) findViewById( R.id.qrcode_ic_back );
        backTextView.setOnClickListener( this );

        lightTextView = ( TextView ) findViewById( R.id.iv_light );
        lightTextView.setOnClickListener( this );

        rescan.setOnClickListener( this );

        authorizeReturn.setOnClickListener( this );

        useHelpTextView.setOnClickListener( this );

        // Crop window is three quarters of the screen width, and the masks fill what is left
        // around it.
        DisplayMetrics dm = new DisplayMetrics();//获取当前屏幕的密度
        WindowManager wm = ( WindowManager ) getApplicationContext().getSystemService( Context.WINDOW_SERVICE );
        @SuppressLint ("ServiceCast")
        Display display = wm.getDefaultDisplay();
        display.getMetrics( dm );
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // For a 1080x1920 screen: cropWidth 810, verticalPadding 270 and horizontalPadding 1110,
        // so the top and bottom masks each get 555 px of height and the left and right masks each
        // get 135 px of width.
        float cropWidth = 0.75f * screenWidth;

        float verticalPadding = screenWidth - cropWidth;
        float horizontalPadding = screenHeight - cropWidth;


        RelativeLayout.LayoutParams topLayoutParams =
                ( RelativeLayout.LayoutParams ) topMaskRelativeLayout.getLayoutParams();
        // Half of the leftover height goes above the crop window and half below it, which centres
        // the window vertically.
        topLayoutParams.height = ( int ) ( horizontalPadding / 2 );
        topMaskRelativeLayout.setLayoutParams( topLayoutParams );

        RelativeLayout.LayoutParams bottomLayoutParams =
                ( RelativeLayout.LayoutParams ) bottomMaskRelativeLayout.getLayoutParams();
        bottomLayoutParams.height = ( int ) ( horizontalPadding / 2 );
        bottomMaskRelativeLayout.setLayoutParams( bottomLayoutParams );

        RelativeLayout.LayoutParams leftLayoutParams =
                ( RelativeLayout.LayoutParams ) leftMaskImageView.getLayoutParams();
        leftLayoutParams.width = ( int ) ( verticalPadding / 2 );
        leftMaskImageView.setLayoutParams( leftLayoutParams );

        RelativeLayout.LayoutParams rightLayoutParams =
                ( RelativeLayout.LayoutParams ) rightMaskImageView.getLayoutParams();
        rightLayoutParams.width = ( int ) ( verticalPadding / 2 );
        rightMaskImageView.setLayoutParams( rightLayoutParams );


        // Built last, after every view it needs has been found and the masks have been sized.
        scanManager = new ScanManager( this , previewSurface , captureContainer , cropView , scanLine , 768 , this );
    }

    @Override
    public void scanResult ( Result rawResult , Bundle bundle ) {
        // When the manager reports that the bitmap is hidden, the thumbnail is skipped and only
        // the text is checked.
        boolean channelAuthPage = scanManager.isHideBitmap();
        if ( !channelAuthPage ) {
            scanImage.setVisibility( View.VISIBLE );
            // The captured frame arrives as a compressed byte array under this bundle key; a
            // missing array or a failed decode leaves the image view's earlier content in place.
            byte[] compressedBitmap = bundle.getByteArray( "barcode_bitmap" );
            if ( compressedBitmap != null ) {
                Bitmap bitmap1 = BitmapFactory.decodeByteArray( compressedBitmap , 0 , compressedBitmap.length ,
                        null );
                if ( bitmap1 != null ) {
                    scanImage.setImageBitmap( bitmap1 );
                }
            }
        }
        // Only text containing this host fragment reaches the server; anything else ends in an
        // error dialog that closes the screen.
        if ( rawResult.getText().contains( "qr.95516.com" ) ) {
            queryQrCode( rawResult.getText() );
        } else {
            showErrorDialog( "请扫描有效的二维码" );
        }
    }

    @Override public void scanError ( Exception e ) {
        // Every scan error is shown as a toast; a message starting with the given prefix also
        // hides the camera preview.
        ToastUtils.showNonEmptyToast ( e.getMessage() );
        if ( e.getMessage() != null && e.getMessage().startsWith( "相机" ) ) {
            previewSurface.setVisibility( View.INVISIBLE );
        }
    }

    /**
     * Posts the raw QR text as the form field qrCode and parses the reply into OneCardCashier
     * through the generic JSON serializer.
     */
    private void queryQrCode ( final String qrCode ) {
        HashMap <String, String > params = new HashMap <>();
        params.put( "qrCode" , qrCode );
        HttpUtil.newPostFormBuilder( WankaApiUrls.scanPayGoUrl , TAG )
                .params( params )
                .build()
                .execute( new GenericsCallback <OneCardCashier >( new JsonGenericsSerializator() ) {
                    @Override public void onResponse ( OneCardCashier response , int id ) {
                        handleResponse( ( OneCardCashier ) response , id );
                    }

                    @Override
                    public void onBefore ( Request request , int id ) {
                        super.onBefore( request , id );
                        View view = LayoutInflater.from( CommonScanActivity.this )
                                .inflate( R.layout.dialog_loading , null );
                        // The loading dialog is made non-cancelable, so it stays up until onAfter
                        // dismisses it.
                        loadingDialog = new BaseDialog.Builder( CommonScanActivity.this , 3 );
                        loadingDialog.setContentView( view ).create();
                        loadingDialog.setCancelable( false );
                    }

                    @Override
                    public void onAfter ( int id ) {
                        super.onAfter( id );
                        loadingDialog.dismiss();
                    }

                    @Override public void onError ( Call call , Exception e , int id ) {
                        // A network failure shows the error dialog, and confirming it finishes the
                        // activity.
                        showErrorDialog( "网络异常，请检查网络后重试" );
                    }

                    public void handleResponse ( OneCardCashier response , int id ) {
                        final OneCardCashier oneCardCashier = response;
                        // handleErrorCode is consulted first; only when it returns true is the
                        // status checked for success together with non-null data.
                        if ( CommonUtils.handleErrorCode( oneCardCashier.getStatus() , oneCardCashier.getMessage() , CommonScanActivity.this ) ) {
                            if ( CommonUtils.isSuccess( oneCardCashier.getStatus() , true , oneCardCashier.getData() ) ) {
                                OneCardCashier.DataBean dataBean = oneCardCashier.getData();
                                // Copies the transaction amount into the display amount and marks
                                // the scan type as 1 before the scanner is rearmed.
                                dataBean.setDisplayAmt(dataBean.getTxnAmt() );
                                dataBean.setScanType( 1 );
                                if ( oneCardCashier.getData().getTxnAmt() != null &&
                                        !"".equals( oneCardCashier.getData().getTxnAmt() ) &&
                                        !"0".equals( oneCardCashier.getData().getTxnAmt() ) ) {
                                    scanManager.reScan();
                                } else {
                                    scanManager.reScan();
                                }

                            }else{
                                // A non-success status shows the server's own message in the
                                // closing error dialog.
                                showErrorDialog( oneCardCashier.getMessage() );
                            }
                        }
                    }
                } );

    }

    /**
     * Builds a modal dialog that cannot be cancelled, so its button is the only way out, and that
     * button both dismisses the dialog and finishes the activity.
     */
    private void showErrorDialog ( String message ) {
        View view = LayoutInflater.from( this ).inflate( R.layout.dialog_common_1 , null );
        final BaseDialog.Builder builder = new BaseDialog.Builder( this , 5 );
        builder.setContentView( view ).setTitle( "温馨提示" )
                .setMessage( message )
                .setPositiveButton( "确定" , new View.OnClickListener() {
                    @Override public void onClick ( View v ) {
                        builder.dismiss();
                        finish();
                    }
                } ).create();
        builder.setCancelable( false );
    }


    @Override
    public void onClick ( @NonNull View view ) {
        switch ( view.getId() ) {
            case R.id.qrcode_g_gallery:
                showPictures( pickRequestCode );
                break;
            case R.id.qrcode_ic_back:
                finish();
                break;
            case R.id.iv_light:
                scanManager.switchLight();
                break;

            case R.id.service_register_rescan:
                restartScan();
                break;

            case R.id.authorize_return:
                finish();
                break;

            case R.id.tv_commonScanActivity_useHelp:
                new WebUtils.PubWebBuilder( this )
                        .setUrl( WankaWxUrls.scanPayGuideUrl )
                        .setTitle( "使用帮助" )
                        .setShowClose( false )
                        .setAddParams( true )
                        .setShowBack( true )
                        .show();
                break;
            default:
                break;
        }
    }


    /**
     * Opens any app able to pick an image; the result is returned to onActivityResult under the
     * given request code.
     */
    public void showPictures ( int requestCode ) {
        Intent intent = new Intent( Intent.ACTION_PICK );
        intent.setType( "image/*" );
        startActivityForResult( intent , requestCode );
    }

    /**
     * Acts only while the rescan button is visible: it hides the button, removes the scanned image
     * from the layout and rearms the scanner.
     */
    void restartScan () {
        if ( rescan.getVisibility() == View.VISIBLE ) {
            rescan.setVisibility( View.INVISIBLE );
            scanImage.setVisibility( View.GONE );
            scanManager.reScan();
        }
    }
}
