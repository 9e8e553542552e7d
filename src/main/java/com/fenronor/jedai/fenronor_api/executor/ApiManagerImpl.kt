/*
 * Runs API operations as coroutines on the given handler dispatcher, gated by the latest SDK state
 * pushed in through onSdkStateChanged. runAsyncSafe parks operations in a synchronized queue while
 * the state is DISABLED, and the next change to any other state launches them all and clears the
 * queue. runAsyncIfFullyRunning queues nothing and instead rejects through the wrapper's error
 * callback unless the state is RUNNING. The results of launched operations are only logged here.
 */
package com.fenronor.jedai.fenronor_api.executor

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.sdk_state.SdkState
import java.util.Collections
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.launch

internal class ApiManagerImpl(handleDispatcher: HandlerDispatcher) : ApiCallManager {

    /**
     * Starts as DISABLED, so operations passed to runAsyncSafe before the first state change are
     * queued rather than run.
     */
    private var realSdkStat: SdkState = SdkState.DISABLED

    /**
     * Shared between callers and the state listener; the explicit synchronized blocks below lock
     * this same list, so add, iteration and clear cannot interleave.
     */
    private val pendingOperationsQueue: MutableList<ApiWrapper> =
        Collections.synchronizedList(LinkedList<ApiWrapper>())


    private val executionScope: CoroutineScope = CoroutineScope(handleDispatcher)


    private val sLogger: JedAILogger by lazy {
        JedAILogger.getLogger(ApiManagerImpl::class.java.name)
    }

    /**
     * A failure while adding is logged and swallowed, so the caller never sees it and that
     * operation is dropped.
     */
    private fun enqueuePendingOperation(wrapper: ApiWrapper) {
        try {
            synchronized(pendingOperationsQueue) {
                pendingOperationsQueue.add(wrapper)
                sLogger.info {
                    "enqueuePendingOperation: There are ${pendingOperationsQueue.size} enqueued" +
                        " pending operation"
                }
            }
        }catch (throwable: Throwable){
            sLogger.error {
                "Failed to enqueue pending operation: ${throwable.message}"
            }
        }
    }

    /**
     * Launches every queued operation in queue order, then clears the queue while still holding
     * the lock, so no operation can be added between the launches and the clear and then be lost.
     */
    private fun executePendingOperations() {
        if (pendingOperationsQueue.isNotEmpty()) {
            sLogger.info {
                "executePendingOperations There are ${pendingOperationsQueue.size} pending " +
                    "operation, executing them all"
            }
            synchronized(pendingOperationsQueue) {
                pendingOperationsQueue.forEach {
                    runAsync(it)
                }

                //clear the queue
                pendingOperationsQueue.clear()
            }
        }else{
            sLogger.info {
                "executePendingOperations, There are no pending operation"
            }
        }
    }


    /**
     * Failures are logged without being rethrown, since ApiWrapperImpl has already passed them to
     * onError; on success the log line is the string the wrapper built.
     */
    private fun runAsync(wrapper: ApiWrapper){
        executionScope.launch {
            wrapper.invokeOperation()
                .onSuccess {
                    sLogger.info { it }
                }.onFailure {
                    val msg = "Something went wrong when trying to " +
                        "execute operation: '${wrapper.operationName()}', details: ${it.message}"

                    sLogger.error {
                        msg
                    }

                }

        }
    }

    /**
     * Drains the queue only on a real change into a non-DISABLED state: DISABLED to RUNNING
     * drains, but RUNNING to RUNNING and RUNNING to DISABLED do not.
     */
    override fun onSdkStateChanged(state: SdkState) {
        val previousState = realSdkStat
        realSdkStat = state
        if(previousState != realSdkStat && realSdkStat != SdkState.DISABLED){
            sLogger.info {
                "SDK State Changed from $previousState to $realSdkStat, executing pending " +
                    "operations if exists.."
            }
            executePendingOperations()
        }
    }


    /**
     * Stricter than runAsyncSafe: any state other than RUNNING fails at once through the wrapper's
     * error callback.
     */
    override fun runAsyncIfFullyRunning(operation: ApiWrapper) {
        if(realSdkStat == SdkState.RUNNING){
            runAsync(operation)
        }else{
            operation.invokeError(Error("SDK Not running, operation canceled"))
        }
    }

    /**
     * Any state other than DISABLED runs the operation at once; only DISABLED defers it.
     */
    override fun runAsyncSafe(operation: ApiWrapper) {
        if(realSdkStat == SdkState.DISABLED){
            sLogger.info("runAsyncSafe, SDK not running yet, enqueue pending operation " +
                "${operation.operationName()} till it will start to run")
            enqueuePendingOperation(operation)
        }else{
            runAsync(operation)
        }
    }

}
