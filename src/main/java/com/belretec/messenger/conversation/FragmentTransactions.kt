/*
 * Helpers that put a fragment into a container and record the back-stack entry under the
 * fragment's class name. addFragment stacks the new fragment over what the container holds, while
 * replaceFragment swaps the container's contents with optional animations and back-stack entry.
 */
package com.belretec.messenger.conversation

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belretec.messenger.R

internal fun FragmentManager.addFragment(fragment: Fragment, @IdRes idResId: Int) {
    // The same class-name tag names both the fragment and its back-stack entry.
    val tag = fragment::class.java.name
    beginTransaction().run {
        add(idResId, fragment, tag)
        addToBackStack(tag)
        commit()
    }
}

internal fun FragmentManager.replaceFragment(
    fragment: Fragment,
    isAddToBackStack: Boolean = true,
    @IdRes idResId: Int,
    tag: String = fragment::class.java.name,
    forceShow: Boolean = true,
    shouldUseReorderingAndAnimations: Boolean = true,
    @AnimatorRes @AnimRes inAnim: Int = R.anim.dixa_in_right,
    @AnimatorRes @AnimRes outAnim: Int = R.anim.dixa_fade_out,
    @AnimatorRes @AnimRes popInAnim: Int = R.anim.dixa_fade_in,
    @AnimatorRes @AnimRes popOutAnim: Int = R.anim.dixa_fade_out,
) {
    // Skips the transaction when a fragment of the same class is already added, unless forced
    if (fragments.find { fragment::class.java == it::class.java && !forceShow } == null) {
        // With the default forceShow = true the find above always returns null, so the replace
        // always runs.
        beginTransaction().apply {
            // Reordering is always on; the flag below only controls the custom animations.
            setReorderingAllowed(true)
            if (shouldUseReorderingAndAnimations) {
                setCustomAnimations(inAnim, outAnim, popInAnim, popOutAnim)
            }
            replace(idResId, fragment, tag)
            // Without a back-stack entry, pressing back will not restore the replaced fragment.
            if (isAddToBackStack) addToBackStack(tag)
            // The commit is scheduled, so the fragment is not attached yet when this returns.
            commit()
        }
    }
}
