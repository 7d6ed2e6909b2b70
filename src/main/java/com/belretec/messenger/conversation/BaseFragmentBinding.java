package com.belretec.messenger.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belretec.messenger.R;

/**
 * A view binding for the base fragment layout, whose root is a single FrameLayout.
 */
public final class BaseFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  private BaseFragmentBinding(@NonNull FrameLayout rootView,
                              @NonNull FrameLayout mainContainer   ) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Simplified accessor for returning the root layout.
   */
  @NonNull
  public final FrameLayout getRootFrame() {
      return rootView;
  }

  /**
   * Inflates the base fragment layout without attaching it and binds it.
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent used for the layout parameters, or null.
   * @return A new instance of {@code BaseFragmentBinding}.
   */
  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The layout is inflated without being attached, so the caller decides when it is added.
    // parent, if given, supplies only the layout parameters.
    View view = inflater.inflate(R.layout.dixa_base_fragment_layout, parent, false);
      if (view != null) {
          // The layout root must be a FrameLayout; any other root type throws ClassCastException
          // here.
          FrameLayout root = (FrameLayout) view;

        // The root itself is the container.
        return new BaseFragmentBinding(root, root);
      }
      else {
        // This branch runs only if inflation returns null. The error names rootView rather than a
        // view id.
        throw new NullPointerException("rootView");
      }
  }
}
