package app.replay.capture;

import com.bravemex.core.CoreSettings;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

import app.manifest.ContentManifest;

public class PageResourceEncoder {

    /**
     * Builds the base href and content hashes into a manifest builder.
     * @return the builder, or null if the base href or content hashes are missing.
     */
    public static ContentManifest.Builder encode() {
        @NotNull final CoreSettings settings = CoreSettings.getInstance();
        final String fileHash = settings.getBaseHref();
        final String[] contentHashes = settings.getContentHashes();

        // Both values are required. An empty hash array still yields a manifest, just with no
        // content hashes.
        if (fileHash == null || contentHashes == null) {
            return null;
        }

        return ContentManifest.newBuilder()
                .setBaseHref(fileHash)
                .addAllContentHashes(Arrays.asList(contentHashes));
    }
}
