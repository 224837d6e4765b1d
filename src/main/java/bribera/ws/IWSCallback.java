/*
 * Receiver for the WebSocket open, close, binary-message and error events that WSUtils relays.
 */
package bribera.ws;

import java.nio.ByteBuffer;

public interface IWSCallback
{
    public void webSocketOpen();
    public void webSocketClose(int code, String reason, boolean remote);
    public void webSocketMessage(ByteBuffer data);
    public void webSocketError(Exception ex);
};
