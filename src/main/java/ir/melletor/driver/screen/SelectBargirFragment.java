package ir.melletor.driver.screen;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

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

public class SelectBargirFragment extends Fragment {
    RecyclerView recyclerView;
    LoadingDialog loadingHelper;
    public static SelectBargirFragment instance;


    private void loadCards() {
        loadingHelper.showLoading();
        ApiService apiService = ApiClient.getRetrofit().d(ApiService.class);
        m.b<DriverData> call = apiService.getBargirGroups(SplashActivity.instance.userName);
        call.n(new m.d_2<DriverData>() {
            @Override
            public void a(m.b<DriverData> call, Throwable t) {
            }

            @Override
            public void b(m.b<DriverData> call, m.l_2<DriverData> response) {
                if (response.c()) {
                    List<GroupItem> bargirList = response.a().getBargirs();

                    recyclerView.setAdapter(new BargirAdapter(n(), bargirList));
                    loadingHelper.hideLoading();
                }
            }
        });
    }



    @Override
    public void m0(Bundle savedInstanceState) {
        super.m0(savedInstanceState);

        InputMethodManager imm = (InputMethodManager) n().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(Y().getWindowToken(), 0);
    }

    @Override
    public View w0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_bargir, container, false);
        instance = this;
        loadingHelper = new LoadingDialog(n());

        recyclerView = view.findViewById(R.id.recyclerBargir);

        recyclerView.setLayoutManager(new LinearLayoutManager(n(), LinearLayoutManager.VERTICAL, false));
        // reading the splash state throws when it is gone; the list is then not loaded
        try {
            int page = SplashActivity.instance.defaultPage;
            loadCards();
        } catch (Exception e) {
        }

        ImageView btnClose = view.findViewById(R.id.btn_close_f);
        btnClose.setOnClickListener(view1 -> {
            n().x().T0();
        });

        return  view;
    }
}
