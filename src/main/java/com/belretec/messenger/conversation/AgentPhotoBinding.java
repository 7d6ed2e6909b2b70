package com.belretec.messenger.conversation;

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

import com.belretec.messenger.R;

/**
 * A view binding for inflating and managing the agent photo layout.
 */
public final class AgentPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewAgentGradientBackground;

  @NonNull
  public final ImageView imageViewAgentPhoto;

  @NonNull
  public final ImageView imageViewAgentStatusBackground;

  @NonNull
  public final TextView textViewAgentInitial;

  private AgentPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewAgentGradientBackground,
      @NonNull ImageView imageViewAgentPhoto,
      @NonNull ImageView imageViewAgentStatusBackground, @NonNull TextView textViewAgentInitial) {
    this.rootView = rootView;
    this.imageViewAgentGradientBackground = imageViewAgentGradientBackground;
    this.imageViewAgentPhoto = imageViewAgentPhoto;
    this.imageViewAgentStatusBackground = imageViewAgentStatusBackground;
    this.textViewAgentInitial = textViewAgentInitial;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates the agent photo layout, adds it to {@code parent} and binds its views.
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The view group the inflated layout is added to.
   * @return A new instance of {@code AgentPhotoBinding}.
   */
  @NonNull
  public static AgentPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
      // Inflating with attachToRoot false uses parent only for layout parameters and returns the
      // inflated view itself rather than the parent. The explicit addView below then attaches it
      // when a parent is given, so the view is already in parent before its children are looked up.
      View view = inflater.inflate(R.layout.dixa_agent_photo_layout, parent, false);
      if (parent != null) {
        parent.addView(view);
      }
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.imageViewAgentGradientBackground;
      ImageView imageViewAgentGradientBackground = ViewBindings.findChildViewById(view, id);
      if (imageViewAgentGradientBackground == null) {
        break missingId;
      }

      id = R.id.imageViewAgentPhoto;
      ImageView imageViewAgentPhoto = ViewBindings.findChildViewById(view, id);
      if (imageViewAgentPhoto == null) {
        break missingId;
      }

      id = R.id.imageViewAgentStatusBackground;
      ImageView imageViewAgentStatusBackground = ViewBindings.findChildViewById(view, id);
      if (imageViewAgentStatusBackground == null) {
        break missingId;
      }

      id = R.id.textViewAgentInitial;
      TextView textViewAgentInitial = ViewBindings.findChildViewById(view, id);
      if (textViewAgentInitial == null) {
        break missingId;
      }

      // The inflated root is cast to ConstraintLayout once all four children are found. It is the
      // root of the inflated layout, not parent.
      return new AgentPhotoBinding((ConstraintLayout) view,
          imageViewAgentGradientBackground, imageViewAgentPhoto,
          imageViewAgentStatusBackground, textViewAgentInitial);
    }
    // The view is already added to parent when this throws, so a failed bind still leaves the
    // inflated layout attached.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
