package koin

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class KoinDslTest {
    class Store(val name: String)
    class Repo(val store: Store)

    @Test
    fun declaredModulesAreWiredAndEagerOnesCreatedAtStart() {
        var created = 0
        val eager = module(createdAtStart = true) { single { created++; Store("db") } }
        val lazy = module { single { Repo(get()) } }
        val koin = koinApplication { modules(eager, lazy) }.koin
        assertEquals(1, created)
        val repo = koin.get<Repo>()
        assertSame(koin.get<Store>(), repo.store)
        assertEquals(1, created)
    }
}
