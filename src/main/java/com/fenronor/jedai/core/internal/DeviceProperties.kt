package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.JedAiSerializable
import com.fenronor.jedai.core.data_collection.api.JedAiCollectionModelException
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * DeviceProperties is a concrete implementation of the DeviceBasicProperties interface.
 * It stores and retrieves serializable objects through the underlying source.
 *
 * @property deviceBasicPropertiesSource The underlying data source for device properties.
 */
@Suppress(
    "UNCHECKED_CAST"
)
class DeviceProperties(
    private val deviceBasicPropertiesSource:
    DataCollectionReader
) : ModelStore, Updater {
    init {
        JedAILogger.getLogger(ModelStore::class.java)
    }

    override

    /**
     * Saves the given serializable object into the database.
     *
     * @param key The key to associate with the object.
     * @param subKey The optional sub key to associate with the object.
     * @param value The serializable object to save.
     */fun <Value : JedAiSerializable<Value>> put(
        key: String,
        subKey: String?,
        value: Value
    ) {
        deviceBasicPropertiesSource.update(key, subKey, value.encode())
    }

    override

    /**
     * Retrieves a single serializable object of a given class from the database.
     *
     * @param key The key associated with the object.
     * @param subKey The sub key associated with the object.
     * @param clazz The class to check the constructor for and to decode into.
     * @return The stored entry, or null if nothing is stored for the keys.
     * @throws JedAiCollectionModelException If the class has no public no-argument constructor.
     */@Throws(JedAiCollectionModelException::class)
    fun <Value : JedAiSerializable<Value>> get(
        key: String,
        subKey: String,
        clazz: Class<Value>
    )
            : ClusteringAlgorithmModule<Value>? {


        val value = deviceBasicPropertiesSource.find(key, subKey)
        clazz.checkConstructor()
        return value?.let {
            ClusteringAlgorithmModule(
                it.first,
                clazz.newInstance().decode(it.second.payload),
                ClusteringAlgorithmModule_ProvideMeanShiftFactory(it.second)
            )
        }
    }

    override

    /**
     * Retrieves a list of serializable objects of a given class stored under the key
     * within the given bounds.
     *
     * @param key The key associated with the objects.
     * @param startTime The lower bound of the query.
     * @param endTime The upper bound of the query.
     * @param clazz The class to check the constructor for and to decode into.
     * @return The list of entries retrieved from the database.
     */fun <Value : JedAiSerializable<Value>> query(
        key: String,
        startTime: HttpRequestHeader,
        endTime: HttpRequestHeader,
        clazz: Class<Value>
    )
            : List<ClusteringAlgorithmModule<Value>> {

        val timeValues =
            deviceBasicPropertiesSource.query(key, startTime, endTime)
        clazz.checkConstructor()

        return timeValues.map {
            ClusteringAlgorithmModule(
                it.first,
                clazz.newInstance().decode(it.second.payload),
                ClusteringAlgorithmModule_ProvideMeanShiftFactory(it.second)
            )
        }
    }

    override

    /**
     * Retrieves a list of all serializable objects of a given class stored under the key.
     *
     * @param key The key associated with the objects.
     * @param clazz The class to check the constructor for and to decode into.
     * @return The list of entries retrieved from the database.
     * @throws JedAiCollectionModelException If the class has no public no-argument constructor.
     */@Throws(JedAiCollectionModelException::class)
    fun <Value : JedAiSerializable<Value>> getAll(
        key: String,
        clazz: Class<Value>
    )
            : List<ClusteringAlgorithmModule<Value>> {
        val timeValues = deviceBasicPropertiesSource.list(key)
        clazz.checkConstructor()
        val clearedTimeValues =
            timeValues.map {
                ClusteringAlgorithmModule(
                    it.first,
                    clazz.newInstance().decode(it.second.payload),
                    ClusteringAlgorithmModule_ProvideMeanShiftFactory(it.second)
                )
            }
        return clearedTimeValues
    }


    /**
     * Checks that the class has a public no-argument constructor.
     *
     * @throws JedAiCollectionModelException If no such constructor is found.
     */
    @Throws(JedAiCollectionModelException::class)
    private fun <Value : JedAiSerializable<Value>> Class<Value>.checkConstructor() {
        val constructor = constructors.find { it.parameterTypes.isEmpty() }
        if (constructor == null) {
            throw JedAiCollectionModelException(0.toByte())
        }
    }

}
