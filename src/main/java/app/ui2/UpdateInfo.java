/*
 * Immutable description of an available update (version code and name, apkUrl, notes and a force
 * flag), with value equality over all five fields.
 */
package app.ui2;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class UpdateInfo {
    public final long versionCode;
    @NotNull public final String versionName, apkUrl, notes;
    public final boolean force;
    public UpdateInfo(long versionCode, @NotNull String versionName, @NotNull String apkUrl, @NotNull String notes, boolean force) {
        this.versionCode = versionCode; this.versionName = versionName; this.apkUrl = apkUrl; this.notes = notes; this.force = force;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpdateInfo)) return false;
        UpdateInfo other = (UpdateInfo) o;
        // versionCode and force compare by value, and the three strings compare with
        // Objects.equals, which also matches nulls.
        return versionCode == other.versionCode && Objects.equals(versionName, other.versionName)
                && Objects.equals(apkUrl, other.apkUrl) && Objects.equals(notes, other.notes) && force == other.force;
    }

    @Override
    public final int hashCode() {
        // The long is folded to an int the way Long.hashCode does it, and force adds 1231 or 1237
        // as Boolean.hashCode does. The three strings must be non-null, or this throws a
        // NullPointerException.
        return ((((((int) (versionCode ^ versionCode >>> 32) * 31) + versionName.hashCode()) * 31 + apkUrl.hashCode()) * 31) + notes.hashCode()) * 31 + (force ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "UpdateInfo(versionCode=" + versionCode + ", versionName=" + versionName + ", apkUrl=" + apkUrl + ", notes=" + notes + ", force=" + force
                + ")";
    }
}
