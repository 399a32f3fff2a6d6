/*
 * Static helpers used across the app: they format timestamps, money, quotients and byte counts as
 * strings, copy text to the clipboard, throttle taps, color or link substrings of a TextView,
 * measure and empty cache folders, and build a city list from a bundled JSON asset. The methods do
 * not call each other, except getCacheSize into getDirectorySize and highlightText into
 * highlightClickableText. The only mutable shared state is lastClickTime, which every
 * isDoubleClick caller both reads and overwrites. The clipboard, asset and cache helpers need a
 * live Context, either passed in or taken from CardButlerApplication. Byte totals from
 * getDirectorySize suit formatFileSize or formatDecimal.
 */
package com.callazo.cardbutler.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.model.bean.City;
import com.callazo.cardbutler.model.bean.IOSCityDataBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */

public class Utils {

    /**
     * Time of the most recent isDoubleClick call in epoch millis, shared by every caller in the
     * process; it starts at 0, so the first call always reports false.
     */
    private static long lastClickTime;

    /**
     * 将时间戳转为yyyy-MM-dd HH:mm:ss格式
     */
    public static String formatTimestamp(String timestamp) {
        try {
            // The string must be epoch milliseconds. On a non-numeric value Long.valueOf throws,
            // the catch logs it and the input comes back unchanged, so "abc" stays "abc". The
            // output uses the device's default time zone.
            long temp = Long.valueOf(timestamp);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            timestamp = sdf.format(new Date(temp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 将长整型转为yyyy-MM-dd格式
     */
    public static String formatDate(long time) {
        // Uses the device's default time zone, so the same millis can fall on different days on
        // devices in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }


    /**
     * Returns the versionName of this app's own package, or the fixed fallback "未知" if the package
     * manager cannot find it.
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionName;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "未知";
        }
        return versionName;
    }

    /** 防止连续点击造成的一些问题 */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        // The stamp is overwritten even when the call counts as a double click, so taps 900 ms
        // apart keep returning true until a gap of at least 1000 ms occurs.
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD < 1000;
    }

    /**
     * 生成随机数
     * @return
     */
    public static Observable<Integer> timerRandomInt() {
        // Emits every 2000 ms on RxJava's default interval scheduler and never completes, so
        // subscribers must dispose; each tick maps to a fresh random value from 0 to 3.
        return Observable
                .interval(2000L, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        // nextFloat is in [0, 1), so times 4 it is in [0, 4), and the int cast
                        // truncates; 0.8 gives 3.2, which becomes 3.
                        return (int) (new Random().nextFloat() * 4.0F);
                    }
                });
    }

    /**
     * Uses the application-wide context, so it needs no Activity; if the service lookup returns
     * null, nothing is copied.
     */
    public static void copyToClipboard(String label, String text) {
        ClipboardManager cbm = (ClipboardManager) CardButlerApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(label, text);
        if (cbm != null) {
            cbm.setPrimaryClip(mClipData);
        }
    }

    /**
     * 两数相除取精度
     *
     * @param v1
     * @param v2
     * @return
     */
    public static String divideToString(double v1, double v2) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // Going through Double.toString keeps the decimal that the double prints as, so 0.1 stays
        // 0.1 rather than its long binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Divides to 2 places with half-up rounding, then "#.00" prints the result: 10/3 gives
        // "3.33" and 1/2 gives ".50" with no leading digit. A zero divisor makes BigDecimal.divide
        // throw ArithmeticException.
        return decimalFormat.format(b1.divide
                (b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue());// 四舍五入
    }

    public static List<City> loadCities() {
        StringBuilder sb = new StringBuilder();
        AssetManager manager = CardButlerApplication.context.getAssets();
        BufferedReader bf = null;
        try {
            // city.json is read line by line and joined without line breaks, which does not change
            // the JSON; read errors are only logged, leaving whatever text was read so far.
            bf = new BufferedReader(new InputStreamReader(
                    manager.open("city.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        List<City> cities = new ArrayList<>();
        IOSCityDataBean bean = JSONUtils.fromJson2(sb.toString(), IOSCityDataBean.class);
        // The bean mirrors a plist turned into JSON: the top dict array holds provinces, and each
        // province's nested dict array holds its cities. Only the cities become City entries.
        List<IOSCityDataBean.PlistBean.ArrayBeanX.DictBeanX> provinceDict = bean.getPlist().getArray().getDict();
        for (int i = 0; i < provinceDict.size(); i++) {
            List<IOSCityDataBean.PlistBean.ArrayBeanX.DictBeanX.ArrayBean.DictBean> cityDict = provinceDict.get(i).getArray().getDict();
            for (int j = 0; j < cityDict.size(); j++) {
                City city = new City();
                List<String> list = cityDict.get(j).getString();
                // Each city's string list needs at least two entries: index 1 is the display name
                // and the last element is the pinyin.
                String name = list.get(1);
                String pinyin = list.get(list.size() - 1);
                city.setName(name);
                city.setPinyin(pinyin);
                cities.add(city);
            }
        }
        return cities;
    }

    /**
     * Resolved once when Utils is first loaded; it points to a "liveness" folder at the external
     * storage root and ends with a separator, so file names can be appended directly.
     */
    public static String livenessDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "liveness" + File.separator;

    /**
     * Coloring only: no listener is passed, so the match gets a plain foreground color span.
     */
    public static void highlightText(TextView textView, String clickString, String color) {
        highlightClickableText(textView, clickString, color, null);
    }

    /**
     * @param textView
     * @param clickString
     * @param color       颜色
     * @param listener    点击事件
     */
    public static void highlightClickableText(TextView textView, String clickString, final String color, final View.OnClickListener listener) {
        if (textView != null) {
            String contentString = textView.getText().toString();
            // Only the first occurrence of clickString is styled; if it is absent, the TextView is
            // left untouched. Color strings go to Color.parseColor, which throws
            // IllegalArgumentException on formats it cannot read.
            if (contentString.contains(clickString)) {
                int start = contentString.indexOf(clickString);
                SpannableString spannableString = new SpannableString(contentString);
                ForegroundColorSpan foreColoredSpan = new ForegroundColorSpan(Color.parseColor(color));
                if (listener != null) {
                    // updateDrawState paints the span in the given color and turns off the default
                    // link underline. onClick forwards to the caller's listener and then reports
                    // the click to Sensors Data auto-tracking.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(@NonNull View widget) {
                            listener.onClick(widget);
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);//自动埋点
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor(color));
                            ds.setUnderlineText(false);
                        }
                    };
                    // Without LinkMovementMethod the TextView would not route touches to the
                    // ClickableSpan; the highlight color is the background shown while the span is
                    // pressed.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setHighlightColor(Color.parseColor("#f2f2f2"));
                    spannableString.setSpan(clickableSpan, start, start + clickString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(foreColoredSpan, start, start + clickString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The text is rebuilt from a plain string, so any spans the TextView already had
                // are replaced by this single one.
                textView.setText(spannableString);
            }
        }
    }

    /**
     * 两个需要加点击事件的文本
     *
     * @param textView
     * @param clickString
     * @param color
     * @param listener
     */
    public static void highlightClickableTexts(TextView textView, String clickString, String clickString2, final String color, final View.OnClickListener listener, final View.OnClickListener listener2) {
        if (textView != null) {
            String contentString = textView.getText().toString();
            // Only clickString is checked for presence. clickString2 must also occur, or start2 is
            // -1 and setSpan throws. When listener is non-null, listener2 must be non-null too,
            // since the second span calls it unconditionally.
            if (contentString.contains(clickString)) {
                int start = contentString.indexOf(clickString);
                int start2 = contentString.indexOf(clickString2);
                SpannableString spannableString = new SpannableString(contentString);
                ForegroundColorSpan foreColoredSpan = new ForegroundColorSpan(Color.parseColor(color));
                ForegroundColorSpan foreColoredSpan2 = new ForegroundColorSpan(Color.parseColor(color));
                if (listener != null) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(@NonNull View widget) {
                            listener.onClick(widget);
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor(color));
                            ds.setUnderlineText(false);
                        }
                    };
                    ClickableSpan clickableSpan2 = new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(@NonNull View widget) {
                            listener2.onClick(widget);
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor(color));
                            ds.setUnderlineText(false);
                        }
                    };
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setHighlightColor(Color.parseColor("#f2f2f2"));
                    spannableString.setSpan(clickableSpan, start, start + clickString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(clickableSpan2, start2, start2 + clickString2.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // With no first listener, both strings get only a color span, even if
                    // listener2 is set.
                    spannableString.setSpan(foreColoredSpan, start, start + clickString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(foreColoredSpan2, start2, start2 + clickString2.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(spannableString);
            }
        }
    }

    /**
     * Any parse failure, including a null string, yields defaultValue: ("3.5", 0) gives 3.5, and
     * ("abc", 0) gives 0.
     */
    public static float parseFloatSafe(String floatStr, float defaultValue) {
        float value = defaultValue;
        try {
            value = Float.parseFloat(floatStr);
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Same as copyToClipboard, but it uses the caller's context and a null label.
     */
    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clipData = ClipData.newPlainText(null, text);
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    /**
     * BigDecimal parses the string exactly, then "#,##0.00" groups thousands and keeps two
     * decimals, so "4673.5" gives "4,673.50". Unparsable or null input returns "" without logging.
     */
    public static String formatMoney(String money) {
        String temp = "";
        try {
            temp = new DecimalFormat("#,##0.00").format(new BigDecimal(
                    money));
        } catch (Exception e) {
        }
        return temp;
    }

    public static String stripNonChinese(String text) {
        // Only CJK ideographs and '·' are kept. For example, "张·三 (A)" becomes "张·三".
        Pattern pattern = Pattern.compile("[^\\u4e00-\\u9fa5\\·]");
        Matcher matcher = pattern.matcher(text);
        String strNoChinese = matcher.replaceAll("");
        return strNoChinese.trim();
    }

    /**
     * 保留两位小数的一般样式（4，673.56）
     */
    public static String formatMoneySafe(String text) {
        String string = "";
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
            // Same format as formatMoney; the only difference is that failures are logged before
            // "" is returned.
            string = decimalFormat.format(new BigDecimal(text));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Byte multipliers; GIGABYTE is 1073741824, which still fits in an int.
     */
    public static final int MEGABYTE = 1024 * 1024;
    public static final int GIGABYTE = 1024 * 1024 * 1024;


    /**
     * 获取缓存大小
     */
    public static long getCacheSize(Context context) {
        // Measures the parent of Glide's photo cache directory, so every sibling folder inside it
        // counts toward the total.
        return getDirectorySize(Glide.getPhotoCacheDir(context).getParentFile());
    }

    /**
     * 获取文件夹大小
     */
    public static long getDirectorySize(File dir) {
        long size = 0;
        // A null or non-directory argument yields 0. Each subdirectory adds its own length as well
        // as its contents, recursing to any depth.
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                } else if (file.isDirectory()) {
                    size += file.length();
                    size += getDirectorySize(file);//递归调用继续统计文件夹下面的文件
                }
            }
        }
        return size;
    }

    /**
     * Converts bytes to megabytes with two decimals, so 1572864 gives "1.50".
     */
    public static String formatDecimal(double size) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(size / MEGABYTE);
    }

    public static String formatFileSize(double size) {
        String unit = "B";
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // Picks the largest unit whose value reaches 1, dividing by powers of 1024: 1536 gives
        // "1.50K" and 3221225472 gives "3.00G". Below 1024 the raw double is printed, so 512 gives
        // "512.0B".
        if ((size / GIGABYTE) >= 1) {
            size = size / GIGABYTE;
            unit = "G";
            return decimalFormat.format(size) + unit;
        } else if ((size / MEGABYTE) >= 1) {
            size = size / MEGABYTE;
            unit = "M";
            return decimalFormat.format(size) + unit;
        } else if ((size / 1024D) >= 1) {
            size = size / 1024D;
            unit = "K";
            return decimalFormat.format(size) + unit;
        }
        return size + unit;
    }

    /**
     * Removes everything inside the directory but keeps the directory itself; a subdirectory is
     * emptied by the recursive call first, because only then can its delete succeed.
     */
    public static void clearDirectory(File directory) throws IOException {
        File[] all = directory.listFiles();

        if (all != null) {
            for (File child : all) {
                if (child.isDirectory()) {
                    clearDirectory(child);
                }

                // Stops at the first child that cannot be deleted, and earlier deletions stay
                // done; if listFiles returns null (not a directory, or unreadable), an IOException
                // is thrown instead.
                if (!child.delete()) { // delete the child
                    throw new IOException("failed to delete file: " + child);
                }
            }
        } else {
            throw new IOException("not a readable directory: " + directory);
        }
    }
}
