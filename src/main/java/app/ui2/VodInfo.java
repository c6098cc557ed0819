/*
 * Immutable metadata for a video-on-demand title: director, plot, cast, rating, release date,
 * image, genre and duration, all kept as strings. The constructor rejects null for every field,
 * which lets equals, hashCode and toString use the fields without null handling. Two instances are
 * equal only when all eight strings match.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class VodInfo {
    public final String director;
    public final String plot;
    public final String cast;
    public final String rating;
    public final String releaseDate;
    public final String image;
    public final String genre;
    public final String duration;

    public VodInfo(String director, String plot, String cast, String rating, String releaseDate, String image, String genre, String duration) {
        // Checks run in parameter order, so when several arguments are null the error names the
        // first one, director before plot and so on.
        Intrinsics.checkNotNullParameter(director, "director");
        Intrinsics.checkNotNullParameter(plot, "plot");
        Intrinsics.checkNotNullParameter(cast, "cast");
        Intrinsics.checkNotNullParameter(rating, "rating");
        Intrinsics.checkNotNullParameter(releaseDate, "releaseDate");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(genre, "genre");
        Intrinsics.checkNotNullParameter(duration, "duration");
        this.director = director;
        this.plot = plot;
        this.cast = cast;
        this.rating = rating;
        this.releaseDate = releaseDate;
        this.image = image;
        this.genre = genre;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VodInfo) {
                VodInfo vodInfo = (VodInfo) obj;
                // Fields are compared in declaration order, and the chain stops at the first
                // mismatch.
                if (Intrinsics.areEqual(this.director, vodInfo.director) && Intrinsics.areEqual(this.plot, vodInfo.plot) && Intrinsics.areEqual(this.cast, vodInfo.cast) && Intrinsics.areEqual(this.rating, vodInfo.rating) && Intrinsics.areEqual(this.releaseDate, vodInfo.releaseDate) && Intrinsics.areEqual(this.image, vodInfo.image) && Intrinsics.areEqual(this.genre, vodInfo.genre) && Intrinsics.areEqual(this.duration, vodInfo.duration)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold. With two fields the result would be the director hash
        // times 31 plus the plot hash; here it continues through all eight fields, and int
        // overflow wraps silently.
        int result = this.director.hashCode();
        result = result * 31 + this.plot.hashCode();
        result = result * 31 + this.cast.hashCode();
        result = result * 31 + this.rating.hashCode();
        result = result * 31 + this.releaseDate.hashCode();
        result = result * 31 + this.image.hashCode();
        result = result * 31 + this.genre.hashCode();
        return result * 31 + this.duration.hashCode();
    }

    @Override
    public String toString() {
        // A single StringBuilder chain builds the text, for example VodInfo(director=X, plot=Y,
        // ...), with every field in declaration order.
        return new StringBuilder("VodInfo(director=").append(this.director).append(", plot=").append(this.plot).append(", cast=").append(this.cast).append(", rating=").append(this.rating).append(", releaseDate=").append(this.releaseDate).append(", image=").append(this.image).append(", genre=").append(this.genre).append(", duration=").append(this.duration).append(")").toString();
    }
}
