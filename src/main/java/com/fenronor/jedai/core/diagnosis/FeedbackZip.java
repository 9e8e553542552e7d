package com.fenronor.jedai.core.diagnosis;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.File;

/** A feedback archive written by {@link JedAIFeedbackCreator}. */
@Keep
public final class FeedbackZip {
    private final File file;

    public FeedbackZip(@NonNull File file) {
        this.file = file;
    }

    @NonNull
    public File getFile() {
        return file;
    }
}
