/*
 * Sends the user to LoginActivity when SplashActivity holds no session. If reading defaultPage
 * throws, the given activity is finished and the login screen is started; otherwise nothing
 * happens.
 */
package ir.melletor.driver.Utils;

import android.app.Activity;
import android.content.Intent;

import ir.melletor.driver.Intro.LoginActivity;
import ir.melletor.driver.Intro.SplashActivity;

public class SessionGuard {

    Activity activity;

    public SessionGuard(Activity act) {
        activity = act;
    }

    public void redirectIfNotLoggedIn() {
        try {
            // reading the field throws when SplashActivity has not set up the session
            int page = SplashActivity.instance.defaultPage;
        } catch (Exception e) {
            activity.finish();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}
