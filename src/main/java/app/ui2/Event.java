/*
 * Immutable event record with an id, name, subtitle, icon, colour list, image and a list of
 * blocks, whose equality, hashing and text form cover all seven fields. Only icon is checked for
 * null at construction. equals compares icon with a null-tolerant check and the other fields with
 * their own equals.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class Event {
    public final String id;
    public final String name;
    public final String sub;
    public final String icon;
    public final List colors;
    public final String image;
    public final ArrayList blocks;

    public Event(String id, String name, String sub, String icon, List colors, String image, ArrayList blocks) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.id = id;
        this.name = name;
        this.sub = sub;
        this.icon = icon;
        this.colors = colors;
        this.image = image;
        this.blocks = blocks;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Event)) {
            return false;
        }
        Event event = (Event) obj;
        // Fields are compared in declaration order, and the first mismatch returns false. colors
        // and blocks are compared element by element as lists.
        if (!this.id.equals(event.id)) {
            return false;
        }
        if (!this.name.equals(event.name)) {
            return false;
        }
        if (!this.sub.equals(event.sub)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, event.icon)) {
            return false;
        }
        if (!this.colors.equals(event.colors)) {
            return false;
        }
        if (!this.image.equals(event.image)) {
            return false;
        }
        if (!this.blocks.equals(event.blocks)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in declaration order as h = h*31 + field, starting from id. For field
        // hashes 1 to 7 this is ((((((1*31+2)*31+3)*31+4)*31+5)*31+6)*31+7).
        return this.blocks.hashCode() + ((this.colors.hashCode() + (((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + this.sub.hashCode()) * 31 + this.icon.hashCode()) * 31) * 31 + this.image.hashCode()) * 31;
    }

    public final String toString() {
        return "Event(id=" + this.id + ", name=" + this.name + ", sub=" + this.sub + ", icon=" + this.icon + ", colors=" + this.colors + ", image=" + this.image + ", blocks=" + this.blocks + ")";
    }
}
