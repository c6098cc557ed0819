/*
 * Checked exception that carries a message; only the one-argument constructor null-checks it, and
 * the int argument is ignored.
 */
package app.ui2;

public final class FeedException extends Exception {
    public FeedException(String message) {
        super(message);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
    }

    public FeedException(String message, int ignored) {
        super(message);
    }
}
