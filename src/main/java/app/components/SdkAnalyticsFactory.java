package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.i_2;

import app.mlkit.CommonSdkHolder;

public final class SdkAnalyticsFactory implements ComponentFactory{

    @SuppressWarnings("unchecked")
    @Override
    public Object create(final ComponentContainer container) {
        // The i_2 instance is resolved from the container now and passed to the new
        // CommonSdkHolder.
        return new CommonSdkHolder(container.get(i_2.class));
    }
}
