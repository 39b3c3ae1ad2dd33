/*
 * Builds the driver's main menu: an auto-cycling image slider filled from the server, plus buttons
 * that open other screens, the drawer or a link. onCreateView wires every listener and sets
 * btnTaghazaBarname's visibility from SplashActivity.instance.billLadingRequest. It then calls
 * loadBanners last, and that callback feeds sliderAdapter. The adapter must therefore be created
 * and attached before loadBanners runs. Opening the loads screen is gated on the profile flag;
 * otherwise a dialog offers the profile screen.
 */
package ir.melletor.driver.Truck.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.smarteist.autoimageslider.SliderView;

import ir.melletor.driver.Activity.ActivityRequestBillLading;
import ir.melletor.driver.Activity.BillLadingActivity;
import ir.melletor.driver.Activity.LoadsActivity;
import ir.melletor.driver.Activity.ProfileActivity;
import ir.melletor.driver.Activity.RequestPayBillActivity;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.adapter.ImageSliderAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.SliderItem;
import ir.melletor.driver.binding.HomeFragmentBinding;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuFragment extends Fragment {
    /**
     * Static, so it points at the menu whose view was created most recently.
     */
    public static MenuFragment current;
    /**
     * Public so code holding current can reach the views; replaced on each onCreateView.
     */
    public HomeFragmentBinding binding;
    /**
     * Created once per view with no items and filled later by loadBanners.
     */
    private ImageSliderAdapter sliderAdapter;

    public MenuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HomeFragmentBinding.inflate(inflater, container, false);
        current = this;
        sliderAdapter = new ImageSliderAdapter(getActivity());
        binding.sliderApp.setSliderAdapter(sliderAdapter);
        // Indicator animation, page transform and indicator colours only affect appearance, not
        // which items show.
        binding.sliderApp.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType.SCALE_DOWN);
        binding.sliderApp.setSliderTransformAnimation(com.smarteist.autoimageslider.SliderAnimations.SIMPLETRANSFORMATION);
        binding.sliderApp.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        binding.sliderApp.setIndicatorSelectedColor(Color.WHITE);
        binding.sliderApp.setIndicatorUnselectedColor(Color.GRAY);
        binding.sliderApp.setScrollTimeInSec(4); //set scroll delay in seconds :
        // Auto-cycling runs back and forth across the pages and starts at once, even while the
        // adapter is still empty.
        binding.sliderApp.setAutoCycle(true);
        binding.sliderApp.startAutoCycle();

        binding.profileTruck.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ProfileActivity.class));
        });
        // Goes through the static MainActivity.instance rather than through this fragment's host.
        binding.btnMenu.setOnClickListener(view -> {
            MainActivity.instance.openDrawer();
        });
        // acPardakht and btnPaybill both open RequestPayBillActivity.
        binding.acPardakht.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), RequestPayBillActivity.class));
        });
        binding.btnTaghazaBarname.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ActivityRequestBillLading.class);
            startActivity(intent);
        });
        binding.openLink.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Only activities declaring the browsable category match this intent; if none matches,
            // startActivity throws ActivityNotFoundException.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // SplashActivity.instance.trainingLink is parsed as the link to open.
            intent.setData(Uri.parse(SplashActivity.instance.trainingLink));
            startActivity(intent);
        });
        binding.btnLoads.setOnClickListener(view -> {

            // Only the exact value 1 opens LoadsActivity; any other value shows the dialog
            // instead.
            if (SplashActivity.instance.profileCompleted == 1) {
                startActivity(new Intent(getActivity(), LoadsActivity.class));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                builder.setTitle("کاربر گرامی");
                builder.setMessage(getResources().getString(R.string.msg_profile));
                // The positive button closes the dialog before opening ProfileActivity; the
                // negative button only closes it.
                builder.setPositiveButton(
                        "تکمیل پروفایل",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(getActivity(), ProfileActivity.class));
                            }
                        }
                );
                builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // create() builds the dialog with both buttons, and show() puts it on screen.
                builder.create().show();
            }
        });
        binding.btnPaybill.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), RequestPayBillActivity.class));
        });
        binding.btnBill.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), BillLadingActivity.class));
        });
        // btnTaghazaBarname is shown only when billLadingRequest is 1 and removed from the layout
        // otherwise.
        if (SplashActivity.instance.billLadingRequest == 1) {
            binding.btnTaghazaBarname.setVisibility(View.VISIBLE);
        } else {
            binding.btnTaghazaBarname.setVisibility(View.GONE);
        }
        // Called after every listener is set, so the buttons work while the banner request is
        // still pending.
        loadBanners();
        return binding.getRoot();
    }


    /**
     * Requests slider items for userToken; a failure or a response where isSuccessful() does not hold leaves
     * the slider unchanged.
     */
    private void loadBanners() {
        ApiClient.getRetrofit()
                .create(ApiService.class)
                .getSliderTbl(SplashActivity.instance.userToken)
                .enqueue(new Callback<DriverData>() {
                    @Override
                    public void onFailure(Call<DriverData> call, Throwable t) {

                    }

                    @Override
                    public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                        if (response.isSuccessful()) {
                            List<SliderItem> sliderItems = response.body().getSliders();
                            // A non-empty list shows the slider and hands the items to the
                            // adapter; an empty list hides the slider entirely.
                            if (sliderItems.size() > 0) {
                                binding.sliderApp.setVisibility(View.VISIBLE);
                                sliderAdapter.setItems(sliderItems);
                            } else {
                                binding.sliderApp.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }
}
