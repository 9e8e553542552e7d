/*
 * A Modifier node that forwards pre and post rotary scroll events to optional callbacks. When a
 * callback is null, the event is reported as not consumed (false).
 */
package rotary

import androidx.compose.ui.Modifier

class RotaryScrollHandler(
    var onEvent: ((RotaryScrollEvent) -> Boolean)?,
    var onPreEvent: ((RotaryScrollEvent) -> Boolean)?,
) : Modifier.Node(), RotaryScrollListener {

    override fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        return onPreEvent?.invoke(event) ?: false
    }

    override fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        return onEvent?.invoke(event) ?: false
    }
}
