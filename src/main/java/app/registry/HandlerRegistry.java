/*
 * Builds a lookup from model classes to the providers that handle them, filled once from a set of
 * bindings at construction. Each HandlerBinding pairs a class, limited by its constructor to
 * RemoteModel subtypes, with a Provider.
 */
package app.registry;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.inject.Provider;
import com.google.mlkit.common.model.RemoteModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HandlerRegistry {
    @KeepForSdk
    static public class HandlerBinding {
        public final Class type;
        public final Provider handler;

        @KeepForSdk
        public <RemoteT extends RemoteModel> HandlerBinding(@NonNull Class<RemoteT> type, @NonNull Provider<?> handler) {
            this.type = type;
            this.handler = handler;
        }

        public final Provider getHandler() {
            return handler;
        }

        public final Class getType() {
            return type;
        }
    }

    public final Map handlersByType = new HashMap<>();

    @KeepForSdk
    public HandlerRegistry(@NonNull Set<HandlerBinding> handlerBindings) {
        Iterator<HandlerBinding> it = handlerBindings.iterator();
        while (it.hasNext()) {
            HandlerBinding handlerBinding = it.next();
            // Keys are the binding classes. If two bindings share a class, the one iterated later
            // replaces the earlier one in the HashMap.
            this.handlersByType.put(
                    handlerBinding.getType(),
                    handlerBinding.getHandler()
            );
        }
    }
}
