/*
 * Binds one row of a conversation list: the assigned agent's photo, agent name, date, last-message
 * preview, an unseen-count badge inside its own layout, and a bottom divider. bind() checks six
 * children in order and throws on the first missing one. The root is passed twice, as rootView and
 * as the public constraintLayout field, so the two always refer to the same object. getRoot() and
 * getRootLayout() return that root as View and as ConstraintLayout.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView;

public final class ConversationListItemBinding implements ViewBinding {
    @NonNull
    public final AgentPhotoView assignedAgentPhotoView;

    @NonNull
    public final TextView agentName;

    @NonNull
    public final TextView conversationDate;

    /**
     * Same object as rootView; it is set from the cast root in bind(), not found as a child.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Typed as plain View, so the divider may be any view class in the layout.
     */
    @NonNull
    public final View itemBottomDivider;

    @NonNull
    public final TextView lastMessage;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The layout wrapping the badge text; it is bound from the constraintLayoutUnseenMessagesBadge
     * id.
     */
    @NonNull
    public final ConstraintLayout unseenMessagesBadgeLayout;

    @NonNull
    public final TextView unseenMessagesBadge;

    /**
     * The parameter order differs from the field order, and four neighbours share the TextView
     * type. A swapped argument in bind() would still compile but would wire the wrong text view to
     * a field.
     */
    private ConversationListItemBinding(@NonNull ConstraintLayout rootView, @NonNull AgentPhotoView assignedAgentPhotoView, @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout unseenMessagesBadgeLayout, @NonNull View itemBottomDivider, @NonNull TextView agentName, @NonNull TextView conversationDate, @NonNull TextView lastMessage, @NonNull TextView unseenMessagesBadge) {
        this.rootView = rootView;
        this.assignedAgentPhotoView = assignedAgentPhotoView;
        this.constraintLayout = constraintLayout;
        this.unseenMessagesBadgeLayout = unseenMessagesBadgeLayout;
        this.itemBottomDivider = itemBottomDivider;
        this.agentName = agentName;
        this.conversationDate = conversationDate;
        this.lastMessage = lastMessage;
        this.unseenMessagesBadge = unseenMessagesBadge;
    }

    @NonNull
    public static ConversationListItemBinding bind(@NonNull View view) {
        // i tracks the id under search, so the failure message names it. For example, if the first
        // five children are found and textViewLastMessage is missing, that id is reported.
        int i = R.id.assignedAgentPhotoView;
        AgentPhotoView assignedAgentPhotoView = (AgentPhotoView) ViewBindings.findChildViewById(view, R.id.assignedAgentPhotoView);
        if (assignedAgentPhotoView != null) {
            // The cast runs only after the photo view is found. A root of another type gives
            // ClassCastException only when that first child exists; otherwise the missing-photo
            // NullPointerException comes first.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.constraintLayoutUnseenMessagesBadge;
            ConstraintLayout constraintLayoutUnseenMessagesBadge = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayoutUnseenMessagesBadge);
            if (constraintLayoutUnseenMessagesBadge != null) {
                i = R.id.itemBottomDivider;
                View itemBottomDivider = ViewBindings.findChildViewById(view, R.id.itemBottomDivider);
                if (itemBottomDivider != null) {
                    i = R.id.textViewAgentName;
                    TextView textViewAgentName = (TextView) ViewBindings.findChildViewById(view, R.id.textViewAgentName);
                    if (textViewAgentName != null) {
                        i = R.id.textViewConversationDate;
                        TextView textViewConversationDate = (TextView) ViewBindings.findChildViewById(view, R.id.textViewConversationDate);
                        if (textViewConversationDate != null) {
                            i = R.id.textViewLastMessage;
                            TextView textViewLastMessage = (TextView) ViewBindings.findChildViewById(view, R.id.textViewLastMessage);
                            if (textViewLastMessage != null) {
                                i = R.id.textViewUnseenMessagesBadge;
                                TextView textViewUnseenMessagesBadge = (TextView) ViewBindings.findChildViewById(view, R.id.textViewUnseenMessagesBadge);
                                if (textViewUnseenMessagesBadge != null) {
                                    // The root is passed twice, once as rootView and once as the
                                    // constraintLayout field.
                                    return new ConversationListItemBinding(constraintLayout, assignedAgentPhotoView, constraintLayout, constraintLayoutUnseenMessagesBadge, itemBottomDivider, textViewAgentName, textViewConversationDate, textViewLastMessage, textViewUnseenMessagesBadge);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * A typed accessor for the same root that getRoot() returns as View.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
