package com.fenronor.jedai.jema.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.network.NetworkCall;
import com.fenronor.jedai.jema.campaign.models.Manifest;
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.serialization.json.Json;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdkserver.CampaignHost;
import sdkserver.SdkServer;

/**
 * E3: the artifact of a campaign of the manifest served by the campaign host replacement, in the campaign store
 * (CampaignArtifactStore at <filesDir>/jema/campaigns, as CampaignsDirectoryFactory places it) with the ETag the host
 * gave it, is not fetched again while the manifest's ETag matches. When the manifest's ETag changes a download is due,
 * but no request can be made: the GET's method name (GetRequest.getRequestType) is one of the SDK's hidden strings,
 * so NetworkCall fails before connecting; the download ends as ERROR and the stored artifact stays as it was.
 * (Behind the API-key check, where CampaignManagerImpl's sync calls it; the core does not build its network factory
 * and debug counter yet, so the two are given here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // SDK code: no need for the app's own start-up
public class ArtifactDownloadTest {
    private final SdkServer server = SdkServer.start(0);
    private final ExecutorService network = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        server.stop();
        network.shutdownNow();
    }

    @Test
    public void storedArtifactIsKeptWhileItsEtagHoldsAndAChangedOneCannotBeFetched() throws Exception {
        CampaignHost host = CampaignHost.install(server);
        Manifest manifest = Json.Default.decodeFromString(Manifest.Companion.serializer(), host.manifest().toString());
        ManifestCampaign campaign = manifest.getCampaigns().get(0);
        File home = new File(RuntimeEnvironment.getApplication().getFilesDir(), "jema/campaigns");
        assertTrue(home.mkdirs());
        CampaignArtifactStore store = new CampaignArtifactStore(home);
        String id = campaign.getIdentifier();
        assertTrue(store.storeArtifact(id, host.artifact(CampaignHost.CAMPAIGNS.get(0))));
        store.saveEtag(id, campaign.getEtag());
        assertTrue(store.importCampaign(id));
        List<String> counted = new CopyOnWriteArrayList<>();
        ArtifactDownloader downloader = new ArtifactDownloader(store, request -> new NetworkCall(request, network),
                new DebugEventCollector() {
                    @Override public void onCountableEvent(String eventName) { counted.add(eventName); }
                    @Override public void onStartIntervalEvent(String eventName) { }
                    @Override public void onEndIntervalEvent(String eventName) { }
                });

        assertEquals(ManifestStatus.NOT_CHANGED, downloader.downloadArtifact(campaign).getStatus());

        ManifestCampaign changed = new ManifestCampaign(id, campaign.getTitle(), campaign.getCreationDate(),
                campaign.getModificationDate(), 2, campaign.getUrl(), "\"" + id + "-2\"", null);
        assertEquals(ManifestStatus.ERROR, downloader.downloadArtifact(changed).getStatus());
        assertEquals(List.of(), host.artifactRequests());
        assertEquals(List.of(), counted);
        assertEquals(campaign.getEtag(), store.readEtag(id));
        assertTrue(new File(home, id + "/campaign.json").isFile());
        assertTrue(new File(home, id + "/script.js").isFile());
    }
}
