package com.lanrotix.quickreads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lanrotix.quickreads.R;

/**
 * Holds the views of R.layout.activity_discount. discountView and the private root are the same
 * ConstraintLayout object.
 */
public final class ActivityDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnClose;

  @NonNull
  public final MaterialCardView btnContinue;

  /**
   * Not looked up by ID: bind stores the root view itself here, so the layout needs no separate
   * child for it.
   */
  @NonNull
  public final ConstraintLayout discountView;

  @NonNull
  public final ImageView imgDiscount;

  @NonNull
  public final TextView txtSubscribeSubtitle2;

  @NonNull
  public final TextView txtSubscribeSubtitle3;

  @NonNull
  public final TextView txtSubscribeTitle;

  private ActivityDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnClose, @NonNull MaterialCardView btnContinue,
      @NonNull ConstraintLayout discountView, @NonNull ImageView imgDiscount,
      @NonNull TextView txtSubscribeSubtitle2, @NonNull TextView txtSubscribeSubtitle3,
      @NonNull TextView txtSubscribeTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.discountView = discountView;
    this.imgDiscount = imgDiscount;
    this.txtSubscribeSubtitle2 = txtSubscribeSubtitle2;
    this.txtSubscribeSubtitle3 = txtSubscribeSubtitle3;
    this.txtSubscribeTitle = txtSubscribeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so root is the layout's own root. attachToParent needs a non-null parent
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btnClose;
      MaterialCardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialCardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The root is cast here, partway through. A missing btnClose or btnContinue is still
      // reported by ID, but once those are found, a root that is not a ConstraintLayout throws
      // ClassCastException before the remaining IDs are checked.
      ConstraintLayout discountView = (ConstraintLayout) rootView;

      id = R.id.imgDiscount;
      ImageView imgDiscount = ViewBindings.findChildViewById(rootView, id);
      if (imgDiscount == null) {
        break missingId;
      }

      id = R.id.txtSubscribeSubtitle2;
      TextView txtSubscribeSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribeSubtitle2 == null) {
        break missingId;
      }

      id = R.id.txtSubscribeSubtitle3;
      TextView txtSubscribeSubtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribeSubtitle3 == null) {
        break missingId;
      }

      id = R.id.txtSubscribeTitle;
      TextView txtSubscribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribeTitle == null) {
        break missingId;
      }

      return new ActivityDiscountBinding((ConstraintLayout) rootView, btnClose, btnContinue,
          discountView, imgDiscount, txtSubscribeSubtitle2, txtSubscribeSubtitle3,
          txtSubscribeTitle);
    }
    // id still holds the last ID tried, so the name reported is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
