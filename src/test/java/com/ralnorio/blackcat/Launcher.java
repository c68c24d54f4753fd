/*
 * Starts the API stub server, points the app at it and builds the splash activity. For twenty
 * rounds it then lets real and looper time pass and builds each activity the app starts, from that
 * activity's intent. It reports the last started activity that is not finishing: its class, the
 * non-empty texts of its visible views, and a PNG of its window.
 */
package com.ralnorio.blackcat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnorio.base.AppConfig;
import com.ralnorio.stub.server.ApiStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: starts the launcher activity through the app's own Application,
 * follows the screens it opens, prints the one that ends up showing with its visible texts and
 * writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        ApiStubServer server = ApiStubServer.start();
        // Set before the splash is built, so that each request the app makes goes to the stub.
        AppConfig.apiHost = server.getUrl();
        List<Activity> started = new ArrayList<>();
        started.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Twenty seconds of the app's time, with real time for the stand-in's answers to arrive.
        for (int second = 0; second < 20; second++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next;
            // Drains every start queued in this round, including starts made by activities built
            // inside this same loop; each intent must name a component class.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get());
            }
        }
        Activity activity = started.get(started.size() - 1);
        // The loop keeps overwriting, so the latest non-finishing start wins; if all of them are
        // finishing, the last started one stays.
        for (Activity candidate : started) {
            if (!candidate.isFinishing()) {
                activity = candidate;
            }
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("Showing: " + activity.getClass().getName());
        printTexts(decor);
        // The qualifiers give a 360×640 dp screen, which is 720×1280 pixels at xhdpi's factor of
        // two; native graphics mode makes draw fill in real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        server.stop();
    }

    private static void printTexts(View view) {
        // An invisible or gone view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
