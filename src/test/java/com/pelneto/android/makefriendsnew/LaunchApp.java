package com.pelneto.android.makefriendsnew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app under Robolectric, as a person starts it (not a test; run it on purpose):
 * mvn -q test -Dtest=LaunchApp -Dsteps="type:view_id=text;click:view_id;item:list_id=row;wait:3"
 * It starts the backend stand-in, launches the launcher activity, then does each step, printing the
 * visible texts and toasts of the screen in front and saving it as target/screens/NN-Screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    /**
     * Running screenshot number, used as the NN prefix of the file name.
     */
    private int shots;
    /**
     * How many toasts had been shown when one was last printed.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        Driver.server();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The launch intent's component names the first activity, which is loaded by class name.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Driver.launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        screen = show(screen, 3000);
        // Steps are split on ';' and each into verb and argument at the first ':'; an empty
        // property gives one empty step, skipped below. For example "type:et_account=123" gives kv
        // ["type", "et_account=123"] and idText ["et_account", "123"]; without '=' the field is
        // emptied.
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] kv = step.trim().split(":", 2);
            if (kv.length < 2) {
                continue;
            }
            System.out.println("> " + step.trim());
            if (kv[0].equals("type")) {
                String[] idText = kv[1].split("=", 2);
                ((TextView) Driver.view(screen, idText[0])).setText(idText.length > 1 ? idText[1] : "");
            } else if (kv[0].equals("click")) {
                Driver.view(screen, kv[1]).performClick();
            } else if (kv[0].equals("item")) {
                String[] idRow = kv[1].split("=", 2);
                android.widget.AdapterView<?> list = Driver.view(screen, idRow[0]);
                // The row number is used both as the adapter position for getView and as the click
                // position, with no header offset.
                int row = Integer.parseInt(idRow[1]);
                list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
            }
            // wait:2.5 runs 2500 ms; every other verb, and wait itself, ends with this show; other
            // steps use 1500 ms.
            screen = show(screen, kv[0].equals("wait") ? (long) (Double.parseDouble(kv[1]) * 1000) : 1500);
        }
    }

    /** Runs the looper, follows the screens the app starts, and shows the one in front. */
    private Activity show(Activity screen, long ms) throws Exception {
        Driver.settle(ms);
        // Keeps following while the app starts screens, printing each screen before moving on so
        // passing screens such as a splash are recorded too.
        for (Activity next; (next = Driver.follow()) != null; ) {
            print(screen);
            screen = next;
            Driver.settle(ms);
        }
        print(screen);
        return screen;
    }

    private void print(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        texts(root);
        // Only the latest toast's text is printed, even if several appeared since the last print.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A root not laid out has zero size and cannot be drawn into a bitmap, so no screenshot is
        // taken.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The third shot, taken of MainActivity, becomes target/screens/03-MainActivity.png.
            File file = new File("target/screens", String.format("%02d-%s.png", ++shots, screen.getClass().getSimpleName()));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + file);
        }
    }

    private static void texts(View view) {
        // A view that is not VISIBLE is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "";
            try {
                // Views without an id print "[]"; ids not found in resources make
                // getResourceEntryName throw, which is caught below.
                id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                // a view without an id of the app's
            }
            System.out.println("  [" + id + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
