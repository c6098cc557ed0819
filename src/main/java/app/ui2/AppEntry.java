/*
 * Immutable pair of an app's package name and display label, both checked non-null when built.
 * equals and hashCode use both fields, so two entries with the same package but different labels
 * are not equal. toString prints them as App(pkg=..., label=...).
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class AppEntry {
    public final String packageName;
    public final String label;

    public AppEntry(final String pkg, final String label) {
        super();
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        Intrinsics.checkNotNullParameter(label, "label");
        packageName = pkg;
        this.label = label;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppEntry)) {
            return false;
        }
        final AppEntry other = (AppEntry) obj;
        return Intrinsics.areEqual(this.packageName, other.packageName) && Intrinsics.areEqual(this.label, other.label);
    }

    @Override
    public final int hashCode() {
        // The hash is packageName's hash times 31 plus label's hash, which keeps it consistent
        // with equals over both fields.
        return this.label.hashCode() + this.packageName.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "App(pkg=" + this.packageName + ", label=" + this.label + ")";
    }
}
