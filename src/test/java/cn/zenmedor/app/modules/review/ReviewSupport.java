package cn.zenmedor.app.modules.review;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import cn.zenmedor.app.TestSupport;
import stubserver.Store;

/** Server, login and screen helpers of the review area's tests. */
final class ReviewSupport {
    static Store store;

    static void startServer() throws Exception {
        store = TestSupport.server();
    }

    static void waitFor(BooleanSupplier c) throws Exception {
        TestSupport.idleUntil(c);
    }

    /** A new member of the store, logged in through the app; returns its id. */
    static long login(String userName) throws Exception {
        return TestSupport.loginNew(userName).id;
    }

    /** Bytes the server's OSS bucket holds at a public URL (PIC_URL + "/" + key), or null. */
    @SuppressWarnings("unchecked")
    static byte[] object(String url) {
        Object[] o = ((java.util.Map<String, Object[]>) store.state.get("core.objects")).get(url.replace("https://", ""));
        return o == null ? null : (byte[]) o[0];
    }

    /** Items of a list of the store that match key = value. */
    static java.util.List<JsonObject> rows(String area, String name, String key, long value) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        synchronized (store) {
            for (com.google.gson.JsonElement e : store.list(area, name)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(key) && o.get(key).getAsLong() == value) out.add(o);
            }
        }
        return out;
    }

    /** A file with these bytes in the app's cache dir (where the device would put a picked or recorded file). */
    static String file(String name, byte[] bytes) throws Exception {
        java.io.File f = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(f.toPath(), bytes);
        return f.getAbsolutePath();
    }

    /** A small PNG of one colour. */
    static byte[] png(int w, int h, int color) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static Intent nextStarted() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Taps a view, as the user does. ButterKnife lets one click through per frame (a static flag reset
     * by a posted runnable, which a test that ended early may have left pending): open it first.
     */
    static void click(android.view.View v) {
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a shown TextView under the activity's window has this text. */
    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    static boolean shows(View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
