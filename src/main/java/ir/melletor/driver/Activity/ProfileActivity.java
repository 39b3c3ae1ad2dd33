/*
 * Runs a driver's profile setup as a series of step screens shown one at a time in a single
 * container. On create it sends the user token saved by SplashActivity to checkProfile, and the
 * reply message picks the first step: "0", "1" or "2", or any other text for the driver info step.
 * Fragments reach the running screen through the static instance, call showStep to move on, and
 * read photoFile and documentFile. Those two files are filled from image picks that return under
 * request codes 100 and 101. Leaving through the back key or the back button always asks for
 * confirmation first, and every resume checks the session.
 */
package ir.melletor.driver.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.ImageCompressor;
import ir.melletor.driver.Utils.SessionGuard;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.binding.ProfileActivityBinding;
import ir.melletor.driver.fragment.DocumentFragment;
import ir.melletor.driver.fragment.DriverInfoFragment;
import ir.melletor.driver.fragment.NationalIdFragment;
import ir.melletor.driver.fragment.PlateNumberFragment;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {
    private ProfileActivityBinding binding;
    /**
     * Set in onCreate so fragments can call showStep and read the picked files; it points at the
     * most recently created screen.
     */
    public static ProfileActivity instance;
    /**
     * Compressed image from request 100; it stays null until a pick succeeds. documentFile is the
     * same for request 101.
     */
    public File photoFile = null;
    public File documentFile = null;
    private LoadingDialog loadingDialog;

    @Override
    protected void attachBaseContext(Context context) {
        // ViewPump wraps the context so every view inflated by this screen goes through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns early, so the file picked before and its preview stay
        // as they were.
        if (requestCode == 100) {
            if (resultCode != RESULT_OK) {
                return;
            }
            Uri fileUri = data.getData();
            // The Uri path is turned into a File for compression, while the preview uses the Uri
            // itself. DocumentFragment.instance must already be set, which holds once the document
            // step has been shown.
            photoFile = new ImageCompressor(this, new File(fileUri.getPath())).compressImage();
            DocumentFragment.instance.binding.btnKartsabz.setImageURI(fileUri);
            return;
        }

        if (requestCode == 101) {
            if (resultCode != RESULT_OK) {
                return;
            }
            Uri fileUri = data.getData();
            documentFile = new ImageCompressor(this, new File(fileUri.getPath())).compressImage();
            DocumentFragment.instance.binding.btnSignature.setImageURI(fileUri);
        }

    }

    @Override
    public void onBackPressed() {

        // The positive button finishes the screen; the negative one has an empty handler, so
        // clicking it only closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("می خواهی خارج بشی؟");
        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();

            }
        });
        alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        // The built dialog is not kept; show() builds and shows a dialog of its own.
        alertDialog.create();

        alertDialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProfileActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Assigned before any step fragment is added, so fragments created later can already reach
        // this screen.
        instance = this;

        loadingDialog = new LoadingDialog(this);
        int defaultPage = 0;
        // Throws when the splash screen state is missing; the profile is then not loaded.
        try {

            // fetchProfile runs only after this read succeeds; if it throws, no step fragment is
            // ever added and the container stays empty.
            defaultPage = SplashActivity.instance.defaultPage;
            fetchProfile();
        } catch (Exception w) {

        }


        // Same confirmation as onBackPressed, so the on-screen arrow and the system back key
        // behave alike.
        binding.backButton.setOnClickListener(v -> {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage("می خواهی خارج بشی؟");
            alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    finish();

                }
            });
            alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            });
            alertDialog.create();

            alertDialog.show();

        });

    }

    /**
     * The loading dialog stays up until the reply arrives; every outcome below dismisses it.
     * Reading SplashActivity.instance here throws if it is null, which is why onCreate wraps the
     * call.
     */
    private void fetchProfile() {
        loadingDialog.show();
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        Call<MessageResponse> call = api.checkProfile(SplashActivity.instance.userToken);
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {

                    String resMessage = response.body().getMessage();
                    // A reply of "fuiler" opens a dialog that can't be cancelled: retry dismisses
                    // it and calls fetchProfile again, which shows the loading dialog again; close
                    // finishes the screen.
                    if (resMessage.equals("fuiler")) {

                        AlertDialog.Builder errorDialog = new AlertDialog.Builder(ProfileActivity.this, R.style.AlertDialogCustom);
                        errorDialog.setTitle("کاربر گرامی");
                        errorDialog.setMessage("خطایی رخ داده است.لطفا مجدد تلاش کنید.");
                        errorDialog.setCancelable(false);
                        errorDialog.setPositiveButton("تلاش مجدد", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                fetchProfile();
                            }
                        });
                        errorDialog.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        final AlertDialog dialog = errorDialog.create();
                        dialog.show();
                    } else {
                        // Example: "1" shows PlateNumberFragment, while "3" or any other text not
                        // matched above falls through to DriverInfoFragment.
                        if (resMessage.equals("0")) {
                            showFragment(new NationalIdFragment());
                        } else if (resMessage.equals("1")) {
                            showFragment(new PlateNumberFragment());
                        } else if (resMessage.equals("2")) {
                            showFragment(new DocumentFragment());
                        } else {
                            showFragment(new DriverInfoFragment());
                        }

                    }
                    // Dismissed after either branch; the retry path brings it back when the next
                    // request starts.
                    loadingDialog.dismiss();

                } else {
                    loadingDialog.dismiss();
                    // An unsuccessful status shows the same short error toast as a network failure
                    // and adds no step fragment.
                    Toast.makeText(ProfileActivity.this, getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable throwable) {
                loadingDialog.dismiss();
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Moves to the step whose number follows the profile reply's codes. Index 0 or any value
     * outside 1 to 3 returns early and leaves the current fragment in place.
     */
    public void showStep(int index) {
        Fragment fragment;
        switch (index) {
            case 1:
                fragment = new PlateNumberFragment();
                break;

            case 2:
                fragment = new DocumentFragment();
                break;
            case 3:
                fragment = new DriverInfoFragment();
                break;
            default:
                return;
        }
        showFragment(fragment);
    }

    /**
     * replace keeps only one step fragment in the container. There is no back stack entry, so back
     * goes straight to the exit dialog. A step that arrives after the state is saved still shows
     * when the screen comes back.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framlayoutProfile, fragment);
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void onResume() {

        super.onResume();
        // Runs on each resume, including the first after onCreate, so the session is checked
        // before the user works on any step.
        new SessionGuard(this).redirectIfNotLoggedIn();

    }


}
