/*
 * Dagger Provider that returns the DatabaseApi from JedAIApiComponent.provideJedaiDatabaseHelper
 * on every get(). A null result makes checkNotNullFromComponent throw instead of being handed on.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.api.JedAIApiComponent;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseApiProvider implements Provider<DatabaseApi> {
 public final JedAIApiComponent component;

 public DatabaseApiProvider(JedAIApiComponent component) {
    this.component = component;
  }

 @Override
 public final DatabaseApi get() {
    DatabaseApi instance = component.provideJedaiDatabaseHelper();
    return Preconditions.checkNotNullFromComponent(instance);
  }
}
