/*
 * Immutable value type for one episode, with field-by-field equality, a hash built from the same
 * five fields, and a copy helper that can replace the title and season.
 */
package app.ui2;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class Episode {
    @NotNull public final String title;
    @NotNull public final String url;
    @NotNull
    public final String image;
    public final int season;
    public final int number;

    /**
     * Arguments come in the order season, number, title, url, image, which differs from the order
     * used by equals and toString.
     */
    public Episode(int season, int number, @NotNull String title, @NotNull String url, @NotNull String image) {
        this.title = title;
        this.url = url;
        this.image = image;
        this.season = season;
        this.number = number;
    }

    /** Copie de l'épisode ; bit 1 de mask : garde le titre d'origine, bit 8 : garde la saison d'origine. */
    @NotNull
    public static Episode copy(Episode episode, String title, int season, int mask) {
        // Example: mask 1 keeps the original title but takes the given season, mask 9 keeps both,
        // and mask 0 takes both arguments; url, image and number always come from the original.
        String newTitle = (mask & 1) != 0 ? episode.title : title;
        int newSeason = (mask & 8) != 0 ? episode.season : season;
        return new Episode(newSeason, episode.number, newTitle, episode.url, episode.image);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Episode)) {
            return false;
        }
        Episode other = (Episode) obj;
        if (!Objects.equals(this.title, other.title)) {
            return false;
        }
        if (!Objects.equals(this.url, other.url)) {
            return false;
        }
        if (!Objects.equals(this.image, other.image)) {
            return false;
        }
        if (this.season != other.season) {
            return false;
        }
        return this.number == other.number;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in equals order with the factor 31, so equal episodes hash alike;
        // title, url and image must be non-null or this throws a NullPointerException.
        return ((((this.title.hashCode() * 31 + this.url.hashCode()) * 31 + this.image.hashCode()) * 31) + this.season) * 31 + this.number;
    }

    @NotNull
    @Override
    public final String toString() {
        return "Episode(title=" + this.title + ", url=" + this.url + ", image=" + this.image + ", season=" + this.season + ", number=" + this.number + ")";
    }
}
