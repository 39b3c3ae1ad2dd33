/*
 * Shows one of two rule texts fetched from the server, picked with a radio group. The first text
 * is loaded at start, and each radio change scrolls back to the top and requests the chosen key.
 * The reply text has each '*' turned into a line break and a fixed phrase swapped before display;
 * for key 2 only the part before the first '#' is kept.
 */
package ir.melletor.driver.Activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import icegroup.textviewjustify.TextViewJustify;

import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.Rules;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegulationActivity extends AppCompatActivity {
    RadioGroup radioGroup;
    TextViewJustify contentView;
    NestedScrollView scrollView;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regulation);
        contentView = findViewById(R.id.text_ghavanin);
        TextView title = findViewById(R.id.title_reg);
        radioGroup = findViewById(R.id.radio_group);
        scrollView = findViewById(R.id.nest_scroll);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(v -> finish());


        // Only radio_1 and radio_2 map to keys 1 and 2; any other checked id does nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_1:
                        // Scrolling back first makes the new text start at its top instead of
                        // keeping the old scroll offset.
                        scrollView.scrollTo(0,0);
                        loadRegulation(1);
                        break;
                    case R.id.radio_2:
                        scrollView.scrollTo(0,0);
                        loadRegulation(2);
                        break;

                }
            }
        });
        // Fills the text on start without waiting for a radio change.
        loadRegulation(1);

    }

    private void loadRegulation(int key) {

        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        Call<Rules> call = api.getRules(key);
        call.enqueue(new Callback<Rules>() {
            @Override
            public void onResponse(Call<Rules> call, Response<Rules> response) {
                // Neither an unsuccessful status here nor a failure below changes the view, so the
                // last text shown stays.
                if (response.isSuccessful()) {
                    String s = response.body().getRule();
                    if (key == 2) {
                        // Only the part before the first '#' is shown
                        String[] terms = s.split("\\#");
                        // Example: "a*b#c" splits to terms[0] = "a*b" and shows "a", a line break,
                        // then "b". A text with no '#' keeps the whole string. The phrase is
                        // replaced only where spaces surround it on both sides.
                        contentView.setText(terms[0].replace("*", "\n").replace(" ال بار ", " ترانشیپ ").trim());
                    } else {
                        contentView.setText(s.replace("*", "\n").replace(" ال بار ", " ترانشیپ ").trim());

                    }


                }
            }

            @Override
            public void onFailure(Call<Rules> call, Throwable throwable) {

            }
        });

    }
}
