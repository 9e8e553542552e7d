package com.fenronor.jedai.common.config

import kotlinx.serialization.Serializable

// Remote-config sections that the SDK accepts but whose keys nothing in it reads; the config parser
// ignores unknown keys, so any content of these sections decodes to an empty section.

@Serializable
class CloudifyDefaultConfig

@Serializable
class BackgroundRecognition

@Serializable
class BackgroundCameraRecognition

@Serializable
class Recognition

@Serializable
class UsageStats

@Serializable
class Upload
