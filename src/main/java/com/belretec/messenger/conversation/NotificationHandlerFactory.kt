/*
 * Builds a PushNotificationHandler from the scope's Context, Moshi and a qualified String, and
 * ignores the call parameters.
 */
package com.belretec.messenger.conversation

import android.content.Context
import com.squareup.moshi.Moshi

internal object NotificationHandlerFactory: Function2<DependencyScope, ParametersHolder, PushNotificationHandler> {
    override fun invoke(
        scope: DependencyScope,
        params: ParametersHolder
    ): PushNotificationHandler {
        return PushNotificationHandler(
            scope.get(Context::class, null),
            scope.get(Moshi::class, null),
            scope.get(String::class, TextValue("notificationTargetActivity"))
        )
    }
}
