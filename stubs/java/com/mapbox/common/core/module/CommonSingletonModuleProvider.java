// Stand-in for the (unserved) Mapbox Common package com.mapbox.common.core.module: the loader of
// the SDKs' native libraries.
package com.mapbox.common.core.module;

public final class CommonSingletonModuleProvider {
    public static final LibraryLoader loaderInstance = System::loadLibrary;

    private CommonSingletonModuleProvider() {}

    public interface LibraryLoader {
        void load(String libraryName);
    }
}
