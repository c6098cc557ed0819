/*
 * Fetches the current temperature and a weather emoji for one city from a public forecast API.
 * fetchForecast builds the query from the city's coordinates and downloads the body on the IO
 * dispatcher. It reads the first timeseries entry, rounds its air temperature, and maps the symbol
 * code to an emoji. CITIES is a fixed list of name-latitude-longitude entries that callers can
 * pick from.
 */
package app.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Locale

object WeatherFetcher {
    /** Villes couvertes. */
        val CITIES = listOf(

        City("Tunis", 36.81, 10.18), City("Ariana", 36.86, 10.19), City("Ben Arous", 36.75, 10.22),

        City("La Manouba", 36.81, 10.10), City("Nabeul", 36.45, 10.74), City("Hammamet", 36.40, 10.61),

        City("Zaghouan", 36.40, 10.14), City("Bizerte", 37.27, 9.87), City("Béja", 36.73, 9.18),

        City("Jendouba", 36.50, 8.78), City("Le Kef", 36.17, 8.70), City("Siliana", 36.08, 9.37),

        City("Sousse", 35.83, 10.64), City("Monastir", 35.78, 10.83), City("Mahdia", 35.50, 11.06),

        City("Sfax", 34.74, 10.76), City("Kairouan", 35.68, 10.10), City("Kasserine", 35.17, 8.83),

        City("Sidi Bouzid", 35.04, 9.48), City("Gabès", 33.88, 10.10), City("Médenine", 33.35, 10.50),

        City("Djerba", 33.81, 10.85), City("Tataouine", 32.93, 10.45), City("Gafsa", 34.43, 8.78),

        City("Tozeur", 33.92, 8.13), City("Kébili", 33.70, 8.97),
        // Maghreb + monde
        City("Alger", 36.75, 3.06), City("Tripoli", 32.89, 13.19), City("Casablanca", 33.57, -7.59),

        City("Le Caire", 30.04, 31.24), City("Paris", 48.86, 2.35), City("Lyon", 45.76, 4.84),

        City("Marseille", 43.30, 5.37), City("Bruxelles", 50.85, 4.35), City("Milan", 45.46, 9.19),

        City("Rome", 41.90, 12.50), City("Berlin", 52.52, 13.40), City("Montréal", 45.50, -73.57),

        City("Dubaï", 25.20, 55.27), City("Doha", 25.29, 51.53), City("Riyad", 24.71, 46.68),

    )

    // icône simple à partir du code symbole met.no

    /** Une requête : température actuelle + icône pour une ville. */
        suspend fun fetchForecast(city: City): CurrentWeather {
                // Locale.US forces a decimal point, so 36.81 prints as "36.81" rather than "36,81"
                // under a French locale.
                val url = String.format(Locale.US,
            "https://api.met.no/weatherapi/locationforecast/2.0/compact?lat=%.2f&lon=%.2f",
            city.lat, city.lon)
        val body = withContext(Dispatchers.IO) { EmissionsRepository.fetchText(url) }
        val root = JSONObject(body)
        val props = root.getJSONObject("properties")
        // The first timeseries element is taken as the current state; getJSONObject throws if it
        // or any required key is missing.
        val first = props.getJSONArray("timeseries").getJSONObject(0)
        val data = first.getJSONObject("data")
        // A missing air_temperature becomes 0.0 instead of failing.
        val temp = data.getJSONObject("instant").getJSONObject("details")
            .optDouble("air_temperature", 0.0)

        // Reads the 1-hour summary first and falls back to the 6-hour one only when that block is
        // absent; with neither, the symbol is empty and falls through to 🌡️.
        val symbol = data.optJSONObject("next_1_hours")?.optJSONObject("summary")?.optString("symbol_code")
            ?: data.optJSONObject("next_6_hours")?.optJSONObject("summary")?.optString("symbol_code") ?: ""
        // Rounds half up, so 21.5 gives 22 and -0.5 gives 0.
        val tempC = Math.round(temp).toInt()
        // The first matching branch wins, so order matters: "lightrainandthunder" gives ⛈️,
        // "rainshowers_day" gives 🌧️, and "lightrain" gives 🌦️.
        val emoji = when {
            symbol.contains("thunder") -> "⛈️"
            symbol.contains("snow") -> "❄️"
            symbol.contains("sleet") -> "🌨️"
            symbol.contains("heavyrain") || symbol.equals("rain") || symbol.startsWith("rain") -> "🌧️"
            symbol.contains("rain") -> "🌦️"
            symbol.contains("fog") -> "🌫️"
            // This must come before the plain "clearsky" check, or night symbols would show ☀️.
            symbol.startsWith("clearsky_night") -> "🌙"
            symbol.startsWith("clearsky") -> "☀️"
            symbol.startsWith("fair") -> "🌤️"
            symbol.startsWith("partlycloudy") -> "⛅"
            symbol.startsWith("cloudy") -> "☁️"
            else -> "🌡️"
        }
        return CurrentWeather(tempC, emoji)
    }

}
