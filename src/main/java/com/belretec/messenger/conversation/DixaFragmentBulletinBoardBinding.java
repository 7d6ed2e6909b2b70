/*
 * Binds a bulletin board screen whose root is a NestedScrollView, exposing its close button, title
 * and web view as typed fields. Callers inflate the layout elsewhere and pass the root to bind.
 * bind looks each child up in order and either returns a fully populated binding or throws, naming
 * the first absent id.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class DixaFragmentBulletinBoardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton imageViewCloseBoardItem;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final WebView webViewContent;

  private DixaFragmentBulletinBoardBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton imageViewCloseBoardItem, @NonNull TextView textViewTitle,
      @NonNull WebView webViewContent) {
    this.rootView = rootView;
    this.imageViewCloseBoardItem = imageViewCloseBoardItem;
    this.textViewTitle = textViewTitle;
    this.webViewContent = webViewContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * bind neither inflates nor attaches, so the caller owns the view and its parent. The caller
   * must pass the scroll view itself, because the return casts rootView to NestedScrollView.
   */
  @NonNull
  public static DixaFragmentBulletinBoardBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    // For example, with imageViewCloseBoardItem present but textViewTitle absent, the web view is
    // never looked up and the error names textViewTitle.
    missingId: {
      id = R.id.imageViewCloseBoardItem;
      ImageButton imageViewCloseBoardItem = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCloseBoardItem == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.webViewContent;
      WebView webViewContent = ViewBindings.findChildViewById(rootView, id);
      if (webViewContent == null) {
        break missingId;
      }

      return new DixaFragmentBulletinBoardBinding((NestedScrollView) rootView, imageViewCloseBoardItem,
          textViewTitle, webViewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
