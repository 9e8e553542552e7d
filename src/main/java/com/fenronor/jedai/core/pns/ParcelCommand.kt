/*
 * A serializable command value compared by name and args, so two instances with equal maps work
 * interchangeably as map keys or set members.
 */
package com.fenronor.jedai.core.pns

import kotlinx.serialization.Serializable

/**
 * A named command with optional string arguments.
 */
@Serializable
class ParcelCommand(val name: String, val args: Map<String, String>? = null) {

    constructor(name: String) : this(name, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParcelCommand) return false

        if (name != other.name) return false
        if (args != other.args) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // A null args map hashes as 0, consistent with equals treating two null maps as equal.
        result = 31 * result + (args?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ParcelCommand(name=$name, args=$args"
    }
}
