/*
 * Shows the signed-in driver's profile: name, family name, vehicle name and a plate string built
 * from four plate fields. These are fetched with the token stored in `SplashActivity.instance`.
 * The edit button sends the hosting `ProfileActivity` to its step 1.
 */
package ir.melletor.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ir.melletor.driver.Activity.ProfileActivity;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.DriverProfile;
import ir.melletor.driver.binding.ProfileFragmentBinding;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverInfoFragment extends Fragment {

    /**
     * Created in `onCreateView` before `loadDriverInfo` runs, so the callback can fill its views.
     */
    private ProfileFragmentBinding binding;

    private void loadDriverInfo() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.getInfoProfile(SplashActivity.instance.userToken).enqueue(new Callback<DriverData>() {
            @Override
            public void onFailure(Call<DriverData> apiCall, Throwable th) {

            }

            @Override
            public void onResponse(Call<DriverData> apiCall, Response<DriverData> apiResponse) {
                if (apiResponse.isSuccessful()){
                    // Only the first profile in the list is shown; an empty list leaves the fields
                    // untouched.
                    List<DriverProfile> list = apiResponse.body().getInfoProfiles();
                    if (list.size()>0){

                        binding.nameText.setText(list.get(0).getName());
                        binding.familyText.setText(list.get(0).getFamily());
                        binding.bargirText.setText(list.get(0).getBargirName());
                        // The parts are joined with no separators except the fixed text after the
                        // serial. For example, serial "12" and codes "3", "4", "5" give
                        // "12ایران-345".
                        binding.plakText.setText(list.get(0).getPlateSerial()
                        +"ایران-" +
                                list.get(0).getPlateCode1()
                        +list.get(0).getPlateCode2()
                        +list.get(0).getPlateCode3());
                    }

                }

            }
        });
      }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned root is attached by the
        // fragment system.
        binding = ProfileFragmentBinding.inflate(inflater,container,false);
        // The profile request is skipped when the splash data is not available
        try {
            int page = SplashActivity.instance.defaultPage;
            loadDriverInfo();
        }catch (Exception ex){
        }
        // Step 1 of ProfileActivity is where the profile is edited.
        binding.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  ProfileActivity.instance.showStep(1);
            }
        });
        return binding.getRoot();
    }
}
