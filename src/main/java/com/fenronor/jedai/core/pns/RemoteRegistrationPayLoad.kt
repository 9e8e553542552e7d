/*
 * Holds a device token with device, app, SDK, OS and country details; only reportUserId may be
 * null.
 */
package com.fenronor.jedai.core.pns

import kotlinx.serialization.Serializable

/**
 * Encoded keys come from these property names, so renaming a property changes the serialized form.
 */
@Serializable
data class RemoteRegistrationPayLoad(
    val token: String,
    val deviceIdentifier: String,
    val reportUserId: String?,
    val appVersion: String,
    val sdkVersion: String,
    val osVersion: String,
    val country: String
)
