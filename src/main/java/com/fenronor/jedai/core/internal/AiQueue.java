/*
 * Fixes the listener type of AbstractListenerRegistry to IntentReceiver and passes all four
 * collaborators to its constructor unchanged.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class AiQueue extends AbstractListenerRegistry<IntentReceiver> {

	public AiQueue(ListenerSource source,
            IntentForwarder forwarder,
            UnionMerger merger,
            Handler executor){
        super(source, forwarder, merger, executor);
    }

}
