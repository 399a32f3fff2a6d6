package com.callazo.cardbutler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the launcher as Android would, and reads what a screen shows. */
public final class Screens {
    private Screens() {
    }

    /** Resolves the launcher activity from the manifest and starts it. */
    @SuppressWarnings("unchecked")
    public static Activity startLauncher() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        return Robolectric.buildActivity(cls, main.setClassName(main.getPackage(), name)).setup().get();
    }

    /** Runs the main looper until the condition holds or ten seconds pass; true if it held. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 10000);
    }

    /** Runs the main looper until the condition holds or the time passes; true if it held. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The first view of this class under the root, or null. */
    public static View find(View root, Class<?> cls) {
        if (cls.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the text views under the root that show on screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Draws the window into target/screens/NAME.png and returns the file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Prints which activity shows and its visible texts, and writes its screenshot. */
    public static void print(Activity activity, String name) throws Exception {
        System.out.println("Showing: " + activity.getClass().getName());
        System.out.println("Texts: " + texts(activity.getWindow().getDecorView()));
        System.out.println("Screenshot: " + screenshot(activity, name).getAbsolutePath());
    }

    /** The row of the list (a direct child) that holds a text view with this text, or null. */
    public static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) {
                if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The first text view under the root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Takes the services the app has started until one of this class and runs it as Android
     * would (create, then the start command with the app's intent); null if none was started.
     */
    public static <T extends android.app.Service> T runStartedService(Class<T> cls) {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (cls.getName().equals(started.getComponent().getClassName())) {
                return Robolectric.buildService(cls, started).create().startCommand(0, 1).get();
            }
        }
        return null;
    }

    /**
     * Starts the main screen, then opens the app's web screen (CommonWebActivity) on this address
     * the way the app's links do (IntentUtils.openCommonWeb).
     */
    public static Activity openCommonWeb(String url) {
        Activity main = Robolectric.buildActivity(com.callazo.cardbutler.ui.activity.MainActivity.class).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the main screen itself opened
        }
        com.callazo.cardbutler.utils.IntentUtils.openCommonWeb(main, url, false);
        return Robolectric.buildActivity(com.callazo.cardbutler.ui.activity.CommonWebActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Opens article a41 (id 41) the way the news list does (NewsFragment): its page, with the
     * title bar setting and the share button.
     */
    public static Activity openArticle() {
        Intent article = new Intent(RuntimeEnvironment.getApplication(), com.callazo.cardbutler.ui.activity.PublicWebActivity.class)
                .putExtra("url", "https://app.example/app/#/article-detail-app?id=41&tk=").putExtra("isShowTitle", "2")
                .putExtra("isShowShare", true).putExtra("id", "41").putExtra("articleId", "a41");
        return Robolectric.buildActivity(com.callazo.cardbutler.ui.activity.PublicWebActivity.class, article).setup().get();
    }

    /** The page shown in the web view follows this link, as its script would. */
    public static boolean followLink(android.webkit.WebView web, String link) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
    }
}
