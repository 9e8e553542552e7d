package com.fenronor.jedai.core.internal;

/** The default Home; HomeModule provides it as the Home. */
public interface DefaultHome extends Home {
}
