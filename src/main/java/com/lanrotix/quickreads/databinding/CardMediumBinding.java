/*
 * Wraps an inflated card_medium layout so callers reach its six child views through typed fields
 * instead of repeated ID lookups. Both inflate overloads funnel into bind, which resolves every
 * child against the root view and builds the binding only when all are present. Instances are
 * immutable after construction and simply hold the views found under one root.
 */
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
import com.google.android.material.imageview.ShapeableImageView;
import com.lanrotix.quickreads.R;

public final class CardMediumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView crdGenre;

  @NonNull
  public final ShapeableImageView imgCover;

  @NonNull
  public final ImageView imgGenreIcon;

  @NonNull
  public final TextView txtAuthor;

  @NonNull
  public final TextView txtBookTitle;

  @NonNull
  public final TextView txtGenre;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no field is ever null.
   */
  private CardMediumBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView crdGenre,
      @NonNull ShapeableImageView imgCover, @NonNull ImageView imgGenreIcon,
      @NonNull TextView txtAuthor, @NonNull TextView txtBookTitle, @NonNull TextView txtGenre) {
    this.rootView = rootView;
    this.crdGenre = crdGenre;
    this.imgCover = imgCover;
    this.imgGenreIcon = imgGenreIcon;
    this.txtAuthor = txtAuthor;
    this.txtBookTitle = txtBookTitle;
    this.txtGenre = txtGenre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the top-level view of the inflated layout, the one to add to a parent or return from
    // an adapter.
    return rootView;
  }

  @NonNull
  public static CardMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the call returns the layout's own root rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.card_medium, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMediumBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Each break leaves this labeled block with id still holding the lookup that failed, skipping
    // the return below.
    missingId: {
      id = R.id.crdGenre;
      MaterialCardView crdGenre = ViewBindings.findChildViewById(rootView, id);
      if (crdGenre == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ShapeableImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.imgGenreIcon;
      ImageView imgGenreIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgGenreIcon == null) {
        break missingId;
      }

      id = R.id.txtAuthor;
      TextView txtAuthor = ViewBindings.findChildViewById(rootView, id);
      if (txtAuthor == null) {
        break missingId;
      }

      id = R.id.txtBookTitle;
      TextView txtBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBookTitle == null) {
        break missingId;
      }

      id = R.id.txtGenre;
      TextView txtGenre = ViewBindings.findChildViewById(rootView, id);
      if (txtGenre == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout, otherwise ClassCastException.
      return new CardMediumBinding((ConstraintLayout) rootView, crdGenre, imgCover, imgGenreIcon,
          txtAuthor, txtBookTitle, txtGenre);
    }
    // For example, if only imgCover is absent, id was last set to R.id.imgCover and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
