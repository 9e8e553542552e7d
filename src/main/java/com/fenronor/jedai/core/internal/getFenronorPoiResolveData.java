package com.fenronor.jedai.core.internal;

/** First dependency of fetchIsp (see JedAIApiWrapperThreadSafe); its users call no members of it. */
public interface getFenronorPoiResolveData {
}
