/*
 * Turns a failed Volley request or a JSON parsing error into one error record with HTTP status,
 * server error code, message and type, and logs it as it is built. For Volley errors the type is
 * the error's class name, which lines up with the VOLLEY_* constants, and the server's code and
 * message come from response headers. getErrorMessage prefers the server message and otherwise
 * builds a localized text from the type and code via app resources.
 */
package com.belnenor.pangousa.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;

import app.ui.Logger;

import java.net.URLDecoder;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

/**
 * Represents service error
 */
public class GallevexServiceError {
    public static final String VOLLEY_CONNECTION_ERROR = "NoConnectionError";
    public static final String VOLLEY_TIMEOUT_ERROR = "TimeoutError";
    public static final String VOLLEY_SERVER_ERROR = "ServerError";
    public static final String VOLLEY_NETWORK_ERROR = "NetworkError";
    public static final String JSON_ERROR = "JsonException";

    /**
     * -1 marks that no HTTP response or no Error-Code header was received; getVolleyError relies
     * on this to decide whether to append the code.
     */
    private int status = -1;
    private int errorCode = -1;

    private String errorMessage = "";
    private String errorType = "";

    /**
     * Creates a service error from a Volley error and logs it
     *
     * @param error error returned by Volley, may be null
     */
    public GallevexServiceError(VolleyError error) {
        if (error != null) {
            // For example a TimeoutError yields "TimeoutError", matching VOLLEY_TIMEOUT_ERROR so
            // getVolleyError can pick its message.
            errorType = error.getClass().getSimpleName();
            NetworkResponse response = error.networkResponse;
            if (response != null) {
                // Any failure here, such as a non-numeric Error-Code header, is logged and leaves
                // the fields read before it in place; the status is set first, so it survives a
                // bad header.
                try {
                    status = response.statusCode;
                    Map<String, String> headers = response.headers;
                    if (headers != null) {
                        String errCode = headers.get("Error-Code");
                        String errMsg = error.networkResponse.headers.get("Error-Message");
                        if (errCode != null) {
                            errorCode = Integer.parseInt(errCode);
                        }
                        if (errMsg != null) {
                            // The header value is decoded as UTF-8 URL encoding before use; for
                            // example "Server%20busy" becomes "Server busy".
                            errorMessage = URLDecoder.decode(errMsg, "UTF-8");
                        }
                    }
                } catch (Exception ex) {
                    Logger.logException(ex);

                }
            }
            if (getErrorMessage().contains("panel.parking.example/203.0.113.10:80") || getErrorCauseMessage(error).contains("panel.parking.example/203.0.113.10:80")) {//doubled server address
                Logger.logException(new Exception("Doubled server address", getErrorCause(error)), getErrorMessage());
            } else if (error instanceof NoConnectionError) {
                // A NoConnectionError is logged only when the device reports an active connection,
                // so ordinary offline failures are not logged.
                if (isNetworkConnected()) {
                    Logger.logException(new Exception("No connection error", getErrorCause(error)), getErrorMessage());
                }
            } else if (error instanceof TimeoutError) {
                Logger.logException(new Exception("Timeout error", getErrorCause(error)), getErrorMessage());
            } else if (error instanceof NetworkError) {
                Logger.logException(new Exception("Network error", getErrorCause(error)), getErrorMessage());
            } else {
                Logger.logException(getErrorCause(error), getGallevexServiceError());
            }
        } else {
            Logger.logException(new Exception("Unknown service error"));
        }
    }

    @NonNull
    private String getErrorCauseMessage(@NonNull VolleyError error) {
        // Returns "" instead of null when there is no cause or the cause has no message, so the
        // contains check in the constructor cannot fail.
        if (error.getCause() != null && !TextUtils.isEmpty(error.getCause().getMessage())) {
            return error.getCause().getMessage();
        } else {
            return "";
        }
    }

    private Throwable getErrorCause(@NonNull VolleyError error) {
        // Falls back to the error itself, so the logged exception always has a throwable to
        // attach.
        return error.getCause() != null ? error.getCause() : error;
    }

    /**
     * Creates a service error from a JSON parsing error and logs it
     *
     * @param exception to log
     */
    public GallevexServiceError(JSONException exception) {
        errorType = JSON_ERROR;
        errorMessage = exception.getMessage();
        Logger.logException(exception);
    }

    /**
     * Any failure while querying the connectivity service, including a missing application
     * instance, is treated as not connected.
     */
    private boolean isNetworkConnected() {
        boolean isConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) GallevexApplication.instance.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            isConnected = (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @NonNull
    public String getErrorMessage() {
        // Prefers the server-sent message; with none, the text is derived from the error type and
        // code.
        if (!TextUtils.isEmpty(errorMessage)) {
            return errorMessage;
        } else {
            return getVolleyError();
        }
    }

    @NonNull
    public String getErrorType() {
        if (TextUtils.isEmpty(errorType)) {
            return getString(R.string.parkingServiceError);
        } else {
            return errorType;
        }
    }

    public String getGallevexServiceError() {
        return "GallevexServiceError{" +
                "status=" + status +
                ", errorCode=" + errorCode +
                ", errorMessage='" + getErrorMessage() + '\'' +
                ", errorType='" + errorType + '\'' +
                '}';
    }

    public int getStatus() {
        return status;
    }

    @NotNull
    private String getVolleyError() {
        // Only the class-name types map to specific texts; for example errorType "ServerError"
        // with errorCode 500 gives the server error text followed by a line with the error-code
        // label and 500. Any other type, including JsonException, fills {0} with the type and {1}
        // with the code, giving "-1" when none was received.
        switch (errorType) {
            case VOLLEY_SERVER_ERROR:
                String message = getString(R.string.resultServerError);

                if (!VOLLEY_SERVER_ERROR.equals(errorType)) {
                    message += "\n" + getString(R.string.fault) + ": " + errorType;
                }

                if (errorCode != -1) {
                    message += "\n" + getString(R.string.errorCode) + ": " + errorCode;
                }

                return message;

            case VOLLEY_NETWORK_ERROR:
                return getString(R.string.resultNetworkError);

            case VOLLEY_TIMEOUT_ERROR:
            case VOLLEY_CONNECTION_ERROR:
                return getString(R.string.resultConnectionError);

            default:
                return getString(R.string.unknownError).
                        replace("{0}", getErrorType()).
                        replace("{1}", Integer.toString(errorCode));
        }
    }

    /**
     * Requires GallevexApplication.instance to be set before any message is built.
     */
    private String getString(int resId) {
        return GallevexApplication.instance.getString(resId);
    }
}
