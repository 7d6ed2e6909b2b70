/*
 * Builds the Moshi instance from adapters requested from a DependencyScope, in the shape of a
 * (DependencyScope, InjectionParameters) -> Moshi factory.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.network.adapter.UriAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.Date

internal object MoshiFactory : (DependencyScope, InjectionParameters) -> Moshi {
    override fun invoke(scope: DependencyScope, parameters: InjectionParameters): Moshi {
        // Moshi tries adapters in the order added, so the Date, named-factory and Uri adapters
        // take precedence over the reflective KotlinJsonAdapterFactory, which stays last as the
        // fallback.
        return Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .add(scope.get<JsonAdapter.Factory>(JsonAdapter.Factory::class, NamedQualifier("field_adapter")))
            .add(scope.get<JsonAdapter.Factory>(JsonAdapter.Factory::class, NamedQualifier("form_field_validation_adapter")))
            .add(scope.get<JsonAdapter.Factory>(JsonAdapter.Factory::class, NamedQualifier("form_response_error_adapter")))
            .add(scope.get<JsonAdapter.Factory>(JsonAdapter.Factory::class, NamedQualifier("failed_validation_adapter")))
            .add(UriAdapter.instance)
            .add(KotlinJsonAdapterFactory())
            .build()
    }
}
