package app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.gallevex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into the app's external Downloads folder under the given name and reports the
 * result on the main thread. The data goes to a temporary file first, so a failed download never
 * leaves a partial file under the final name.
 */
public class FileDownloadTask extends AsyncTask<Void, Void, String> {

    public interface DownloadCallback {
        void fileDownloadFailed(String message);

        void fileDownloadSuccessful(String filePath);
    }

    private final String url;
    private final String fileName;
    private final DownloadCallback callback;
    private final File directory;
    private final String failureMessage;

    public FileDownloadTask(String url, String fileName, DownloadCallback callback, Context context) {
        this.url = url;
        this.fileName = fileName;
        this.callback = callback;
        this.directory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        this.failureMessage = context.getString(R.string.resultConnectionError);
    }

    /** Returns the saved file's path, or null on failure. */
    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        final File target = new File(directory, fileName);
        final File temp = new File(directory, fileName + ".part");
        try {
            if (directory == null || (!directory.exists() && !directory.mkdirs())) {
                return null;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            if (connection.getResponseCode() / 100 != 2) {
                Logger.w("FileDownloadTask", "HTTP " + connection.getResponseCode() + " for " + fileName);
                return null;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                final byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (target.exists() && !target.delete()) {
                return null;
            }
            return temp.renameTo(target) ? target.getAbsolutePath() : null;
        } catch (Exception e) {
            Logger.logException(e, "FileDownloadTask");
            return null;
        } finally {
            if (connection != null) connection.disconnect();
            if (temp.exists()) temp.delete();
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            callback.fileDownloadSuccessful(path);
        } else {
            callback.fileDownloadFailed(failureMessage);
        }
    }
}
