/*
 * Picks a handler for a report by its request type and returns that handler's list of bad-request
 * failures. Each branch fetches its handler from a Provider only when that branch runs, then calls
 * validate, or send for the send, buildRequest and upload types. The cleaner and noop types reach
 * no handler and yield null.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Provider

/** Hands a report to the handler that belongs to its request type; some types have no handler. */
internal class RequestDispatcher(
    private val writer: Provider<ReportWriter>,
    private val sender: Provider<ReportSender>,
    private val collector: Provider<ReportCollector>,
    private val cleaner: Provider<ReportCleaner>,
    headerInitializer: Provider<HeaderInitializer>,
    private val publisher: Provider<ReportPublisher>,
    private val requestBuilder: Provider<RequestBuilder>,
    private val archiver: Provider<ReportArchiver>,
    private val uploader: Provider<ReportUploader>,
    private val exporter: Provider<ReportExporter>,
    private val filter: Provider<ReportFilter>,
    private val compressor: Provider<ReportCompressor>,
    private val encryptor: Provider<ReportEncryptor>,
    private val notifier: Provider<ReportNotifier>
) : RequestRouter {
    override fun route(requestType: RequestType, report: Report): List<NetworkFailure.BadRequest>? =
        when (requestType) {
            RequestType.write -> {
                writer.get().validate(report)
            }
            // Send, like buildRequest and upload, calls send rather than validate.
            RequestType.send -> sender.get().send(report)
            RequestType.collect -> {
                val collected = collector.get().validate(report)
                collected
            }
            // The clean type goes to the cleaner handler, while the separate cleaner type below
            // calls nothing.
            RequestType.clean -> {
                cleaner.get().validate(
                    report
                )
            }
            // Returns null without touching any provider.
            RequestType.cleaner -> null
            RequestType.publish -> {
                publisher.get().validate(
                    report
                )
            }
            RequestType.buildRequest -> requestBuilder.get().send(report)
            RequestType.archive -> {
                val archived = archiver.get().validate(report)
                archived
            }
            RequestType.upload -> uploader.get().send(report)
            RequestType.export -> {
                val exported = exporter.get().validate(report)
                exported
            }
            RequestType.filter -> {
                val filtered = filter.get().validate(report)
                filtered
            }
            // Noop likewise returns null and calls no handler.
            RequestType.noop -> null
            RequestType.compress -> compressor.get().validate(report)
            RequestType.encrypt -> encryptor.get().validate(report)
            RequestType.sendNotification -> notifier.get().validate(report)
        }
}
