/*
 * Builds a new JemaActivityDaoImpl around the DatabaseApi on each get().
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JemaActivityDaoImplFactory implements Factory<JemaActivityDaoImpl> {
 public final Provider<DatabaseApi>
 databaseApiProvider;

 /**
  * The parameter is the concrete DatabaseApiProvider, so the DAO's database always comes from
  * JedAIApiComponent.provideJedaiDatabaseHelper.
  */
 public JemaActivityDaoImplFactory(
  DatabaseApiProvider  databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

 @Override
 public final JemaActivityDaoImpl get() {
    return new JemaActivityDaoImpl(
        databaseApiProvider.get());
  }
}
