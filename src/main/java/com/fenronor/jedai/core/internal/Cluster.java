package com.fenronor.jedai.core.internal;

import android.content.Context;
import com.fenronor.jedai.common.config.ExternalPolicy;

/** Built by ClusterFactory from its providers; keeps what it is given. */
public final class Cluster {
    private final Context context;
    private final FileResolver fileResolver;
    private final ForegroundNotification notification;
    private final ExternalPolicy policy;

    public Cluster(Context context, FileResolver fileResolver, ForegroundNotification notification, ExternalPolicy policy) {
        this.context = context;
        this.fileResolver = fileResolver;
        this.notification = notification;
        this.policy = policy;
    }
}
