/*
 * A driver whose type_driver is 2 is signed in, and the splash must open the Nissan main screen;
 * that screen is then built and its views bound, which fails if its layout lacks the binding's
 * views.
 */
package ir.melletor.driver.Nissan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.binding.NiMainBinding;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Ni_MainActivityTest extends AppTest {

    @Test
    public void aNissanDriverGetsTheNissanScreen() throws Exception {
        server.driver("09120000001").addProperty("type_driver", 2);
        Intent next = signIn("09120000001");
        assertEquals(Ni_MainActivity.class.getName(), next.getComponent().getClassName());
        Ni_MainActivity activity = Robolectric.buildActivity(Ni_MainActivity.class, next).setup().get();
        NiMainBinding.bind(root(activity));
    }
}
