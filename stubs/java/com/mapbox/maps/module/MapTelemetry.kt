// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.module: the map's telemetry.
// The stand-ins send no telemetry, so it has no members.
package com.mapbox.maps.module

interface MapTelemetry
