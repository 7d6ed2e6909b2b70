/*
 * Binds a search screen under a ConstraintLayout root: a search field inside its input layout, a
 * result list, an error text and a loading overlay. bind() casts the root first, then looks up six
 * children in a fixed order. It returns a binding only if all six are present. A progress bar must
 * exist but is not stored. A missing child ends in a NullPointerException that carries its
 * resource name.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.textfield.TextInputLayout;

public final class BoardSearchBinding implements ViewBinding {

    @NonNull
    public final RecyclerView boardItemList;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final RelativeLayout loadingIndicator;

    @NonNull
    public final AppCompatEditText searchBar;

    @NonNull
    public final TextInputLayout searchLayout;

    /**
     * Private; getRoot() is the only way out and returns it as a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private BoardSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView errorMessage, @NonNull RelativeLayout loadingIndicator, @NonNull RecyclerView boardItemList, @NonNull TextInputLayout searchLayout, @NonNull AppCompatEditText searchBar) {
        this.rootView = rootView;
        this.errorMessage = errorMessage;
        this.loadingIndicator = loadingIndicator;
        this.boardItemList = boardItemList;
        this.searchLayout = searchLayout;
        this.searchBar = searchBar;
    }

    @NonNull
    public static BoardSearchBinding bind(@NonNull View view) {
        // i is reassigned before each lookup, so it always names the child being searched when the
        // chain stops. The lookup order therefore decides which id is reported when several are
        // missing.
        int i = R.id.errorMessage;
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // before any child check.
        ConstraintLayout rootView = (ConstraintLayout) view;
        TextView errorMessage = (TextView) ViewBindings.findChildViewById(view, R.id.errorMessage);
        if (errorMessage != null) {
            i = R.id.loadingIndicator;
            RelativeLayout loadingIndicator = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.loadingIndicator);
            if (loadingIndicator != null) {
                i = R.id.progressBar;
                // Required for bind to succeed, but not kept in any field.
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                if (progressBar != null) {
                    i = R.id.recyclerViewBoardItem;
                    // The field is named boardItemList, but the layout id is
                    // recyclerViewBoardItem; a renamed id must be changed in this lookup.
                    RecyclerView boardItemList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerViewBoardItem);
                    if (boardItemList != null) {
                        i = R.id.search;
                        // The wrapping input layout and the edit field inside it are looked up
                        // separately, and each must exist.
                        TextInputLayout searchLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.search);
                        if (searchLayout != null) {
                            i = R.id.search_bar;
                            AppCompatEditText searchBar = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.search_bar);
                            if (searchBar != null) {
                                return new BoardSearchBinding(rootView, errorMessage, loadingIndicator, boardItemList, searchLayout, searchBar);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full "package:id/name" form. For example, when
        // only the edit field is missing, the message ends in id/search_bar.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
