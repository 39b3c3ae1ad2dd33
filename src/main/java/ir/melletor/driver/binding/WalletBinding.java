/*
 * Gives typed access to the views of the activity_wallet layout over a FrameLayout root. The
 * one-argument inflate forwards with no parent, and the three-argument form inflates detached,
 * attaches on request and calls bind. bind resolves ten ids in order and throws naming the first
 * one missing. Seven views become fields, while the banner image and the two radio buttons are
 * required but not kept.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;

public final class WalletBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout btnetebar;

  @NonNull
  public final TextView btnFragmentReqWallet;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recyclerPayment;

  @NonNull
  public final TextView walletBalance;

  /**
   * root duplicates rootView; imgBanner, radio1Wallet and radio2Wallet are taken in only so that
   * bind's presence checks decide success.
   */
  private WalletBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout btnetebar, @NonNull TextView btnFragmentReqWallet,
      @NonNull FrameLayout root, @NonNull ImageView imgBanner, @NonNull ProgressBar progress,
      @NonNull RadioButton radio1Wallet, @NonNull RadioButton radio2Wallet,
      @NonNull RadioGroup radioGroup, @NonNull RecyclerView recyclerPayment,
      @NonNull TextView walletBalance) {
    this.rootView = rootView;
    this.back = back;
    this.btnetebar = btnetebar;
    this.btnFragmentReqWallet = btnFragmentReqWallet;
    this.progress = progress;
    this.radioGroup = radioGroup;
    this.recyclerPayment = recyclerPayment;
    this.walletBalance = walletBalance;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the result has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnEtebar;
      // btnetebar is a LinearLayout despite its btn prefix, and btnFragmentReqWallet is a
      // TextView; the views at these ids must match those types or the assignment throws
      // ClassCastException.
      LinearLayout btnetebar = rootView.findViewById(id);
      if (btnetebar == null) {
        break missingId;
      }

      id = R.id.btnFragmentReqWallet;
      TextView btnFragmentReqWallet = rootView.findViewById(id);
      if (btnFragmentReqWallet == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a FrameLayout fails here once back,
      // btnEtebar and btnFragmentReqWallet are found, before img_banner is tried.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.img_banner;
      ImageView imgBanner = rootView.findViewById(id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.progress_wallet;
      // From here, field and id names differ: progress comes from progress_wallet, radioGroup from
      // radio_group_wallet and recyclerPayment from recycler_pay_w.
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.radio_1_w;
      // Each radio button is looked up by its own id, so a layout lacking radio_1_w or radio_2_w
      // fails to bind even if radio_group_wallet is present.
      RadioButton radio1Wallet = rootView.findViewById(id);
      if (radio1Wallet == null) {
        break missingId;
      }

      id = R.id.radio_2_w;
      RadioButton radio2Wallet = rootView.findViewById(id);
      if (radio2Wallet == null) {
        break missingId;
      }

      id = R.id.radio_group_wallet;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recycler_pay_w;
      RecyclerView recyclerPayment = rootView.findViewById(id);
      if (recyclerPayment == null) {
        break missingId;
      }

      id = R.id.walletBalance;
      TextView walletBalance = rootView.findViewById(id);
      if (walletBalance == null) {
        break missingId;
      }

      // The argument order must match the constructor: back and imgBanner are both ImageViews, and
      // radio1Wallet and radio2Wallet are both RadioButtons, so a swap would compile and wire the
      // wrong views.
      return new WalletBinding((FrameLayout) rootView, back, btnetebar, btnFragmentReqWallet, root,
          imgBanner, progress, radio1Wallet, radio2Wallet, radioGroup, recyclerPayment,
          walletBalance);
    }
    // id is the last one assigned before the break; for example, it is radio_2_w if the first
    // radio button was found but the second was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
