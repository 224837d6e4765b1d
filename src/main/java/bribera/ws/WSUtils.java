/*
 * WebSocket client from the Java-WebSocket library that relays open, close, binary-message and
 * error events to a single registered IWSCallback. Events that arrive while no callback is set are
 * dropped, because each handler checks for null first.
 */
package bribera.ws;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WSUtils extends WebSocketClient
{
    /**
     * Stays null until SetCallback is called; a later call replaces the earlier callback.
     */
    private IWSCallback wsCallback = null;

    public WSUtils(URI serverUri)
    {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata)
    {
        if( null != wsCallback )
            wsCallback.webSocketOpen();
    }

    @Override
    public void onMessage(String message)
    {

    }

    @Override
    public void onClose(int code, String reason, boolean remote)
    {
        if( null != wsCallback )
            wsCallback.webSocketClose(code, reason, remote);
    }

    @Override
    public void onMessage(ByteBuffer data) {
        if( null != wsCallback )
            wsCallback.webSocketMessage(data);
    }

    @Override
    public void onError(Exception ex)
    {
        if( null != wsCallback )
            wsCallback.webSocketError(ex);
    }

    /**
     * Passing null stops forwarding, since every handler skips a null callback.
     */
    public void SetCallback(IWSCallback callback)
    {
        wsCallback = callback;
    }
}
