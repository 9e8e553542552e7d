/*
 * Serves requests for file URIs whose first path segment is android_asset. It opens the rest of
 * the URI as an asset path and returns that asset as an okio Source marked as loaded from disk.
 * The AssetManager is fetched lazily on the first load.
 */
package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import okio.Okio;
import okio.Source;

public class AssetRequestHandler extends RequestHandler {
    // Length of "file:///android_asset/"
    public static final int ASSET_PREFIX_LENGTH = ("file:///android_asset/").length();

    public final Context context;

    public final Object lock = new Object();

    public AssetManager assetManager;

    public AssetRequestHandler(Context context) {
        this.context = context;
    }

    @Override public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        // The emptiness check runs before indexing, so a file URI with no path segments is
        // rejected rather than failing.
        return ("file".equals(uri.getScheme()))
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override public Result load(Request request, int networkPolicy) throws IOException {
        if (assetManager == null) {
            // Checked again under the lock so concurrent first loads fetch the AssetManager only
            // once; later loads skip the lock.
            synchronized (lock) {
                if (assetManager == null) {
                    assetManager = context.getAssets();
                }
            }
        }
        Source source = Okio.source(assetManager.open(getPath(request)));
        return new Result(source, Picasso.LoadedFrom.DISK);
    }

    public static String getPath(Request request) {
        // Cuts a fixed-length prefix from the whole URI string rather than parsing the path, so
        // anything after the path stays in the asset name.
        return request.uri.toString().substring(ASSET_PREFIX_LENGTH);
    }
}
