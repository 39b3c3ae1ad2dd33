/*
 * Binds the home screen from fragment_home. It exposes its menu and action tiles, the payment
 * counter, the link button and the image slider so the host can attach listeners and data. bind
 * looks up 16 ids in order and needs every one of them, though only ten become fields. The first
 * missing id leaves the labeled block and is reported by resource name in a NullPointerException.
 * inflate builds the tree, optionally attaches it, and delegates to bind.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.smarteist.autoimageslider.SliderView;

import io.github.florent37.shapeofview.shapes.CircleView;

import ir.melletor.driver.R;
import ir.melletor.driver.Utils.SquareRelativeLayout;

public final class HomeFragmentBinding {

    /**
     * Several tiles are typed as SquareRelativeLayout, so the matching layout elements must be
     * that class or a subclass, otherwise assignment in bind throws ClassCastException.
     */
    public final RelativeLayout acPardakht;
    public final SquareRelativeLayout btnBill;
    public final SquareRelativeLayout btnLoads;
    public final ImageView btnMenu;
    public final SquareRelativeLayout btnPaybill;
    public final SquareRelativeLayout btnTaghazaBarname;
    public final CircleView countPardakht;
    public final FloatingActionButton openLink;
    public final SquareRelativeLayout profileTruck;
    public final SliderView sliderApp;
    private final LinearLayout rootView;
    /**
     * The constructor takes all 16 looked-up views plus the root in lookup order, but stores only
     * the root and the ten public fields; callers never see LayoutItemMain, the three images, the
     * title text or the toolbar.
     */
    private HomeFragmentBinding(LinearLayout rootView, LinearLayout layoutItemMain,
                                RelativeLayout acPardakht, SquareRelativeLayout btnBill,
                                SquareRelativeLayout btnLoads, ImageView btnMenu,
                                SquareRelativeLayout btnPaybill, SquareRelativeLayout btnTaghazaBarname,
                                CircleView countPardakht, ImageView imageView, ImageView imgBanner,
                                ImageView imgGif, FloatingActionButton openLink,
                                SquareRelativeLayout profileTruck, SliderView sliderApp,
                                TextView titleTypeDriver, Toolbar toolbarMain) {
        this.rootView = rootView;
        this.acPardakht = acPardakht;
        this.btnBill = btnBill;
        this.btnLoads = btnLoads;
        this.btnMenu = btnMenu;
        this.btnPaybill = btnPaybill;
        this.btnTaghazaBarname = btnTaghazaBarname;
        this.countPardakht = countPardakht;
        this.openLink = openLink;
        this.profileTruck = profileTruck;
        this.sliderApp = sliderApp;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomeFragmentBinding bind(View view) {
        int id;
        missingId: {
            // The id is R.id.LayoutItemMain with a capital L, unlike the field-style name used for
            // the local.
            id = R.id.LayoutItemMain;
            LinearLayout layoutItemMain = view.findViewById(id);
            if (layoutItemMain == null) {
                break missingId;
            }

            id = R.id.acPardakht;
            RelativeLayout acPardakht = view.findViewById(id);
            if (acPardakht == null) {
                break missingId;
            }

            id = R.id.btnBill;
            SquareRelativeLayout btnBill = view.findViewById(id);
            if (btnBill == null) {
                break missingId;
            }

            id = R.id.btnLoads;
            SquareRelativeLayout btnLoads = view.findViewById(id);
            if (btnLoads == null) {
                break missingId;
            }

            id = R.id.btnMenu;
            ImageView btnMenu = view.findViewById(id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.btnPaybill;
            SquareRelativeLayout btnPaybill = view.findViewById(id);
            if (btnPaybill == null) {
                break missingId;
            }

            id = R.id.btnTaghazaBarname;
            SquareRelativeLayout btnTaghazaBarname = view.findViewById(id);
            if (btnTaghazaBarname == null) {
                break missingId;
            }

            id = R.id.countPardakht;
            CircleView countPardakht = view.findViewById(id);
            if (countPardakht == null) {
                break missingId;
            }

            // The imageView, img_banner, img_gif, title_type_driver and toolbarMain lookups must
            // also succeed, so removing any of these views from fragment_home makes bind throw
            // even though no field refers to them.
            id = R.id.imageView;
            ImageView imageView = view.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.img_banner;
            ImageView imgBanner = view.findViewById(id);
            if (imgBanner == null) {
                break missingId;
            }

            id = R.id.img_gif;
            ImageView imgGif = view.findViewById(id);
            if (imgGif == null) {
                break missingId;
            }

            id = R.id.openLink;
            FloatingActionButton openLink = view.findViewById(id);
            if (openLink == null) {
                break missingId;
            }

            id = R.id.profileTruck;
            SquareRelativeLayout profileTruck = view.findViewById(id);
            if (profileTruck == null) {
                break missingId;
            }

            // sliderApp comes from the autoimageslider library, so the layout must declare that
            // library's SliderView under this id.
            id = R.id.sliderApp;
            SliderView sliderApp = view.findViewById(id);
            if (sliderApp == null) {
                break missingId;
            }

            id = R.id.title_type_driver;
            TextView titleTypeDriver = view.findViewById(id);
            if (titleTypeDriver == null) {
                break missingId;
            }

            id = R.id.toolbarMain;
            Toolbar toolbarMain = view.findViewById(id);
            if (toolbarMain == null) {
                break missingId;
            }

            // Reached only when all 16 lookups were non-null; a root that is not a LinearLayout
            // fails here with ClassCastException.
            return new HomeFragmentBinding((LinearLayout) view, layoutItemMain, acPardakht, btnBill,
                    btnLoads, btnMenu, btnPaybill, btnTaghazaBarname, countPardakht, imageView,
                    imgBanner, imgGif, openLink, profileTruck, sliderApp, titleTypeDriver,
                    toolbarMain);
        }
        // id still holds the failed lookup; for example, a missing toolbarMain produces a message
        // ending in id/toolbarMain.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HomeFragmentBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false then calling addView yields the same tree as attaching
        // directly, and bind always receives the inflated root.
        View view = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
