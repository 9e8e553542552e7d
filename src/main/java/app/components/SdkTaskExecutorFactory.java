package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.MlKitThreadPool;

public final class SdkTaskExecutorFactory implements ComponentFactory {

    @SuppressWarnings("unchecked")
    @Override
    public Object create(final ComponentContainer container) {
        // A provider is passed instead of an instance, so MlKitThreadPool is resolved only when it is first
        // requested.
        return new ExecutorSelector(container.getProvider(MlKitThreadPool.class));
    }
}
