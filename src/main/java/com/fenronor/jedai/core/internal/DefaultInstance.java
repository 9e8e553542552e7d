package com.fenronor.jedai.core.internal;

/** The default Instance; InstanceModule.provideInstance binds it. */
public interface DefaultInstance extends Instance {
}
