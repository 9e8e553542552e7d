/*
 * Holds no state: two methods hand back their argument typed as a supertype, and createManifest
 * passes its six dependencies, in order, straight to the PlaceV1Manifest constructor.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.repository.location.LocationHistory

class ManifestFactory {

    fun wrapEntry(parameter: Entry): EntrySource {
        // The same object comes back; only its static type widens.
        return parameter
    }

    fun createManifest(systemTime: SystemTime, phone: TripQueryService,
                       locationHistory: LocationHistory, uuidWrapper: UuidWrapper,
                       networkInfoWrapper: NetworkInfoWrapper, buildInfoWrapper: BuildInfoWrapper): PlaceV1Manifest {
        return PlaceV1Manifest(systemTime, phone, locationHistory, uuidWrapper, networkInfoWrapper, buildInfoWrapper)
    }

    fun wrapSize(parameter: UuidWrapperImpl): UuidWrapper {
        return parameter
    }
}
