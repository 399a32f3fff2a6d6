/*
 * Lets the user share either a link card or one of several server-supplied posters, each overlaid
 * with a QR code. The incoming JSON extra fills the link card and the static shareUrl; then the
 * poster list is fetched and shown horizontally. Tapping a poster selects it, and tapping it again
 * opens a preview of its rendered file. The share button either sends that file as an image or
 * rebuilds link share parameters after downloading a thumbnail. DownBitmapTask renders posters on
 * a background thread and records each result in a static map, keyed by poster URL and shareUrl,
 * which the activity reads back when previewing or sharing.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.bean.SharePosterBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.SharePosterAdapter;
import com.callazo.cardbutler.ui.dialog.DialogShare;
import com.callazo.cardbutler.ui.dialog.DialogShareImageShow;
import com.callazo.cardbutler.utils.BitMapUtil;
import com.callazo.cardbutler.utils.ButlerCommonUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ImageUtils;
import com.callazo.cardbutler.utils.MD5Util;
import com.callazo.cardbutler.utils.QRCodeUtil;
import com.callazo.cardbutler.utils.SPUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareChooseActivity extends CustomActivity {

    @BindView(R.id.choose_share_btn)
    Button chooseShareBtn;
    @BindView(R.id.choose_link_title)
    TextView chooseLinkTitle;
    @BindView(R.id.choose_link_img)
    ImageView chooseLinkImg;
    @BindView(R.id.choose_link_layout)
    RelativeLayout chooseLinkLayout;
    @BindView(R.id.share_type_1_hint_tv)
    TextView shareType1HintTv;
    @BindView(R.id.poster_list)
    RecyclerView posterList;

    /**
     * Raw JSON from the "json" intent extra; it is parsed once for display and again in shareH5
     * when the link is shared.
     */
    private String jsonData;
    /**
     * Static so that the static DownBitmapTask can read it as the QR content; each task copies it
     * when it starts.
     */
    public static String shareUrl = "";
    /**
     * Starts as LINK in initData2 and becomes IMAGE once a poster is selected; the share button
     * branches on it.
     */
    ShareType shareType;

    private enum ShareType {IMAGE, LINK}

    /**
     * The adapter is built on this exact list, so showPosters refills it in place rather than
     * replacing it.
     */
    List<SharePosterBean.DataBean.PosterBean> posters = new ArrayList<>();
    private SharePosterAdapter posterAdapter;
    /**
     * Index of the last selected poster; it is kept when the user switches back to the link card.
     */
    private int posterIndex = 0;
    private String imageUrl = "";
    /**
     * Value "1" versus anything else selects the hint text, the poster list query and most
     * analytics event names.
     */
    private String shareKind = "1";

    /**
     * Static pool of three threads, shared by every instance of the activity.
     */
    public static ExecutorService executors = Executors.newFixedThreadPool(3);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_choose;
    }

    @Override
    protected void initViews() {

        ((RelativeLayout) findViewById(R.id.title_bar)).setBackgroundColor(getResources().getColor(R.color.bg_white));
        ((RelativeLayout) findViewById(R.id.titlebar_left_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(ShareChooseActivity.this, "gzfx_ljfx_close");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ((TextView) findViewById(R.id.title_bar_title_tv)).setText("");
    }

    @Override
    protected void initData2() {
        // By default the link card is fully opaque and selected.
        chooseLinkLayout.setAlpha(1f);
        shareType = ShareType.LINK;

        jsonData = getIntent().getStringExtra("json");
        // An empty or absent "type" extra falls back to "1"; parseShareJson may override it
        // afterwards from the JSON, but the hint text below is set from the extra's value.
        shareKind = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(shareKind)) {
            shareKind = "1";
        }

        if ("1".equals(shareKind)) {
            shareType1HintTv.setText(getText(R.string.share_choose_2));
        } else {
            shareType1HintTv.setText(getText(R.string.share_choose_5));
        }

        // Parsing must come before loadPosters, because that method formats shareKind into the
        // URL, and shareUrl must be set before any poster task reads it.
        parseShareJson(jsonData);

        initPosterList();
        loadPosters();

    }

    /**
     * Missing keys give null through opt, so the fields become null rather than failing; on a
     * JSONException the fields keep their earlier values and the card is left unfilled.
     */
    private void parseShareJson(String jsonData) {

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            shareUrl = (String) jsonObject.opt("url");
            imageUrl = (String) jsonObject.opt("imageUrl");
            Object typeStr = jsonObject.opt("type");
            // The JSON "type" replaces the intent value only when the key is present.
            if (null != typeStr) {
                shareKind = (String) typeStr;
            }

            String groupTitle = (String) jsonObject.opt("groupTitle");

            Glide.with(this).load(imageUrl).into(chooseLinkImg);
            chooseLinkTitle.setText(groupTitle);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initPosterList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        posterList.setLayoutManager(layoutManager);
        posterList.setItemAnimator(new DefaultItemAnimator());
        posterList.setHasFixedSize(true);

        // The adapter gets the shared posters list, which is empty until loadPosters fills it.
        posterAdapter = new SharePosterAdapter(posters, -1);
        posterList.setAdapter(posterAdapter);
        posterAdapter.setOnItemClickListener(new SharePosterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseViewHolder holder, SharePosterBean.DataBean.PosterBean poster) {
                // Only taps on a poster's layout are handled; other ids fall through.
                switch (view.getId()) {

                    case R.id.poster_layout: {
                        // A poster view's alpha is used as its selection state. For example,
                        // tapping the second poster while it is at 0.5 dims the link card, sets
                        // that poster to 1.0, switches to IMAGE, stores index 1 and logs
                        // "gzfx_hb_02" when shareKind is "1". A second tap finds alpha 1.0 and
                        // takes the preview branch.
                        if (view.getAlpha() != 1.0f) {
                            chooseLinkLayout.setAlpha(0.5f);
                            view.setAlpha(1.0f);
                            shareType = ShareType.IMAGE;
                            posterIndex = posters.indexOf(poster);
                            String eventName;
                            if (shareKind.equals("1")) {
                                // Any index above 1 gets the third event name.
                                if (posterIndex == 0) {
                                    eventName = "gzfx_hb_01";
                                } else if (posterIndex == 1) {
                                    eventName = "gzfx_hb_02";
                                } else {
                                    eventName = "gzfx_hb_03";
                                }
                            } else {
                                eventName = "gzbkfx_hb";
                            }
                            MobclickAgent.onEvent(activityContext, eventName);
                            posterAdapter.setSelectedPosition(posterIndex);
                        } else {
                            String eventName;
                            if (shareKind.equals("1")) {
                                // On this branch the poster is already selected, so posterIndex is
                                // the index that the earlier tap stored.
                                if (posterIndex == 0) {
                                    eventName = "gzfx_hb_01_yl";
                                } else if (posterIndex == 1) {
                                    eventName = "gzfx_hb_02_yl";
                                } else {
                                    eventName = "gzfx_hb_03_yl";
                                }
                            } else {
                                eventName = "gzbkfx_yl";
                            }
                            MobclickAgent.onEvent(activityContext, eventName);
                            try {
                                // This key must match the one DownBitmapTask stores under (MD5 of
                                // the poster URL plus ".jpg", followed by shareUrl). If that task has
                                // not finished or has failed, the lookup gives null, the call throws
                                // and the toast is shown.
                                String key = MD5Util.md5(posters.get(posterIndex).getPosterImgUrl()) + ".jpg";
                                File file = imageFileCache.get(key + shareUrl);
                                // The dialog receives bitmap key 0 and the rendered file's path
                                // through its arguments.
                                showImageShareDialog(0, file.getAbsolutePath());
                            } catch (Exception e) {
                                ToastUtils.showNonEmptyToast(getString(R.string.share_choose_poster_string));
                            }
                        }
                    }
                    break;
                }
            }
        });

    }

    private void loadPosters() {
        // shareKind is substituted into the list URL's format string, so it must already be final
        // at this point.
        String posterUrl = String.format(CardButlerApiUrls.togetherPosterListUrl, shareKind);
        HttpUtil.newGetBuilder(posterUrl, TAG).build().execute(new GenericsCallback<SharePosterBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(SharePosterBean response, int id) {
                showPosters(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                // The progress dialog shown here is dismissed both on error and in showPosters.
                showProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            public void showPosters(SharePosterBean response, int id) {
                dismissProgressDialog();
                if (response != null) {
                    SharePosterBean.DataBean data = response.getData();
                    if (data != null) {
                        List<SharePosterBean.DataBean.PosterBean> poster = data.getPoster();
                        // A null response, null data or empty list leaves the current posters
                        // untouched instead of clearing them.
                        if (poster != null && !poster.isEmpty()) {
                            posters.clear();
                            posters.addAll(poster);
                            posterAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * The dialog reads its input from the "bitmapkey" and "filePath" bundle entries.
     */
    private void showImageShareDialog(int bitmapKey, String filePath) {
        DialogShareImageShow shareDialog = new DialogShareImageShow();
        Bundle bundle = new Bundle();
        bundle.putInt("bitmapkey", bitmapKey);
        bundle.putString("filePath", filePath);
        shareDialog.setArguments(bundle);
        shareDialog.show(getFragmentManager(), TAG);
    }

    @OnClick({R.id.choose_link_layout, R.id.choose_share_btn})
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.choose_link_layout:
                // Choosing the link restores its full opacity and clears the adapter's poster
                // highlight; posterIndex is left unchanged.
                chooseLinkLayout.setAlpha(1f);
                shareType = ShareType.LINK;
                posterAdapter.clearSelection();
                if (shareKind.equals("1")) {
                    MobclickAgent.onEvent(this, "gzfx_lz_01");
                } else {
                    MobclickAgent.onEvent(this, "gzbkfx_lz");
                }
                break;
            case R.id.choose_share_btn:
                if (shareKind.equals("1")) {
                    MobclickAgent.onEvent(this, "gzfx_ljfx");
                } else {
                    MobclickAgent.onEvent(this, "gzbkfx_ljfx");
                }
                // The share button acts on whichever card was chosen last.
                if (shareType == ShareType.IMAGE) {
                    sharePoster();
                } else {
                    shareLink();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sharePoster() {
        File file = null;
        try {
            // Any failure here, such as an index outside the list, leaves file null.
            String key = MD5Util.md5(posters.get(posterIndex).getPosterImgUrl()) + ".jpg";
            file = imageFileCache.get(key + shareUrl);
        } catch (Exception e) {
            // a missing poster is reported by the toast below
        }

        // A file whose entry exists but has been deleted from disk also ends in the toast.
        if (file != null && file.exists()) {
            DialogShare dialog = new DialogShare();
            dialog.show(getFragmentManager(), TAG);

            final File imageFile = file;
            dialog.setShareListener(new DialogShare.ShareListener() {
                @Override
                public void onClose() {
                    if (shareKind.equals("1")) {
                        MobclickAgent.onEvent(ShareChooseActivity.this, "gzfx_ljfx_close");
                    } else {
                        MobclickAgent.onEvent(ShareChooseActivity.this, "gzbkfx_ljfx_close");
                    }
                }

                @Override
                public void onShare(String shareType, @Nullable String imageUrl) {
                    // The dialog's imageUrl argument is ignored; the locally rendered file is
                    // always shared.
                    shareToPlatform(shareType, imageFile.getAbsolutePath());
                }
            });

        } else {
            ToastUtils.showNonEmptyToast(getString(R.string.share_choose_poster_string));
        }

    }

    /**
     * Only onShare is overridden here, so closing this dialog logs no event.
     */
    private void shareLink() {
        DialogShare dialog = new DialogShare();
        dialog.show(getFragmentManager(), TAG);

        dialog.setShareListener(new DialogShare.ButlerDialogShareListener() {
            @Override
            public void onShare(String shareType, @Nullable String imageUrl) {
                shareH5(shareType);
            }
        });

    }

    private void shareToPlatform(String shareType, String imageFileName) {
        // Only the two platform names checked here log an event; any other name is shared without
        // one.
        if (shareType.equals(Wechat.Name)) {
            //微信好友
            if (shareKind.equals("1")) {
                MobclickAgent.onEvent(this, "gzfx_ljfx_wxfx");
            } else {
                MobclickAgent.onEvent(this, "gzbkfx_ljfx_wxfx");
            }
        } else if (shareType.equals(WechatMoments.Name)) {
            //微信朋友圈
            if (shareKind.equals("1")) {
                MobclickAgent.onEvent(this, "gzfx_ljfx_pyqfx");
            } else {
                MobclickAgent.onEvent(this, "gzbkfx_ljfx_pyqfx");
            }
        }

        // Only share type 2 and an image path are set, so the platform receives just the local
        // file.
        ShareParams params = new ShareParams();
        params.setShareType(2);
        params.setImagePath(imageFileName);
        JShareInterface.share(shareType, params,
                new PlatActionListener() {

                    @Override
                    public void onError(Platform platform, int action, int errorCode,
                                        Throwable error) {
                        // The result callbacks only write to the log; the user gets no message on
                        // error or cancel.
                        KLog.d(action + "," + errorCode + "," + error.getMessage());
                    }

                    @Override
                    public void onComplete(Platform platform, int action,
                                           HashMap<String, Object> data) {
                        KLog.d(action);
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        KLog.d(action);
                    }
                });
    }

    /**
     * Unlike the poster path, these two events do not depend on shareKind.
     */
    private void shareH5(String shareType) {
        showProgressDialog();
        if (shareType.equals(Wechat.Name)) {
            //微信好友
            MobclickAgent.onEvent(this, "gzfx_ljfx_wxfx");
        } else if (shareType.equals(WechatMoments.Name)) {
            //微信朋友圈
            MobclickAgent.onEvent(this, "gzfx_ljfx_pyqfx");
        }
        try {

            // Re-reads the original JSON, so the link shared here does not depend on the fields
            // parseShareJson changed.
            JSONObject jsonObject = new JSONObject(jsonData);

            String url = (String) jsonObject.opt("url");
            final String imageUrl = (String) jsonObject.opt("imageUrl");
            final String groupTitle = (String) jsonObject.opt("groupTitle");
            final String timeLineText = (String) jsonObject.opt("timeLineText");
            final ShareParams shareParams = new ShareParams();
            shareParams.setTitle(groupTitle);
            shareParams.setText(timeLineText);
            shareParams.setShareType(3);
            shareParams.setUrl(url);

            // The download runs on the io scheduler and the share runs on the main thread. The
            // progress dialog stays up until a bitmap is delivered or an error reaches the
            // observer.
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                    try {
                        URL image = new URL(imageUrl);
                        HttpURLConnection conn = (HttpURLConnection) image.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        Bitmap mBitmap = BitmapFactory.decodeStream(is);
                        is.close();

                        e.onNext(mBitmap);
                        e.onComplete();
                    } catch (Exception e1) {
                        // On a download failure the launcher icon is emitted instead, without
                        // onComplete, so onNext still starts the share and closes the dialog.
                        e.onNext(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                    }
                }
            }).map(new Function<Bitmap, Bitmap>() {
                @Override
                public Bitmap apply(Bitmap bitmap) throws Exception {
                    // This runs on the io thread before the switch to the main thread, so
                    // shareParams carries the thumbnail before onNext uses it.
                    shareParams.setImageData(bitmap);
                    return bitmap;
                }
            }).onErrorReturn(new Function<Throwable, Bitmap>() {
                @Override
                public Bitmap apply(Throwable throwable) throws Exception {
                    // This sits after map in the chain, so a bitmap returned here reaches onNext
                    // but is not put into shareParams.
                    return BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Bitmap>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            String channel;
                            // The literal platform name picks one of two channel labels for
                            // statistics; every other platform gets the second label.
                            if ("WechatMoments".equals(shareType)) {
                                channel = "微信朋友圈";
                            } else {
                                channel = "微信好友";
                            }
                            // This success record is written before the share call returns, and
                            // onComplete writes a second, identical one.
                            StatisticsManager.getInstance().trackShare("H5",timeLineText,groupTitle,channel,true,"");
                            JShareInterface.share(shareType, shareParams, new PlatActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    StatisticsManager.getInstance().trackShare("H5",timeLineText,groupTitle,channel,true,"");
                                }

                                @Override
                                public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                    StatisticsManager.getInstance().trackShare("H5",timeLineText,groupTitle,channel,false,throwable.getMessage());
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    StatisticsManager.getInstance().trackShare("H5",timeLineText,groupTitle,channel,false,"用户取消");
                                }
                            });
                            // The dialog closes as soon as the share is started, not when the
                            // platform reports a result.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {

                            dismissProgressDialog();
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            // A JSON failure closes the progress dialog because no Observable was created to close
            // it.
            dismissProgressDialog();
            e.printStackTrace();
        }


    }

    /**
     * Maps the key (MD5 of poster URL plus ".jpg", followed by shareUrl) to the rendered
     * poster-with-QR file. Being static, its entries survive the activity and are reused by later
     * instances. It is filled from pool threads and read on the main thread.
     */
    private static Map<String, File> imageFileCache = Collections.synchronizedMap(new HashMap<String, File>());


    /**
     * A static class, so a task holds no reference to the activity, only to the target ImageView
     * and its poster.
     */
    public static class DownBitmapTask implements Runnable {

        ImageView imageView;
        SharePosterBean.DataBean.PosterBean posterBean;

        public DownBitmapTask(ImageView imageView, SharePosterBean.DataBean.PosterBean posterBean) {
            this.imageView = imageView;
            this.posterBean = posterBean;
        }

        @Override
        public void run() {
            final SharePosterBean.DataBean.PosterBean bean = this.posterBean;
            // Copied once, so the QR content and the cache key below use the same URL even if
            // another instance changes shareUrl during the download.
            final String qrUrl = shareUrl;

            OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
            // The common request parameters are sent as HTTP headers on the poster download.
            HashMap<String, String> header = ButlerCommonUtils.buildRequestParams();

            Headers.Builder headerBuilder = new Headers.Builder();
            Set<Map.Entry<String, String>> headerSet = header.entrySet();
            for (Map.Entry<String, String> headerEntry : headerSet) {
                headerBuilder.add(headerEntry.getKey(), headerEntry.getValue());
            }

            Request request = new Request.Builder()
                    .headers(headerBuilder.build())
                    .url(bean.getPosterImgUrl())
                    .build();

            try {
                // execute blocks until the response arrives, so run must not be called on the main
                // thread.
                Response response = client.newCall(request).execute();
                try {
                // A failed or empty response adds no cache entry, and any later preview or share
                // of this poster shows the toast.
                if (response != null && response.isSuccessful()) {

                    Bitmap posterBitmap;

                    Context context = CardButlerApplication.context;
                    String cacheDirPath = context.getCacheDir().getAbsolutePath();
                    // The same key names the raw poster file and, in preferences, the path it was
                    // saved to. For example, a URL whose MD5 is "ab12" gives the key "ab12.jpg".
                    String key = MD5Util.md5(bean.getPosterImgUrl()) + ".jpg";
                    String filePath = SPUtils.getStringPreference(key);
                    // If a stored path points to an existing file, it is decoded and the response
                    // body goes unused. If the preference is empty, or its file is gone, the body
                    // is decoded, saved under the key and its path is stored.
                    if (!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            posterBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        } else {
                            Bitmap temp = BitmapFactory.decodeStream(response.body().source().inputStream());
                            File tempFile = ImageUtils.saveBitmap(temp, cacheDirPath, key);
                            SPUtils.putStringPreference(key, tempFile.getAbsolutePath());
                            posterBitmap = BitMapUtil.transformBitmap(temp);
                        }
                    } else {
                        Bitmap temp = BitmapFactory.decodeStream(response.body().source().inputStream());
                        File tempFile = ImageUtils.saveBitmap(temp, cacheDirPath, key);
                        SPUtils.putStringPreference(key, tempFile.getAbsolutePath());
                        posterBitmap = BitMapUtil.transformBitmap(temp);
                    }

                    // The QR code encodes the captured share URL at the size given by the poster,
                    // and it is then merged onto the poster at the poster's point.
                    Bitmap qrBitmap = QRCodeUtil.createQRCodeBitmap(qrUrl, bean.getSizeW(), bean.getSizeH(), "UTF-8",
                            "H", "0", Color.BLACK, Color.WHITE, null, 0, null);

                    Bitmap toCreateBitmap = BitMapUtil.mergeBitmap(posterBitmap, qrBitmap, bean.getPointX(), bean.getPointY());

                    Bitmap newBitmap = BitMapUtil.transformBitmap(toCreateBitmap);
                    // The file name comes from the elapsed-time clock in nanoseconds, so each run
                    // writes a new file rather than overwriting an earlier render.
                    File imageFile = ImageUtils.saveBitmap(newBitmap,
                            cacheDirPath, SystemClock.elapsedRealtimeNanos() + "jpg");

                    // The bitmaps are released only after the merged image has been written to
                    // disk.
                    if (qrBitmap != null && !qrBitmap.isRecycled()) {
                        qrBitmap.recycle();
                    }

                    if (posterBitmap != null && !posterBitmap.isRecycled()) {
                        posterBitmap.recycle();
                    }

                    if (newBitmap != null && !newBitmap.isRecycled()) {
                        newBitmap.recycle();
                    }

                    // The activity looks up key plus shareUrl, so it finds this entry only while
                    // shareUrl still equals the copy made at the start.
                    imageFileCache.put(key + qrUrl, imageFile);
                    final File cachedFile = imageFile;
                    // The view is updated on the main thread, decoding from the saved file because
                    // newBitmap has already been recycled.
                    AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                        @Override
                        public void run() {

                            imageView.setImageBitmap(BitmapFactory.decodeFile(cachedFile.getAbsolutePath()));
                        }
                    });
                }
                } finally {
                    // The response is closed on every path, including a non-success status and
                    // exceptions thrown while decoding.
                    if (response != null) {
                        response.close();
                    }
                }

            } catch (Exception e) {
                // Network and decoding failures are only logged, and no cache entry is added.
                e.printStackTrace();
            }

        }
    }

}
