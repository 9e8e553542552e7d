/*
 * Relays Message objects to registered FenronorSdkMessageListener subscribers and buffers messages
 * that arrive while nobody is subscribed. onNewMessage either delivers a message at once or
 * appends it to a synchronized queue. setMessageListener adds a subscriber and, if the queue holds
 * anything, replays every queued message in arrival order and then clears the queue. Each delivery
 * is launched as its own coroutine on the main dispatcher, so callbacks run later on the main
 * thread rather than on the caller's thread.
 */
package com.fenronor.jedai.fenronor_api.event_emitter

import com.fenronor.jedai.fenronor_api.callbacks.FenronorSdkMessageListener
import com.fenronor.jedai.fenronor_api.model.Message
import com.fenronor.jedai.core.logger.JedAILogger

import java.util.Collections
import java.util.LinkedList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FacadeEventEmitterImpl : SdkFacadeEventEmitter {

    private val sLogger: JedAILogger by lazy { JedAILogger.getLogger(FacadeEventEmitterImpl::class.java) }

    private val subscribers: MutableSet<FenronorSdkMessageListener> = mutableSetOf()
    /**
     * The explicit synchronized blocks are still needed, because iterating a synchronizedList is
     * not synchronized by the list itself.
     */
    private val pendingEventsQueue: MutableList<Message> = Collections.synchronizedList(LinkedList())

    private fun enqueueEventMessage(message: Message) {
        synchronized(pendingEventsQueue) {
            pendingEventsQueue.add(message)
        }
    }

    private fun flushPendingEventsQueue() {
        synchronized(pendingEventsQueue) {
            for (event in pendingEventsQueue) {
                notifySubscribers(event)
            }
            // The queue is cleared only after the loop and under the same lock, so no enqueue can
            // land between the replay and the clear.
            pendingEventsQueue.clear()
        }
    }

    private fun notifySubscribers(message: Message) {
        sLogger.info { "notifySubscribers: There are ${subscribers.size} subscribers" }
        for (subscriber in subscribers) {
            // Launching returns immediately, so notifySubscribers finishes before any listener has
            // actually run.
            CoroutineScope(Dispatchers.Main).launch {
                subscriber.onNewMessage(message)
            }
        }
    }

    override fun onNewMessage(message: Message) {
        sLogger.info { "emitEvent: $message" }
        if (subscribers.isEmpty()) {
            sLogger.info { "emitEvent: no subscribers, put event in pendingEventQueue" }
            enqueueEventMessage(message)
        } else {
            notifySubscribers(message)
        }
    }

    override fun removeMessageListener(listener: FenronorSdkMessageListener) {
        subscribers.remove(listener)
        sLogger.info { "removeMessageListener: there are ${subscribers.size} listeners attached" }
    }

    override fun setMessageListener(listener: FenronorSdkMessageListener) {
        sLogger.info { "setMessageListener: " }
        subscribers.add(listener)
        sLogger.info { "setMessageListener: $listener there are ${subscribers.size} listeners" }
        if (pendingEventsQueue.isNotEmpty()) {
            sLogger.info { "pendingEventQueue not empty, notifying subscribers and flushing queue" }
            flushPendingEventsQueue()
        }
    }
}
