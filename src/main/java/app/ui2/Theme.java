/*
 * Immutable value type pairing a string key with three ints named cardId, bg and title.
 * HomeFocusListener hands one to HomeActivity.updateBackground when its card gains focus. Equality
 * and hash cover all four fields, and key must be non-null because its equals and hashCode are
 * called directly.
 */
package app.ui2;

public final class Theme {
    public final int bg;
    public final String key;
    public final int cardId;
    public final int title;

    public Theme(String key, int cardId, int bg, int title) {
        this.key = key;
        this.cardId = cardId;
        this.bg = bg;
        this.title = title;
    }

    @Override
    public String toString() {
        return "Theme(key=" + this.key + ", cardId=" + this.cardId + ", bg=" + this.bg + ", title=" + this.title + ")";
    }

    @Override
    public int hashCode() {
        return (((((this.key.hashCode() * 31) + this.cardId) * 31) + this.bg) * 31) + this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Theme)) {
            return false;
        }
        Theme theme = (Theme) other;
        if (!this.key.equals(theme.key)) {
            return false;
        }
        if (this.cardId != theme.cardId) {
            return false;
        }
        if (this.bg != theme.bg) {
            return false;
        }
        if (this.title != theme.title) {
            return false;
        }
        return true;
    }
}
