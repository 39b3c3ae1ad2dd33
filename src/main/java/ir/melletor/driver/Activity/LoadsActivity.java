/*
 * The bottom tabs each replace framlayoutLoads with a new fragment, and the screen starts on
 * LoadFilterFragment.
 */
package ir.melletor.driver.Activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.melletor.driver.R;
import ir.melletor.driver.binding.ActivityLoadsBinding;
import ir.melletor.driver.orders.RequestListFragment;
import ir.melletor.driver.screens.BlankFragment;
import ir.melletor.driver.screens.LoadFilterFragment;
import ir.melletor.driver.screens.PaymentListFragment;

/**
 * The loads screen: its bottom tabs show the load board, the hall-agent loads, the driver's turns
 * and a blank page in framlayoutLoads.
 */
public class LoadsActivity extends AppCompatActivity {

    private ActivityLoadsBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoadsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Returning true marks the tapped tab as selected. Any item id without a case falls
        // through to BlankFragment.
        binding.tabs.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.tab_loads:
                    show(new LoadFilterFragment());
                    break;
                case R.id.tab_agent_loads:
                    show(new RequestListFragment());
                    break;
                case R.id.tab_turns:
                    show(new PaymentListFragment());
                    break;
                default:
                    show(new BlankFragment());
            }
            return true;
        });
        // The first screen is set directly, because the listener does not fire for the tab that is
        // selected at startup.
        show(new LoadFilterFragment());
    }

    private void show(Fragment fragment) {
        // replace adds no back stack entry, so switching tabs keeps no history. Each switch builds
        // a fresh fragment, so a tab's earlier state is not kept.
        getSupportFragmentManager().beginTransaction().replace(R.id.framlayoutLoads, fragment).commit();
    }
}
