/*
 * Dagger factory that wires a JemaEventProcessor from seven collaborators: a lambda event handler,
 * a user interaction checker, an object sink, a trigger reporter, the internal API, a script
 * manager and a key-value writer. Every get() resolves all seven providers afresh and passes the
 * instances positionally to the processor's constructor, so any exception a provider throws
 * propagates out of get() and no processor is built.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JemaEventProcessor_Factory implements Factory<JemaEventProcessor> {
    public final Provider<JedAIApiInternal> apiInternal;
    public final Provider<ScriptManager> scriptManager;
    public final Provider<LambdaEventHandler> eventHandler;
    public final Provider<UserInteractionChecker> interactionChecker;
    public final Provider<KeyValueWriter> keyValueWriter;
    public final Provider<ObjectSink> objectSink;
    public final Provider<JemaTriggerReporter> jemaTriggerReporter;

    /**
     * The parameter order differs from the field declaration order; callers must follow this
     * signature, and get() must follow the processor constructor's.
     */
    public JemaEventProcessor_Factory(Provider<LambdaEventHandler> eventHandler, Provider<UserInteractionChecker> interactionChecker, Provider<ObjectSink> objectSink, Provider<JemaTriggerReporter> jemaTriggerReporter, Provider<JedAIApiInternal> apiInternal, Provider<ScriptManager> scriptManager, Provider<KeyValueWriter> keyValueWriter) {
        this.eventHandler = eventHandler;
        this.interactionChecker = interactionChecker;
        this.objectSink = objectSink;
        this.jemaTriggerReporter = jemaTriggerReporter;
        this.apiInternal = apiInternal;
        this.scriptManager = scriptManager;
        this.keyValueWriter = keyValueWriter;
    }

    @Override
    public final JemaEventProcessor get() {
        // Providers are called in the processor's parameter order, so if several would fail, the
        // first one in that order raises the error.
        LambdaEventHandler lambdaEventHandler = this.eventHandler.get();
        UserInteractionChecker userInteractionChecker = this.interactionChecker.get();
        ObjectSink objectSink = this.objectSink.get();
        JemaTriggerReporter jemaReporter = this.jemaTriggerReporter.get();
        JedAIApiInternal jedAIApiInternal = this.apiInternal.get();
        ScriptManager scriptManager = this.scriptManager.get();
        KeyValueWriter keyValueWriter = this.keyValueWriter.get();
        return new JemaEventProcessor(lambdaEventHandler, userInteractionChecker, objectSink, jemaReporter, jedAIApiInternal, scriptManager, keyValueWriter);
    }
}
