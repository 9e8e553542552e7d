package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import app.mlkit.CommonSdkHolder;
import app.registry.HandlerRegistry;
import com.google.mlkit.common.model.CustomRemoteModel;

public final class ComponentBindingFactory implements ComponentFactory{

    @SuppressWarnings("unchecked")
    @Override
    public Object create(final ComponentContainer container) {
        // Binds CustomRemoteModel to a lazy CommonSdkHolder provider. ComponentSetFactory collects
        // bindings like this one through setOf.
        return new HandlerRegistry.HandlerBinding(CustomRemoteModel.class, container.getProvider(CommonSdkHolder.class));
    }
}
