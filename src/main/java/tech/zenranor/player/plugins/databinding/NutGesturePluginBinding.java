/*
 * Binds the nut_gesture_plugin layout's panel, icon, slider and touchable views to typed fields.
 * It works like the control-panel binding: inflate attaches the layout into a given parent, and
 * bind looks up five ids in order. bind returns a holder only if all five are present, and
 * otherwise throws with the name of the first missing id.
 */
package tech.zenranor.player.plugins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.zenranor.player.plugins.R;

public final class NutGesturePluginBinding implements ViewBinding {
  /**
   * The parent from inflate or the view given to bind; of the other five fields only the icon has
   * a widget type, and the rest are kept as plain View.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View nutGesturePanelBackground;

  @NonNull
  public final ImageView nutGesturePanelIcon;

  @NonNull
  public final View nutGestureSliderBackground;

  @NonNull
  public final View nutGestureSliderValue;

  @NonNull
  public final View nutTouchableView;

  public NutGesturePluginBinding(@NonNull View rootView, @NonNull View nutGesturePanelBackground,
      @NonNull ImageView nutGesturePanelIcon, @NonNull View nutGestureSliderBackground,
      @NonNull View nutGestureSliderValue, @NonNull View nutTouchableView) {
    this.rootView = rootView;
    this.nutGesturePanelBackground = nutGesturePanelBackground;
    this.nutGesturePanelIcon = nutGesturePanelIcon;
    this.nutGestureSliderBackground = nutGestureSliderBackground;
    this.nutGestureSliderValue = nutGestureSliderValue;
    this.nutTouchableView = nutTouchableView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NutGesturePluginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the argument's name, since @NonNull is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching into parent means getRoot later returns parent itself, not a separate inflated
    // view.
    inflater.inflate(R.layout.nut_gesture_plugin, parent);
    return bind(parent);
  }

  @NonNull
  public static NutGesturePluginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error message can name the first missing view.
    int id;
    // A failed lookup leaves id at that view and breaks out here. For example, a missing
    // nut_gesture_slider_value stops after three successful lookups, so nut_touchable_view is
    // never looked up and the message names the slider value.
    missingId: {
      id = R.id.nut_gesture_panel_background;
      View nutGesturePanelBackground = ViewBindings.findChildViewById(rootView, id);
      if (nutGesturePanelBackground == null) {
        break missingId;
      }

      id = R.id.nut_gesture_panel_icon;
      ImageView nutGesturePanelIcon = ViewBindings.findChildViewById(rootView, id);
      if (nutGesturePanelIcon == null) {
        break missingId;
      }

      id = R.id.nut_gesture_slider_background;
      View nutGestureSliderBackground = ViewBindings.findChildViewById(rootView, id);
      if (nutGestureSliderBackground == null) {
        break missingId;
      }

      id = R.id.nut_gesture_slider_value;
      View nutGestureSliderValue = ViewBindings.findChildViewById(rootView, id);
      if (nutGestureSliderValue == null) {
        break missingId;
      }

      id = R.id.nut_touchable_view;
      View nutTouchableView = ViewBindings.findChildViewById(rootView, id);
      if (nutTouchableView == null) {
        break missingId;
      }

      return new NutGesturePluginBinding(rootView, nutGesturePanelBackground, nutGesturePanelIcon,
          nutGestureSliderBackground, nutGestureSliderValue, nutTouchableView);
    }
    // Converts the recorded numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
