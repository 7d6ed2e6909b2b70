// What a device does for an app that Robolectric, the host here, leaves out: it creates the
// content providers that the app's manifest declares (androidx.startup's, which starts the process
// lifecycle, so that the SDK sees the app come to the foreground); it tells each network callback
// that registers that the default network is there, as Android does at registration; and it has a
// keystore (see AndroidKeyStoreStandIn). Each test runs as a fresh process would: the tests share
// one class loader and their clocks start at the same time, so the click throttle's last click,
// which a new process starts without, is forgotten. Tests and the README's example call start() before init.
package com.belretec.stubs

import android.net.ConnectivityManager
import androidx.startup.InitializationProvider
import java.util.Collections
import java.util.IdentityHashMap
import kotlin.concurrent.thread
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

object RobolectricHost {
    fun start() {
        AndroidKeyStoreStandIn.install()
        Class.forName("com.belretec.messenger.conversation.Throttle").getDeclaredField("lastAcceptedMillis")
            .apply { isAccessible = true }.setLong(null, 0L)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${RuntimeEnvironment.getApplication().packageName}.androidx-startup")
        announceDefaultNetwork()
    }

    private fun announceDefaultNetwork() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val told = Collections.newSetFromMap(IdentityHashMap<ConnectivityManager.NetworkCallback, Boolean>())
        // Runs for as long as this app is the one under test.
        thread(isDaemon = true, name = "host-network") {
            while (RuntimeEnvironment.getApplication() === app) {
                val callbacks = runCatching { Shadows.shadowOf(connectivity).networkCallbacks.toList() }.getOrDefault(emptyList())
                // Only onAvailable is called, once per callback; Android also reports capabilities
                // and link properties on registration.
                callbacks.filter { told.add(it) }.forEach { it.onAvailable(connectivity.activeNetwork!!) }
                Thread.sleep(20)
            }
        }
    }
}
