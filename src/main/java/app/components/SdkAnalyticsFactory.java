package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import app.mlkit.CommonSdkHolder;

public final class SdkAnalyticsFactory implements ComponentFactory{

    @SuppressWarnings("unchecked")
    @Override
    public Object create(final ComponentContainer container) {
        // The MlKitContext instance is resolved from the container now and passed to the new
        // CommonSdkHolder.
        return new CommonSdkHolder(container.get(MlKitContext.class));
    }
}
