/*
 * Finds the font family names behind a TextView's Paint typeface and writes them into a drawing
 * message. Each lookup is keyed by the typeface's hashCode and checks three sources in turn: a map
 * of known font sets supplied by the caller, a local cache, and a reflective scan of React
 * Native's ReactFontManager asset fonts done by the nested AssetFontLookup. A name found by the
 * scan is cached, so later lookups for the same hash skip the scan. One shared resolver is handed
 * out by getInstance.
 */
package app.replay.capture;

import app.util.ReflectionUtils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import app.log.BaseLogger;
import app.log.PrefixLogger;

import com.bravemex.core.graphics.FlatOperationType;
import com.bravemex.core.graphics.VehicleInfoDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FontFamilyResolver {

    /**
     * Maps a typeface hashCode to the asset font name found by a scan; only hits are stored, so a
     * miss is scanned again on every call.
     */
    public final Map<Integer, String> familyCache = new HashMap<>();

    /**
     * Known font names per typeface hashCode, supplied at construction and only read in this
     * class.
     */
    public final Map<Integer, Set<String>> fontSetsByHash;

    public final AssetFontLookup assetFontLookup;

    public static FontFamilyResolver instance;

    public final BaseLogger logger = new PrefixLogger("shim-canvas");

    public FontFamilyResolver(@NotNull final Map<Integer, Set<String>> fontSetsByHash) {
        this.fontSetsByHash = fontSetsByHash;
        this.assetFontLookup = new AssetFontLookup();
    }

    public static FontFamilyResolver getInstance(
        @NotNull final Map<Integer, Set<String>> fontSetsByHash
    ) {
        // Only the first call's map is used; later calls return the existing resolver and ignore
        // their argument.
        if (instance == null) {
            instance = new FontFamilyResolver(fontSetsByHash);
        }

        return instance;
    }

    public void encode(
        @NotNull final VehicleInfoDialog message,
        @NotNull final View view,
        @NotNull final Paint paint
    ) {
        // Only TextView paints with a typeface are looked up; any other view, or a null typeface,
        // leaves the message untouched.
        if (!(view instanceof TextView) || fontSetsByHash == null || paint.getTypeface() == null) {
            return;
        }

        @NotNull final List<String> fontFamilies = getFontFamiliesFromLRCoreMap(paint.getTypeface());
        // An empty list writes nothing, so the fontFamilies field is left absent rather than
        // written empty.
        if (!fontFamilies.isEmpty()) {
            message.buildStream(
                FlatOperationType.fontFamilies,
                fontFamilies
            );
        }
    }

    /**
     * Get a list of font families used by the given typeface.
     *
     * Families already known for the typeface come from the fontSetsByHash map.
     *
     * If we find a family by looking through the asset fonts, we cache it for future requests.
     *
     * @param typeface the typeface to look up
     * @return list of matching font families
     */
    @NotNull
    public List<String> getFontFamiliesFromLRCoreMap(
        @NotNull final Typeface typeface
    ) {
        @NotNull final List<String> families = new ArrayList<>();

        // Every source is keyed by hashCode alone, so two typefaces with equal hashes share the
        // same results.
        @NotNull final int typefaceHash = typeface.hashCode();

        @Nullable final Set<String> lrcoreFonts = fontSetsByHash.get(typefaceHash);
        if (lrcoreFonts != null) {
            families.addAll(lrcoreFonts);
        }

        // A cache hit returns early with the known set plus the cached name, skipping the scan;
        // e.g. hash 42 with known set {A} and cached B gives [A, B].
        @Nullable final String cached = familyCache.get(typefaceHash);
        if (cached != null) {
            families.add(cached);
            return families;
        }

        // A miss scans the React Native font cache; when nothing matches, nothing is cached, so
        // the next call for this hash scans again.
        @Nullable final String assetFontName = assetFontLookup.findAssetFontName(typefaceHash);
        if (assetFontName != null) {
            logger.info(String.format(
                "Found font %s",
                assetFontName
            ));

            familyCache.put(typefaceHash, assetFontName);
            families.add(assetFontName);
        }

        return families;
    }

    /**
     * Attempts to look up React Native loaded asset fonts.
     */
    public static class AssetFontLookup {
        public final BaseLogger logger = new PrefixLogger("asset-manager");

        public Map<String, Object> fontCache = null;
        public Field typefaceArrayField = null;

        public AssetFontLookup() {
            boolean reactFontManagerFound = false;
            try {
                // grab field for ReactFontManager.mFontCache (Map<String, AssetFontFamily>)
                @NotNull final Class<?> reactFontManagerClass =
                    ReflectionUtils.getClass("com.facebook.react.views.text.ReactFontManager");
                reactFontManagerFound = true;

                Method getInstanceMethod = reactFontManagerClass.getMethod("getInstance");
                // getInstance is static, so it is invoked with a null receiver.
                @NotNull final Object instance = getInstanceMethod.invoke(null);

                @NotNull final Field fontCacheField = reactFontManagerClass.getDeclaredField("mFontCache");
                fontCacheField.setAccessible(true);
                // This holds a reference to the live map object, so fonts registered later are
                // seen by later scans.
                fontCache = (Map<String, Object>) fontCacheField.get(instance);

                // grab field for AssetFontFamily.mTypefaceSparseArray (SparseArray<Typeface>)
                @NotNull final Class<?> assetFontFamilyClass =
                    ReflectionUtils.getClass("com.facebook.react.views.text.ReactFontManager$AssetFontFamily");
                // If this step throws, fontCache may already be set while typefaceArrayField stays
                // null; findAssetFontName checks both, so it then returns null.
                typefaceArrayField = assetFontFamilyClass.getDeclaredField("mTypefaceSparseArray");
                typefaceArrayField.setAccessible(true);
            } catch (Throwable t) {
                // only report failures once the React Native font manager class was found
                if (reactFontManagerFound) {
                    logger.error("Failed to detect React Native asset fonts", t);
                }
            }
        }

        /** Returns name of asset font which matches the provided hashCode. */
        @Nullable
        public String findAssetFontName(final int typefaceHashCode) {
            // Either field null means setup failed or an earlier scan failed, and the lookup
            // answers null without scanning.
            if (fontCache == null || typefaceArrayField == null) return null;

            try {
                for (Map.Entry<String, Object> entry : fontCache.entrySet()) {
                    @NotNull final String fontName = entry.getKey();
                    @NotNull final Object assetFontFamily = entry.getValue();

                    @Nullable final SparseArray<Typeface> typefaceArray =
                        (SparseArray<Typeface>) typefaceArrayField.get(assetFontFamily);
                    if (typefaceArray == null) continue;

                    // Every typeface in a family's SparseArray is compared, and the first family
                    // whose typeface hash matches wins, in the map's iteration order.
                    for (int i = 0; i < typefaceArray.size(); ++i) {
                        @Nullable final Typeface candidateTypeface = typefaceArray.valueAt(i);
                        if (candidateTypeface == null) continue;
                        if (candidateTypeface.hashCode() == typefaceHashCode) return fontName;
                    }
                }
            } catch (Throwable t) {
                logger.error("Failed to detect React Native asset fonts", t);

                // Clearing both fields turns off every later lookup for the life of this object,
                // so a failing scan is not repeated on each call.
                fontCache = null;
                typefaceArrayField = null;
            }

            return null;
        }
    }
}
