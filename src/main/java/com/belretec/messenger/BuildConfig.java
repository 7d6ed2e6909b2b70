package com.belretec.messenger;

/** Build settings of the SDK. */
public final class BuildConfig {
    /** The messenger's websocket endpoint. */
    public static final String SOCKET_URL = "wss://messenger-edge-ws.example/";
}
