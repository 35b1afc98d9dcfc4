package com.lanrotix.quickreads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lanrotix.quickreads.R;

/**
 * Holds the views of R.layout.activity_genre. Only bind creates it, so all six child fields are
 * non-null.
 */
public final class ActivityGenreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnBack;

  @NonNull
  public final ImageView imgLoader;

  /**
   * A ConstraintLayout found by its own ID below the root, not the root itself. It is a separate
   * object from the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutGenreLoader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewGenre;

  @NonNull
  public final TextView txtGenreTitle;

  private ActivityGenreBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnBack, @NonNull ImageView imgLoader,
      @NonNull ConstraintLayout layoutGenreLoader, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewGenre, @NonNull TextView txtGenreTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgLoader = imgLoader;
    this.layoutGenreLoader = layoutGenreLoader;
    this.progressBar = progressBar;
    this.recyclerViewGenre = recyclerViewGenre;
    this.txtGenreTitle = txtGenreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is passed to bind. With attachToParent true a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_genre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Child lookups run first. A root that is not a ConstraintLayout is caught only by the cast at
   * construction, as ClassCastException.
   */
  @NonNull
  public static ActivityGenreBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btnBack;
      MaterialCardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.imgLoader;
      ImageView imgLoader = ViewBindings.findChildViewById(rootView, id);
      if (imgLoader == null) {
        break missingId;
      }

      id = R.id.layoutGenreLoader;
      ConstraintLayout layoutGenreLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutGenreLoader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewGenre;
      RecyclerView recyclerViewGenre = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGenre == null) {
        break missingId;
      }

      id = R.id.txtGenreTitle;
      TextView txtGenreTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtGenreTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast here is the first check of the
      // root's type.
      return new ActivityGenreBinding((ConstraintLayout) rootView, btnBack, imgLoader,
          layoutGenreLoader, progressBar, recyclerViewGenre, txtGenreTitle);
    }
    // id holds the failed ID, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
