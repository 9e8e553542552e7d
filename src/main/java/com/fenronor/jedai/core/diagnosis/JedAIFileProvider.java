package com.fenronor.jedai.core.diagnosis;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The SDK's own files that go into a feedback archive: its database with its journal files. */
public final class JedAIFileProvider {
    static final String DATABASE_NAME = "jedai.db";

    private final Context context;

    public JedAIFileProvider(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public List<File> getFeedbackFiles() {
        List<File> files = new ArrayList<>();
        File database = context.getDatabasePath(DATABASE_NAME);
        for (String suffix : new String[]{"", "-journal", "-wal", "-shm"}) {
            File file = new File(database.getPath() + suffix);
            if (file.isFile()) files.add(file);
        }
        return files;
    }
}
