/*
 * Runs the driver's main screen: a bottom navigation bar that swaps fragments in frame_layout_main
 * or opens activities, and a right-side drawer whose entries launch further screens or log the
 * user out. onCreate publishes the activity through the static instance and loads the shared
 * fontTypeface. It then shows MenuFragment, wires both menus and requests storage and location
 * permissions; onRequestPermissionsResult asks again for any permission that was refused. Each
 * onResume checks the session and refreshes the pay-request badge on MenuFragment. The drawer rows
 * come from the parallel titles and icons lists, which MenuAdapter renders.
 */
package ir.melletor.driver.Truck;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationBarView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.melletor.driver.Activity.Activity_Contact_Us;
import ir.melletor.driver.Activity.BillLadingActivity;
import ir.melletor.driver.Activity.ProfileActivity;
import ir.melletor.driver.Activity.RegulationActivity;
import ir.melletor.driver.Activity.TransactionsActivity;
import ir.melletor.driver.Activity.WalletActivity;
import ir.melletor.driver.Intro.LoginActivity;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Service_Gps.Notification_GPS;
import ir.melletor.driver.Truck.home.HomeFragment;
import ir.melletor.driver.Truck.home.ItemListFragment;
import ir.melletor.driver.Truck.home.MenuFragment;
import ir.melletor.driver.Utils.MessageDialog;
import ir.melletor.driver.Utils.SessionGuard;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.binding.ActivityMainBinding;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Static handle set in onCreate so other classes can reach the running activity; it keeps
     * pointing at the most recently created instance.
     */
    public static MainActivity instance;
    public AlarmManager alarmManager;
    /**
     * Loaded once in onCreate and read by applyFont. Until onCreate runs it is null.
     */
    public static Typeface fontTypeface;
    /**
     * Broadcast PendingIntent that delivers to Notification_GPS, which in turn starts
     * LocationService; it is created in onCreate together with alarmManager.
     */
    public PendingIntent pendingIntent;
    /**
     * Drawer entries are matched by position: titles.get(i) and icons.get(i) describe row i, and i
     * is also the case number in the drawer click switch. All three must be edited together.
     */
    ArrayList<String> titles = new ArrayList<String>();
    ArrayList<Integer> icons = new ArrayList<Integer>();
    private ActivityMainBinding binding;

    /**
     * Shows MenuFragment's countPardakht when at least one pay request comes back and hides it
     * otherwise. MenuFragment.current must be set by the time the response arrives. Failures and
     * unsuccessful responses leave visibility unchanged.
     */
    private void updateCartVisibility() {

        ApiClient.getRetrofit().create(ApiService.class)
                .requestPayBill(SplashActivity.instance.userToken)
                .enqueue(new Callback<DriverData>() {
                    @Override
                    public void onFailure(Call<DriverData> call, Throwable error) {
                    }

                    @Override
                    public void onResponse(Call<DriverData> call, Response<DriverData> response) {

                        if (response.isSuccessful()) {

                            if (response.body().getReqPays().size() > 0) {
                                MenuFragment.current.binding.countPardakht.setVisibility(View.VISIBLE);
                            } else {
                                MenuFragment.current.binding.countPardakht.setVisibility(View.GONE);
                            }
                        }
                    }

                });
    }

    /**
     * replace keeps one fragment in the frame at a time. No back-stack entry is recorded, so Back
     * leaves the activity instead of returning to the previous tab.
     */
    private void showFragment(Fragment fragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout_main, fragment);
        transaction.commit();
    }

    /**
     * Walks the view tree depth first and gives every TextView, including subclasses such as
     * Button, fontTypeface and a 12 sp text size; ViewGroups are only descended into. Any
     * exception ends the walk silently, so views after the failing one keep their old look.
     */
    public static void applyFont(Context context, View root) {

        try {

            if (root instanceof ViewGroup) {
                ViewGroup grp = (ViewGroup) root;
                for (int i = 0; i < grp.getChildCount(); i++) {
                    applyFont(context, grp.getChildAt(i));
                }
            } else if (root instanceof TextView) {
                ((TextView) root).setTypeface(fontTypeface);
                ((TextView) root).setTextSize(12);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the drawer anchored at the right edge. DrawerLayout throws if no drawer view has that
     * gravity.
     */
    public void openDrawer() {
        binding.drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both statics are set before any other step in onCreate. fontTypeface must be loaded
        // before applyFont runs two lines later.
        instance = this;
        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Yekan_Bakh_EN_04_Regular.ttf");

        showFragment(new MenuFragment());
        // Only the bottom tabs are restyled here; the fragment's views are not part of this tree
        // walk.
        MainActivity.applyFont(MainActivity.this, binding.tabs);

        pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, Notification_GPS.class), PendingIntent.FLAG_MUTABLE);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Returning true makes the tapped item the selected tab. Returning false leaves the
        // previous tab highlighted, which is what happens for entries that open an activity or a
        // dialog instead of a fragment.
        binding.tabs.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.tab_home:
                        showFragment(new MenuFragment());
                        return true;
                    case R.id.tab_shop:
                        showFragment(new HomeFragment());
                        return true;
                    case R.id.tab_profile:
                        startActivity(new Intent(MainActivity.this, ProfileActivity.class));
                        return false;
                    case R.id.tab_cartnumber:
                        // The cart tab opens only when profileCompleted is 1; any other value shows a
                        // dialog offering to open ProfileActivity.
                        if (SplashActivity.instance.profileCompleted == 1) {
                            showFragment(new ItemListFragment());
                            return true;
                        } else {
                            AlertDialog.Builder infoDialog = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogCustom);
                            infoDialog.setTitle("کاربر گرامی");
                            infoDialog.setMessage(getResources().getString(R.string.msg_profile));

                            infoDialog.setPositiveButton("تکمیل پروفایل", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.dismiss();
                                    startActivity(new Intent(MainActivity.this, ProfileActivity.class));
                                }
                            });
                            infoDialog.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            infoDialog.create().show();
                        }
                        // Reached only after the dialog is shown, so the previously selected tab
                        // stays highlighted.
                        return false;

                }
                return false;
            }
        });

        titles.add("قوانین");
        icons.add(R.drawable.ic_regulation);
        titles.add("تراکنش ها");
        icons.add(R.drawable.ic_wallet);
        titles.add("کیف پول");
        icons.add(R.drawable.ic_wallet);
        titles.add("باشگاه مشتریان");
        icons.add(R.drawable.ic_customer_club);
        titles.add("دریافت بارنامه");
        icons.add(R.drawable.ic_shipment);
        titles.add("تماس با ما");
        icons.add(R.drawable.ic_call);
        titles.add("خروج از حساب کاربری");
        icons.add(R.drawable.ic_exit_to_app);

        binding.menuLayout.listviewMenu.setAdapter(new MenuAdapter());
        binding.menuLayout.listviewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Example: tapping the fifth row gives i = 4 and opens BillLadingActivity. Each
                // handled case closes the drawer afterwards; the default case returns early and
                // leaves the drawer open.
                switch (i) {
                    case 0:
                        startActivity(new Intent(MainActivity.this, RegulationActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(MainActivity.this, TransactionsActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(MainActivity.this, WalletActivity.class));
                        break;
                    case 3:
                        // This entry opens no screen; it only shows a MessageDialog with fixed
                        // text.
                        new MessageDialog(MainActivity.this, "این قسمت به زودی فعال می شود").show();
                        break;
                    case 4:
                        startActivity(new Intent(MainActivity.this, BillLadingActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(MainActivity.this, Activity_Contact_Us.class));
                        break;
                    case 6:
                        // Logout asks for confirmation first. The negative button does nothing
                        // beyond the dismissal an AlertDialog performs on any button click.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setMessage("می خواهید از حساب کاربری خود خارج شوید؟");
                        builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Clears every key in LoginActivity's preferences and commits
                                // synchronously before finishing, so the cleared state is already
                                // written when this activity closes. LoginActivity.instance must
                                // be non-null here.
                                LoginActivity.instance.editor = LoginActivity.instance.preferences.edit();
                                LoginActivity.instance.editor.clear();
                                LoginActivity.instance.editor.commit();
                                finish();
                            }
                        });
                        builder.create().show();
                        break;
                    default:
                        return;
                }

                binding.drawerLayout.closeDrawers();
            }
        });

        // If any one of the four permissions is missing, all four are requested together with code
        // 1, in the order that onRequestPermissionsResult relies on.
        if (androidx.core.content.ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || androidx.core.content.ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || androidx.core.content.ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || androidx.core.content.ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(MainActivity.this, new String[]
                    {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE

                    }, 1);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 1 is handled here. The follow-up requests use codes 2–5, and their results
        // pass through without action.
        if (requestCode == 1) {
            // grantResults follows the request order: 0 read storage, 1 fine location, 2 coarse
            // location, 3 write storage. Each refused entry is requested again on its own, with
            // codes 5, 2, 3 and 4. Example: if only fine location is denied, grantResults[1] is
            // DENIED and only ACCESS_FINE_LOCATION is asked again, with code 2. An empty array, as
            // when the request is cancelled, fails every length check, so all four are requested
            // again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
            else {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }

            if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            }
            else {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            }

            if (grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            }
            else {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 3);
            }

            if (grantResults.length > 3 && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
            } else {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The session check and the badge request run on every resume, not only on creation, so
        // both reflect changes made in screens opened from here.
        new SessionGuard(this).redirectIfNotLoggedIn();

        updateCartVisibility();
    }

    /**
     * Raw ArrayAdapter over titles: the row count comes from titles, so icons must hold at least
     * as many entries or getView throws IndexOutOfBoundsException.
     */
    private class MenuAdapter extends ArrayAdapter {

        public MenuAdapter() {
            super(MainActivity.this.getBaseContext(), R.layout.row_menu, titles);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused. Because of
            // this, rows other than the last never need their text color reset.
            View row = getLayoutInflater().inflate(R.layout.row_menu, parent, false);
            TextView txt_item = row.findViewById(R.id.txt_menu);
            ImageView img_icon = row.findViewById(R.id.img_menu);
            View line = row.findViewById(R.id.view_menu);

            txt_item.setText(titles.get(position));
            img_icon.setImageResource(icons.get(position));
            // the last entry is the logout item
            if (position == titles.size() - 1) {
                // With seven entries this is position 6: its divider is hidden and its text is
                // drawn in a fixed accent color.
                line.setVisibility(View.GONE);
                txt_item.setTextColor(Color.parseColor("#D81B60"));
            } else {
                line.setVisibility(View.VISIBLE);
            }
            return row;
        }
    }
}
