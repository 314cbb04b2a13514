/*
 * Starts the package's launcher activity the way Android would, from the package manager's launch
 * intent, then prints its title and every message logged under "ActualApp". It then presses back
 * and prints whether the activity is finishing; it asserts nothing and only writes output.
 */
package valvadex.ai_huhndietlinde.SolarShutters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app's launcher activity as Android would, under Robolectric, and presses back. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Throws if the package declares no launcher, because the intent is then null.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println("Title: " + screen.getTitle());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ActualApp")) {
            System.out.println("Log: " + item.msg);
        }
        // Prints true only if some back handler or the default back action called finish.
        screen.onBackPressed();
        System.out.println("Closed by back: " + screen.isFinishing());
    }
}
