package com.gallevex.model.carwash;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Wraps serialized objects together with their class name so that values
 * declared by an interface type can be deserialized to their concrete class.
 *
 * @param <T>
 */
public final class InterfaceAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {

    /**
     * These two keys form the wire format. Changing either stops previously written JSON from
     * being read.
     */
    private static final String CLASSNAME = "type";
    private static final String DATA = "data";

    /**
     * Returns the named member of the wrapper object.
     *
     * @param wrapper The wrapper object
     * @param memberName The name of the desired property
     * @return The member of the JsonObject as a JSonElement
     * @throws JsonParseException if the member is missing
     */
    private JsonElement get(final JsonObject wrapper, String memberName) {
        // An absent member gives null here, but an explicit JSON null arrives as JsonNull and
        // passes this check.
        final JsonElement elem = wrapper.get(memberName);
        if (elem == null) {
            throw new JsonParseException("no '" + memberName + "' member found in what was expected to be an interface wrapper");
        }
        return elem;
    }

    /**
     * Turns the value of classname to a type for the interface deserializer to
     * know which sub-class to deserialize to.
     *
     * @param classname
     * @return The class definition.
     */
    private Type typeForName(final JsonElement classname) {
        try {
            // Resolves the concrete class by its full name, so renaming or moving that class
            // breaks reading JSON written earlier.
            return Class.forName(classname.getAsString());
        } catch (ClassNotFoundException e) {
            throw new JsonParseException(e);
        }
    }
    
    @Override
    public T deserialize(final JsonElement elem, final Type interfaceType, final JsonDeserializationContext context) throws JsonParseException {
        // get the wrapper
        final JsonObject wrapper = (JsonObject) elem;

        // Spot the type as set in serialize
        final JsonElement typeName = get(wrapper, CLASSNAME);
        
        // Get the actual member object
        final JsonElement data = get(wrapper, DATA);

        // Create the type
        final Type actualType = typeForName(typeName);

        // Return the deserialize object
        return context.deserialize(data, actualType);
    }
    
    /**
     * Output shape: {"type": "<fully qualified class name>", "data": {...}}.
     */
    @Override
    public JsonElement serialize(final T object, final Type interfaceType, final JsonSerializationContext context) {
        // Create a wrapper object to include the fully qualified name as a property so that it can be spotted during deserialize phase
        final JsonObject wrapper = new JsonObject();
        
        // Add the Classname
        wrapper.addProperty(CLASSNAME, object.getClass().getName());
        
        // Add the serialized object as data
        wrapper.add(DATA, context.serialize(object));
        
        return wrapper;
    }
}
