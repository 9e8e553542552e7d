package rotary

import androidx.compose.ui.node.DelegatableNode

/**
 * Listener for receiving [RotaryScrollEvent]s.
 */
interface RotaryScrollListener : DelegatableNode {

    /**
     * Called when a [RotaryScrollEvent] is first received by the modified component.
     */
    fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean

    /**
     * Called when a [RotaryScrollEvent] is dispatched to the modified component after
     * propagating down the modifier chain.
     */
    fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
