/*
 * Holds a serializable record of twelve fields, a timestamp, ten text fields and two integer
 * fields, and gives it value semantics: equality and hashing both cover every field, and the text
 * form joins all twelve fields in declaration order.
 */
package com.fenronor.jedai.core.reporter

import kotlinx.serialization.Serializable

/**
 * The kotlinx serialization plugin builds a serializer from the constructor properties, so the
 * private fields are still encoded and decoded.
 */
@Serializable
class MetaData(
    private val timestamp: Long,
    private val name: String,
    private val version: String,
    private val host: String,
    private val agent: String,
    private val region: String,
    private val locale: String,
    private val index: Int,
    private val zone: String,
    private val group: String,
    private val slot: Int,
    private val label: String
) {
    /**
     * Two records are equal only when all twelve fields match; the class is final, so no other
     * type can pass the type check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MetaData) return false
        if (timestamp != other.timestamp) return false
        if (name != other.name) return false
        if (version != other.version) return false
        if (host != other.host) return false
        if (agent != other.agent) return false
        if (region != other.region) return false
        if (locale != other.locale) return false
        if (index != other.index) return false
        if (zone != other.zone) return false
        return if (group != other.group) {
            false
        } else if (slot != other.slot) {
            false
        } else if (label != other.label) {
            false
        } else {
            true
        }
    }

    /**
     * Hashes the same twelve fields that equals compares, so equal records always share a hash.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + host.hashCode()
        result = 31 * result + agent.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + locale.hashCode()
        result = 31 * result + index
        result = 31 * result + zone.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + slot.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        // Fields are placed with nothing between them, so index 3 followed by zone "eu" prints as
        // "3eu".
        return  "" +
                "${timestamp}" + "" +
                "${name}" + "" +
                "${version}" + "" +
                "${host}" + "" +
                "${agent}" + "" +
                "${region}" + "" +
                "${locale}" + "" +
                "${index}" + "" +
                "${zone}" + "" +
                "${group}" + "" +
                "${slot}" + "" +
                "${label}" +
                ""
    }
}
