// Stand-in for the session-recording service that the bundled recorder (com.bravemex.core) uploads its event
// batches to, which cannot be reached: a small in-memory HTTP server on 127.0.0.1 taking
// POST /batches/{sessionID}/{tabID} (the batch's length-delimited lr.Shared.Event protos) and keeping each batch.
// The recorder is pointed at it through its server URL setting (system property SDK.SERVER_URL_PROPERTY).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lr.Shared;

public final class RecordingServer {

    /** One upload as received: the session path ("sessionID/tabID") and its events in order. */
    public record Batch(String session, List<Shared.Event> events) {
    }

    private final HttpServer http;
    private final List<Batch> batches = new CopyOnWriteArrayList<>();

    private RecordingServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/batches/", this::receive);
    }

    public static RecordingServer start(int port) {
        try {
            RecordingServer s = new RecordingServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start recording server on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The batches taken so far, in arrival order. */
    public List<Batch> batches() {
        return new ArrayList<>(batches);
    }

    /** A batch is kept only if every event in it reads back; otherwise 400 and the recorder keeps it. */
    private void receive(HttpExchange ex) throws IOException {
        int status;
        String session = ex.getRequestURI().getPath().substring("/batches/".length());
        try (InputStream body = ex.getRequestBody()) {
            byte[] bytes = body.readAllBytes();
            List<Shared.Event> events = new ArrayList<>();
            InputStream in = new ByteArrayInputStream(bytes);
            for (Shared.Event.Builder e = Shared.Event.newBuilder(); e.mergeDelimitedFrom(in); e = Shared.Event.newBuilder()) {
                events.add(e.build());
            }
            if (!"POST".equals(ex.getRequestMethod()) || session.split("/").length != 2 || events.isEmpty()) {
                status = 400;
            } else {
                batches.add(new Batch(session, events));
                status = 204;
            }
        } catch (IOException e) {
            status = 400;
        }
        ex.sendResponseHeaders(status, -1);
        ex.close();
    }
}
