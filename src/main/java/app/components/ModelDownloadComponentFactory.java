package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.j_2;

public final class ModelDownloadComponentFactory implements ComponentFactory{

    @SuppressWarnings("unchecked")
    @Override
    public Object create(final ComponentContainer container) {
        // Nothing is taken from the container; each call returns a new j_2.
        return new j_2();
    }
}
