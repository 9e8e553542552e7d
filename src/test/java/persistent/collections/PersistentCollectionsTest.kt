package persistent.collections

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class PersistentCollectionsTest {
    @Test
    fun changesGiveNewCollectionsAndLeaveTheOldOnesAlone() {
        val empty = persistentListOf<String>()
        val abc = empty.add("a").add("c").add(1, "b")
        assertEquals(listOf("a", "b", "c"), abc)
        assertEquals(listOf("a", "c"), abc.remove("b"))
        assertEquals(listOf("b", "c"), abc.removeAt(0))
        assertEquals(listOf("a", "x", "c"), abc.set(1, "x"))
        assertEquals(listOf("c"), abc.addAll(listOf("d")).removeAll(listOf("a", "b", "d")))
        assertSame(abc, abc.remove("z"))
        assertEquals(listOf("a", "b", "c"), abc)
        assertEquals(emptyList<String>(), empty)
        // a view of a view reads the backing list
        assertEquals(listOf("c", "d"), abc.add("d").add("e").subList(1, 5).subList(1, 3))

        val set = persistentSetOf<Int>().builder().apply { add(2); add(1); add(2) }.build()
        assertEquals(listOf(2, 1), set.toList())
        val bigger = set.builder().apply { remove(2); add(3) }.build()
        assertEquals(listOf(1, 3), bigger.toList())
        assertEquals(listOf(2, 1), set.toList())

        val map = persistentHashMapOf<String, Int>().builder().apply { put("a", 1) }.build()
        val changed = map.builder().apply { put("a", 2); put("b", 3) }.build()
        assertEquals(mapOf("a" to 1), map)
        assertEquals(mapOf("a" to 2, "b" to 3), changed)
    }
}
