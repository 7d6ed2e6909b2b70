/*
 * Delegates a view binding: viewBinder creates it on first read and it is then cached. A subclass
 * supplies the lifecycle owner whose destruction clears the cache.
 */
package com.belretec.messenger.ui.viewbinding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds once per view and drops the binding when the owner's lifecycle is destroyed.
 */
abstract class ViewBindingProperty<in F : Any, T : ViewBinding>(
    private val viewBinder: (F) -> T
) : ReadOnlyProperty<F, T> {
    private var viewBinding: T? = null

    protected abstract fun getLifecycleOwner(thisRef: F): LifecycleOwner

    override fun getValue(thisRef: F, property: KProperty<*>): T {
        viewBinding?.let { return it }
        val binding = viewBinder(thisRef)
        // An observer is added each time a binding is made. So after onDestroy clears the cache,
        // the next read binds again and registers a new observer.
        getLifecycleOwner(thisRef).lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                viewBinding = null
            }
        })
        viewBinding = binding
        return binding
    }
}
