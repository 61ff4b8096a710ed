package com.yc.drvingtrain.ydj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.yc.drvingtrain.ydj.ui.activity.login.WeleComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (mvn -B test -Dtest=StartApp; left out of the plain test run):
 * starts the stand-in server and the app from its launcher under Robolectric, follows the
 * activities it starts until it stays on one, prints that screen's class and texts and writes
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.freshServer();
        Activity screen = Host.launch(WeleComeActivity.class);
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Host.idle();
            Thread.sleep(50);
            Intent next = Host.nextIntent(screen);
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                screen = Host.launch(cls, next);
                end = System.currentTimeMillis() + 5000;
            }
        }
        System.out.println("Screen: " + screen.getClass().getName());
        for (String t : Host.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + t);
        }
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
