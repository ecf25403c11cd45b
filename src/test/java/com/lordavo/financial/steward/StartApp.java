/*
 * Runs the app under Robolectric the way a user would. It starts the shared test server, grants
 * permissions, launches the launcher activity, and fills and submits the login form. It then
 * builds the activity the login starts and saves a PNG of each screen under target/screens.
 * Activities are built by class name from each intent, and TestServer.waitFor pumps the main
 * looper while answers arrive.
 */
package com.lordavo.financial.steward;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: the stand-in server, the app's launcher, a login as a user, a screenshot per screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The user allows the permissions the system asks for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Resolves the launcher activity from the manifest, so the test follows whatever entry
        // point the app declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity login = start(launch);
        shot(login, "login");

        ((EditText) login.findViewById(R.id.login_username)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        // A one-slot array is used because the lambda can only assign through an effectively final
        // reference.
        Intent[] next = new Intent[1];
        // Polls until the login click has started the next activity, running the main looper
        // between checks.
        TestServer.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        Activity home = start(next[0]);
        long settle = System.currentTimeMillis() + 1000; // lets the screen's first answers land
        TestServer.waitFor(() -> System.currentTimeMillis() > settle);
        shot(home, "home");
    }

    private static Activity start(Intent intent) throws Exception {
        assertNotNull(intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible, so its views are
        // laid out before a shot is taken.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void shot(Activity activity, String name) throws Exception {
        View v = activity.getWindow().getDecorView();
        // The qualifiers on the class give the decor view a nonzero size, and native graphics mode
        // makes draw produce real pixels.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The result of mkdirs is ignored; it is false when the folder already exists.
        new File("target/screens").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + " -> target/screens/" + name + ".png");
    }
}
