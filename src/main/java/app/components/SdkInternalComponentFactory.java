package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import modelfile.ModelFileHelper;

public final class SdkInternalComponentFactory implements ComponentFactory{

    @SuppressWarnings("unchecked")
    @Override
    public Object create(final ComponentContainer container) {
        // The MlKitContext instance is resolved from the container now and passed to the new
        // ModelFileHelper.
        return new ModelFileHelper(container.get(MlKitContext.class));
    }
}
