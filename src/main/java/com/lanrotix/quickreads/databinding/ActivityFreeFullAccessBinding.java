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
 * Holds the views of R.layout.activity_free_full_access. freeFullAccessView refers to the same
 * ConstraintLayout as the private root, so getRoot and that field return one object.
 */
public final class ActivityFreeFullAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnClose;

  @NonNull
  public final MaterialCardView btnStartFreeTrial;

  /**
   * Filled from the root itself in bind, not from a child lookup. No view with a matching ID has
   * to exist below the root.
   */
  @NonNull
  public final ConstraintLayout freeFullAccessView;

  @NonNull
  public final ImageView imgSubscribe;

  @NonNull
  public final TextView txtSubscribeSubtitle1;

  @NonNull
  public final TextView txtSubscribeSubtitle2;

  @NonNull
  public final TextView txtSubscribeSubtitle3;

  @NonNull
  public final TextView txtSubscribeTitle;

  private ActivityFreeFullAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnClose, @NonNull MaterialCardView btnStartFreeTrial,
      @NonNull ConstraintLayout freeFullAccessView, @NonNull ImageView imgSubscribe,
      @NonNull TextView txtSubscribeSubtitle1, @NonNull TextView txtSubscribeSubtitle2,
      @NonNull TextView txtSubscribeSubtitle3, @NonNull TextView txtSubscribeTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStartFreeTrial = btnStartFreeTrial;
    this.freeFullAccessView = freeFullAccessView;
    this.imgSubscribe = imgSubscribe;
    this.txtSubscribeSubtitle1 = txtSubscribeSubtitle1;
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
  public static ActivityFreeFullAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeFullAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root that bind expects. A
    // non-null parent is required when attachToParent is true, since addView is called on it
    // without a check.
    View root = inflater.inflate(R.layout.activity_free_full_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first missing ID in field order is reported. Fixing it can expose the next one on a
   * later run.
   */
  @NonNull
  public static ActivityFreeFullAccessBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btnClose;
      MaterialCardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnStartFreeTrial;
      MaterialCardView btnStartFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnStartFreeTrial == null) {
        break missingId;
      }

      // Cast partway through the lookups. Once btnClose and btnStartFreeTrial are found, a root of
      // another type throws ClassCastException instead of a missing-ID error.
      ConstraintLayout freeFullAccessView = (ConstraintLayout) rootView;

      id = R.id.imgSubscribe;
      ImageView imgSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (imgSubscribe == null) {
        break missingId;
      }

      id = R.id.txtSubscribeSubtitle1;
      TextView txtSubscribeSubtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribeSubtitle1 == null) {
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

      return new ActivityFreeFullAccessBinding((ConstraintLayout) rootView, btnClose,
          btnStartFreeTrial, freeFullAccessView, imgSubscribe, txtSubscribeSubtitle1,
          txtSubscribeSubtitle2, txtSubscribeSubtitle3, txtSubscribeTitle);
    }
    // id keeps the value of the failed lookup, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
