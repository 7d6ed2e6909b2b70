package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.settings.WidgetMode

internal object WidgetModeFactory : (Scope, ParametersHolder) -> Adapter<WidgetMode.Type> {
    override fun invoke(scope: Scope, params: ParametersHolder): Adapter<WidgetMode.Type> {
        // Every resolution returns the same shared adapter instance; scope and parameters are
        // ignored.
        return WidgetModeAdapters.widgetModeAdapterFactory
    }
}
