package com.renlaza.sdk.android.navigation.network;

import com.renlaza.sdk.android.navigation.util.RenlazaOptions;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads files, such as layer GeoJSON, from absolute URLs.
 */
public class RenlazaRemoteFileClient {

    private final RemoteFileService remoteFileService;

    public RenlazaRemoteFileClient(RenlazaOptions options) {
        remoteFileService = RenlazaRetrofit.create(options).create(RemoteFileService.class);
    }

    public RemoteFileService getRemoteFileService() {
        return remoteFileService;
    }

    public interface RemoteFileService {
        @Streaming
        @GET
        Call<ResponseBody> downloadFile(@Url String fileUrl);
    }
}
