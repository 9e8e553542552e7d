/*
 * Builds a PlaceFinder that matches the runtime type of a place-provider configuration. The
 * constructor fixes a cache path under the context's cache directory and keeps a personal POI
 * manager, an SdkConfig provider and a network call factory. find hands each finder only the
 * collaborators it needs: the cache path and network factory go to the file-based finders, the POI
 * manager to the personal finder, and the current SdkConfig to the POI finder. decode turns int
 * arrays into the strings used for the path segments and the error message.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.GeoJsonPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.PlacesPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.poigeofence.PoiPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticPlaceProviderConfig;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;

import provider.ConfigProvider;

public final class PlaceProviderFactory {

    /**
     * Built once, by appending two decoded segments to context.getCacheDir(). Both file-based
     * finders receive it unchanged.
     */
    private final String cachePath;
    private final PersonalPoiManager personalPoiManager;
    private final ConfigProvider<SdkConfig> configProvider;
    private final FenronorNetworkCallFactory networkCallFactory;
    public PlaceProviderFactory(Context context, PersonalPoiManager personalPoiManager, ConfigProvider<SdkConfig> configProvider, FenronorNetworkCallFactory networkCallFactory) {
        // Each decode length argument sets how many decoded chars are kept, and it must not exceed
        // twice the size of its int array (4 chars for 2 ints, 28 chars for 14 ints).
        this.cachePath = new StringBuilder().append(context.getCacheDir()).append(decode(new int[]{711729076, 796821963}, 1 - ExpandableListView.getPackedPositionGroup(0L)).intern()).append(decode(new int[]{-1729357940, -904463846, -1887329379, 608716240, -2011526799, 943891574, 1925205736, -1620050967, 976511967, -712705101, 1083167362, 1674979395, 1580283404, 1252953819}, TextUtils.indexOf("", "") + 25).intern()).toString();
        this.personalPoiManager = personalPoiManager;
        this.configProvider = configProvider;
        this.networkCallFactory = networkCallFactory;
    }

    /**
     * Dispatch is by instanceof in a fixed order, so a config that is an instance of several
     * tested types gets the first matching finder. Any other config type ends in an
     * IllegalStateException.
     */
    public final PlaceFinder find(@NonNull BasePlaceProviderConfig placeProviderConfig) {
        counter = (lastCounter + 67) % 128;
        if (placeProviderConfig instanceof StaticPlaceProviderConfig) {
            StaticPlaceFinder staticPlaceFinder = new StaticPlaceFinder((StaticPlaceProviderConfig) placeProviderConfig);
            return staticPlaceFinder;
        } else if (placeProviderConfig instanceof PersonalPlaceProviderConfig) {
            PersonalPlaceFinder longPlaceFinder = new PersonalPlaceFinder((PersonalPlaceProviderConfig) placeProviderConfig, this.personalPoiManager);
            return longPlaceFinder;
        } else if (placeProviderConfig instanceof GeoJsonPlaceProviderConfig) {
            GeoJsonPlaceFinder geoJsonPlaceFinder = new GeoJsonPlaceFinder((GeoJsonPlaceProviderConfig) placeProviderConfig, this.cachePath, this.networkCallFactory);
            int i = counter + 91;
            lastCounter = i % 128;
            if (i % 2 == 0) {
                return geoJsonPlaceFinder;
            }
            throw null;
        } else if (placeProviderConfig instanceof PlacesPlaceProviderConfig) {
            PlacesFilePlaceFinder longPlacesPlaceFinder = new PlacesFilePlaceFinder((PlacesPlaceProviderConfig) placeProviderConfig, this.cachePath, this.networkCallFactory);
            return longPlacesPlaceFinder;
        } else if (placeProviderConfig instanceof PoiPlaceProviderConfig) {
            // configProvider.get() is read at find time, so each POI finder gets the SdkConfig
            // that is current when it is created.
            PoiPlaceFinder poiPlaceFinder = new PoiPlaceFinder((PoiPlaceProviderConfig) placeProviderConfig, this.configProvider.get());
            return poiPlaceFinder;
        } else {
            StringBuilder sb = new StringBuilder();
            // The decoded prefix is followed by the config's simple class name, which identifies
            // the unsupported type.
            sb.append(decode(new int[]{-397395538, -1759812690, 15050209, -458492585, -312513329, -293651455, -481440993, -1428989437, 344392615, 819924546, 930287790, -2031985071, 2024955732, 1591309620, 2122772951, 519129704, 465470045, -1610334386, -1266105205, -170335080, -677599240, -539463829, 1653656088, -2070612121}, 45 - TextUtils.indexOf("", "")).intern());
            sb.append(placeProviderConfig.getClass().getSimpleName());
            throw new IllegalStateException(sb.toString());
        }
    }

    private static int lastCounter = 0;

    private static int counter = 1;

    // Subkeys of the block cipher used by decode.
    private static int[] keyTable = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    // Decodes an obfuscated string: each pair of ints is one 64-bit block run through a 16-round Feistel cipher.
    private static String decode(int[] encoded, int length) {
        // position, left and right are static fields on IntTables shared by every caller. Holding
        // IntTables.lock stops concurrent decodes from overwriting each other's block state.
        synchronized (IntTables.lock) {
            char[] block = new char[4];
            // Each int yields two chars, so output holds encoded.length * 2 chars. encoded must
            // have an even length, or reading position + 1 runs past the array.
            char[] output = new char[(encoded.length << 1)];
            // Reversing this copy below leaves keyTable itself unchanged.
            int[] keys = (int[]) keyTable.clone();
            IntTables.position = 0;
            while (IntTables.position < encoded.length) {
                // Each int is split into its high and low 16-bit chars, which are then rejoined
                // into the 32-bit left and right halves of the block.
                block[0] = (char) (encoded[IntTables.position] >> 16);
                block[1] = (char) encoded[IntTables.position];
                block[2] = (char) (encoded[IntTables.position + 1] >> 16);
                block[3] = (char) encoded[IntTables.position + 1];
                IntTables.left = (block[0] << 16) + block[1];
                IntTables.right = (block[2] << 16) + block[3];
                // The keys are reversed before the rounds and reversed back afterwards, so each
                // block is processed with the reversed order and the next block starts from the
                // restored order.
                IntTables.reverseKeys(keys);
                for (int round = 0; round < 16; round++) {
                    IntTables.left ^= keys[round];
                    IntTables.right = IntTables.feistel(IntTables.left) ^ IntTables.right;
                    int swap = IntTables.left;
                    IntTables.left = IntTables.right;
                    IntTables.right = swap;
                }
                // Undoes the swap from the last round, then mixes the halves with the two trailing
                // subkeys at indices 16 and 17.
                int swap = IntTables.left;
                IntTables.left = IntTables.right;
                IntTables.right = swap;
                IntTables.right ^= keys[16];
                IntTables.left ^= keys[17];
                int start = IntTables.position;
                block[0] = (char) (IntTables.left >>> 16);
                block[1] = (char) IntTables.left;
                block[2] = (char) (IntTables.right >>> 16);
                block[3] = (char) IntTables.right;
                IntTables.reverseKeys(keys);
                output[IntTables.position << 1] = block[0];
                output[(IntTables.position << 1) + 1] = block[1];
                output[(IntTables.position << 1) + 2] = block[2];
                output[(IntTables.position << 1) + 3] = block[3];
                IntTables.position += 2;
            }
            // Only the first length chars are kept, which trims the unused tail of the last block.
            // A length above encoded.length * 2 makes the String constructor throw.
            return new String(output, 0, length);
        }
    }

}
