/*
 * Lists the driver's bargir groups. On view creation it sets up a vertical RecyclerView and, when
 * SplashActivity.instance is available, fetches the groups with the user token and hands them to
 * BargirAdapter. A LoadingDialog covers the request. Once the activity is created the soft
 * keyboard is hidden, and the close button pops the activity's back stack. The fragment publishes
 * itself through the static instance field.
 */
package ir.melletor.driver.screen;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.adapter.BargirAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.GroupItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectBargirFragment extends Fragment {
    RecyclerView recyclerView;
    LoadingDialog loadingHelper;
    public static SelectBargirFragment instance;


    /**
     * Shows the dialog before enqueuing. onFailure dismisses it first and onResponse dismisses it
     * after either branch, so it closes on success, on an HTTP error and on a network failure
     * alike. The adapter is replaced only on success; otherwise the list keeps whatever it had.
     */
    private void loadBargirs() {
        loadingHelper.show();
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<DriverData> call = apiService.getBargirGroups(SplashActivity.instance.userToken);
        call.enqueue(new Callback<DriverData>() {
            @Override
            public void onFailure(Call<DriverData> call, Throwable t) {
                loadingHelper.dismiss();
                Toast.makeText(recyclerView.getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                if (response.isSuccessful()) {
                    List<GroupItem> bargirList = response.body().getBargirs();

                    recyclerView.setAdapter(new BargirAdapter(getActivity(), bargirList));
                } else {
                    Toast.makeText(recyclerView.getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                }
                loadingHelper.dismiss();
            }
        });
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // getView() is non-null here because onCreateView has already returned the view; its
        // window token is used to close the soft keyboard if it is open.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_bargir, container, false);
        instance = this;
        // Must exist before loadBargirs runs, because that method shows it straight away.
        loadingHelper = new LoadingDialog(getActivity());

        recyclerView = view.findViewById(R.id.recyclerBargir);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // reading the splash state throws when it is gone; the list is then not loaded
        try {
            int page = SplashActivity.instance.defaultPage;
            loadBargirs();
        } catch (Exception e) {
        }

        ImageView btnClose = view.findViewById(R.id.btn_close_f);
        btnClose.setOnClickListener(v -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });

        return  view;
    }
}
