package ir.melletor.driver.Intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.Launcher;
import ir.melletor.driver.binding.ActivityLoginBinding;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTest {

    @Test
    public void registerAndLoginOpenTheSplash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        LoginActivity activity = (LoginActivity) Launcher.launchActivity();
        ActivityLoginBinding binding = ActivityLoginBinding.bind(root(activity));
        assertEquals(View.VISIBLE, binding.loginLayout.getVisibility());

        binding.phoneEdit.setText("09120000001");
        binding.btnLogin.performClick();
        waitFor(() -> binding.codeLayout.getVisibility() == View.VISIBLE);
        assertEquals("09120000001", binding.codeVorod.numberUser.getText().toString());

        binding.codeVorod.squareField.setText(server.lastCode("sms"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
