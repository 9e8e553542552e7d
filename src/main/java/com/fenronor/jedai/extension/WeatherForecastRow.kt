package com.fenronor.jedai.extension

/** One forecast entry, as stored in weather_data. */
class WeatherForecastRow {
    var timestamp = 0L
    var minTemp = 0.0
    var maxTemp = 0.0
    var feelsLike = 0.0
    var uvi = 0.0
    var pressure = 0L
    var humidity = 0L
    var weather: String? = null
    var description: String? = null
    var clouds = 0L
    var windSpeed = 0.0
    var windGust = 0.0
    var visibility = 0L
    var latitude = 0.0
    var longitude = 0.0

    override fun toString() =
        "WeatherForecastRow(timestamp=$timestamp, min=$minTemp, max=$maxTemp, weather=$weather, description=$description)"
}
