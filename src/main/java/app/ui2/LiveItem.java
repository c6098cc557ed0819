package app.ui2;

public final class LiveItem {

    public final String name;

    public final String sub;

    public final String url;

    public final String image;

    public final String epg;

    /**
     * url, image and epg are checked here; name and sub are not. hashCode calls name.hashCode(),
     * so hashing fails when name is null.
     */
    public LiveItem(String name, String sub, String url, String image, String epg) {
        n2.g_2.e(url, "url");
        n2.g_2.e(image, "image");
        n2.g_2.e(epg, "epg");
        this.name = name;
        this.sub = sub;
        this.url = url;
        this.image = image;
        this.epg = epg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveItem)) {
            return false;
        }
        LiveItem other = (LiveItem) obj;
        return n2.g_2.a(this.name, other.name) && n2.g_2.a(this.sub, other.sub) && n2.g_2.a(this.url, other.url) && n2.g_2.a(this.image, other.image) && n2.g_2.a(this.epg, other.epg);
    }

    @Override
    public final int hashCode() {
        int hash = E.g_2.g(E.g_2.g(E.g_2.g(this.name.hashCode() * 31, 31, this.sub), 31, this.url), 31, this.image);
        // epg is added last without a final multiply by 31.
        return this.epg.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return E.g_2.m(new StringBuilder("LiveItem(name=").append(this.name).append(", sub=").append(this.sub).append(", url=")
                .append(this.url).append(", image=").append(this.image).append(", epg="), this.epg, ")");
    }
}
