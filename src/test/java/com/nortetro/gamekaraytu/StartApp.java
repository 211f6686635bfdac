/*
 * Renders the login screen to target/screens/login.png. The test asserts nothing and fails only if
 * starting, drawing or writing the file throws.
 */
package com.nortetro.gamekaraytu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The app's start under Robolectric: LoginActivity as the launcher intent starts it, and a picture of its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // An explicit launcher intent, as the home screen would send it, so LoginActivity sees its
        // real start intent.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.nortetro.gamekaraytu", LoginActivity.class.getName());
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        View screen = activity.getWindow().getDecorView();
        // setup() has laid out the decor view, so its width and height are known. NATIVE graphics
        // mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The folder is created relative to the working directory. PNG is lossless, so the quality
        // value 100 is ignored.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/login.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
