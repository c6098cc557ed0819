package app.ui2

import com.lorromex.samiptv.HomeActivity
import java.util.concurrent.CancellationException

class WeatherUpdater(
    private val city: City,
    private val homeActivity: HomeActivity
) {

    suspend fun update() {
        try {
            val forecast = WeatherFetcher.fetchForecast(city)
            homeActivity.overlayText?.text = "${forecast.icon} ${forecast.tempC}°C  ${city.name}"
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // On failure, weatherStamp is moved 25 minutes into the past. The city name is shown
            // only if no text is displayed yet.
            homeActivity.weatherStamp = System.currentTimeMillis() - 25 * 60 * 1000
            if (homeActivity.overlayText?.text.isNullOrEmpty()) homeActivity.overlayText?.text = city.name
        }
    }
}
