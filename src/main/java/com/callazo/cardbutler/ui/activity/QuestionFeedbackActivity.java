/*
 * Builds the feedback form: a question-type dropdown loaded from the server, a suggestion box
 * capped at 200 characters, a contact field, and up to three picked images shown as removable
 * thumbnails. Submit is enabled only once the text has at least 5 characters and a type has been
 * chosen. Feedback without images is posted straight away. Otherwise the picked files are
 * compressed one by one on background threads, then uploaded one by one, and the returned image
 * URLs are joined with commas into the imgUrl field of the final post. localImagePaths and
 * imageViews grow and shrink together, while pendingImagePaths, compressedFiles and
 * uploadedImageUrls are the working queues of one submit run.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.base.CustomCloseImageView;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.model.bean.QuestionTypeBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.dialog.DialogHintSkip;
import com.callazo.cardbutler.ui.widget.SpinerPopWindow;
import com.callazo.cardbutler.utils.Base64;
import com.callazo.cardbutler.utils.CommonUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ImageUtils;
import com.callazo.cardbutler.utils.MD5Util;
import com.callazo.cardbutler.utils.StorageUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.zxing.decode.Utils;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class QuestionFeedbackActivity extends CustomActivity {

    @BindView(R.id.et_suggestion)
    EditText et_suggestion;

    @BindView(R.id.al_top_title)
    AutoRelativeLayout alTopTitle;

    @BindView(R.id.et_suggestion_has_num)
    TextView et_suggestion_hasnum;

    @BindView(R.id.liner_suggest_image)
    LinearLayout liner_suggest_image;

    @BindView(R.id.et_contract_way)
    EditText et_contract_way;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.tv_spinner)
    TextView tv_spinner;

    @BindView(R.id.img_add)
    ImageView img_add;

    @BindView(R.id.liner_suggest_image_has_num)
    TextView liner_suggest_image_hasnum;

    @BindView(R.id.question_feedback_scrollview)
    ScrollView question_feedback_scrollview;

    private SpinerPopWindow<String> spinerPopWindow;

    /**
     * Touch tracking for each thumbnail. It holds the last pointer position, the distance moved
     * per axis since ACTION_DOWN, and the press start time, and is used to tell a tap from a drag.
     */
    private float lastTouchX;
    private float lastTouchY;
    private float moveDistanceX;
    private float moveDistanceY;
    private long touchDownTime;
    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Written by ImageUploadCallback from the imgUrl of its upload response. The submit flow in
     * this class collects URLs in uploadedImageUrls instead.
     */
    String imgOssPath; // 图片
    private String imgBase64;
    StringBuffer buffer = new StringBuffer("");
    private Bitmap thumbnail = null;
    private List<Bitmap> thumbnails = new ArrayList<>();
    /**
     * Number of thumbnails in the strip. At 3 the add button is hidden, and below 3
     * updateImageCount shows it again.
     */
    private int imageCount = 0;
    /**
     * Question type names shown in the dropdown, in server order. The same list object is handed
     * to the popup in requestQuestionTypes.
     */
    private List<String> typeNames = new ArrayList<>();
    /**
     * Maps a type name to its server type code. It stays empty when the fallback names are used,
     * which makes submitFeedback send type 2.
     */
    private Map<String, String> typeCodes = new HashMap<>();
    private List<String> unusedStrings = new ArrayList<>();
    /**
     * Compressed copies awaiting upload. compressImage appends each one, and onFileUploaded
     * removes each after its upload attempt, so the chain always takes element 0 next.
     */
    private List<File> compressedFiles = new ArrayList<>();
    /**
     * Full-size file path of each picked image, in pick order. compressImage works on a copy, so
     * the entries stay until the image is removed.
     */
    private List<String> localImagePaths = new ArrayList<>();
    /**
     * Paths still to compress in the current submit run. uploadImages refills it from
     * localImagePaths.
     */
    private List<String> pendingImagePaths = new ArrayList<>();
    /**
     * Image URLs returned by the server in the current run, in upload order. uploadImages clears
     * it at the start of each run.
     */
    private List<String> uploadedImageUrls = new ArrayList<>();
    /**
     * Bounds for the suggestion text: 200 caps typing, and 5 is the minimum length for submit.
     */
    private int maxSuggestLength = 200;
    private int minSuggestLength = 5;
    private int suggestTextLength;
    /**
     * typeSelected and selectedType are set together when a dropdown item is picked. selectedType
     * holds the display name, which is looked up in typeCodes on submit.
     */
    private boolean typeSelected = false;
    private String selectedType = "";
    /**
     * Thumbnail views in the order they were added, parallel to localImagePaths. removeImage uses
     * a view's index here to find its path.
     */
    private List<CustomCloseImageView> imageViews = new ArrayList<>();





    @Override
    protected void initViews() {
        // Sets the shared top bar to show the back icon and the feedback title string.
        CommonUtils.setupTopBar(this, true, null,"",
                null, true, false,
                true, R.drawable.houtou_icon, getString(R.string.question_feedback_title),
                "", null,
                false, 0);
    }

    @Override
    protected void initData2() {
        // Types are fetched before the text watcher is attached, and submit starts disabled until
        // checkSubmitEnabled passes.
        loadQuestionTypes();
        setSubmitEnabled(false);
        et_suggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                  temp=s;
            }

            @Override
            public void afterTextChanged(Editable s) {

                int number =maxSuggestLength- s.length();
                suggestTextLength=s.length();
                // The counter shows the current length over the 200 cap, for example 37/200.
                et_suggestion_hasnum.setText(suggestTextLength+"/200");
                selectionStart = et_suggestion.getSelectionStart();
                selectionEnd = et_suggestion.getSelectionEnd();
                // When a keystroke pushes the text past 200, the character just before the cursor
                // is deleted. Typing a 201st character at the end gives start and end 201, so the
                // range 200 to 201 is removed and the length is back to 200.
                if (temp.length() > maxSuggestLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_suggestion_hasnum.setText(s.length()+"/200");
                    et_suggestion_hasnum.setTextIsSelectable(false);
                }
                // This runs on every edit, so deleting below 5 characters disables submit again.
                checkSubmitEnabled();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_feedback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the request code used by pickImage. A cancelled picker returns null data and is
        // ignored.
        if (requestCode == 2 && data != null) {
            try {
                final CustomCloseImageView imageView = new CustomCloseImageView(QuestionFeedbackActivity.this);
                Uri imageFileUri = data.getData();
                // The full bitmap is only used to cut a centred 130x130 thumbnail, and the Base64
                // of that thumbnail, not of the full image, is stored on the view.
                Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), imageFileUri);
                thumbnail = ThumbnailUtils.extractThumbnail(imageBitmap,130, 130);
                imageView.setImageBitmap(thumbnail);
                thumbnails.add(thumbnail);
                imgBase64 = Base64.encode(thumbnail);
                imageView.setImgStr(imgBase64);
                //ViewGroup.LayoutParams 相当于一个Layout的信息包,它封装了Layout的位置、高、宽三种信息。
                //而LayoutParams针对不只是针对ViewGroup（LayoutParams是ViewGroup的静态内部类），可以是其它的控件对象
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(150, 150); // 创建 LayoutParams 对象，指定宽高
                // Each thumbnail fills a 150x150 cell with 10 px margins on every side, so FIT_XY
                // stretches the 130 px bitmap to fit.
                params.setMargins(10, 10, 10, 10);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(params);
                //获取绝对路径
                String filepath=Utils.getPath(this, imageFileUri);
                // compressImage later decodes this resolved file path, not the URI. Paths are
                // recorded in the same order as imageViews.
                localImagePaths.add(filepath);
                // index is the count at the time of adding, and it only appears in the log line
                // below.
                final int index=imageCount;
                imageView.setOnTouchListener(new View.OnTouchListener(){

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()){
                            case MotionEvent.ACTION_DOWN:
                                lastTouchX=event.getX();
                                lastTouchY=event.getY();
                                moveDistanceX=0;
                                moveDistanceY=0;
                                touchDownTime=System.currentTimeMillis();
                                break;

                            case MotionEvent.ACTION_MOVE:
                                moveDistanceX+=Math.abs(event.getX()-lastTouchX);
                                moveDistanceY+=Math.abs(event.getY()-lastTouchY);
                                lastTouchX=event.getX();
                                lastTouchY=event.getY();
                                break;

                            case MotionEvent.ACTION_UP:
                                // A release counts as a drag, and is ignored, only when the press
                                // lasted over 200 ms and the finger moved more than 20 px along
                                // some axis. A quick 40 px swipe of 150 ms still counts as a tap.
                                if (System.currentTimeMillis()-touchDownTime>200 && (moveDistanceX>20 || moveDistanceY>20)){
                                    break;
                                }
                                CustomCloseImageView imageView1=(CustomCloseImageView)v;
                                // A tap removes the image only when it lands in the view's close
                                // area. Taps elsewhere on the thumbnail do nothing.
                                boolean inCLoseArea = imageView1.isInCloseArea(event.getX(), event.getY());
                                Log.i(TAG, "------------------>onTouch: "+inCLoseArea+",点击了"+index);
                                if (inCLoseArea){
                                    removeImage(imageView1);
                                }
                                break;
                        }
                        // Returning true consumes every event, so the view keeps receiving MOVE
                        // and UP after DOWN.
                        return true;
                    }
                });
                imageViews.add(imageView);
                //将layout加入到LinearLayout里面
                liner_suggest_image.addView(imageView);
                // The count rises only after the view is added to the strip, so a failure anywhere
                // above leaves it unchanged.
                imageCount++;
                // updateImageCount runs before the count check, so at 3 the add button ends up
                // hidden.
                updateImageCount();
                if (imageCount==3){
                    img_add.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure while loading the picked image, such as an unreadable URI, is logged
                // and no thumbnail is shown.
                e.printStackTrace();
            }

        }
    }

    /**
     * Removes the view first, then uses its index in imageViews to drop the matching path. The
     * range check skips the path removal when no entry sits at that index.
     */
    private void removeImage(CustomCloseImageView imageView) {
        liner_suggest_image.removeView(imageView);
        int position = imageViews.indexOf(imageView);
        imageViews.remove(imageView);
        if (position >= 0 && position < localImagePaths.size()) {
            localImagePaths.remove(position);
        }
        // Once the count drops below 3, updateImageCount rewrites the counter and shows the add
        // button again.
        imageCount--;
        updateImageCount();
    }

    private void updateImageCount() {
        String s=liner_suggest_image_hasnum.getText().toString();
        // Only the first run of digits followed by a slash is replaced, and the rest of the label
        // is kept. With imageCount 2, a label reading 1/3 becomes 2/3, and a label without that
        // pattern stays as it was.
        String replace = s.replaceFirst("\\d+/",imageCount+"/");
        liner_suggest_image_hasnum.setText(replace);
        if (imageCount<3){
            img_add.setVisibility(View.VISIBLE);
        }
    }


    private void loadQuestionTypes() {
        // The request is sent only while no names are loaded, so a call after a successful load
        // does nothing.
        if (typeNames.isEmpty()){
            requestQuestionTypes();
        }

    }


    private void setSubmitEnabled(boolean isEnabled) {
        if (isEnabled){
            btn_submit.setEnabled(true);
        }else{
            btn_submit.setEnabled(false);
        }
    }

    private void checkSubmitEnabled() {
        // Both conditions are required. 4 characters with a type chosen, or 50 characters with
        // none, keep submit disabled.
        if (suggestTextLength>=minSuggestLength && typeSelected){
            setSubmitEnabled(true);
        }else{
            setSubmitEnabled(false);
        }
    }

    private void requestQuestionTypes() {
        // GET of the question types. The progress dialog opens in onBefore and is closed in both
        // handleResponse and onError.
        HttpUtil
                .newGetBuilder(CardButlerApiUrls.questionTypesUrl, TAG)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<QuestionTypeBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(QuestionTypeBean response, int id) {
                        handleResponse(response,id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        //初始化下拉问题列表框
                        spinerPopWindow = new SpinerPopWindow<>(QuestionFeedbackActivity.this,  typeNames,itemClickListener);
                        spinerPopWindow.setOnDismissListener(dismissListener);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    public void handleResponse(QuestionTypeBean response, final int id) {
                        dismissProgressDialog();
                        if (response != null) {
                            // A code other than "0", or a missing data block, shows the server
                            // message and leaves typeNames as it was.
                            if (!"0".equals(response.getCode())) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                                return;
                            }

                            if (response.getData() == null) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                                return;
                            }
                            List<QuestionTypeBean.QuestionType> types=response.getData().getTypes();
                            // An empty server list falls back to four built-in names with no
                            // codes, so picking one sends type 2 on submit.
                            if (types.isEmpty()){
                                typeNames.add("还款问题");
                                typeNames.add("账单问题");
                                typeNames.add("活动问题");
                                typeNames.add("其他建议");
                            }else {
                                // Names and codes are cleared and refilled together so each name
                                // keeps its own code. A name repeated across types maps to the
                                // last code seen.
                                typeNames.clear();
                                typeCodes.clear();
                                for (int i = 0; i < types.size(); i++) {
                                    typeNames.add(types.get(i).getContent());
                                    typeCodes.put(types.get(i).getContent(),types.get(i).getType());
                                }
                            }


                        }
                    }
                });
    }

    /**
     * Restores the downward arrow whenever the popup is dismissed, including after an item click.
     */
    private PopupWindow.OnDismissListener dismissListener=new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setSpinnerArrow(R.drawable.xiangxia_icon);
        }
    };
    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Logs the selection event, closes the popup, shows the chosen name in tv_spinner, and
            // unlocks submit if the text is long enough.
            MobclickAgent.onEvent(QuestionFeedbackActivity.this,"wtfk_xzwt");
            spinerPopWindow.dismiss();
            String s =typeNames.get(position);
            tv_spinner.setText(s);
            selectedType=s;
            typeSelected=true;
            checkSubmitEnabled();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    @OnClick({R.id.btn_submit,R.id.img_add,R.id.tv_spinner})
    @SensorsDataInstrumented
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_submit:
                onSubmitClick();
                break;
            case R.id.img_add:
                pickImage();
                break;
            case R.id.tv_spinner:
                // The popup is sized to tv_spinner's current width and anchored below it. The
                // arrow points up until the popup is dismissed.
                spinerPopWindow.setWidth(tv_spinner.getWidth());
                spinerPopWindow.showAsDropDown(tv_spinner);
                setSpinnerArrow(R.drawable.xiangshang_icon);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitFeedback(String imgPaths) {
        // selectedType is a display name. A name missing from typeCodes, as with the fallback
        // names, is sent as type 2.
        String typeCode=typeCodes.get(selectedType);
        final HashMap<String, String> params = new HashMap<>(4);
        params.put("phone", et_contract_way.getText().toString());
        params.put("content", et_suggestion.getText().toString());
        // imgPaths is empty for text-only feedback; otherwise it is the comma-terminated URL list
        // built by onFileUploaded.
        params.put("imgUrl", imgPaths);
        params.put("type", typeCode == null ? "2" : typeCode);
        HttpUtil
                .newPostFormBuilder(CardButlerApiUrls.questionUrl, TAG)
                .params(params)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(ButlerCommonBean response, int id) {
                        handleResponse(response,id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    public void handleResponse(ButlerCommonBean response, final int id) {
                        dismissProgressDialog();
                        if (response != null) {
                            Log.d(TAG, "sendVerifyCodeNew response = " + response);
                            // Only code "0" counts as success. A dialog is then shown, and
                            // choosing skip in it closes this screen.
                            if (!"0".equals(response.getCode())) {
                                ToastUtils.showToast(QuestionFeedbackActivity.this, response.getMsg());
                                return;
                            }
                            DialogHintSkip dialogHintSkip=new DialogHintSkip();
                            dialogHintSkip.show(getFragmentManager(),TAG);
                            dialogHintSkip.setDialogClickListener(new DialogHintSkip.DialogClickListener() {
                                @Override
                                public void onSkip() {
                                    finish();
                                }
                            });

                        }
                    }
                });
    }

    private void onSubmitClick() {
        MobclickAgent.onEvent(this,"wtfk_tj");
        // With no picked images the form is posted directly. Otherwise uploadImages runs the
        // compress-then-upload chain, which ends in submitFeedback.
        if (localImagePaths.isEmpty()){
            submitFeedback("");
        }else{
            uploadImages();
        }
    }

    private void setSpinnerArrow(int resId) {
        Drawable drawable =getResources().getDrawable(resId);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The drawable goes in the right-hand compound slot of tv_spinner.
        tv_spinner.setCompoundDrawables(null, null, drawable, null);
    }

    private void pickImage() {
        Intent intent_img = new Intent(Intent.ACTION_PICK);
        intent_img.setType("image/*");
        // Request code 2 is the one onActivityResult checks for.
        startActivityForResult(intent_img, 2);
    }

    /**
     * 上传图片。
     */
    private void uploadImages() {
        showProgressDialog();
        // uploadedImageUrls is reset so URLs from an earlier attempt are not resent. The pending
        // list is a copy, so the chain can consume it without touching localImagePaths.
        // onSubmitClick only calls this when localImagePaths is non-empty, so get(0) has an
        // element.
        uploadedImageUrls.clear();
        pendingImagePaths = new ArrayList<>(localImagePaths);
        compressImage(pendingImagePaths.get(0));
    }

    /**
     * Each call compresses one path on a new thread, then starts the next one. Images are
     * therefore compressed one at a time, in pick order. An image that cannot be compressed is
     * skipped, so the chain always ends in an upload or in submitFeedback.
     */
    private void compressImage(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The storage directory is created on first use, before any compressed file is
                    // written into it.
                    File file = new File(StorageUtils.getStoragePath());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    Bitmap image = BitmapFactory.decodeFile(path);
                    Bitmap bitmap = ImageUtils.compressBitmap(image); // 压缩图片大小
                    // The name is the MD5 of the source path, followed by the current thread's
                    // time in milliseconds and a .png suffix.
                    String fileName = MD5Util.md5(path)+SystemClock.currentThreadTimeMillis()+".png";

                    File bitmapFile=ImageUtils.saveBitmap(bitmap,file.getAbsolutePath(),fileName);
                    compressedFiles.add(bitmapFile);
                } catch (Exception e) {
                    // An image that cannot be compressed is skipped, so the chain still submits.
                    e.printStackTrace();
                }
                // remove(Object) drops one occurrence, so an image picked twice is still
                // compressed twice.
                pendingImagePaths.remove(path);
                if (!pendingImagePaths.isEmpty()){
                    compressImage(pendingImagePaths.get(0));
                }else if (compressedFiles.isEmpty()){
                    submitFeedback("");
                }else{
                    try {
                        fileUploadFile(AccountManager.getInstance().getPhone(),compressedFiles.get(0));
                    } catch (AccountException e) {
                        // Without the account the images cannot be uploaded, so the text is sent
                        // alone rather than leaving the progress dialog up.
                        e.printStackTrace();
                        compressedFiles.clear();
                        submitFeedback("");
                    }
                }
            }
        }).start();
    }

    public void fileUploadFile(final String phone,final File file){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A new client is built for each file. The file is sent as the multipart part
                // named file with a generic binary type, and the account phone goes in the
                // Authorization header.
                OkHttpClient client = new OkHttpClient.Builder().
                        build();
                MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
                MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE,file))
                        .build();
                Request request = new Request.Builder().header("Authorization",phone)
                        .url(CardButlerApiUrls.questionPicUrl)
                        .post(requestBody)
                        .build();
                try {
                    // execute blocks this background thread until the response arrives.
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()){
                        if (null!=response.body()){
                            String json = response.body().string();
                            JSONObject jsonObject=new JSONObject(json);
                            Object code = jsonObject.opt("code");
                            // A URL is kept only when the HTTP status is successful, code reads
                            // "0" as a number or a string, and data.imgUrl is present. Any other
                            // outcome adds nothing.
                            if (null!=code && "0".equals(code.toString())){
                                JSONObject data=jsonObject.optJSONObject("data");
                                if (null!=data){
                                    Object resultOssPath = data.opt("imgUrl");
                                    if (null!=resultOssPath){
                                        uploadedImageUrls.add(resultOssPath.toString());
                                    }
                                }
                            }
                        }
                    }else if (null!=response.body()){
                        // On an unsuccessful status the body is closed unread.
                        response.body().close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is reached after success and failure alike, so one failed upload does not
                // stop the remaining files or the final submit.
                onFileUploaded(phone,file);

            }
        };
        new Thread(runnable).start();
    }

    private void onFileUploaded(String phone, File file) {
        // Each file is removed after its attempt, and the next one starts only then, so uploads
        // run one at a time.
        compressedFiles.remove(file);
        if (compressedFiles.isEmpty()){
            StringBuilder s=new StringBuilder();
            // Each URL is followed by a comma, so URLs a and b give "a,b,". When no upload
            // returned a URL, the string is empty.
            for (String ossPath:uploadedImageUrls){
                s.append(ossPath).append(",");
            }
            submitFeedback(s.toString());
        }else{
            fileUploadFile(phone,compressedFiles.get(0));
        }
    }

}
