/*
 * Loads images through GlideHelper into a 40×40 px ImageView on an xhdpi activity with native
 * graphics, and checks single pixels of the result. The avatar tests load null, so the letter
 * AvatarDrawable is set at once and drawn into a 100×100 bitmap. The file test has to wait for the
 * decoded bitmap to arrive on the main looper. tearDown resets Glide so that no state is carried
 * between tests.
 */
package com.ralnorio.blackcat.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnorio.blackcat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Images as the adapters load them: GlideHelper.with(...) → CardRequestManager → the app's options
 * → an ImageView (xhdpi: 1dp = 2px).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class GlideHelperTest {
    private FragmentActivity activity;
    private ImageView imageView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        imageView = new ImageView(activity);
        // 40 px is 20 dp at xhdpi; fixing the size makes the loaded bitmap 40×40.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
    }

    @After
    public void tearDown() {
        GlideHelper.resetGlide();
    }

    @Test
    public void avatarWithoutImageShowsItsLetterInABorder() {
        GlideHelper.with(activity).load((String) null).loadAvatarGrayBorder(activity, 10, "A").into(imageView);

        Drawable avatar = imageView.getDrawable();
        assertTrue(avatar instanceof AvatarDrawable);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        avatar.setBounds(0, 0, 100, 100);
        avatar.draw(new Canvas(drawn));
        // The avatar is round, so the corner stays transparent, while the top-centre pixel falls
        // on the grey border.
        assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
        assertEquals(activity.getResources().getColor(R.color.color_d2d2d2), drawn.getPixel(50, 0));
        // the background of a letter avatar, not the plain one of the placeholder
        assertEquals(0xFF7B93B8, drawn.getPixel(50, 30));
    }

    @Test
    public void avatarWithAWideBorderDrawsItToTheEdge() {
        GlideHelper.with(activity).load((String) null).loadAvatar(activity, 10, Color.BLACK, 3f, "A").into(imageView);

        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        imageView.getDrawable().setBounds(0, 0, 100, 100);
        imageView.getDrawable().draw(new Canvas(drawn));
        // 3dp is 6px: the stroke centred on the 3px inset reaches the edge
        assertEquals(activity.getResources().getColor(R.color.color_d2d2d2), drawn.getPixel(50, 0));
    }

    @Test
    public void roundedCornerImageIsCroppedRoundedAndBordered() throws Exception {
        // An 80×40 image cropped to the square view keeps red in the middle.
        Bitmap red = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        GlideHelper.with(activity).load(file.getAbsolutePath()).loadLightGrayImage(2).into(imageView);
        // The decode runs off the main thread, so the test polls up to 250 times, 20 ms apart
        // (about 5 s), idling the looper each time so the result is delivered.
        for (int i = 0; i < 250 && !(imageView.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(40, shown.getHeight());
        // Rounding leaves the corner transparent, the top edge shows the light-grey border, and
        // the centre stays red.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(Color.parseColor("#ececec"), shown.getPixel(20, 0));
        assertEquals(Color.RED, shown.getPixel(20, 20));
    }
}
