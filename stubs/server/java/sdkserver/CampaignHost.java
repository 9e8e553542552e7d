// Stand-in for the campaign manifest and artifact host of the bundled SDK's campaign engine (com.fenronor.jedai.jema),
// which cannot be reached. It adds its routes to the SDK servers' replacement (SdkServer) and serves from its own data:
// the manifest at <manifestUrl()>/<api key>/<client name>/manifest.json (the path ManifestDownloader builds), and each
// campaign's artifact, a zip holding campaign.json and script.js (what LocalCampaignStore reads), at its manifest url.
// Both answer with an ETag and 304 Not Modified to a matching If-None-Match. The SDK reaches it through
// JedAIJema.setup(clientName, reportBaseUrl, manifestUrl, poiUrl) with manifestUrl() (FenronorConfig.manifestUrl).
package sdkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class CampaignHost {

    /** A campaign of the host's data: it triggers on an application event of the given name. */
    public record HostedCampaign(String id, String title, String eventName, String notificationTitle, String message) {
    }

    public static final List<HostedCampaign> CAMPAIGNS = List.of(
            new HostedCampaign("carmoved", "Parking reminder", "cmmCarMovedAlertWouldShow",
                    "Still parked?", "Remember to stop your parking session."));

    private final SdkServer server;
    private final List<String> artifactRequests = new CopyOnWriteArrayList<>();

    private CampaignHost(SdkServer server) {
        this.server = server;
    }

    /** Adds the campaign host's routes to the SDK servers' replacement. */
    public static CampaignHost install(SdkServer server) {
        CampaignHost host = new CampaignHost(server);
        server.handle("/campaigns/", host::serve);
        return host;
    }

    /** FenronorConfig.manifestUrl / JedAIJema.setup's manifestUrl. */
    public String manifestUrl() {
        return server.baseUrl() + "/campaigns/";
    }

    public String artifactUrl(String campaignId) {
        return manifestUrl() + "artifacts/" + campaignId + ".zip";
    }

    /** The ETag the manifest is served with (it changes with the campaigns' versions). */
    public String manifestEtag() {
        return "\"manifest-" + Integer.toHexString(manifest().toString().hashCode()) + "\"";
    }

    public String artifactEtag(HostedCampaign c) {
        return "\"" + c.id() + "-1\"";
    }

    public List<String> artifactRequests() {
        return artifactRequests;
    }

    /** The manifest: Manifest / ManifestCampaign of the campaign engine. */
    public JsonObject manifest() {
        JsonArray campaigns = new JsonArray();
        for (HostedCampaign c : CAMPAIGNS) {
            JsonObject m = new JsonObject();
            m.addProperty("identifier", c.id());
            m.addProperty("title", c.title());
            m.addProperty("creationDate", "2026-01-01");
            m.addProperty("modificationDate", "2026-01-01");
            m.addProperty("version", 1);
            m.addProperty("url", artifactUrl(c.id()));
            m.addProperty("etag", artifactEtag(c));
            campaigns.add(m);
        }
        JsonObject root = new JsonObject();
        root.add("campaigns", campaigns);
        return root;
    }

    /** The artifact: campaign.json (Campaign, one rule on the application event) and script.js. */
    public byte[] artifact(HostedCampaign c) throws IOException {
        JsonObject rule = new JsonObject();
        rule.addProperty("identifier", "on_event");
        rule.addProperty("trigger", "applicationEvent");
        JsonArray rules = new JsonArray();
        rules.add(rule);
        JsonObject notification = new JsonObject();
        notification.addProperty("title", c.notificationTitle());
        notification.addProperty("message", c.message());
        JsonObject campaign = new JsonObject();
        campaign.addProperty("identifier", c.id());
        campaign.addProperty("title", c.title());
        campaign.addProperty("startDate", "2026-01-01");
        campaign.addProperty("endDate", "2099-12-31");
        campaign.add("rules", rules);
        campaign.add("notification", notification);
        // The engine calls campaign_<id>.rule_<rule id>(event JSON) (JemaUtils, LambdaManager).
        String script = "var campaign_" + c.id() + " = { rule_on_event: function (e) { if (e.identifier === '"
                + c.eventName() + "') __jema.emit('campaign_notification', JSON.stringify({ campaign_identifier: '"
                + c.id() + "', notification_identifier: '" + c.id() + "_1', notification: { title: '"
                + c.notificationTitle() + "', message: '" + c.message() + "' } })); } };\n";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("campaign.json"));
            zip.write(campaign.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("script.js"));
            zip.write(script.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String ifNoneMatch = ex.getRequestHeaders().getFirst("If-None-Match");
        String seen = (ifNoneMatch == null ? "-" : ifNoneMatch) + " " + path;
        if (path.endsWith("/manifest.json")) {
            reply(ex, manifestEtag(), "application/json", manifest().toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (HostedCampaign c : CAMPAIGNS) {
            if (path.equals("/campaigns/artifacts/" + c.id() + ".zip")) {
                artifactRequests.add(seen);
                reply(ex, artifactEtag(c), "application/zip", artifact(c));
                return;
            }
        }
        ex.sendResponseHeaders(404, -1);
        ex.close();
    }

    private static void reply(HttpExchange ex, String etag, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("ETag", etag);
        if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
            ex.sendResponseHeaders(304, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
