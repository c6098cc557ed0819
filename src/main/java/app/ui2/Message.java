/*
 * Immutable value type for a message with id, date, title, text and image, compared and hashed
 * over all five strings.
 */
package app.ui2;

import java.util.Objects;

public final class Message {
    public final String id;
    public final String date;
    public final String title;
    public final String text;
    public final String image;

    public Message(String id, String date, String title, String text, String image) {
        this.id = id;
        this.date = date;
        this.title = title;
        this.text = text;
        this.image = image;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Message)) {
            return false;
        }
        Message message = (Message) obj;
        // Objects.equals counts two null fields as equal, so equality works even when fields are
        // null.
        return Objects.equals(this.id, message.id) && Objects.equals(this.date, message.date) && Objects.equals(this.title, message.title) && Objects.equals(this.text, message.text) && Objects.equals(this.image, message.image);
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this calls hashCode on every field, so all five must be non-null; image
        // is added last, after the running total is multiplied by 31.
        int result = (((this.id.hashCode() * 31 + this.date.hashCode()) * 31 + this.title.hashCode()) * 31 + this.text.hashCode()) * 31;
        return this.image.hashCode() + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Msg(id=").append(this.id).append(", date=").append(this.date).append(", title=").append(this.title)
                .append(", text=").append(this.text).append(", image=").append(this.image).append(")").toString();
    }
}
