package cn.zenmedor.app.modules.review;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import stubserver.Store;

/** Store and screen helpers of the review area's tests. */
final class ReviewSupport {
    static Store store;

    /** Bytes the server's OSS bucket holds at a public URL (PIC_URL + "/" + key), or null. */
    static byte[] object(String url) {
        Object[] o = objects().get(url.replace("https://", ""));
        return o == null ? null : (byte[]) o[0];
    }

    /** Puts a picture into the server's OSS bucket at a public URL, as an upload does. */
    static void put(String url, byte[] png) {
        objects().put(url.replace("https://", ""), new Object[]{png, "image/png"});
    }

    @SuppressWarnings("unchecked")
    private static java.util.Map<String, Object[]> objects() {
        return (java.util.Map<String, Object[]>) store.state.computeIfAbsent("core.objects", k -> new java.util.HashMap<String, Object[]>());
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

    /** The device's media store: the rows (of these columns) every query of a MediaStore URI answers. */
    static void media(String[] columns, Object[]... rows) {
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new android.content.ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
                android.database.MatrixCursor c = new android.database.MatrixCursor(columns);
                for (Object[] r : rows) c.addRow(r);
                return c;
            }
            @Override public String getType(android.net.Uri u) { return null; }
            @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
            @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
            @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /** The gallery's answer to a video pick: the file, its MediaStore row (65 s) and the decoder's frame. */
    static Intent video(String title, byte[] bytes) throws Exception {
        String path = file(title + ".mp4", bytes);
        media(new String[]{"_data", "duration", "_size", "title"}, new Object[]{path, 65000, bytes.length, title});
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(32, 18, android.graphics.Bitmap.Config.ARGB_8888);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(path, 1, frame);
        return new Intent().setData(android.net.Uri.parse("content://media/external/video/media/7"));
    }

    static void grant(String... permissions) {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(permissions);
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
