/*
 * Binds a file attachment view: a file icon, name, subtitle, download icon, download progress bar
 * and button container. Unlike a binding with a typed root, its root is a plain View. inflate()
 * adds the layout's children straight into a caller's parent and binds that parent, so the root is
 * whatever ViewGroup was passed. bind() checks six children in order and throws naming the first
 * missing id.
 */
package com.belretec.messenger.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class FileAttachmentBinding implements ViewBinding {

    /**
     * Typed as View, so the container may be any view class in the layout.
     */
    @NonNull
    public final View buttonContainer;

    @NonNull
    public final ImageView downloadIcon;

    @NonNull
    public final TextView fileName;

    @NonNull
    public final ImageView icon;

    /**
     * Bound from the progressBarDownloading id.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Either the view given to bind() or, after inflate(), the parent ViewGroup itself.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView subtitle;

    private FileAttachmentBinding(@NonNull View rootView, @NonNull ImageView downloadIcon, @NonNull ImageView icon, @NonNull ProgressBar progressBar, @NonNull TextView fileName, @NonNull TextView subtitle, @NonNull View buttonContainer) {
        this.rootView = rootView;
        this.downloadIcon = downloadIcon;
        this.icon = icon;
        this.progressBar = progressBar;
        this.fileName = fileName;
        this.subtitle = subtitle;
        this.buttonContainer = buttonContainer;
    }

    @NonNull
    public static FileAttachmentBinding bind(@NonNull View view) {
        // i holds the id under search, so the failure message names it. The root is never cast, so
        // any View is accepted as root.
        int i = R.id.imageViewDownloadIcon;
        ImageView downloadIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewDownloadIcon);
        if (downloadIcon != null) {
            i = R.id.imageViewIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewIcon);
            if (icon != null) {
                i = R.id.progressBarDownloading;
                ProgressBar progressBarDownloading = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBarDownloading);
                if (progressBarDownloading != null) {
                    i = R.id.textViewFileName;
                    TextView textViewFileName = (TextView) ViewBindings.findChildViewById(view, R.id.textViewFileName);
                    if (textViewFileName != null) {
                        i = R.id.textViewSubtitle;
                        TextView textViewSubtitle = (TextView) ViewBindings.findChildViewById(view, R.id.textViewSubtitle);
                        if (textViewSubtitle != null) {
                            i = R.id.viewButtonContainer;
                            View viewButtonContainer = ViewBindings.findChildViewById(view, R.id.viewButtonContainer);
                            if (viewButtonContainer != null) {
                                return new FileAttachmentBinding(view, downloadIcon, icon, progressBarDownloading, textViewFileName, textViewSubtitle, viewButtonContainer);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates the attachment layout into viewGroup and returns a binding rooted at viewGroup, not
     * at a new child view.
     */
    @NonNull
    public static FileAttachmentBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A null parent fails here with the message "parent", before anything is inflated.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to viewGroup, which is what lets bind()
        // find them as its children.
        layoutInflater.inflate(R.layout.dixa_file_attachment_view, viewGroup);
        // getRoot() on the result therefore returns the parent that was passed in.
        return bind(viewGroup);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
