/*
 * Wraps an inflated bulletin-board card whose root is a MaterialCardView. bind finds a top
 * divider, the item RecyclerView and the title text under it and keeps them with the card in final
 * fields.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.card.MaterialCardView;

public final class BulletinBoardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private BulletinBoardBinding(@NonNull MaterialCardView rootView, @NonNull View divider,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletinBoardBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a MaterialCardView fails with
    // ClassCastException before a missing child can be reported.
    MaterialCardView cardView = (MaterialCardView) rootView;
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The checks run dividerTop, recyclerViewBoardItem, textViewBulletinBoardTitle. With the
      // divider present but the list missing, id is left at R.id.recyclerViewBoardItem, and that
      // name goes into the exception.
      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.recyclerViewBoardItem;
      RecyclerView recyclerViewBoardItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBoardItem == null) {
        break missingId;
      }

      id = R.id.textViewBulletinBoardTitle;
      TextView textViewBulletinBoardTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewBulletinBoardTitle == null) {
        break missingId;
      }

      // divider, recyclerView and titleText come from dividerTop, recyclerViewBoardItem and
      // textViewBulletinBoardTitle, in that order.
      return new BulletinBoardBinding(cardView, dividerTop, recyclerViewBoardItem,
          textViewBulletinBoardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
