package app.ui2;

/**
 * Holds the session token and nine link strings. Equality covers all ten fields.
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

    public LoginLinks(String token, String catLink, String channelsLink, String epgLink, String catVodLink, String vodsLink, String vodInfoLink, String catSeriesLink, String seriesLink, String serieInfoLink) {
        n2.g_2.e(token, "token");
        n2.g_2.e(catLink, "catLink");
        n2.g_2.e(channelsLink, "channelsLink");
        n2.g_2.e(epgLink, "epgLink");
        n2.g_2.e(catVodLink, "catVodLink");
        n2.g_2.e(vodsLink, "vodsLink");
        n2.g_2.e(vodInfoLink, "vodInfoLink");
        n2.g_2.e(catSeriesLink, "catSeriesLink");
        n2.g_2.e(seriesLink, "seriesLink");
        n2.g_2.e(serieInfoLink, "serieInfoLink");
        // hashCode calls hashCode() directly on token and serieInfoLink, so those fields must
        // never be null.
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

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginLinks)) {
            return false;
        }
        LoginLinks loginLinks = (LoginLinks) other;
        // Fields are compared in declaration order. A new field must be added here, in hashCode
        // and in toString, or equal objects could hash differently.
        return n2.g_2.a(this.token, loginLinks.token) && n2.g_2.a(this.catLink, loginLinks.catLink) && n2.g_2.a(this.channelsLink, loginLinks.channelsLink) && n2.g_2.a(this.epgLink, loginLinks.epgLink) && n2.g_2.a(this.catVodLink, loginLinks.catVodLink) && n2.g_2.a(this.vodsLink, loginLinks.vodsLink) && n2.g_2.a(this.vodInfoLink, loginLinks.vodInfoLink) && n2.g_2.a(this.catSeriesLink, loginLinks.catSeriesLink) && n2.g_2.a(this.seriesLink, loginLinks.seriesLink) && n2.g_2.a(this.serieInfoLink, loginLinks.serieInfoLink);
    }

    public final int hashCode() {
        // A 31-based fold over the fields in the same order as equals. token seeds the fold, and
        // serieInfoLink is added last without a multiply.
        return this.serieInfoLink.hashCode() + E.StringFormat.combine(E.StringFormat.combine(E.StringFormat.combine(E.StringFormat.combine(E.StringFormat.combine(E.StringFormat.combine(E.StringFormat.combine(E.StringFormat.combine(this.token.hashCode() * 31, 31, this.catLink), 31, this.channelsLink), 31, this.epgLink), 31, this.catVodLink), 31, this.vodsLink), 31, this.vodInfoLink), 31, this.catSeriesLink), 31, this.seriesLink);
    }

    /**
     * The output includes the token verbatim.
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
        return E.StringFormat.finish(sb, this.serieInfoLink, ")");
    }
}
