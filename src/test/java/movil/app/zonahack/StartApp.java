/*
 * Walks the app from its launcher screen through at most five screens. On each it waits two
 * seconds, prints the screen's visible texts and draws its window into a PNG named after the step
 * number and class. The next screen is whatever Intent the current one sent; when it sent none, or
 * one without a component, the walk stops. The registration screen is filled in and submitted only
 * when the start.user property is set and not empty.
 */
package movil.app.zonahack;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import movil.app.zonahack.zpendientes.Registro;

/**
 * The README's start command: starts the launcher as the phone does, waits on each screen as a
 * user would, prints its visible texts and saves a screenshot under target/screens/. Given
 * -Dstart.user=NAME it fills the registration form and taps its button.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws IOException {
        String user = System.getProperty("start.user");
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity screen = launch();
        for (int step = 1; screen != null && step <= 5; step++) {
            idle(2000);
            View root = screen.getWindow().getDecorView();
            System.out.println("== " + step + " " + screen.getClass().getSimpleName() + ": " + screenText(screen));
            save(root, new File(dir, step + "-" + screen.getClass().getSimpleName() + ".png"));
            // Both fields are set before the tap so the submit sees them, and the extra wait lets
            // the registration's work finish before the next Intent is read.
            if (screen instanceof Registro && user != null && !user.isEmpty()) {
                ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
                ((EditText) screen.findViewById(R.id.edtnombreusuario)).setText(user);
                click(screen, R.id.btnregistro);
                idle(2000);
            }
            Intent intent = nextIntent();
            // start cannot build a screen from an Intent with no component, such as one for a
            // browser or share sheet, so such an Intent is only printed.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("== the app sent " + intent);
                intent = null;
            }
            screen = intent == null ? null : start(intent);
        }
    }

    private static void save(View root, File file) throws IOException {
        // A window not yet laid out reports zero size, so 1080 by 1920 pixels is used to give
        // createBitmap positive sizes.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
