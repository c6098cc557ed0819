/*
 * Value type for a named place with latitude and longitude, compared field by field.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class City {
    public final String name;
    public final double lat;
    public final double lon;

    public City(String name, double latitude, double longitude) {
        this.name = name;
        this.lat = latitude;
        this.lon = longitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof City) {
                City city = (City) obj;
                // Double.compare treats NaN as equal to itself and separates 0.0 from -0.0,
                // matching the bit-based hashes below, so equal cities hash alike.
                if (Intrinsics.areEqual(name, city.name) && Double.compare(lat, city.lat) == 0 && Double.compare(lon, city.lon) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the name hash with each coordinate's 64-bit pattern, folded to 32 bits by XOR
        // of its halves, multiplying by 31 between steps.
        int result = name.hashCode() * 31;
        long latBits = Double.doubleToLongBits(lat);
        long lonBits = Double.doubleToLongBits(lon);
        return (result + (int) (latBits ^ (latBits >>> 32))) * 31 + (int) (lonBits ^ (lonBits >>> 32));
    }

    public String toString() {
        return "City(name=" + name + ", lat=" + lat + ", lon=" + lon + ")";
    }
}
