/*
 * Binds the views of the nut_control_panel layout to typed fields, so callers reach the seek bar,
 * buttons, texts, loader and barriers without looking up ids themselves. inflate places the layout
 * straight into a caller's parent. bind then looks up the ids in a fixed order and builds the
 * holder only when every one is found. All fields are final and set once in the constructor, so a
 * binding stays tied to the views it found when it was created.
 */
package tech.zenranor.player.plugins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.zenranor.player.plugins.R;
import tech.zenranor.player.plugins.controlpanel.view.NutSeekBar;

public final class NutControlPanelBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view given to bind; every other field is a view
   * found by id beneath it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayoutCompat bottomImageContainer;

  @NonNull
  public final Barrier endCenterButtonBarrier;

  @NonNull
  public final ImageView nutCenterButton;

  @NonNull
  public final ImageView nutForwardButton;

  @NonNull
  public final TextView nutForwardText;

  @NonNull
  public final ProgressBar nutLoader;

  @NonNull
  public final ImageView nutRewindButton;

  @NonNull
  public final TextView nutRewindText;

  @NonNull
  public final NutSeekBar nutSeekBar;

  @NonNull
  public final TextView nutTime;

  @NonNull
  public final Barrier startCenterButtonBarrier;

  /**
   * Only stores the references; the non-null guarantee on the fields comes from bind, which
   * reaches this constructor only after all eleven lookups succeed.
   */
  public NutControlPanelBinding(@NonNull View rootView,
      @NonNull LinearLayoutCompat bottomImageContainer,
      @NonNull Barrier endCenterButtonBarrier, @NonNull ImageView nutCenterButton,
      @NonNull ImageView nutForwardButton, @NonNull TextView nutForwardText,
      @NonNull ProgressBar nutLoader, @NonNull ImageView nutRewindButton,
      @NonNull TextView nutRewindText, @NonNull NutSeekBar nutSeekBar, @NonNull TextView nutTime,
      @NonNull Barrier startCenterButtonBarrier) {
    this.rootView = rootView;
    this.bottomImageContainer = bottomImageContainer;
    this.endCenterButtonBarrier = endCenterButtonBarrier;
    this.nutCenterButton = nutCenterButton;
    this.nutForwardButton = nutForwardButton;
    this.nutForwardText = nutForwardText;
    this.nutLoader = nutLoader;
    this.nutRewindButton = nutRewindButton;
    this.nutRewindText = nutRewindText;
    this.nutSeekBar = nutSeekBar;
    this.nutTime = nutTime;
    this.startCenterButtonBarrier = startCenterButtonBarrier;
  }

  /**
   * Returns the parent itself rather than a separate inflated view, because inflate attaches the
   * layout's children into that parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NutControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this fails early with a message naming the argument
    // instead of failing later during inflation or binding.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they end up beneath it
    // and bind can search parent for them.
    inflater.inflate(R.layout.nut_control_panel, parent);
    return bind(parent);
  }

  /**
   * Can also bind a view inflated elsewhere, as long as all eleven ids exist beneath it.
   */
  @NonNull
  public static NutControlPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error message can name the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return below, leaving id
    // at the view that failed. For example, if nut_loader is absent, the first five lookups pass,
    // id stays at R.id.nut_loader, the later ids are never tried, and the error names that view.
    missingId: {
      id = R.id.bottom_image_container;
      LinearLayoutCompat bottomImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomImageContainer == null) {
        break missingId;
      }

      id = R.id.end_center_button_barrier;
      Barrier endCenterButtonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endCenterButtonBarrier == null) {
        break missingId;
      }

      id = R.id.nut_center_button;
      ImageView nutCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (nutCenterButton == null) {
        break missingId;
      }

      id = R.id.nut_forward_button;
      ImageView nutForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (nutForwardButton == null) {
        break missingId;
      }

      id = R.id.nut_forward_text;
      TextView nutForwardText = ViewBindings.findChildViewById(rootView, id);
      if (nutForwardText == null) {
        break missingId;
      }

      id = R.id.nut_loader;
      ProgressBar nutLoader = ViewBindings.findChildViewById(rootView, id);
      if (nutLoader == null) {
        break missingId;
      }

      id = R.id.nut_rewind_button;
      ImageView nutRewindButton = ViewBindings.findChildViewById(rootView, id);
      if (nutRewindButton == null) {
        break missingId;
      }

      id = R.id.nut_rewind_text;
      TextView nutRewindText = ViewBindings.findChildViewById(rootView, id);
      if (nutRewindText == null) {
        break missingId;
      }

      id = R.id.nut_seek_bar;
      NutSeekBar nutSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (nutSeekBar == null) {
        break missingId;
      }

      id = R.id.nut_time;
      TextView nutTime = ViewBindings.findChildViewById(rootView, id);
      if (nutTime == null) {
        break missingId;
      }

      id = R.id.start_center_button_barrier;
      Barrier startCenterButtonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (startCenterButtonBarrier == null) {
        break missingId;
      }

      // Reached only when every lookup returned a non-null view.
      return new NutControlPanelBinding(rootView, bottomImageContainer, endCenterButtonBarrier,
          nutCenterButton, nutForwardButton, nutForwardText, nutLoader, nutRewindButton,
          nutRewindText, nutSeekBar, nutTime, startCenterButtonBarrier);
    }
    // Runs only after a break and turns the stored numeric id into its readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException for a missing view, the same exception type that inflate throws
    // for a null parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
