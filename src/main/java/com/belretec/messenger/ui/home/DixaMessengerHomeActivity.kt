/*
 * Hosts the conversation screen. It refuses to run before the Koin container is started, applies a
 * locale taken from the injected form data, and places a ConversationHostFragment that later
 * intents and the back button work with. Both back handling and onNewIntent look the host up by
 * its class name used as a fragment tag, so it must have been added under that tag. Finishing
 * while this is the task root relaunches the app's launch activity.
 */
package com.belretec.messenger.ui.home

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.belretec.messenger.R
import com.belretec.messenger.conversation.ConversationHostFragment
import com.belretec.messenger.conversation.FormDataSource
import com.belretec.messenger.conversation.KoinStarter
import com.belretec.messenger.conversation.Logger
import com.belretec.messenger.conversation.Readiness
import com.belretec.messenger.conversation.addFragment
import java.util.Locale

/**
 * Child back stack size below which the host counts as empty, so that back closes the activity.
 */
private const val FRAGMENT_CHILD_MANAGER_ROOT = 1

internal class DixaMessengerHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must still run, but it gets null so no saved fragments are restored
        // before the activity closes.
        if (!KoinStarter.isInitialized()) {
            super.onCreate(null)
            Logger.error(message = "DixaMessengerHomeActivity started before DixaMessenger.init(); closing messenger")
            finish()
            return
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.dixa_home_activity)

        // Adds the host only on first creation; after recreation the fragment manager restores it,
        // and adding it again would duplicate it.
        if (savedInstanceState == null) {
            // A missing conversationId extra passes null to newInstance.
            val fragment = ConversationHostFragment.newInstance(intent.getStringExtra("conversationId"))

            supportFragmentManager.addFragment(fragment, R.id.content)
        }

        onBackPressedDispatcher
            .addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        val fragment =
                            supportFragmentManager
                                .findFragmentByTag(ConversationHostFragment::class.java.name)

                        // Finishes when the host is not found or its child back stack is empty
                        // (count 0 < 1).
                        when (fragment == null || fragment.childFragmentManager.backStackEntryCount < FRAGMENT_CHILD_MANAGER_ROOT) {
                            true -> finish()
                            else -> {
                                val latestFragment =
                                    fragment.childFragmentManager.fragments.last()
                                // A last child that is Readiness and reports ready swallows the
                                // back press; any other child is popped off the host's back stack.
                                when (latestFragment is Readiness && latestFragment.isReady()) {
                                    true -> {
                                        // Nothing to do here
                                    }
                                    else -> fragment.childFragmentManager.popBackStack()
                                }
                            }
                        }
                    }
                }
            )
    }

    override fun attachBaseContext(newBase: Context?) {
        // Without Koin the FormDataSource cannot be fetched, so the base context is attached
        // unchanged.
        if (!KoinStarter.isInitialized()) {
            super.attachBaseContext(newBase)
            return
        }

        // The title of the FormDataSource from the root Koin scope is used as the language for
        // Locale.
        val tag =
            KoinStarter
                .koinApp
                .koin
                .scopeRegistry
                .rootScope
                .get<FormDataSource>(null)
                .title

        // Sets the JVM default locale and a configuration with that locale, then wraps a context
        // built from it, so this activity's resources resolve in that language.
        val contextWrapper =
            newBase?.let { baseContext ->
                Locale(tag)
                    .let { updatedLocale ->
                        Locale.setDefault(updatedLocale)
                        baseContext.resources.configuration.also { updatedConfig ->
                            updatedConfig.setLocale(updatedLocale)
                        }
                    }
                    .let(baseContext::createConfigurationContext)
            }

        super.attachBaseContext(ContextWrapper(contextWrapper))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The id is forwarded only when it is non-null and the host fragment is found; otherwise
        // the intent is ignored.
        intent.getStringExtra("conversationId")?.let { conversationId ->
            (supportFragmentManager
                .findFragmentByTag(ConversationHostFragment::class.java.name) as? ConversationHostFragment)
                ?.openConversation(conversationId)
        }
    }

    override fun finish() {
        // When this is the last activity in its task, the app's launch intent is started first so
        // finishing does not leave the task empty. This also applies to the early finish in
        // onCreate.
        if (isTaskRoot) {
            startActivity(packageManager.getLaunchIntentForPackage(packageName))
        }

        super.finish()
    }
}
