/*
 * Dependency factory that ignores its scope and parameters and always returns the fully qualified
 * class name of DixaMessengerHomeActivity.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.ui.home.DixaMessengerHomeActivity

internal object HomeActivityName : (DependencyScope, DependencyParameters) -> String {
    override fun invoke(scope: DependencyScope, parameters: DependencyParameters): String {
        return DixaMessengerHomeActivity::class.java.name
    }
}
