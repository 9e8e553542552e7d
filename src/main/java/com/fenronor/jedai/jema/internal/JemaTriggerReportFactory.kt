/*
 * Records JemaTrigger payloads as one JSON object per line and later reports on them. collect and
 * generate share the historical file only through factoryId, which both pass to
 * StreamReport.createHistoricalReportFile.
 */
package com.fenronor.jedai.jema.internal

import android.content.Context
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.reporter.HistoricalReportDataCollector
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.MetaDataGenerator
import com.fenronor.jedai.core.reporter.Report
import com.fenronor.jedai.core.reporter.StreamReport
import com.fenronor.jedai.jema.reports.JemaTriggerPayload
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement

/**
 * [IReportFactory] that appends JemaTrigger payloads to a historical report file
 * and builds a [StreamReport] from it.
 */
internal class JemaTriggerReportFactory(
    private val context: Context,
    private val jedAIApiInternal: JedAIApiInternal,
    private val jemaUrlFactory: AppConfig,
    private val metaDataGenerator: MetaDataGenerator
) : IReportFactory, HistoricalReportDataCollector<JemaTriggerPayload> {
    private val logger: JedAILogger =
        JedAILogger.getLogger("com.fenronor.jedai.jema.reports.JemaTriggerReportFactory")

    /**
     * Matches the id that JemaReportInventory looks up and is the key passed to
     * createHistoricalReportFile.
     */
    private val factoryId = "JemaTriggerReportFactory"

    override fun getId(): String = factoryId

    override fun collect(payload: JemaTriggerPayload) {
        // Any failure while serializing, locating or appending is caught and logged, so collect
        // never propagates it and that payload is dropped.
        try {
            val file = StreamReport.createHistoricalReportFile(context, factoryId)
            file.appendText(serializePayload(payload) + "\n")
        } catch (throwable: Throwable) {
            logger.error { "Failed to add JemaTrigger to file: ${throwable.message}" }
        }
    }

    /**
     * Copies every metadata field to the top level, then adds the payload under JemaTrigger,
     * replacing any metadata key of that name. The event argument is the fixed value 6 when
     * isUseMSTag is true, otherwise the payload id.
     */
    internal fun serializePayload(payload: JemaTriggerPayload): String {
        val dataAndMSTagEvent =
            if (jedAIApiInternal.isUseMSTag()!!) "6" else payload.id
        val metaData =
            metaDataGenerator.generate(dataAndMSTagEvent, 4)
        val jsonObject = buildJsonObject {
            (Json.encodeToJsonElement(metaData) as JsonObject).forEach { (key, value) ->
                put(key, value)
            }
            put(
                "JemaTrigger",
                payload.toJsonElement()
            )
        }.toString()

        return jsonObject
    }

    override fun generate(): Report? {
        logger.info { "About to generate report: [$id]" }

        // The path suffix is appended directly to the project id, with no separator added.
        val reportLink = jemaUrlFactory.projectId + "jema_triggers/historical/v4"

        val path = StreamReport.createHistoricalReportFile(context, factoryId).absolutePath

        // An empty file, or a missing one since File.length returns 0, yields null, so no report
        // is produced.
        val report = if (File(path).length() > 0) {
            StreamReport(
                reportLink,
                StreamReport.createHistoricalReportFile(context, factoryId).absolutePath,
                true
            )
        } else {
            logger.info { "No JemaTrigger to report" }
            null
        }

        return report
    }
}
