package com.fenronor.jedai.core.data_collection.api

/** A collection model class cannot be used: it lacks a public no-argument constructor. [reason] tells which check failed. */
class JedAiCollectionModelException(val reason: Byte) :
    Exception("The collection model class needs a public no-argument constructor")
