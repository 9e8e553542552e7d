/*
 * Exposes the component's MetaDataGenerator through Dagger's Provider interface, fetching it from
 * the component on each get() rather than storing it.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.reporter.MetaDataGenerator;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MetaDataGeneratorProvider implements Provider<MetaDataGenerator> {
    public final JedAIApiComponent component;

    public MetaDataGeneratorProvider(JedAIApiComponent jedAIApiComponent) {
        this.component = jedAIApiComponent;
    }

    @Override
    public final MetaDataGenerator get() {
        MetaDataGenerator provideMetaDataGenerator = this.component.provideMetaDataGenerator();
        // Dagger's checkNotNullFromComponent throws on a null generator, so callers can rely on a
        // non-null result.
        Preconditions.checkNotNullFromComponent(provideMetaDataGenerator);
        return provideMetaDataGenerator;
    }
}
