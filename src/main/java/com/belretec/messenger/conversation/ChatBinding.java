/*
 * Binds the chat screen layout, rooted at a FrameLayout, into one object of typed view references
 * plus two nested bindings for included layouts. bind looks up each required id in a fixed order
 * and hands the two include roots to ErrorTitleBinding.bind and AgentHeaderBinding.bind. It then
 * passes everything to the private constructor, and the first absent id aborts with a
 * NullPointerException naming it. Several fields are named differently from the ids they come
 * from, so check the lookup when tracing a field back to the layout.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.chat.ui.view.TypingIndicatorView;
import com.belretec.messenger.ui.customview.shimmer.ShimmerContainerView;
import com.google.android.material.card.MaterialCardView;

public final class ChatBinding implements ViewBinding {
    /**
     * Root of the layout; rootContainer holds the same object, cast to FrameLayout inside bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TypingIndicatorView agentTypingIndicator;
    @NonNull
    public final Button buttonStartNewConversation;
    @NonNull
    public final MaterialCardView cardViewEndedConversation;
    @NonNull
    public final ConstraintLayout constraintLayoutRoot;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final EditText editTextSendMessage;
    @NonNull
    public final FrameLayout frameLayoutAttachment;
    @NonNull
    public final FrameLayout rootContainer;
    @NonNull
    public final ImageView imageButtonExpandCollapse;
    @NonNull
    public final ImageView imageButtonSendMessage;
    @NonNull
    public final ImageView imageViewAttachFile;
    /**
     * Nested binding built by ErrorTitleBinding.bind from the root view of the banned-message
     * include.
     */
    @NonNull
    public final ErrorTitleBinding includeBannedMessage;
    /**
     * Nested binding for the header include; AgentHeaderBinding.bind casts that include's root to
     * MotionLayout, so it must be one.
     */
    @NonNull
    public final AgentHeaderBinding includeDixaToolbar;
    @NonNull
    public final RecyclerView recyclerViewChat;
    @NonNull
    public final ShimmerContainerView shimmerContainerView;
    /**
     * Filled from skeletonViewEmptyConversationPlaceholder; the other skeleton fields likewise
     * drop the View infix from their ids, and skeletonSecondChatAgentPhoto comes from
     * skeletonViewSecondChatMessageAgentPhoto.
     */
    @NonNull
    public final View skeletonEmptyConversation;
    @NonNull
    public final View skeletonFirstChatMessage;
    @NonNull
    public final View skeletonSecondChatMessage;
    @NonNull
    public final View skeletonSecondChatAgentPhoto;
    @NonNull
    public final View skeletonThirdChatMessage;
    /**
     * Filled from textViewEmptyConversationPlaceholder.
     */
    @NonNull
    public final TextView textViewEmptyConversation;
    @NonNull
    public final View viewHasFocusDivider;
    @NonNull
    public final View viewStatusBar;

    /**
     * Parameter order is the contract with bind: many parameters share the View, FrameLayout or
     * ImageView type, so a swapped argument would compile and wire the wrong view.
     */
    private ChatBinding(
            @NonNull FrameLayout rootView,
            @NonNull TypingIndicatorView agentTypingIndicator,
            @NonNull Button buttonStartNewConversation,
            @NonNull MaterialCardView cardViewEndedConversation,
            @NonNull ConstraintLayout constraintLayoutRoot,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull EditText editTextSendMessage,
            @NonNull FrameLayout frameLayoutAttachment,
            @NonNull FrameLayout rootContainer,
            @NonNull ImageView imageButtonExpandCollapse,
            @NonNull ImageView imageButtonSendMessage,
            @NonNull ImageView imageViewAttachFile,
            @NonNull ErrorTitleBinding includeBannedMessage,
            @NonNull AgentHeaderBinding includeDixaToolbar,
            @NonNull RecyclerView recyclerViewChat,
            @NonNull ShimmerContainerView shimmerContainerView,
            @NonNull View skeletonEmptyConversation,
            @NonNull View skeletonFirstChatMessage,
            @NonNull View skeletonSecondChatMessage,
            @NonNull View skeletonSecondChatAgentPhoto,
            @NonNull View skeletonThirdChatMessage,
            @NonNull TextView textViewEmptyConversation,
            @NonNull View viewHasFocusDivider,
            @NonNull View viewStatusBar) {
        this.rootView = rootView;
        this.agentTypingIndicator = agentTypingIndicator;
        this.buttonStartNewConversation = buttonStartNewConversation;
        this.cardViewEndedConversation = cardViewEndedConversation;
        this.constraintLayoutRoot = constraintLayoutRoot;
        this.coordinatorLayout = coordinatorLayout;
        this.editTextSendMessage = editTextSendMessage;
        this.frameLayoutAttachment = frameLayoutAttachment;
        this.rootContainer = rootContainer;
        this.imageButtonExpandCollapse = imageButtonExpandCollapse;
        this.imageButtonSendMessage = imageButtonSendMessage;
        this.imageViewAttachFile = imageViewAttachFile;
        this.includeBannedMessage = includeBannedMessage;
        this.includeDixaToolbar = includeDixaToolbar;
        this.recyclerViewChat = recyclerViewChat;
        this.shimmerContainerView = shimmerContainerView;
        this.skeletonEmptyConversation = skeletonEmptyConversation;
        this.skeletonFirstChatMessage = skeletonFirstChatMessage;
        this.skeletonSecondChatMessage = skeletonSecondChatMessage;
        this.skeletonSecondChatAgentPhoto = skeletonSecondChatAgentPhoto;
        this.skeletonThirdChatMessage = skeletonThirdChatMessage;
        this.textViewEmptyConversation = textViewEmptyConversation;
        this.viewHasFocusDivider = viewHasFocusDivider;
        this.viewStatusBar = viewStatusBar;
    }

    @NonNull
    public final FrameLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * rootView must be the FrameLayout root of the chat layout. Lookups run top to bottom, and the
     * first null result breaks out of the labelled block with id holding that lookup's id; the
     * statements after the block turn it into the message. If recyclerViewChat is absent, every
     * earlier lookup and both include bindings have already run, and the message ends with
     * id/recyclerViewChat.
     */
    @NonNull
    public static ChatBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // R is referenced with its full package name because this file does not import it.
            id = com.belretec.messenger.R.id.agentTypingIndicator;
            TypingIndicatorView agentTypingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (agentTypingIndicator == null) {
                break missingId;
            }

            // barrierOnTopOfFrameLayout, child_fragment_container, dividerBottom and
            // textViewEndedConversationLabel must exist for bind to succeed, but none of them is
            // stored in a field.
            id = com.belretec.messenger.R.id.barrierOnTopOfFrameLayout;
            Barrier barrierOnTopOfFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (barrierOnTopOfFrameLayout == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.buttonStartNewConversation;
            Button buttonStartNewConversation = ViewBindings.findChildViewById(rootView, id);
            if (buttonStartNewConversation == null) {
                break missingId;
            }

            // The id carries a Container suffix that the field cardViewEndedConversation drops.
            id = com.belretec.messenger.R.id.cardViewEndedConversationContainer;
            MaterialCardView cardViewEndedConversation = ViewBindings.findChildViewById(rootView, id);
            if (cardViewEndedConversation == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.child_fragment_container;
            FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (childFragmentContainer == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.constraintLayoutRootContainer;
            ConstraintLayout constraintLayoutRootContainer = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutRootContainer == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.dividerBottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.editTextSendANewMessage;
            EditText editTextSendANewMessage = ViewBindings.findChildViewById(rootView, id);
            if (editTextSendANewMessage == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.frameLayoutAttachment;
            FrameLayout frameLayoutAttachment = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutAttachment == null) {
                break missingId;
            }

            // This cast is unguarded: a root that is not a FrameLayout throws ClassCastException
            // here, after the ten lookups above have succeeded.
            FrameLayout rootContainer = (FrameLayout) rootView;

            id = com.belretec.messenger.R.id.imageButtonExpandAndCollapseChat;
            ImageView imageButtonExpandAndCollapseChat = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonExpandAndCollapseChat == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.imageButtonSendMessage;
            ImageView imageButtonSendMessage = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonSendMessage == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.imageViewAttachFile;
            ImageView imageViewAttachFile = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAttachFile == null) {
                break missingId;
            }

            // Each include takes two steps: its root is found here, and then its binding's bind
            // searches inside that root, so nested ids are looked up under the include and not
            // across the whole screen.
            id = com.belretec.messenger.R.id.includeBannedMessage;
            View includeBannedMessage = ViewBindings.findChildViewById(rootView, id);
            if (includeBannedMessage == null) {
                break missingId;
            }
            ErrorTitleBinding bindingIncludeBannedMessage = ErrorTitleBinding.bind(includeBannedMessage);

            id = com.belretec.messenger.R.id.includeDixaToolbar;
            View includeDixaToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeDixaToolbar == null) {
                break missingId;
            }
            // A missing child inside the header include throws NullPointerException from
            // AgentHeaderBinding.bind itself, naming the nested id. That exception passes straight
            // out of this method, and the lookups below never run.
            AgentHeaderBinding bindingIncludeDixaToolbar = AgentHeaderBinding.bind(includeDixaToolbar);

            id = com.belretec.messenger.R.id.recyclerViewChat;
            RecyclerView recyclerViewChat = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewChat == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.shimmerContainerView;
            ShimmerContainerView shimmerContainerView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerContainerView == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.skeletonViewEmptyConversationPlaceholder;
            View skeletonViewEmptyConversationPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (skeletonViewEmptyConversationPlaceholder == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.skeletonViewFirstChatMessage;
            View skeletonViewFirstChatMessage = ViewBindings.findChildViewById(rootView, id);
            if (skeletonViewFirstChatMessage == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.skeletonViewSecondChatMessage;
            View skeletonViewSecondChatMessage = ViewBindings.findChildViewById(rootView, id);
            if (skeletonViewSecondChatMessage == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.skeletonViewSecondChatMessageAgentPhoto;
            View skeletonViewSecondChatMessageAgentPhoto = ViewBindings.findChildViewById(rootView, id);
            if (skeletonViewSecondChatMessageAgentPhoto == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.skeletonViewThirdChatMessage;
            View skeletonViewThirdChatMessage = ViewBindings.findChildViewById(rootView, id);
            if (skeletonViewThirdChatMessage == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.textViewEmptyConversationPlaceholder;
            TextView textViewEmptyConversationPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (textViewEmptyConversationPlaceholder == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.textViewEndedConversationLabel;
            TextView textViewEndedConversationLabel = ViewBindings.findChildViewById(rootView, id);
            if (textViewEndedConversationLabel == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.viewHasFocusDivider;
            View viewHasFocusDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewHasFocusDivider == null) {
                break missingId;
            }

            id = com.belretec.messenger.R.id.viewStatusBar;
            View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (viewStatusBar == null) {
                break missingId;
            }

            // The root is cast a second time for the private rootView, so rootView and
            // rootContainer are one object. The locals constraintLayoutRootContainer,
            // editTextSendANewMessage and imageButtonExpandAndCollapseChat fill
            // constraintLayoutRoot, editTextSendMessage and imageButtonExpandCollapse.
            return new ChatBinding((FrameLayout) rootView, agentTypingIndicator,
                    buttonStartNewConversation, cardViewEndedConversation,
                    constraintLayoutRootContainer, coordinatorLayout, editTextSendANewMessage,
                    frameLayoutAttachment, rootContainer, imageButtonExpandAndCollapseChat,
                    imageButtonSendMessage, imageViewAttachFile, bindingIncludeBannedMessage,
                    bindingIncludeDixaToolbar, recyclerViewChat, shimmerContainerView,
                    skeletonViewEmptyConversationPlaceholder, skeletonViewFirstChatMessage,
                    skeletonViewSecondChatMessage, skeletonViewSecondChatMessageAgentPhoto,
                    skeletonViewThirdChatMessage, textViewEmptyConversationPlaceholder,
                    viewHasFocusDivider, viewStatusBar);
        }
        // id still holds the failed lookup's value because every lookup assigns id immediately
        // before searching; moving an assignment after its search would make the message name the
        // previous view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
