/*
 * Streams a group's chat entries from a websocket as an rx Observable, parsing each text frame
 * with the app's Gson. observeChatEntries builds the request on each subscription, copying the
 * app's headers, and passes the new socket to replace, which closes whichever socket was held
 * before. disconnect closes the held socket without opening another. The singleton's webSocket
 * field is the only shared state, and it is changed only inside the synchronized replace.
 */
package app.contacts;

import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.configuration.ServerUrls;
import com.lorbelio.weshare.models.chat.ChatEntry;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * The websocket of a group's chat (ServerUrls.getGroupChatUrl, ws:// form). The server sends each
 * new or changed chat entry as one text frame of ChatEntry JSON. One socket is open at a time.
 */
public class ChatSocket {

    private static ChatSocket instance;

    private final OkHttpClient client = AppConfiguration.createHttpClient();
    /**
     * The socket of the latest subscription, or null after disconnect; read and written only in
     * replace.
     */
    private WebSocket webSocket;

    public static synchronized ChatSocket getInstance() {
        if (instance == null) {
            instance = new ChatSocket();
        }
        return instance;
    }

    /**
     * Connects on subscribe, replacing the open socket; ends when the server closes the socket and
     * fails when the connection fails. Unsubscribing closes the socket.
     */
    public Observable<ChatEntry> observeChatEntries(String groupId) {
        return Observable.create(subscriber -> {
            // replaceFirst anchors at the start, so https becomes wss and http becomes ws, and a
            // URL with any other scheme passes unchanged.
            Request.Builder request = new Request.Builder().url(ServerUrls.getGroupChatUrl(groupId).replaceFirst("^http", "ws"));
            for (Map.Entry<String, String> header : AppConfiguration.getInstance().getHeaders().entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            WebSocket socket = client.newWebSocket(request.build(), new WebSocketListener() {
                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    // Each text frame becomes one ChatEntry emitted on OkHttp's listener thread,
                    // not the main thread.
                    subscriber.onNext(AppConfiguration.getInstance().getGson().fromJson(text, ChatEntry.class));
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    // 1005 means the peer sent no status code. RFC 6455 forbids sending that code
                    // in a close frame and OkHttp's close throws for it, so the reply uses 1000
                    // (normal closure); any other code is echoed back.
                    webSocket.close(code == 1005 ? 1000 : code, null);
                    subscriber.onCompleted();
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    subscriber.onError(t);
                }
            });
            // A socket from an earlier subscription is closed here, so only the newest
            // subscription keeps receiving entries.
            replace(socket);
            // Unsubscribing closes this subscription's own socket with 1000, even when a later
            // subscribe has already replaced it.
            subscriber.add(Subscriptions.create(() -> socket.close(1000, null)));
        });
    }

    public Observable<Boolean> disconnect() {
        return Observable.fromCallable(() -> {
            // Runs only when subscribed, and emits true even when no socket was open.
            replace(null);
            return true;
        });
    }

    /**
     * Closing the previous socket before storing the new one, under the lock, keeps at most one
     * socket held; passing null only closes.
     */
    private synchronized void replace(WebSocket socket) {
        if (webSocket != null) {
            webSocket.close(1000, null);
        }
        webSocket = socket;
    }
}
