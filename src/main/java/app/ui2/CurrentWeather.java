/*
 * Value type pairing a whole-degree Celsius temperature with an icon string; toString labels it
 * Now.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentWeather {
    public final String icon;
    public final int tempC;

    /**
     * Arguments come temperature first and icon second, opposite to the field order.
     */
    public CurrentWeather(int tempC, String icon) {
        this.tempC = tempC;
        this.icon = icon;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof CurrentWeather)) {
                return false;
            }

            CurrentWeather currentWeather = (CurrentWeather) obj;
            if (this.tempC != currentWeather.tempC
                    || !Intrinsics.areEqual(icon, currentWeather.icon)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // For example, tempC 20 contributes 620, which is added to the icon's string hash.
        return icon.hashCode() + (this.tempC * 31);
    }

    public String toString() {
        return "Now(tempC=" + tempC + ", icon=" + icon + ")";
    }

}
