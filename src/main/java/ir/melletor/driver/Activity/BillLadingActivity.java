/*
 * A radio group switches framlayoutBillload between HomeFragment and BidListFragment, and the
 * screen starts on HomeFragment. The activity also takes the image picker's result for request
 * code 101. It keeps the picked URI and its path in public fields and writes the file's last path
 * segment into ImageUploadSheet's chosenfile text. The static instance lets other code reach the
 * activity and the picked image.
 */
package ir.melletor.driver.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.melletor.driver.R;
import ir.melletor.driver.binding.ActivityBillLadingBinding;
import ir.melletor.driver.screen.ImageUploadSheet;
import ir.melletor.driver.screens.BidListFragment;
import ir.melletor.driver.screens.HomeFragment;

/**
 * Waybills (radio_1) and transfer orders (radio_2) in framlayoutBillload. It also receives the
 * image picker's photo (request code 101) that ImageUploadSheet asks for, and names it there.
 */
public class BillLadingActivity extends AppCompatActivity {

    public static BillLadingActivity instance;
    /**
     * Null until a photo is picked; a later pick overwrites it.
     */
    public Uri pickedImage;
    /**
     * An empty string until a pick arrives, then that URI's path.
     */
    public String pickedImagePath = "";
    private ActivityBillLadingBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        binding = ActivityBillLadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(view -> finish());
        // Any checked id other than radio_2 shows HomeFragment, and each change builds a new
        // fragment instance.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) ->
                show(checkedId == R.id.radio_2 ? new BidListFragment() : new HomeFragment()));
        show(new HomeFragment());
    }

    private void show(Fragment fragment) {
        // replace drops the shown fragment without a back stack entry, so back closes the activity
        // rather than returning to the previous choice.
        getSupportFragmentManager().beginTransaction().replace(R.id.framlayoutBillload, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored. ImageUploadSheet.instance is
        // written to, so that sheet must be showing.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            pickedImage = data.getData();
            pickedImagePath = pickedImage.getPath();
            ImageUploadSheet.instance.binding.chosenfile.setText(pickedImage.getLastPathSegment());
        }
    }
}
