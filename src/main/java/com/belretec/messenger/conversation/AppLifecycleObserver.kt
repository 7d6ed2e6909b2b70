/*
 * Tracks whether the app process is visible and publishes it through the events flow of this
 * EventSource. start hooks onLifecycleEvent into the process-wide lifecycle. ON_START and ON_STOP
 * then overwrite a shared state flow that starts at BACKGROUND; other events are ignored.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class AppLifecycleObserver : EventSource {
    private val state: MutableStateFlow<ProcessState> = MutableStateFlow(ProcessState.BACKGROUND)

    override fun start() {
        // Adding the observer replays events up to the current state, so a process that is already
        // visible switches to FOREGROUND at once.
        ProcessLifecycleOwner.get()
            .lifecycle
            .addObserver(LifecycleEventObserver(::onLifecycleEvent))
    }

    private fun onLifecycleEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                state.value = ProcessState.FOREGROUND
                DixaLogger.verbose("Messenger goes foreground")
            }
            Lifecycle.Event.ON_STOP -> {
                state.value = ProcessState.BACKGROUND
                DixaLogger.verbose("Messenger goes background")
            }
            else -> {}
        }
    }

    override val events: Flow<ProcessState>
        get() = state
}
