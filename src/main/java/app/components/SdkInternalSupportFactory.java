package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.Cleaner;
import com.google.mlkit.common.sdkinternal.CloseGuard;

public final class SdkInternalSupportFactory implements ComponentFactory{

    @SuppressWarnings("unchecked")
    @Override
    public Object create(final ComponentContainer container) {
        // The Cleaner instance is resolved from the container now and passed to the new CloseGuard.Factory.
        return new CloseGuard.Factory(container.get(Cleaner.class));
    }
}
