/*
 * View binding for popup_instagram_mission. inflate builds the layout and hands its root to bind,
 * which looks up text2 and keeps it with the root. If text2 is absent, bind throws a
 * NullPointerException naming the resource instead of returning a binding.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

/**
 * Binds popup_instagram_mission; text2 takes the button the mission asks for (follow, like, save).
 */
public final class PopupInstagramMissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text2;

  private PopupInstagramMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInstagramMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInstagramMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_instagram_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInstagramMissionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id still set, so the error below can name the view.
    missingId: {
      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; another root type throws ClassCastException.
      return new PopupInstagramMissionBinding((ConstraintLayout) rootView, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
