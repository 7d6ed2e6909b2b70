/*
 * Wraps each observer passed to observe in a PendingObserver, which forwards a value only while
 * flagged. setValue and postValue flag every wrapper before handing the value to the base class.
 * An observer added while a value already exists therefore does not get it, and each flag is used
 * up by one delivery. The wrapper set is locked because postValue may be called off the main
 * thread.
 */
package com.belretec.messenger.conversation

import android.util.ArraySet
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

// Observers are only notified of values set or posted after they were marked pending.
internal class PendingChangeLiveData<T> : MutableLiveData<T>() {

    /**
     * Lets set and post flag the wrappers and lets removeObserver map a caller's observer to its
     * wrapper.
     */
    private val observers = ArraySet<PendingObserver<in T>>()

    @MainThread
    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>
    ) {
        val wrappedObserver = PendingObserver(observer)
        synchronized(observers) { observers.add(wrappedObserver) }
        super.observe(owner, wrappedObserver)
    }

    @MainThread
    override fun setValue(t: T?) {
        synchronized(observers) { observers.forEach { observer -> observer.markPending() } }
        super.setValue(t)
    }

    override fun removeObserver(observer: Observer<in T>) {
        synchronized(observers) {
            val iterator = observers.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // A match on a wrapper itself keeps scanning, while a match on the wrapped
                // observer stops at the first hit.
                if (next == observer) {
                    iterator.remove()
                    super.removeObserver(next)
                    continue
                }

                if (next.getObserver() == observer) {
                    iterator.remove()
                    super.removeObserver(next)
                    return
                }
            }
        }

        // Also reached after a wrapper was removed; it covers observers added through
        // observeForever, which is not overridden and so never wraps.
        super.removeObserver(observer)
    }

    override fun postValue(value: T) {
        // Flags at call time, before the base class hands the value to the main thread.
        synchronized(observers) { observers.forEach { observer -> observer.markPending() } }
        super.postValue(value)
    }

    private class PendingObserver<T>(
        private val observer: Observer<T>
    ) : Observer<T> {

        private var pending = false

        fun getObserver(): Observer<T> = observer

        fun markPending() {
            pending = true
        }

        override fun onChanged(t: T) {
            if (!pending) {
                return
            }

            // Cleared before forwarding, so a further dispatch with no new set or post is dropped.
            pending = false
            observer.onChanged(t)
        }

    }
}
