package com.lanrotix.quickreads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanrotix.quickreads.R;

/**
 * Holds the views of R.layout.activity_book_intro, with one final field per required ID and the
 * ConstraintLayout root kept private behind getRoot. Instances come only from bind, so every field
 * is non-null once an object exists.
 */
public final class ActivityBookIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnBuyFullBook;

  @NonNull
  public final MaterialCardView btnClose;

  @NonNull
  public final MaterialCardView btnShare;

  @NonNull
  public final MaterialCardView btnStartReading;

  @NonNull
  public final ShapeableImageView imgCover;

  @NonNull
  public final ImageView imgGenreIcon;

  @NonNull
  public final ScrollView mCustomScrollView;

  @NonNull
  public final LinearLayoutCompat sepMetadata1;

  @NonNull
  public final LinearLayoutCompat sepMetadata2;

  @NonNull
  public final LinearLayoutCompat sepMetadata3;

  @NonNull
  public final LinearLayoutCompat sepMetadata4;

  @NonNull
  public final TextView txtAuthor2;

  @NonNull
  public final TextView txtBookTitle;

  @NonNull
  public final TextView txtBuyTitle;

  @NonNull
  public final TextView txtDescription2;

  @NonNull
  public final TextView txtGenre;

  @NonNull
  public final TextView txtGenreTitle;

  @NonNull
  public final TextView txtIntro;

  @NonNull
  public final TextView txtQuote;

  @NonNull
  public final TextView txtReadIn;

  @NonNull
  public final TextView txtReleaseDate;

  @NonNull
  public final TextView txtReleaseYear;

  @NonNull
  public final TextView txtReleased;

  @NonNull
  public final TextView txtTime;

  /**
   * Private so that bind is the only way to build an instance. bind calls it only after every
   * lookup has succeeded.
   */
  private ActivityBookIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnBuyFullBook, @NonNull MaterialCardView btnClose,
      @NonNull MaterialCardView btnShare, @NonNull MaterialCardView btnStartReading,
      @NonNull ShapeableImageView imgCover, @NonNull ImageView imgGenreIcon,
      @NonNull ScrollView mCustomScrollView, @NonNull LinearLayoutCompat sepMetadata1,
      @NonNull LinearLayoutCompat sepMetadata2, @NonNull LinearLayoutCompat sepMetadata3,
      @NonNull LinearLayoutCompat sepMetadata4, @NonNull TextView txtAuthor2,
      @NonNull TextView txtBookTitle, @NonNull TextView txtBuyTitle, @NonNull TextView txtDescription2,
      @NonNull TextView txtGenre, @NonNull TextView txtGenreTitle, @NonNull TextView txtIntro,
      @NonNull TextView txtQuote, @NonNull TextView txtReadIn, @NonNull TextView txtReleaseDate,
      @NonNull TextView txtReleaseYear, @NonNull TextView txtReleased, @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.btnBuyFullBook = btnBuyFullBook;
    this.btnClose = btnClose;
    this.btnShare = btnShare;
    this.btnStartReading = btnStartReading;
    this.imgCover = imgCover;
    this.imgGenreIcon = imgGenreIcon;
    this.mCustomScrollView = mCustomScrollView;
    this.sepMetadata1 = sepMetadata1;
    this.sepMetadata2 = sepMetadata2;
    this.sepMetadata3 = sepMetadata3;
    this.sepMetadata4 = sepMetadata4;
    this.txtAuthor2 = txtAuthor2;
    this.txtBookTitle = txtBookTitle;
    this.txtBuyTitle = txtBuyTitle;
    this.txtDescription2 = txtDescription2;
    this.txtGenre = txtGenre;
    this.txtGenreTitle = txtGenreTitle;
    this.txtIntro = txtIntro;
    this.txtQuote = txtQuote;
    this.txtReadIn = txtReadIn;
    this.txtReleaseDate = txtReleaseDate;
    this.txtReleaseYear = txtReleaseYear;
    this.txtReleased = txtReleased;
    this.txtTime = txtTime;
  }

  /**
   * Returns the same view object that was passed to bind. It is typed as ConstraintLayout because
   * bind casts it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the layout's root are not resolved and
   * the result stays detached. The caller attaches it, for example through setContentView.
   */
  @NonNull
  public static ActivityBookIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent lets the root's layout_* attributes be resolved against it. attachToParent requires a
   * non-null parent, because parent.addView is called directly and a null parent then throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityBookIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the call returns the layout's own root rather than the
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_book_intro, parent, false);
    // Adding after inflation attaches the view just as inflating with attach true would, while
    // root still points at the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required ID not found below rootView, checked in
   * field declaration order. A rootView that is not a ConstraintLayout passes every lookup and
   * then fails with ClassCastException at construction.
   */
  @NonNull
  public static ActivityBookIntroBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that was not
    // found.
    missingId: {
      id = R.id.btnBuyFullBook;
      MaterialCardView btnBuyFullBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyFullBook == null) {
        break missingId;
      }

      id = R.id.btnClose;
      MaterialCardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialCardView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnStartReading;
      MaterialCardView btnStartReading = ViewBindings.findChildViewById(rootView, id);
      if (btnStartReading == null) {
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

      id = R.id.mCustomScrollView;
      ScrollView mCustomScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mCustomScrollView == null) {
        break missingId;
      }

      id = R.id.sepMetadata1;
      LinearLayoutCompat sepMetadata1 = ViewBindings.findChildViewById(rootView, id);
      if (sepMetadata1 == null) {
        break missingId;
      }

      id = R.id.sepMetadata2;
      LinearLayoutCompat sepMetadata2 = ViewBindings.findChildViewById(rootView, id);
      if (sepMetadata2 == null) {
        break missingId;
      }

      id = R.id.sepMetadata3;
      LinearLayoutCompat sepMetadata3 = ViewBindings.findChildViewById(rootView, id);
      if (sepMetadata3 == null) {
        break missingId;
      }

      id = R.id.sepMetadata4;
      LinearLayoutCompat sepMetadata4 = ViewBindings.findChildViewById(rootView, id);
      if (sepMetadata4 == null) {
        break missingId;
      }

      id = R.id.txtAuthor2;
      TextView txtAuthor2 = ViewBindings.findChildViewById(rootView, id);
      if (txtAuthor2 == null) {
        break missingId;
      }

      id = R.id.txtBookTitle;
      TextView txtBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBookTitle == null) {
        break missingId;
      }

      id = R.id.txtBuyTitle;
      TextView txtBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBuyTitle == null) {
        break missingId;
      }

      id = R.id.txtDescription2;
      TextView txtDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription2 == null) {
        break missingId;
      }

      id = R.id.txtGenre;
      TextView txtGenre = ViewBindings.findChildViewById(rootView, id);
      if (txtGenre == null) {
        break missingId;
      }

      id = R.id.txtGenreTitle;
      TextView txtGenreTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtGenreTitle == null) {
        break missingId;
      }

      id = R.id.txtIntro;
      TextView txtIntro = ViewBindings.findChildViewById(rootView, id);
      if (txtIntro == null) {
        break missingId;
      }

      id = R.id.txtQuote;
      TextView txtQuote = ViewBindings.findChildViewById(rootView, id);
      if (txtQuote == null) {
        break missingId;
      }

      id = R.id.txtReadIn;
      TextView txtReadIn = ViewBindings.findChildViewById(rootView, id);
      if (txtReadIn == null) {
        break missingId;
      }

      id = R.id.txtReleaseDate;
      TextView txtReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (txtReleaseDate == null) {
        break missingId;
      }

      id = R.id.txtReleaseYear;
      TextView txtReleaseYear = ViewBindings.findChildViewById(rootView, id);
      if (txtReleaseYear == null) {
        break missingId;
      }

      id = R.id.txtReleased;
      TextView txtReleased = ViewBindings.findChildViewById(rootView, id);
      if (txtReleased == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The root cast is reached only after all 24 lookups have succeeded.
      return new ActivityBookIntroBinding((ConstraintLayout) rootView, btnBuyFullBook, btnClose,
          btnShare, btnStartReading, imgCover, imgGenreIcon, mCustomScrollView, sepMetadata1,
          sepMetadata2, sepMetadata3, sepMetadata4, txtAuthor2, txtBookTitle, txtBuyTitle,
          txtDescription2, txtGenre, txtGenreTitle, txtIntro, txtQuote, txtReadIn, txtReleaseDate,
          txtReleaseYear, txtReleased, txtTime);
    }
    // Turns the numeric ID into its full resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
