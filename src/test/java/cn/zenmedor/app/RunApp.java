/*
 * Runs the app under Robolectric on a fixed 360x640 dp xhdpi screen, with native graphics so that
 * drawing yields real pixels. Started activities are kept in start order. Every 50 ms the loop
 * runs the main looper, starts any activity the app asked for and drops finished ones, so the last
 * entry is the newest still alive. The PNG path can be changed with -Drun.screenshot.
 */
package cn.zenmedor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the phone would (README "Run"; not one of the tests): the manifest's launcher
 * activity, then each activity the app starts, while the main looper runs for -Drun.seconds (8);
 * then prints the visible activity and its visible texts and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> screens = new ArrayList<>();
        screens.add(start(launch));
        // run.seconds is in seconds; the default 8 gives 8000 ms.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("run.seconds", 8);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Each call takes one queued start request, so at most one new activity starts per 50
            // ms tick.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                screens.add(start(next));
            }
            // Dropping finishing activities makes the last entry the screen left showing.
            screens.removeIf(Activity::isFinishing);
        }
        Activity top = screens.get(screens.size() - 1);
        System.out.println("Visible activity: " + top.getClass().getName());
        print(top.getWindow().getDecorView());
        View decor = top.getWindow().getDecorView();
        // The bitmap takes the decor view's size after the layout that setup() ran.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("run.screenshot", "target/screenshot.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's explicit component, as the launcher intent and the
        // app's own starts carry it.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, as a
        // real launch would.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void print(View view) {
        // Hidden views and views wholly off screen are skipped together with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped, so only readable labels are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
