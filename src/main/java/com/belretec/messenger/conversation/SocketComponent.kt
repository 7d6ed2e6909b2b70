/*
 * Keeps one chat socket open or closed as auth verification, the socket's own state and app
 * visibility change, and tracks whether the visitor's identity has been verified on it. reconnect
 * clears earlier work in the shared scope, stores the token, then starts two loops: one passes
 * incoming events to a verification collector, the other combines the three sources and chooses to
 * disconnect, connect or publish Connected. The shared state is the two state flows, the token and
 * the optional connection job. Observers build the public state from the socket state plus
 * verificationState. sendIdentity needs the internal state to be Connected first.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.conversation.ChatConnection.ConnectionState
import com.belretec.messenger.conversation.ChatConnection.ConnectionState.Connected.VerificationState
import com.belretec.messenger.network.entity.event.toDto
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.take

internal class SocketComponent(
    private val networkConnection: AuthStateProvider,
    private val wrappedSocket: WebSocketClient,
    private val messengerVisibilityObserver: EventSource,
    private val pingComponent: ItemsSource,
    private val dispatchers: DispatcherProvider
) : ChatConnection {

    /**
     * Reset to NOT_VERIFIED by connect, disconnect, reconnect and shutdown; observeConnectionState
     * pairs it with the socket state.
     */
    internal val verificationState = MutableStateFlow(VerificationState.NOT_VERIFIED)
    /**
     * Set only by connect, disconnect and onConnectionStateChanged. Only sendIdentity reads it;
     * observers derive their state from the socket instead.
     */
    private val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Offline)
    internal var identificationLevel: VisitorStatus = VisitorStatus.ANONYMOUS
    /**
     * Empty until reconnect first stores a session token.
     */
    private var token = ""

    /**
     * Failures in launched jobs are logged. Together with SupervisorJob, one failing child
     * never cancels the scope or its siblings.
     */
    private val coroutineExceptionHandler = SocketExceptionHandler(CoroutineExceptionHandler)
    /**
     * The scope's children are the event loop, the change loop and connectionJob, so
     * cancelChildren stops all of them at once.
     */
    private val scope = CoroutineScope(dispatchers.dispatcher + SupervisorJob() + coroutineExceptionHandler)
    /**
     * Assigned only by restartConnectionJob and cancelled by disconnect.
     */
    internal var connectionJob: Job? = null

    private suspend fun disconnect() {
        connectionState.emit(ConnectionState.Offline)
        verificationState.emit(VerificationState.NOT_VERIFIED)
        wrappedSocket.disconnect()
        connectionJob?.cancel()
    }

    /**
     * If the previous state was Connected, opening waits one second; from Offline or Disconnected
     * the socket opens at once.
     */
    private suspend fun connect(token: String) {
        val lastState = connectionState.value
        connectionState.emit(ConnectionState.Disconnected)
        verificationState.emit(VerificationState.NOT_VERIFIED)

        if (lastState is ConnectionState.Connected) {
            delay(1000L)
        }

        wrappedSocket.connect(token)
    }

    /**
     * Every ChatEvent goes to the collector until verification reaches VERIFICATION_SUCCEED. After
     * that, events are skipped but collection keeps running.
     */
    private suspend fun handleEvents() {
        val verification = VerificationStateCollector<Unit>(this)
        wrappedSocket.eventsOf(ChatEvent::class).collect { event ->
            if (verificationState.value == VerificationState.VERIFICATION_SUCCEED) {
                return@collect
            }

            verification.emit(event)
        }
    }
    /**
     * Should listen for changes like network loss or visibility change.
     * */
    private suspend fun observeConnectionChanges(token: String) {
        // combine emits only after all three flows have emitted once, then on any later change.
        // Collection is sequential, so each triple is fully handled, including connect's
        // one-second delay, before the next.
        combine(
            networkConnection.observeVerified(),
            wrappedSocket.connectionState,
            messengerVisibilityObserver.events
        ) { isConnected, socketState, visibilityStatus ->
            Triple(isConnected, socketState, visibilityStatus)
        }.collect {
            onConnectionStateChanged(it.first, it.second, it.third, token)
        }
    }

    private suspend fun onConnectionStateChanged(
        isConnected: Boolean,
        socketState: WebSocketClient.ConnectionState,
        visibilityState: ProcessState,
        token: String
    ) {
        val isSocketDisconnected = socketState == WebSocketClient.ConnectionState.DISCONNECTED
        val isSocketConnected = socketState == WebSocketClient.ConnectionState.CONNECTED
        val isBackground = visibilityState == ProcessState.BACKGROUND

        // Branch order matters: with the network verified and the socket CONNECTED but the app in
        // BACKGROUND, the first branch disconnects. Socket states other than CONNECTED and
        // DISCONNECTED fall through and change nothing.
        when {
            !isConnected || isBackground -> {
                disconnect()
            }
            isConnected && isSocketDisconnected -> {
                connect(token)
            }
            isConnected && isSocketConnected -> {
                connectionState.emit(ConnectionState.Connected(verificationState.value))
            }
        }
    }

    /**
     * The job waits for the first item from pingComponent, then connects with whatever token is
     * stored at that moment.
     */
    internal fun restartConnectionJob() {
        connectionJob?.cancel()
        connectionJob = scope.launch {
            // Reconnects without a token once pinging gets no answer.
            pingComponent.observeItems().first()
            connect(token)
        }
    }

    override suspend fun reconnect(token: String) {
        withContext(dispatchers.dispatcher) {
            // Stops the previous loops and any connectionJob, so only one pair of loops runs after
            // this call.
            scope.coroutineContext.cancelChildren()
            // A socket opened, or opening, with another session's token is opened again with
            // this one, and identifies again.
            if (token != this@SocketComponent.token && wrappedSocket.connectionState.first() != WebSocketClient.ConnectionState.DISCONNECTED) {
                wrappedSocket.connect(token)
            }
            this@SocketComponent.token = token

            verificationState.value = VerificationState.NOT_VERIFIED

            scope.launch { handleEvents() }
            scope.launch { observeConnectionChanges(token) }
            // Makes withContext, and so reconnect, return Unit.
            Unit
        }
    }

    override suspend fun sendIdentity(identity: ClaimState) {
        // Connected here is set only by the change loop once the socket reports CONNECTED.
        if (connectionState.value !is ConnectionState.Connected) {
            Logger.warn("Tried sending identity when not connected!", "SocketComponent")
            return
        }

        val data = when (identity) {
            ClaimState.Unclaimed -> ChatEvent.IdentifyMeEvent.IdentifyMeType.Anonymous
            is ClaimState.Claimed -> ChatEvent.IdentifyMeEvent.IdentifyMeType.Claim(identity.name, identity.email)
            is ClaimState.Verified -> ChatEvent.IdentifyMeEvent.IdentifyMeType.VerifiedJwe(identity.token)
        }
        val identifyEvent = ChatEvent.IdentifyMeEvent(data)

        // onStart sends the identify event only after the IdentityVerified subscription is active,
        // so a fast reply cannot be missed. After 10 seconds without a reply, response is null.
        val response = withTimeoutOrNull(10000L) {
            eventsOf(ChatEvent.IdentityVerified::class)
                .onStart { sendEvent(identifyEvent) }
                .first()
        }

        // Disconnect when identity not verified.
        if (null == response && verificationState.value != VerificationState.VERIFICATION_DELAYED) {
            // A timeout while verification is VERIFICATION_DELAYED keeps the socket open.
            disconnect()
        }
    }

    /**
     * Unlike disconnect, this also cancels both loops, so nothing reconnects until reconnect is
     * called again.
     */
    override suspend fun shutdown() = withContext(dispatchers.dispatcher) {
        connectionState.emit(ConnectionState.Offline)
        verificationState.emit(VerificationState.NOT_VERIFIED)

        wrappedSocket.disconnect()

        scope.coroutineContext.cancelChildren()
    }

    /**
     * Example: socket CONNECTED with VERIFICATION_SUCCEED gives Connected(VERIFICATION_SUCCEED);
     * any other socket state gives Disconnected, whatever the verification.
     */
    override fun observeConnectionState(): Flow<ConnectionState> {
        return wrappedSocket.connectionState.combine(verificationState) { socketState, verification ->
            if (socketState == WebSocketClient.ConnectionState.CONNECTED) {
                ConnectionState.Connected(verification)
            } else {
                ConnectionState.Disconnected
            }
        }
    }

    /**
     * Observes the connection state and debounces it,
     * so UI not stutter like a broken machine
     * */
    @FlowPreview
    override fun observeDebouncedState(): Flow<ConnectionState> {
        // Connected while NOT_VERIFIED is dropped. Connected passes at once, while Disconnected
        // must last one second. A Disconnected followed by Connected within 1000 ms is therefore
        // never emitted.
        return observeConnectionState()
            .filter { it !is ConnectionState.Connected || it.verificationState != VerificationState.NOT_VERIFIED }
            .debounce { state -> if (state is ConnectionState.Connected) 0L else 1000L }
            .distinctUntilChanged()
    }

    /**
     * Returns the combined value once both the socket state and verificationState have a value; no
     * waiting for a change.
     */
    override suspend fun getCurrentState(): ConnectionState {
        return observeConnectionState()
            .take(1)
            .single()
    }

    override fun sendEvent(event: ChatEvent) {
        wrappedSocket.send(event.toDto())
    }

    override fun <T : ChatEvent> eventsOf(eventClass: KClass<T>): Flow<T> = wrappedSocket.eventsOf(eventClass)

    override suspend fun <T> verifyWithTimeout(
        awaitState: List<VerificationState>?,
        block: suspend () -> T,
    ): T {
        // A null list waits only for VERIFICATION_SUCCEED.
        val targetStates = awaitState ?: listOf(
            VerificationState.VERIFICATION_SUCCEED,
        )

        // The 10-second limit covers both the wait and block; exceeding it throws
        // TimeoutCancellationException to the caller.
        return withTimeout(10000L) {
            observeConnectionState()
                .filter { it is ConnectionState.Connected && it.verificationState in targetStates }
                .take(1)
                .single()

            return@withTimeout block()
        }
    }

    override fun setIdentificationLevel(identificationLevel: VisitorStatus) {
        this.identificationLevel = identificationLevel
    }

    /**
     * Exact matches only, so a VERIFIED visitor is not reported as claimed.
     */
    override fun isClaimed(): Boolean = identificationLevel == VisitorStatus.CLAIMED

    override fun isVerified(): Boolean = identificationLevel == VisitorStatus.VERIFIED
}
