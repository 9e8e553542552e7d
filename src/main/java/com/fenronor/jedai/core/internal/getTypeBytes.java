package com.fenronor.jedai.core.internal;

/** Last dependency of fetchIsp (see JedAIApiWrapperThreadSafe); its users call no members of it. */
public interface getTypeBytes {
}
