package com.fenronor.jedai.core.internal;

/** Marker types the SDK's bindings and listeners are parameterised with; they read no members. */
public interface JedAITypes {
    interface Component extends JedAITypes {
    }

    interface Clear extends JedAITypes {
    }

    interface Manifest extends JedAITypes {
    }

    interface Type extends JedAITypes {
    }

    interface Info extends JedAITypes {
    }
}
