/*
 * Turns a GeoJSON element into a Geometry by reading its "type" name and handing the element back
 * to the Gson context, to be deserialized as the class of that name in the com.mapbox.geojson
 * package.
 */
package com.renlaza.sdk.android.navigation.util.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mapbox.geojson.Geometry;

import java.lang.reflect.Type;

@Deprecated
public class GeometryDeserializer implements JsonDeserializer<Geometry> {

  public GeometryDeserializer() {
  }

  @Override
  public Geometry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    String packageName = "com.mapbox.geojson.";
    String type;
    if (json.isJsonObject()) {
      type = json.getAsJsonObject().get("type").getAsString();
    } else {
        // for an array the type is taken from its first element
        type = json.getAsJsonArray().get(0).getAsJsonObject().get("type").getAsString();
    }
    try {
      // The type name is joined to the package, so "LineString" resolves to
      // com.mapbox.geojson.LineString; a name with no such class ends in a JsonParseException that
      // wraps the lookup failure.
      return context.deserialize(json, Class.forName(packageName + type));
    } catch (ClassNotFoundException e) {
      throw new JsonParseException(e);
    }
  }
}
