package com.fenronor.jedai.core.internal

/** Hands a report to the handler that belongs to its request type; some types have no handler. */
internal class RequestDispatcher(
    private val writer: ProviderHolder.ConfigProvider<ReportWriter>,
    private val sender: ProviderHolder.ConfigProvider<ReportSender>,
    private val collector: ProviderHolder.ConfigProvider<ReportCollector>,
    private val cleaner: ProviderHolder.ConfigProvider<ReportCleaner>,
    headerInitializer: ProviderHolder.ConfigProvider<HeaderInitializer>,
    private val publisher: ProviderHolder.ConfigProvider<ReportPublisher>,
    private val requestBuilder: ProviderHolder.ConfigProvider<RequestBuilder>,
    private val archiver: ProviderHolder.ConfigProvider<ReportArchiver>,
    private val uploader: ProviderHolder.ConfigProvider<ReportUploader>,
    private val exporter: ProviderHolder.ConfigProvider<ReportExporter>,
    private val filter: ProviderHolder.ConfigProvider<ReportFilter>,
    private val compressor: ProviderHolder.ConfigProvider<ReportCompressor>,
    private val encryptor: ProviderHolder.ConfigProvider<ReportEncryptor>,
    private val notifier: ProviderHolder.ConfigProvider<ReportNotifier>
) : RequestRouter {
    override fun route(requestType: RequestType, report: Report): List<NetworkFailure.BadRequest>? =
        when (requestType) {
            RequestType.write -> {
                writer.get().validate(report)
            }
            RequestType.send -> sender.get().send(report)
            RequestType.collect -> {
                val collected = collector.get().validate(report)
                collected
            }
            RequestType.clean -> {
                cleaner.get().validate(
                    report
                )
            }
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
            RequestType.noop -> null
            RequestType.compress -> compressor.get().validate(report)
            RequestType.encrypt -> encryptor.get().validate(report)
            RequestType.sendNotification -> notifier.get().validate(report)
        }
}
