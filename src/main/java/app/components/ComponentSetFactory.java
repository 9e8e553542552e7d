/*
 * Gathers every HandlerRegistry.HandlerBinding registered in the container and builds one
 * HandlerRegistry over that set.
 */
package app.components;

import java.util.Set;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import app.registry.HandlerRegistry;

public final class ComponentSetFactory implements ComponentFactory{

    @SuppressWarnings("unchecked")
    @Override
    public Object create(final ComponentContainer container) {
        // If no bindings are registered, the set is empty and a registry is still built.
        Set staticHandlers = container.setOf(HandlerRegistry.HandlerBinding.class);

        return new HandlerRegistry(staticHandlers);
    }
}
