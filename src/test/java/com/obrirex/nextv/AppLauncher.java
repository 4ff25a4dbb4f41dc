package com.obrirex.nextv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as its host does it: launches SplashActivity against the panel stand-in, follows it to the
 * next screen, prints that screen's texts and writes a picture of it to target/screen.png.
 * Run alone: mvn -B test -Dtest=AppLauncher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends PanelTestBase {
    @Test
    public void launch() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity screen = follow(splash);
        idleUntil(() -> true);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : texts(root)) System.out.println("  " + text);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }
}
