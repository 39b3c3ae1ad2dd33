/*
 * Opens the manifest's launcher activity under Robolectric and prints its visible view tree, run
 * either as a JUnit test or through main(). launchActivity() is shared with the other tests, so
 * each of them starts the app the way the launcher icon does. main() runs this class's only test
 * through JUnitCore and exits with status 0 on success and 1 on failure.
 */
package ir.melletor.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server, then opens the manifest's launcher activity under Robolectric and
 * prints what the first screen shows. Not a test (no *Test name): README's start command runs it.
 */
public class Launcher extends AppTest {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        // Failures go to standard error with their full stack traces, since a run through main()
        // has no test report.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws ClassNotFoundException {
        Activity activity = launchActivity();
        // The main looper is idled first, so work posted during start-up has run before the views
        // are printed.
        shadowOf(Looper.getMainLooper()).idle();
        dump(activity.findViewById(android.R.id.content), "");
    }

    /** Opens the activity that the manifest's launcher intent names. */
    @SuppressWarnings("unchecked")
    public static Activity launchActivity() throws ClassNotFoundException {
        // The intent comes from the package manager, so the activity marked as launcher in the
        // manifest is the one built.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ir.melletor.driver");
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the returned activity is in the resumed state.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void dump(View v, String indent) {
        // Views that are not visible are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of nesting adds two spaces, so the printout shows the view tree.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
