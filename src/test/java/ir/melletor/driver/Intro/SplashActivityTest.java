package ir.melletor.driver.Intro;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.Truck.MainActivity;

import org.junit.Test;

public class SplashActivityTest extends AppTest {

    @Test
    public void aCompleteProfileOpensTheMainScreen() throws Exception {
        Intent next = signIn("09120000001");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.driver("09120000001").get("token").getAsString(), SplashActivity.instance.userName);
    }
}
