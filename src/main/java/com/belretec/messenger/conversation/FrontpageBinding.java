/*
 * Binds the front page layout, whose root is a NestedScrollView, to typed fields for its buttons,
 * unseen messages badge, agent photos, inline search container, titles and a nested bulletin board
 * binding. bind() walks seventeen lookups in a fixed order and throws a NullPointerException
 * naming the first id it does not find. Barriers, the content ConstraintLayout and the badge
 * TextView are required but not kept. The bulletin board is bound through its own binding class,
 * and errors thrown from that call propagate out of this method unchanged.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView;
import com.google.android.material.button.MaterialButton;

public final class FrontpageBinding implements ViewBinding {
    /**
     * Returned by getRoot(); it refers to the same object as scrollView because both come from
     * casting rootView.
     */
    @NonNull
    private final NestedScrollView rootScrollView;
    @NonNull
    public final MaterialButton buttonFindArticles;
    @NonNull
    public final MaterialButton buttonStartNewConversation;
    @NonNull
    public final MaterialButton buttonViewPreviousConversations;
    @NonNull
    public final ConstraintLayout constraintLayoutUnseenMessagesBadge;
    @NonNull
    public final RelativeLayout elevio;
    @NonNull
    public final AgentPhotoView imageViewAgentLeftPhoto;
    @NonNull
    public final AgentPhotoView imageViewAgentPhoto;
    @NonNull
    public final AgentPhotoView imageViewAgentRightPhoto;
    /**
     * Built by BulletinBoardBinding.bind from the included layout's root, not looked up field by
     * field here.
     */
    @NonNull
    public final BulletinBoardBinding bulletinBoard;
    @NonNull
    public final FrameLayout inlineSearchFragmentContainer;
    /**
     * The same reference as rootScrollView, so changing scroll state through either one affects
     * the other.
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView textViewSubTitle;
    @NonNull
    public final TextView textViewTitle;

    private FrontpageBinding(@NonNull NestedScrollView rootScrollView, @NonNull MaterialButton buttonFindArticles, @NonNull MaterialButton buttonStartNewConversation, @NonNull MaterialButton buttonViewPreviousConversations, @NonNull ConstraintLayout constraintLayoutUnseenMessagesBadge, @NonNull RelativeLayout elevio, @NonNull AgentPhotoView imageViewAgentLeftPhoto, @NonNull AgentPhotoView imageViewAgentPhoto, @NonNull AgentPhotoView imageViewAgentRightPhoto, @NonNull BulletinBoardBinding bulletinBoard, @NonNull FrameLayout inlineSearchFragmentContainer, @NonNull NestedScrollView scrollView, @NonNull TextView textViewSubTitle, @NonNull TextView textViewTitle) {
        this.rootScrollView = rootScrollView;
        this.buttonFindArticles = buttonFindArticles;
        this.buttonStartNewConversation = buttonStartNewConversation;
        this.buttonViewPreviousConversations = buttonViewPreviousConversations;
        this.constraintLayoutUnseenMessagesBadge = constraintLayoutUnseenMessagesBadge;
        this.elevio = elevio;
        this.imageViewAgentLeftPhoto = imageViewAgentLeftPhoto;
        this.imageViewAgentPhoto = imageViewAgentPhoto;
        this.imageViewAgentRightPhoto = imageViewAgentRightPhoto;
        this.bulletinBoard = bulletinBoard;
        this.inlineSearchFragmentContainer = inlineSearchFragmentContainer;
        this.scrollView = scrollView;
        this.textViewSubTitle = textViewSubTitle;
        this.textViewTitle = textViewTitle;
    }

    @NonNull
    public static FrontpageBinding bind(@NonNull View rootView) {
        // The two barriers come first in the order, so their absence is reported before any
        // button.
        int i = R.id.barrierLeft;
        Barrier barrierLeft = ViewBindings.findChildViewById(rootView, i);
        if (barrierLeft != null) {
            i = R.id.barrierRight;
            Barrier barrierRight = ViewBindings.findChildViewById(rootView, i);
            if (barrierRight != null) {
                i = R.id.buttonFindArticles;
                MaterialButton buttonFindArticles = ViewBindings.findChildViewById(rootView, i);
                if (buttonFindArticles != null) {
                    i = R.id.buttonStartNewConversation;
                    MaterialButton buttonStartNewConversation = ViewBindings.findChildViewById(rootView, i);
                    if (buttonStartNewConversation != null) {
                        i = R.id.buttonViewPreviousConversations;
                        MaterialButton buttonViewPreviousConversations = ViewBindings.findChildViewById(rootView, i);
                        if (buttonViewPreviousConversations != null) {
                            // The content layout must exist but is not stored as a field.
                            i = R.id.constraintLayoutFrontpageContent;
                            ConstraintLayout constraintLayoutFrontpageContent = ViewBindings.findChildViewById(rootView, i);
                            if (constraintLayoutFrontpageContent != null) {
                                i = R.id.constraintLayoutUnseenMessagesBadge;
                                ConstraintLayout constraintLayoutUnseenMessagesBadge = ViewBindings.findChildViewById(rootView, i);
                                if (constraintLayoutUnseenMessagesBadge != null) {
                                    i = R.id.elevio;
                                    RelativeLayout elevio = ViewBindings.findChildViewById(rootView, i);
                                    if (elevio != null) {
                                        i = R.id.imageViewAgentLeftPhoto;
                                        AgentPhotoView imageViewAgentLeftPhoto = ViewBindings.findChildViewById(rootView, i);
                                        if (imageViewAgentLeftPhoto != null) {
                                            i = R.id.imageViewAgentPhoto;
                                            AgentPhotoView imageViewAgentPhoto = ViewBindings.findChildViewById(rootView, i);
                                            if (imageViewAgentPhoto != null) {
                                                i = R.id.imageViewAgentRightPhoto;
                                                AgentPhotoView imageViewAgentRightPhoto = ViewBindings.findChildViewById(rootView, i);
                                                if (imageViewAgentRightPhoto != null) {
                                                    // The include is found as a plain View, because its
                                                    // type is decided by the included layout, and it is
                                                    // then handed to the nested binding.
                                                    i = R.id.includeBulletinBoard;
                                                    View includeBulletinBoard = ViewBindings.findChildViewById(rootView, i);
                                                    if (includeBulletinBoard != null) {
                                                        // If this call throws, the exception leaves bind()
                                                        // directly and the message below is not built; that
                                                        // message is reached only when the include view
                                                        // itself is missing.
                                                        BulletinBoardBinding bulletinBoard = BulletinBoardBinding.bind(includeBulletinBoard);
                                                        i = R.id.inlineSearchFragmentContainer;
                                                        FrameLayout inlineSearchFragmentContainer = ViewBindings.findChildViewById(rootView, i);
                                                        if (inlineSearchFragmentContainer != null) {
                                                            // The cast happens after the search container is
                                                            // found; a root that is not a NestedScrollView fails
                                                            // here with ClassCastException.
                                                            NestedScrollView scrollView = (NestedScrollView) rootView;
                                                            i = R.id.textViewSubTitle;
                                                            TextView textViewSubTitle = ViewBindings.findChildViewById(rootView, i);
                                                            if (textViewSubTitle != null) {
                                                                i = R.id.textViewTitle;
                                                                TextView textViewTitle = ViewBindings.findChildViewById(rootView, i);
                                                                if (textViewTitle != null) {
                                                                    // The badge text is required for binding to succeed
                                                                    // but is not kept; only its parent ConstraintLayout
                                                                    // is exposed.
                                                                    i = R.id.textViewUnseenMessagesBadge;
                                                                    TextView textViewUnseenMessagesBadge = ViewBindings.findChildViewById(rootView, i);
                                                                    if (textViewUnseenMessagesBadge != null) {
                                                                        // rootView is cast a second time for the root field,
                                                                        // so both root fields hold the same object.
                                                                        return new FrontpageBinding((NestedScrollView) rootView, buttonFindArticles, buttonStartNewConversation, buttonViewPreviousConversations, constraintLayoutUnseenMessagesBadge, elevio, imageViewAgentLeftPhoto, imageViewAgentPhoto, imageViewAgentRightPhoto, bulletinBoard, inlineSearchFragmentContainer, scrollView, textViewSubTitle, textViewTitle);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the id that failed, and getResourceName turns it into the resource name
        // shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public NestedScrollView getRootScrollView() {
        // Same object as getRoot() and scrollView, typed as NestedScrollView so callers need no
        // cast.
        return rootScrollView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootScrollView;
    }
}
