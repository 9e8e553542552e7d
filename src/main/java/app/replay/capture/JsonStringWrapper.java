/*
 * Wraps a string as the only element of a JSON array for an ActionPayload and unwraps it again,
 * e.g. hi becomes ["hi"].
 */
package app.replay.capture;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;

import app.proto.ActionPayload;

public class JsonStringWrapper {

    public static String decodeWrappedString(final @NotNull String arson) {
        try {
            @NotNull final JSONArray jsonPayload = new JSONArray(arson);
            return jsonPayload.getString(0);
        } catch (JSONException ignored) {
            // Malformed JSON yields an empty string, and so does an empty array, because
            // getString(0) then throws JSONException.
            return "";
        }
    }

    public static ActionPayload encode(
        final @NotNull String value
    ) {
        @NotNull final JSONArray jsonPayload = new JSONArray();
        jsonPayload.put(value);
        return ActionPayload.newBuilder()
            .setArson(jsonPayload.toString())
            .build();
    }
}
