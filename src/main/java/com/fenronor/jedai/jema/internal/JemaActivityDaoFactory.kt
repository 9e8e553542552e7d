/*
 * Dagger factory that supplies QuotaStorage by asking JemaActivityDaoImplFactory for an instance
 * on each get call and returning it after Preconditions.checkNotNullFromProvides.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions

internal class JemaActivityDaoFactory(
    private val module: JemaDatabaseModule,
    private val jemaActivityDaoImplProvider: JemaActivityDaoImplFactory
) : Factory<QuotaStorage> {

    override fun get(): QuotaStorage {
        val jemaActivityDaoImpl = jemaActivityDaoImplProvider.get()

        return Preconditions.checkNotNullFromProvides(jemaActivityDaoImpl)
    }
}
