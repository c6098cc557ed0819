/*
 * Holds a login token and nine endpoint links, all required to be non-null, and compares them by
 * value. equals, hashCode and toString each cover all ten fields in the same order, so two
 * instances with equal strings are interchangeable as map keys or set members.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

/**
 * All fields are final strings, so an instance never changes after construction.
 */
public final class LoginLinks {
    public final String token;
    public final String catLink;
    public final String channelsLink;
    public final String epgLink;
    public final String catVodLink;
    public final String vodsLink;
    public final String vodInfoLink;
    public final String catSeriesLink;
    public final String seriesLink;
    public final String serieInfoLink;

    /**
     * Each checkNotNullParameter throws before any field is assigned, naming the first null
     * argument, so no instance exists with a null field.
     */
    public LoginLinks(String token, String catLink, String channelsLink, String epgLink, String catVodLink, String vodsLink, String vodInfoLink, String catSeriesLink, String seriesLink, String serieInfoLink) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(catLink, "catLink");
        Intrinsics.checkNotNullParameter(channelsLink, "channelsLink");
        Intrinsics.checkNotNullParameter(epgLink, "epgLink");
        Intrinsics.checkNotNullParameter(catVodLink, "catVodLink");
        Intrinsics.checkNotNullParameter(vodsLink, "vodsLink");
        Intrinsics.checkNotNullParameter(vodInfoLink, "vodInfoLink");
        Intrinsics.checkNotNullParameter(catSeriesLink, "catSeriesLink");
        Intrinsics.checkNotNullParameter(seriesLink, "seriesLink");
        Intrinsics.checkNotNullParameter(serieInfoLink, "serieInfoLink");
        this.token = token;
        this.catLink = catLink;
        this.channelsLink = channelsLink;
        this.epgLink = epgLink;
        this.catVodLink = catVodLink;
        this.vodsLink = vodsLink;
        this.vodInfoLink = vodInfoLink;
        this.catSeriesLink = catSeriesLink;
        this.seriesLink = seriesLink;
        this.serieInfoLink = serieInfoLink;
    }

    /**
     * Fields are compared in declaration order and the test stops at the first mismatch; identity
     * returns true at once.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginLinks)) {
            return false;
        }
        LoginLinks loginLinks = (LoginLinks) other;
        return Intrinsics.areEqual(this.token, loginLinks.token) && Intrinsics.areEqual(this.catLink, loginLinks.catLink) && Intrinsics.areEqual(this.channelsLink, loginLinks.channelsLink) && Intrinsics.areEqual(this.epgLink, loginLinks.epgLink) && Intrinsics.areEqual(this.catVodLink, loginLinks.catVodLink) && Intrinsics.areEqual(this.vodsLink, loginLinks.vodsLink) && Intrinsics.areEqual(this.vodInfoLink, loginLinks.vodInfoLink) && Intrinsics.areEqual(this.catSeriesLink, loginLinks.catSeriesLink) && Intrinsics.areEqual(this.seriesLink, loginLinks.seriesLink) && Intrinsics.areEqual(this.serieInfoLink, loginLinks.serieInfoLink);
    }

    /**
     * Each field is added and the sum multiplied by 31, so token ends up multiplied by 31 to the
     * ninth power; int overflow wraps, which hashing tolerates. No null checks are needed because
     * the constructor rejects nulls.
     */
    public final int hashCode() {
        int result = this.token.hashCode() * 31;
        result = (result + this.catLink.hashCode()) * 31;
        result = (result + this.channelsLink.hashCode()) * 31;
        result = (result + this.epgLink.hashCode()) * 31;
        result = (result + this.catVodLink.hashCode()) * 31;
        result = (result + this.vodsLink.hashCode()) * 31;
        result = (result + this.vodInfoLink.hashCode()) * 31;
        result = (result + this.catSeriesLink.hashCode()) * 31;
        result = (result + this.seriesLink.hashCode()) * 31;
        return this.serieInfoLink.hashCode() + result;
    }

    /**
     * The output lists every field by name, in declaration order, token included, for example
     * LoginLinks(token=..., catLink=..., ..., serieInfoLink=...).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("LoginLinks(token=");
        sb.append(this.token);
        sb.append(", catLink=");
        sb.append(this.catLink);
        sb.append(", channelsLink=");
        sb.append(this.channelsLink);
        sb.append(", epgLink=");
        sb.append(this.epgLink);
        sb.append(", catVodLink=");
        sb.append(this.catVodLink);
        sb.append(", vodsLink=");
        sb.append(this.vodsLink);
        sb.append(", vodInfoLink=");
        sb.append(this.vodInfoLink);
        sb.append(", catSeriesLink=");
        sb.append(this.catSeriesLink);
        sb.append(", seriesLink=");
        sb.append(this.seriesLink);
        sb.append(", serieInfoLink=");
        sb.append(this.serieInfoLink);
        sb.append(")");
        return sb.toString();
    }
}
