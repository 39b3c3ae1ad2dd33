/*
 * Shows the driver's bill-of-lading requests in a list, filters them as the search text changes,
 * and stacks the request form as a fragment in framlayoutRequestBill. reload fetches the list with
 * the splash screen's user token and keeps the whole result in allItems; the search filters that
 * list and hands the adapter a copy of it. The form's two photos come back through
 * onActivityResult into primaryImage and secondaryImage, and a newly attached form clears them.
 * After a request is stored, onRequestSubmitted pops the form and reloads.
 */
package ir.melletor.driver.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.adapter.BillLoadingAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.LoadRequest;
import ir.melletor.driver.binding.RequestBillLadingBinding;
import ir.melletor.driver.screen.LadingRequestFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The driver's bill-of-lading requests, with a search box and the form for a new request. It
 * receives the form's two photos from the image picker: 100 the primary, 101 the secondary.
 */
public class ActivityRequestBillLading extends AppCompatActivity {

    /**
     * Set in onCreate to the activity being created, so code outside it can reach the photos and
     * the reload methods.
     */
    public static ActivityRequestBillLading instance;
    /**
     * Photo picked with request code 100. It is null until one is picked, and a
     * LadingRequestFragment that attaches resets it to null.
     */
    public File primaryImage;
    /**
     * Photo picked with request code 101, with the same null and reset rules as primaryImage.
     */
    public File secondaryImage;
    private RequestBillLadingBinding binding;
    /**
     * Every request from the last successful reload. The search filters this list and never the
     * adapter's list, so clearing the box shows every request again.
     */
    private final List<LoadRequest> allItems = new ArrayList<>();
    private BillLoadingAdapter adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        binding = RequestBillLadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Starts empty and fills when reload's response arrives.
        adapter = new BillLoadingAdapter(this, new ArrayList<>());
        binding.reqBillRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.reqBillRecycler.setAdapter(adapter);
        binding.backButton.setOnClickListener(view -> finish());
        // The photos belong to one form: a new form, added or repeated, starts with none.
        getSupportFragmentManager().addFragmentOnAttachListener((manager, fragment) -> {
            if (fragment instanceof LadingRequestFragment) {
                primaryImage = null;
                secondaryImage = null;
            }
        });
        binding.addReqBillButton.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("select_layout", 0);
            LadingRequestFragment fragment = new LadingRequestFragment();
            fragment.setArguments(bundle);
            // addToBackStack lets the back button, or the popBackStack in onRequestSubmitted,
            // remove the form again.
            getSupportFragmentManager().beginTransaction().add(R.id.framlayoutRequestBill, fragment)
                    .addToBackStack(null).commit();
        });
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matches by case-sensitive substring on the mahmole name, the origin city or the
                // destination city. Typing "Teh" keeps a request from "Tehran" but not from
                // "tehran". Empty text is contained in every string, so it matches all requests.
                List<LoadRequest> found = new ArrayList<>();
                for (LoadRequest request : allItems) {
                    if (request.getMahmoleName().contains(s) || request.getOriginCity().contains(s)
                            || request.getDestCity().contains(s)) {
                        found.add(request);
                    }
                }
                // The adapter gets a fresh list on each change, so allItems is never trimmed by a
                // search.
                adapter.setItems(found);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The first load runs only once the views and the adapter exist, because the callback
        // writes to both.
        reload();
    }

    /**
     * Shows the loading layout and asks the server for the driver's data. Retrofit on Android runs
     * the callback on the main thread, and every outcome hides the loading layout again.
     */
    public void reload() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
        ApiClient.getRetrofit().create(ApiService.class)
                .requestLoading(SplashActivity.instance.userToken)
                .enqueue(new Callback<DriverData>() {
                    @Override
                    public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                        if (response.isSuccessful()) {
                            // The list is replaced rather than appended, so repeated reloads keep
                            // no stale requests. Text still in the search box is not reapplied, so
                            // the full list shows until the text changes.
                            allItems.clear();
                            allItems.addAll(response.body().getReqLoadings());
                            adapter.setItems(new ArrayList<>(allItems));
                            binding.loadingLayout.setVisibility(View.GONE);
                        } else {
                            // A non-2xx reply and a network failure both end with the same error
                            // toast.
                            binding.loadingLayout.setVisibility(View.GONE);
                            Toast.makeText(ActivityRequestBillLading.this, getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DriverData> call, Throwable t) {
                        binding.loadingLayout.setVisibility(View.GONE);
                        Toast.makeText(ActivityRequestBillLading.this, getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Has the same effect as reload.
     */
    public void refresh() {
        reload();
    }

    /** A new request was stored: the form closes and the list reloads. */
    public void onRequestSubmitted() {
        // The pop comes first so that the form leaves the screen and the reloaded list shows
        // beneath it.
        getSupportFragmentManager().popBackStack();
        reload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picks for the form's two slots that end with RESULT_OK go on. A cancelled pick
        // leaves any earlier photo in place.
        if (resultCode != RESULT_OK || (requestCode != 100 && requestCode != 101)) {
            return;
        }
        // The file comes from the path part of the returned URI, and the preview is decoded from
        // that same path.
        File file = new File(data.getData().getPath());
        Bitmap preview = BitmapFactory.decodeFile(file.getPath());
        // Code 100 fills primaryImage and imgBargiry, and code 101 fills secondaryImage and
        // imgSelfi. Both write through LadingRequestFragment.instance, so the form must still be
        // attached.
        if (requestCode == 100) {
            primaryImage = file;
            LadingRequestFragment.instance.binding.imgBargiry.setImageBitmap(preview);
        } else {
            secondaryImage = file;
            LadingRequestFragment.instance.binding.imgSelfi.setImageBitmap(preview);
        }
    }
}
