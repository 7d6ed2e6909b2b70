/*
 * Persists three values in one encrypted SharedPreferences file for the ConversationRepository
 * contract: a session token string and two Moshi-serialized ClaimState records. The preferences
 * are opened lazily on first access. If creating the encrypted file throws, the plain file of the
 * same name is wiped synchronously and creation is retried once, so the stored data is lost rather
 * than read.
 */
package com.belretec.messenger.conversation

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.squareup.moshi.Moshi

class EncryptedAuthStore(
    context: Context,
    moshi: Moshi,
) : ConversationRepository {

    private val preferences: SharedPreferences by lazy {
        try {
            val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

            EncryptedSharedPreferences.create(
                PREF_FILENAME,
                masterKey,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (exception: Exception) {
            Logger.error("EncryptedSharedPreferences initialization failed, recreating storage", throwable = exception)
            // commit() blocks until the file is cleared, so the retry below starts from an empty
            // file.
            context.getSharedPreferences(PREF_FILENAME, Context.MODE_PRIVATE).edit().clear().commit()

            val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

            // Not wrapped in try: a second failure escapes from the lazy initializer to whichever
            // method first touched preferences.
            EncryptedSharedPreferences.create(
                PREF_FILENAME,
                masterKey,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }

    private val userCredentialsAdapter = moshi.adapter(ClaimState.Claimed::class.java)

    private val userVerificationAdapter = moshi.adapter(ClaimState.Verified::class.java)

    /**
     * Stores chatToken under the token key and commits synchronously, so getCurrentSession sees it
     * as soon as this returns.
     */
    override suspend fun fetchConversation(chatToken: String) {
        preferences.edit(commit = true) {
            putString(PREF_TOKEN_KEY, chatToken)
        }
    }

    override suspend fun getCurrentSession(): String? {
        return preferences.getString(PREF_TOKEN_KEY, null)
    }

    /**
     * Uses asynchronous apply, unlike the setters' commit; the in-memory value is removed at once,
     * while the disk write may finish later.
     */
    override fun clearSession() {
        preferences.edit {
            remove(PREF_TOKEN_KEY)
        }
    }

    override fun setDraft(credentials: ClaimState.Claimed) {
        preferences.edit(commit = true) {
            putString(PREF_USER_CREDENTIALS_KEY, userCredentialsAdapter.toJson(credentials))
        }
    }

    /**
     * Returns null both when nothing is stored and when the JSON fails to parse; the unparsable
     * entry stays in place.
     */
    override fun getDraft(): ClaimState.Claimed? {
        return try {
            preferences.getString(PREF_USER_CREDENTIALS_KEY, null)?.let {
                userCredentialsAdapter.fromJson(it)
            }
        } catch (jsonException: Exception) {
            Logger.warn("Velora SDK could not parse saved user credentials", throwable = jsonException)
            null
        }
    }

    override fun clearDraft() {
        preferences.edit {
            remove(PREF_USER_CREDENTIALS_KEY)
        }
    }

    override fun setAttachment(credentials: ClaimState.Verified) {
        preferences.edit(commit = true) {
            putString(PREF_USER_VERIFICATION_DATA, userVerificationAdapter.toJson(credentials))
        }
    }

    override fun getAttachment(): ClaimState.Verified? {
        return try {
            preferences.getString(PREF_USER_VERIFICATION_DATA, null)?.let {
                userVerificationAdapter.fromJson(it)
            }
        } catch (jsonException: Exception) {
            Logger.warn("Velora SDK could not parse saved user verification data", throwable = jsonException)
            null
        }
    }

    /**
     * Removes only the verification entry; the token and credentials entries are untouched.
     */
    override fun reset() {
        preferences.edit {
            remove(PREF_USER_VERIFICATION_DATA)
        }
    }

    companion object {
        /**
         * The file name and keys are part of the persisted format; renaming any of them orphans
         * values already stored.
         */
        private const val PREF_FILENAME = "dixa_auth_references"
        private const val PREF_TOKEN_KEY = "session_token"
        private const val PREF_USER_CREDENTIALS_KEY = "user_identification"
        private const val PREF_USER_VERIFICATION_DATA = "user_verification"
    }
}
