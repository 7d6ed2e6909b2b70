/*
 * Runs identity verification over a socket connection and reports its status. A run fetches a
 * session id, reconnects the socket with it, then handles each verification state the connection
 * reports: it sends the stored or live identity, resends it, saves the session, or tears down and
 * retries once. createSession and openChannel persist a name/email or token identity and bump a
 * counter, which makes the latest connection state be handled again; if the last run had failed,
 * they start a new run. stateFlow carries the outward status and mUserToken the session id that
 * fetchUpdate waits for. Each new run cancels and joins the previous one before it starts
 * verifying.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.conversation.ChatConnection.ConnectionState.Connected.VerificationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class AuthManager(
    private val socketClient: SocketComponent,
    internal val repository: AuthRepository,
    internal val dispatchers: DispatcherProvider,
    private val scope: CoroutineScope

) : SessionStore {
    private val stateFlow = MutableStateFlow(SubmitStatus.NONE)
    @Volatile
    internal var currentIdentity: ClaimState = ClaimState.Unclaimed
    private var pendingIdentity: ClaimState? = null
    /**
     * Counts sends of the same pendingIdentity: the first send sets it to 1 and the check in
     * handleConnectedState allows two more, so three sends in all before the status turns
     * IN_PROGRESS.
     */
    private var retryCount = 0
    private var authJob: Job? = null
    private val lock = Any()
    /**
     * Its value is never read; each increment makes the combine in doVerification emit the latest
     * connection state again.
     */
    private val attemptCounter = MutableStateFlow(0)
    internal var mApiToken: String? = null
    internal val mUserToken = MutableStateFlow<String?>(null)
    /**
     * Limits the failure path to one automatic retry; loadSnapshot, resetAttemptState and a
     * success clear it.
     */
    @Volatile
    private var verificationRetried = false

    private fun removeAllUser() {
        repository.clearAll()
        mUserToken.value = null
    }

    private fun resetAttemptState() {
        pendingIdentity = null
        retryCount = 0
        attemptCounter.update { it + 1 }

        // Auto retry on changes - if authentication has failed
        if (stateFlow.value == SubmitStatus.FAILED) {
            // A run that is still collecting gets the new identity through the counter bump above,
            // so only a run that has ended is replaced.
            if (authJob?.isActive == true) {
                return
            }
            verificationRetried = false
            launchAuthJob()
        }
    }

    private fun launchAuthJob() {
        // The lock keeps two callers from reading the same previous job and both starting runs
        // that join it.
        synchronized(lock) {
            val previousJob = authJob
            previousJob?.cancel()
            authJob = scope.launch {
                // The previous run ends first, so that a session that it asked for is held before
                // this run asks again.
                previousJob?.join()
                doVerification()
            }
        }
    }

    /**
     * A stored token wins over a stored user. The stored identity is then compared with the live
     * one by AccountStatus, and the live one is kept on a tie, so a live Claimed identity gives
     * way to a stored Verified one only if VERIFIED ranks higher.
     */
    private fun fetchStoredIdentity(): ClaimState {
        val storedIdentity = repository.loadToken()
            ?: repository.loadUser()
            ?: ClaimState.Unclaimed

        val liveStatus = currentIdentity.toAccountStatus()
        val storedStatus = storedIdentity.toAccountStatus()

        return if (liveStatus >= storedStatus) {
            currentIdentity
        } else {
            storedIdentity
        }
    }

    private suspend fun handleConnectedState() {
        val identity = fetchStoredIdentity()
        currentIdentity = identity

        // Push only if there is an identity and it ranks at least as high as what the socket
        // already holds; otherwise there is nothing to send and the status becomes IN_PROGRESS.
        val pushed = identity != ClaimState.Unclaimed &&
                identity.toAccountStatus() >=
                when {
                    socketClient.isVerified() -> AccountStatus.VERIFIED
                    socketClient.isClaimed() -> AccountStatus.CLAIMED
                    else -> AccountStatus.ANONYMOUS
                }

        if (!pushed) {
            stateFlow.emit(SubmitStatus.IN_PROGRESS)
            return
        }

        // Avoid sending too more requests
        if (identity != pendingIdentity) {
            pendingIdentity = identity
            retryCount = 1
            socketClient.sendIdentity(identity)
            return
        }

        // Avoid infinity loop
        if (retryCount < 3) {
            retryCount++
            delay(2000L)
            socketClient.sendIdentity(identity)
            return
        }

        stateFlow.emit(SubmitStatus.IN_PROGRESS)
    }

    /**
     * Clearing pendingIdentity makes the next delayed state count as a first send, which restarts
     * the three-send limit.
     */
    private suspend fun handleConnectingState() {
        Logger.debug("Send identity data ...", this.javaClass.name)

        pendingIdentity = null
        delay(1000L)

        currentIdentity = fetchStoredIdentity()
        socketClient.sendIdentity(currentIdentity)
    }

    private suspend fun handleFinishedState() {
        Logger.debug("Verification success!", javaClass.name)

        pendingIdentity = null
        retryCount = 0
        verificationRetried = false
        // coroutineScope waits for the save on the io dispatcher, so SUCCEED is emitted only after
        // the session id is stored.
        coroutineScope {
            val userToken = mUserToken.value
            if (userToken != null) {
                launch(dispatchers.io) {
                    repository.saveSessionId(userToken)
                }
            }
        }
        stateFlow.emit(SubmitStatus.SUCCEED)

    }

    /**
     * The socket is shut down and the saved user data and session id are cleared before the one
     * retry is considered.
     */
    private suspend fun handleFailureState() {
        Logger.warn("Verification failed!", this.javaClass.name)

        pendingIdentity = null
        retryCount = 0
        currentIdentity = ClaimState.Unclaimed
        socketClient.shutdown()
        removeAllUser()

        if (!verificationRetried) {
            val identity = fetchStoredIdentity()

            if (identity != ClaimState.Unclaimed) {
                verificationRetried = true
                Logger.warn(
                    "Retrying authentication once with the persisted identity"
                )
                // This cancels the run that is executing this code; the new run joins it, so it
                // begins only after this one has unwound.
                launchAuthJob()
                return
            }
        }

        stateFlow.emit(SubmitStatus.FAILED)
    }

    /**
     * The session id comes from memory first, then from the repository, and only then by waiting;
     * the result is null on timeout, or when verification fails before any session id arrives.
     */
    override suspend fun fetchUpdate(timeoutMillis: Long): String? {
        val current = mUserToken.value
        if (current != null) {
            return current
        }

        val storedSession =
            withContext(dispatchers.io) {
                repository.fetchSessionId()
            }
        if (storedSession != null) {
            return storedSession
        }

        // Wait for a session id or a failed verification, whichever comes first
        return withTimeoutOrNull(timeoutMillis) {
            mUserToken.combine(stateFlow) { sessionId, status ->
                    sessionId to status
                }
                .first { (sessionId, status) ->
                    sessionId != null || status == SubmitStatus.FAILED
                }
                .first
        }
    }

    override fun setConfig(identificationLevel: VisitorStatus) {
        socketClient.setIdentificationLevel(identificationLevel)
    }

    /**
     * Starts a fresh run and allows one automatic retry again.
     */
    override fun loadSnapshot() {
        verificationRetried = false
        launchAuthJob()
    }

    override fun observeEvents(): Flow<SubmitStatus> {
        return stateFlow
    }

    override fun saveToken(apiKey: String) {
        mApiToken = apiKey
    }

    private suspend fun doVerification() {
        // Assigning the value directly resets the status before the session request, so
        // fetchUpdate does not act on a FAILED left over from an earlier run.
        stateFlow.value = SubmitStatus.NONE
        pendingIdentity = null
        retryCount = 0

        currentIdentity = fetchStoredIdentity()
        // A restart does not cancel the session request: the session that it gives is held, and
        // the next request names it as the previous one.
        val sessionId = withContext(NonCancellable) {
            // A blank id counts as none and is not stored in mUserToken.
            RefreshSessionTokenLambda(this@AuthManager).refresh()?.takeIf { it.isNotBlank() }?.also { mUserToken.value = it }
        }

        // Without a session id the socket is not reconnected and the run ends at once.
        if (sessionId.isNullOrBlank()) {
            stateFlow.emit(SubmitStatus.FAILED)
            return
        }

        socketClient.reconnect(sessionId)
        val attemptSignals = combine(
            socketClient.observeConnectionState(),
            attemptCounter
        ) { state, _ -> (state as? ChatConnection.ConnectionState.Connected)?.verificationState }
            .filterNotNull()

        // collect does not end by itself: the run lasts until launchAuthJob cancels it.
        attemptSignals.collect { mode ->
            when (mode) {

                VerificationState.NOT_VERIFIED -> {
                    handleConnectingState()
                }

                VerificationState.VERIFICATION_DELAYED -> {
                    handleConnectedState()
                }

                VerificationState.VERIFICATION_SUCCEED -> {
                    handleFinishedState()
                }

                VerificationState.VERIFICATION_FAILED -> {
                    handleFailureState()
                }

                else -> {}
            }
        }
    }

    /**
     * Needs both a claimed socket and a run that reached SUCCEED.
     */
    override fun isLoggedIn(): Boolean {
        return socketClient.isClaimed() && stateFlow.value == SubmitStatus.SUCCEED
    }

    /**
     * Blank name or email gives Failure, after any forced wipe. A stored token gives Loading. An
     * identical stored user gives Idle. Otherwise, for example a stored user with a different
     * email, old data is cleared and Success is returned, and the new user is saved and pushed.
     */
    override fun createSession(
        name: String?,
        email: String?,
        forceUpdate: Boolean
    ): IdentificationState {
        var result: IdentificationState

        if (forceUpdate) {
            removeAllUser()
            repository.clearUser()
            currentIdentity = ClaimState.Unclaimed
        }

        if (name.isNullOrBlank() || email.isNullOrBlank()) {
            return IdentificationState.Failure
        }

        if (repository.loadToken() != null) {
            result = IdentificationState.Loading
        } else {
            val stored = repository.loadUser()

            if (stored != null) {
                if (stored.name == name && stored.email == email) {
                    result = IdentificationState.Idle
                } else {
                    removeAllUser()
                    result = IdentificationState.Success(ClaimState.Claimed(name, email))
                }
            } else {
                result = IdentificationState.Success(ClaimState.Claimed(name, email))
            }
        }

        if (result is IdentificationState.Success) {
            currentIdentity = result.identification
            repository.saveUser(result.identification)
            resetAttemptState()
        }

        return result
    }

    override val currentUser: ClaimState.Claimed?
        get() = repository.loadUser()

    /**
     * A blank identifier gives Invalid. The same token as the stored one gives Unchanged. Any
     * other value gives Changed, and that token is saved and pushed through resetAttemptState.
     */
    override fun openChannel(identifier: String?, forceUpdate: Boolean): IdentificationResult {
        var result: IdentificationResult

        if (forceUpdate) {
            removeAllUser()
            repository.clearToken()
            currentIdentity = ClaimState.Unclaimed
        }

        if (identifier.isNullOrBlank()) {
            return IdentificationResult.Invalid
        }

        val stored = repository.loadToken()
        if (stored != null) {
            result = if (identifier == stored.token) {
                IdentificationResult.Unchanged
            } else {
                IdentificationResult.Changed(ClaimState.Verified(identifier))
            }
        } else {
            result = IdentificationResult.Changed(ClaimState.Verified(identifier))
        }

        if (result is IdentificationResult.Changed) {
            currentIdentity = result.identification
            repository.saveToken(result.identification)
            resetAttemptState()
        }

        return result
    }

    override suspend fun clearSession() {
        socketClient.shutdown()
    }

    /**
     * Sends the identity at once without persisting it, so fetchStoredIdentity finds it only in
     * currentIdentity.
     */
    override suspend fun saveUser(identity: ClaimState.Claimed) {
        currentIdentity = identity
        socketClient.sendIdentity(identity)
    }

    /**
     * Like isLoggedIn, but requires a verified socket instead of a claimed one.
     */
    override fun isReady(): Boolean {
        return socketClient.isVerified() && stateFlow.value == SubmitStatus.SUCCEED
    }
}
