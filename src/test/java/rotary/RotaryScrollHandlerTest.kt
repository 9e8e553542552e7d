package rotary

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RotaryScrollHandlerTest {
    @Test
    fun preAndPostEventsGoToTheirOwnCallbacks() {
        val seen = mutableListOf<String>()
        val handler = RotaryScrollHandler(
            onEvent = { seen += "post ${it.verticalScrollPixels}"; true },
            onPreEvent = { seen += "pre ${it.verticalScrollPixels}"; false },
        )
        val event = RotaryScrollEvent(3f, 0f, 10L, 1)
        assertFalse(handler.onPreRotaryScrollEvent(event))
        assertTrue(handler.onRotaryScrollEvent(event))
        assertEquals(listOf("pre 3.0", "post 3.0"), seen)

        handler.onEvent = null
        assertFalse(handler.onRotaryScrollEvent(event))
    }
}
