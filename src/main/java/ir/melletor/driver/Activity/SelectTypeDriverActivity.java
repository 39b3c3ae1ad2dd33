/*
 * Lets the driver pick a vehicle type from two cards and passes the choice to DriverTypeSelector:
 * the nissan card sends 2 and the truck card sends 1. The layout comes from view binding, and the
 * session is checked each time the screen resumes.
 */
package ir.melletor.driver.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.melletor.driver.Utils.SessionGuard;
import ir.melletor.driver.binding.SelectTypeDriverBinding;
import ir.melletor.driver.request.DriverTypeSelector;

public class SelectTypeDriverActivity extends AppCompatActivity {
    private SelectTypeDriverBinding binding;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= SelectTypeDriverBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.nissanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DriverTypeSelector(SelectTypeDriverActivity.this, 2).send();
            }
        });
        binding.truckCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DriverTypeSelector(SelectTypeDriverActivity.this, 1).send();
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the check repeats each time the screen returns, not only when
        // it is created.
        new SessionGuard(this).redirectIfNotLoggedIn();
    }
}
