/*
 * Shows a screen whose whole content is the NiMainBinding layout, inflated through view binding in
 * onCreate and set as the activity's content view.
 */
package ir.melletor.driver.Nissan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ir.melletor.driver.binding.NiMainBinding;

public class Ni_MainActivity extends AppCompatActivity {

    private NiMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NiMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

}
