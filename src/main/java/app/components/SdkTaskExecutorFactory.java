package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.d_2;
import com.google.mlkit.common.sdkinternal.j_2;

public final class SdkTaskExecutorFactory implements ComponentFactory {

    @SuppressWarnings("unchecked")
    @Override
    public Object create(final ComponentContainer container) {
        // A provider is passed instead of an instance, so j_2 is resolved only when it is first
        // requested.
        return new d_2(container.getProvider(j_2.class));
    }
}
