/*
 * The picture is at least 1×1 pixels because Bitmap.createBitmap rejects a zero width or height,
 * which a window not yet laid out has.
 */
package standin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evtaro.miraro.smarthome.AppTest;
import com.evtaro.miraro.smarthome.begin.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches the app from its manifest's launcher under Robolectric, with the cloud
 * stand-in on loopback, and prints the screen it reaches (its class and the texts on it) and saves a picture of
 * it as target/start-screen.png. Run it with {@code mvn -B test -Dtest=StartApp}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = startApp(LoginActivity.class);
        View root = screen.getWindow().getDecorView();
        idle();
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.println("Texts on it: " + visibleTexts(root));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Picture: " + out.getAbsolutePath());
    }
}
