/*
 * Maps each Destination to a fragment operation on one FragmentManager. Screens replace the
 * contents of R.id.content, articles and sheets open as dialogs, and the chat and
 * end-of-conversation screens are added over the container. onCancel pops one back stack entry of
 * the same manager.
 */
package com.belretec.messenger.conversation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.belretec.messenger.R

/**
 * Navigator that maps navigation destinations to fragment transactions.
 */
public class FragmentNavigator(
    private val fragmentManager: FragmentManager,
) : AttachmentListener {

    /**
     * Shows the fragment or dialog for the given destination.
     */
    override fun onResult(destination: Destination) {
        when (destination) {

            // Replaced without animations, unlike the other replaced screens, and kept off the back
            // stack, so that back from the start screen leaves the messenger.
            Destination.FrontPage -> fragmentManager.replaceFragment(
                FrontpageFragment(),
                isAddToBackStack = false,
                idResId = R.id.content,
                shouldUseReorderingAndAnimations = false,
            )
            Destination.KnowledgeBase -> {
                fragmentManager.replaceFragment(
                    OverviewFragment2(),
                    idResId = R.id.content,
                    inAnim = R.anim.dixa_fade_in,
                )
            }
            is Destination.ContactForm -> {
                // Only this replace also passes an exit animation, so the old screen fades out.
                fragmentManager.replaceFragment(
                    ContactUsFormFragment(),
                    idResId = R.id.content,
                    inAnim = R.anim.dixa_fade_in,
                    outAnim = R.anim.dixa_fade_out,
                )
            }

            Destination.KnowledgeBaseSearch -> {
                fragmentManager.replaceFragment(
                    SearchFragment2(),
                    idResId = R.id.content,
                    inAnim = R.anim.dixa_fade_in,
                )
            }

            is Destination.ArticleDetails -> {
                // Opens as a dialog over the current screen; with no tag check, a repeated
                // ArticleDetails shows a second dialog.
                ArticleFragment.newInstance(destination.articleId)
                    .show(fragmentManager, ArticleFragment::class.java.name)
            }

            Destination.NativeKnowledgeBase -> {
                fragmentManager.replaceFragment(
                    OverviewFragment(),
                    idResId = R.id.content,
                    inAnim = R.anim.dixa_fade_in,
                )
            }

            is Destination.NativeArticleDetails -> {
                KnowledgeBaseArticleDialog.newInstance(destination.articleId)
                    .show(fragmentManager, KnowledgeBaseArticleDialog::class.java.name)
            }

            Destination.NativeKnowledgeBaseSearch -> {
                fragmentManager.replaceFragment(
                    SearchFragment(),
                    idResId = R.id.content,
                    inAnim = R.anim.dixa_fade_in,
                )
            }

            is Destination.ClaimIdentity -> {
                val tag = ClaimIdentityFragment::class.java.name
                // While a dialog under this class-name tag is attached, the new redirectTarget is
                // ignored instead of opening a second copy.
                val existing = fragmentManager.findFragmentByTag(tag)
                if (existing != null) return
                ClaimIdentityFragment.newInstance(destination.redirectTarget)
                    .show(fragmentManager, tag)
            }

            is Destination.PreviousConversations -> {
                val tag = PreviousConversationsSheet::class.java.name
                val existing = fragmentManager.findFragmentByTag(tag)
                // Same guard: an open sheet keeps its list and the new previousConversations is
                // dropped.
                if (existing != null) return
                val sheet = PreviousConversationsSheet.newInstance(destination.previousConversations)
                sheet.show(fragmentManager, tag)
            }
            is Destination.Chat -> {

  // Pops entries one at a time until the old ChatFragment leaves the manager;
  // popBackStackImmediate returns false on an empty stack, which ends the loop if the chat had no
  // back stack entry.
  fragmentManager.fragments.firstOrNull { it is ChatFragment }?.let { chat ->
                    while (chat in fragmentManager.fragments && fragmentManager.popBackStackImmediate()) {
                    }
                }
                // Dismisses any attached dialog so none stays over the new chat.
                fragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
                val tag = OverviewFragment2::class.java.name
                val overviewFragment = fragmentManager.findFragmentByTag(tag)
                // Pops down to and including an entry named by the tag, dropping the overview and
                // anything stacked after it; unlike the loop above, this pop is queued.
                if (overviewFragment != null) {
                    fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                fragmentManager.addFragment(
                    ChatFragment.newInstance(destination.conversationParcelable),
                    R.id.content,
                )
                return

            }
            is Destination.EndConversation -> {
                // Added over the container without the cleanup done for Chat.
                fragmentManager.addFragment(EndConversationFragment.newInstance(), R.id.content)
            }
            is Destination.BulletinBoard -> {

              val tag = BulletinBoardFragment::class.java.name
                val existing = fragmentManager.findFragmentByTag(tag)
                // Same guard as above: while a board is attached, the new title and content are
                // ignored.
                if (existing != null) return
                BulletinBoardFragment.newInstance(destination.title, destination.content)
                    .show(fragmentManager, tag)
            }
        }
    }

    override fun onCancel() {
        // Queued pop of one entry; with an empty back stack nothing happens.
        fragmentManager.popBackStack()
    }
}
