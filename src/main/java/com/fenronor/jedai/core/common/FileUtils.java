package com.fenronor.jedai.core.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Small file helpers shared by the SDK modules (UTF-8 text, zip and gzip archives). */
public final class FileUtils {
    private FileUtils() {
    }

    /** Appends text and a line break, creating the file when missing. */
    public static void appendStringToFile(@NonNull String path, @NonNull String text) throws IOException {
        try (OutputStream out = new FileOutputStream(path, true)) {
            out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Replaces the file's content with text, creating missing parent folders. */
    public static void stringToFile(@NonNull File file, @NonNull String text) throws IOException {
        copy(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), file);
    }

    /** The whole file as UTF-8 text, or null when it is missing or cannot be read. */
    @Nullable
    public static String fileToString(@NonNull File file) {
        if (!file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The last {@code count} lines joined with line breaks; null when the file is missing or empty,
     * {@code onError} when reading fails.
     */
    @Nullable
    public static String lastFileLinesToString(@NonNull File file, int count, @Nullable String onError) {
        if (!file.isFile()) return null;
        ArrayDeque<String> last = new ArrayDeque<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                last.addLast(line);
                if (last.size() > count) last.removeFirst();
            }
        } catch (IOException e) {
            return onError;
        }
        return last.isEmpty() ? null : String.join("\n", last);
    }

    /** Deletes a file or a folder with its content; true when nothing is left. */
    public static boolean deleteRecursive(@NonNull File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursive(child);
        }
        return file.delete() || !file.exists();
    }

    /** Writes bytes to the path (replacing it); false when writing fails. */
    public static boolean copyByteArrayToPath(@NonNull String path, @NonNull byte[] bytes) {
        try {
            copy(new ByteArrayInputStream(bytes), new File(path));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies a file to the target path, creating missing parent folders; false on failure. */
    public static boolean copyFile(@NonNull String sourcePath, @NonNull String targetPath) {
        try (InputStream in = new FileInputStream(sourcePath)) {
            copy(in, new File(targetPath));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Decompresses a gzip file into target; false on failure. */
    public static boolean unGzipFile(@NonNull File source, @NonNull File target) {
        try (InputStream in = new GZIPInputStream(new FileInputStream(source))) {
            copy(in, target);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Extracts every entry of the zip under destDir; entries leaving destDir are refused. */
    public static void unzipFile(@NonNull File zip, @NonNull File destDir) throws IOException {
        String root = destDir.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) throw new IOException("Cannot create " + out);
                } else {
                    try (InputStream in = zipFile.getInputStream(entry)) {
                        copy(in, out);
                    }
                }
            }
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) throw new IOException("Cannot create " + parent);
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) out.write(buffer, 0, n);
        }
    }
}
