/*
 * Holds the ML Kit context and the model directory names. Each constant formats a feature name
 * into com.google.mlkit.<feature>.models, giving the translate, custom and base directories.
 */
package modelfile;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.common.sdkinternal.MlKitContext;

@KeepForSdk
public class ModelFileHelper {
    /**
     * One shared static logger with tag ModelFileHelper and an empty message prefix.
     */
    public static final GmsLogger logger = new GmsLogger("ModelFileHelper", "");
    @NonNull
    public static final String TRANSLATE_MODELS_DIR = String.format("com.google.mlkit.%s.models", "translate");
    @NonNull
    public static final String CUSTOM_MODELS_DIR = String.format("com.google.mlkit.%s.models", "custom");
    public static final String BASE_MODELS_DIR = String.format("com.google.mlkit.%s.models", "base");

    /**
     * Set once from the constructor and never reassigned.
     */
    public final MlKitContext sdkInternal;

    public ModelFileHelper(@NonNull MlKitContext sdkInternal) {
        this.sdkInternal = sdkInternal;
    }
}
