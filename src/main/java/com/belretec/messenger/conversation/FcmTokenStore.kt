/*
 * Stores one token string under a fixed key in encrypted shared preferences, for StringValueStore
 * callers to set and read. The preferences are built lazily on first access. If building the
 * encrypted store throws, the plain preferences file of the same name is wiped and creation is
 * tried once more, so any saved token is lost. Writes use apply, so they reach memory at once and
 * disk later.
 */
package com.belretec.messenger.conversation

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

internal class FcmTokenStore (
    context: Context,
): StringValueStore {

    private val sharedPreferencesName: String = "dixa_fcm_storage"
    private val tokenKey: String = "fcm_token_key"

    private val preferences: SharedPreferences by lazy {
        try {
            EncryptedSharedPreferences.create(
                sharedPreferencesName,
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            DixaLogger.error("EncryptedSharedPreferences initialization failed, recreating storage", throwable = e)
            // commit empties the file synchronously before the second create reads it; an
            // exception from that second create is not caught and reaches whoever first touched
            // preferences.
            context
                .getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .commit()

            EncryptedSharedPreferences.create(
                sharedPreferencesName,
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }

    override fun setValue(token: String) {
        preferences
            .edit()
            .also { it.putString(tokenKey, token) }
            .apply()
    }

    /**
     * Returns null when no token has been saved, including after the storage was recreated.
     */
    override fun getValue(): String? = preferences.getString(tokenKey, null)
}
