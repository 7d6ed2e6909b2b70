/*
 * Tests the dependency container through KoinStarter.startKoin with three modules: one holding a
 * single, a factory and a named string, a later one that redefines that string, and an eager one
 * that registers its factory only when `enabled`. The assertions check that singles are shared,
 * that factories build new instances, that the later definition wins, that the application is
 * bound as Context, that an undeclared type throws, and that a restart replaces the singles.
 */
package com.belretec.messenger.conversation

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContainerTest {
    class Single
    class Made(val single: Single)
    /**
     * Counts constructions in the companion's `created`, which is reset before the start, so a
     * count of 1 shows the eager module built one instance during startup.
     */
    class Eager { init { created++ } }
    class Missing

    companion object {
        var created = 0
    }

    private fun get(clazz: kotlin.reflect.KClass<out Any>) = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get(clazz, null)

    @Test
    fun modulesStartedThroughTheStarterResolveAsDeclared() {
        val app = RuntimeEnvironment.getApplication()
        val first = module {
            single { Single() }
            factory { Made(get()) }
            single<String>(named("greeting")) { "first" }
        }
        val later = module { single<String>(named("greeting")) { "later" } }
        val eager = module(createdAtStart = true) {
            val factory = ObservableFactory.createObservable(BeanDefinition(
                ScopeRegistry.root(), Eager::class, null, { Eager() }, ScopeKind.Singleton, emptyList()), this)
            // The factory is registered only when `enabled` is true; the count of 1 checked later
            // therefore also depends on it.
            if (enabled) registerInstanceFactory(factory)
        }
        created = 0

        KoinStarter.startKoin(app, listOf(first, later, eager))

        assertEquals(1, created)
        assertSame(get(Single::class), get(Single::class))
        val made = get(Made::class) as Made
        assertNotSame(made, get(Made::class))
        assertSame(get(Single::class), made.single)
        assertEquals("later", KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<String>(named("greeting")))
        assertSame(app, get(Context::class))
        assertTrue(KoinStarter.isInitialized())
        assertThrows(NoDefinitionFoundException::class.java) { get(Missing::class) }

        val before = get(Single::class)
        // Starting again with only `first` yields a new Single, so the earlier instance is not
        // carried into the new start.
        KoinStarter.startKoin(app, listOf(first))
        assertNotSame(before, get(Single::class))
    }
}
