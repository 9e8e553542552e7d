/*
 * Information screen showing the help-desk number, app version and account values of the session
 * user, with links to the FAQ and terms pages, a dialer for the help desk, and a diagnostics
 * section. The diagnostics toggle turns AppLogger on or off, and the send button is enabled only
 * while the toggle is on and a log file exists. Sending zips the log file on a background task
 * into the file AppLogger names for sending and offers it through a share chooser. The fragment
 * handles clicks for both diagnostics controls in onClick.
 */
package app.ui.fragments;

import app.account.ScreenIndex;
import logging.AppLogger;
import app.session.GallevexData;
import app.ui.Logger;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.ui.rows.GallevexToggleableRow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@ScreenIndex(7)
public class InfoFragment extends BaseFragment implements View.OnClickListener {

    public GallevexToggleableRow diagnosticsToggle;
    public View sendLogsButton;

    /**
     * Called at setup and after each toggle; the button stays disabled while no log file exists,
     * even with logging on.
     */
    public final void updateSendButtonState() {
        File logFile = AppLogger.getLogFile(getContext());
        sendLogsButton.setEnabled(diagnosticsToggle.isChecked() && logFile.exists());
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.simple_info_fragment, parent, false);

        EditText helpDeskEditText = (EditText) view.findViewById(R.id.helpDeskNumber);
        // All displayed values are read from the session user when the view is created.
        helpDeskEditText.setText(GallevexData.getGallevexUser().sysInformation.helpDeskPhoneNumber);

        EditText versionNumber = (EditText) view.findViewById(R.id.versionNumberEdit);
        versionNumber.setText(GallevexApplication.versionName);

        EditText accountNumber = (EditText) view.findViewById(R.id.accountNumberEdit);
        // The account number is the prefix followed by the phone number, joined as plain strings.
        accountNumber.setText(GallevexData.getGallevexUser().prefix + GallevexData.getGallevexUser().phoneNumber);

        EditText parkPointNumber = (EditText) view.findViewById(R.id.parkingPointIdEdit);
        parkPointNumber.setText(GallevexData.getGallevexUser().account_num);

        (view.findViewById(R.id.faqInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GallevexData.getGallevexUser().sysInformation
                        .FAQUrl));
                startActivity(intent);
                GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT, "Frequent_Questions", null);
            }
        });

        view.findViewById(R.id.helpDeskNumber).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Wrapped in a catch so a device with no dialer does not crash; the exception
                    // is only printed.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + GallevexData.getGallevexUser().sysInformation.helpDeskPhoneNumber));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        (view.findViewById(R.id.termsOfUse)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GallevexData.getGallevexUser().sysInformation
                        .TermsOfServiceURL));
                startActivity(intent);
                GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MY_ACCOUNT, "Terms", null);
            }
        });

        sendLogsButton = view.findViewById(R.id.send_diagnostic_logs);
        diagnosticsToggle = (GallevexToggleableRow) view.findViewById(R.id.diagnostic_logs_toggle);
        diagnosticsToggle.setVisibility(View.VISIBLE);
        // The toggle starts from AppLogger's current state so the control matches the logger.
        diagnosticsToggle.setChecked(AppLogger.isEnabled());
        diagnosticsToggle.setOnClickListener(this);

        sendLogsButton.setVisibility(View.VISIBLE);
        sendLogsButton.setOnClickListener(this);
        // Runs after both views are assigned, since it reads the toggle and the button.
        updateSendButtonState();
        return view;
    }

    @Override
    public String getFragmentLogName() {
        return "InfoFragment";
    }

    /**
     * Runs as an AsyncTask: onPreExecute shows loading on the UI thread, doInBackground builds the
     * zip, and onPostExecute clears loading and opens the share chooser with the result, or stops
     * when the result is null.
     */
    public final void sendLogs() {
        AsyncTask<Object, Object, File> task = new AsyncTask<Object, Object, File>() {
            // Writes one entry named after the file, holding its full contents; the input stream
            // is closed even when copying throws.
            public final void addFileToZip(File file, ZipOutputStream zipOutputStream) throws IOException {
                ZipEntry zipEntry = new ZipEntry(file.getName());
                zipOutputStream.putNextEntry(zipEntry);
                InputStream is = new FileInputStream(file);
                try {
                    copyStream(zipOutputStream, is);
                } finally {
                    is.close();
                }
                zipOutputStream.closeEntry();
            }

            public void copyStream(OutputStream outputStream, InputStream inputStream) throws IOException {
                // The buffer size only sets how much is copied per read; the loop runs until read
                // returns -1 at end of stream.
                byte[] buffer = new byte[1024]; // Adjust if you want
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                setLoading(true);
            }

            @Override
            public File doInBackground(Object... objects) {
                try {
                    File logFile = AppLogger.getLogFile(getContext());
                    if (logFile.exists()) {
                        File sendFile = AppLogger.getFileToSend(getContext());
                        sendFile.delete();
                        ZipOutputStream zipStream = new ZipOutputStream(new FileOutputStream(sendFile));
                        addFileToZip(logFile, zipStream);
                        // Closing the zip stream writes the archive's central directory, which a
                        // complete zip file needs.
                        zipStream.close();
                        return sendFile;
                    }
                } catch (Exception ex) {
                    Logger.logException(ex);
                }
                return null;
            }

            @Override
            public void onPostExecute(File file) {
                setLoading(false);
                // getContext is checked because the fragment may have detached while the task ran.
                if (file != null && getContext() != null) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // Lets the receiving app read the shared content URI.
                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SampleApp - application logs");
                    Uri uri;
                    // From Android N on, file URIs may not be passed to other apps, so a
                    // FileProvider content URI with authority package name plus .fileprovider is
                    // used; older versions pass the file URI directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider",
                                file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@sampleapp.example"});
                    emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    emailIntent.setType("text/plain");

                    // The chooser opens only when some activity can handle the send intent, so a
                    // device with none gets no exception.
                    if (emailIntent.resolveActivityInfo(getContext().getPackageManager(), 0) != null) {
                        startActivity(Intent.createChooser(emailIntent, ""));
                    }
                }
            }
        };
        task.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_diagnostic_logs:
                sendLogs();
                break;
            case R.id.diagnostic_logs_toggle:
                // The logger follows the toggle's checked state, and the send button is then
                // re-evaluated against it.
                AppLogger.setEnabled(diagnosticsToggle.isChecked());
                updateSendButtonState();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen view is logged on first creation only.
        if (savedInstanceState == null) {
            getHelper().getAnalytics().logScreenView("Information", getFragmentLogName());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // kod żądania uprawnień
        if (requestCode == 10) {
            // Logs are sent only when the first result for request code 10 is a grant; any other
            // code or a denial does nothing here.
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendLogs();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar elevation, drawer lock and title are set on every resume, since another screen
        // may have changed them.
        getMainActivity().removeToolbarElevation();
        setDrawerLock(false);
        setTitle(R.string.app_information);
    }
}
