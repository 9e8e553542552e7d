package com.fenronor.jedai.core.diagnosis;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.fenronor.jedai.core.internal.FeedbackSettings;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Writes feedback archives of the SDK's files and reads files back out of such archives. */
public final class JedAIFeedbackCreator {
    private final JedAIFileProvider fileProvider;
    private final FeedbackSettings feedbackSettings;

    public JedAIFeedbackCreator(@NonNull JedAIFileProvider fileProvider) {
        this(fileProvider, null);
    }

    /** As DiagnosisJedAIFeedbackCreator_Factory builds it, with the feedback settings. */
    public JedAIFeedbackCreator(@NonNull JedAIFileProvider fileProvider, FeedbackSettings feedbackSettings) {
        this.fileProvider = fileProvider;
        this.feedbackSettings = feedbackSettings;
    }

    /** Replaces {@code dir/name} with a zip of the SDK's files. */
    @NonNull
    public FeedbackZip createFeedbackZip(@NonNull File dir, @NonNull String name) throws ZipException {
        if (!dir.isDirectory() && !dir.mkdirs()) throw new ZipException("Cannot create " + dir);
        File target = new File(dir, name);
        if (target.exists() && !target.delete()) throw new ZipException("Cannot replace " + target);
        List<File> files = fileProvider.getFeedbackFiles();
        if (files.isEmpty()) throw new ZipException("No feedback files");
        try (ZipFile zip = new ZipFile(target)) {
            zip.addFiles(files);
        } catch (IOException e) {
            throw e instanceof ZipException ? (ZipException) e : new ZipException(e);
        }
        return new FeedbackZip(target);
    }

    /** Extracts the entry {@code name} into {@code dirPath}; null if the archive has no such entry. */
    @Nullable
    public DocumentFile extractFileFromZip(@NonNull Context context, @Nullable DocumentFile zip, @NonNull String name,
                                           @NonNull String dirPath) throws ZipException {
        List<DocumentFile> found = extract(context, zip, dirPath, header -> header.getFileName().equals(name));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Extracts every file whose name ends with one of {@code extensions}. */
    @NonNull
    public List<DocumentFile> extractFilesFromZip(@NonNull Context context, @Nullable DocumentFile zip,
                                                  @NonNull Collection<String> extensions, @NonNull String dirPath) throws ZipException {
        return extract(context, zip, dirPath, header -> {
            for (String extension : extensions) {
                if (header.getFileName().endsWith(extension)) return true;
            }
            return false;
        });
    }

    /** Extracts every file under the folder {@code folderName} of the archive. */
    @NonNull
    public List<DocumentFile> extractFolderFromZip(@NonNull Context context, @Nullable DocumentFile zip,
                                                   @NonNull String folderName, @NonNull String dirPath) throws ZipException {
        String prefix = folderName.endsWith("/") ? folderName : folderName + "/";
        return extract(context, zip, dirPath, header -> header.getFileName().startsWith(prefix));
    }

    private interface EntryFilter {
        boolean accept(FileHeader header);
    }

    private List<DocumentFile> extract(Context context, DocumentFile zip, String dirPath, EntryFilter filter) throws ZipException {
        List<DocumentFile> result = new ArrayList<>();
        if (zip == null || !zip.exists()) return result;
        File copy = null;
        try {
            copy = copyToCache(context, zip.getUri());
            try (ZipFile zipFile = new ZipFile(copy)) {
                for (FileHeader header : zipFile.getFileHeaders()) {
                    if (header.isDirectory() || !filter.accept(header)) continue;
                    zipFile.extractFile(header, dirPath);
                    File out = new File(dirPath, header.getFileName());
                    if (out.isFile()) result.add(DocumentFile.fromFile(out));
                }
            }
        } catch (IOException e) {
            throw e instanceof ZipException ? (ZipException) e : new ZipException(e);
        } finally {
            if (copy != null) copy.delete();
        }
        return result;
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        File copy = File.createTempFile("import", ".zip", context.getCacheDir());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        }
        return copy;
    }
}
