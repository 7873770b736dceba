package com.application.bmc.nawanlab;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The start (not a regular test: surefire's default patterns skip it): starts the web-service stand-in on 127.0.0.1,
 * points the app at it, launches the manifest's MAIN/LAUNCHER activity and runs the main looper as the device would,
 * printing each screen it reaches.  mvn test -Dtest=LaunchApp [-Dseconds=20]
 */
@RunWith(AppTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        Device device = new Device();
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(device.app.getPackageName());
            ResolveInfo ri = device.app.getPackageManager().resolveActivity(main, 0);
            Activity screen = Robolectric.buildActivity(classOf(ri.activityInfo.name), main).setup().get();
            print(screen);
            long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 20);
            while (System.currentTimeMillis() < end) {
                device.run(200);
                Activity next = device.next();
                if (next != null) print(screen = next);
            }
            device.run(200);
            System.out.println("last screen: " + screen.getClass().getSimpleName());
        } finally {
            device.stop();
        }
    }

    private static Class<? extends Activity> classOf(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(Activity a) {
        System.out.println("== screen " + a.getClass().getSimpleName() + ": "
                + String.join(" | ", Device.texts(a.getWindow().getDecorView())));
    }
}
