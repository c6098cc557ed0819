/*
 * Pair of an optional registration code and an optional message, either of which may be null.
 * component1 and component2 let callers destructure it, and toString labels it Result.
 */
package app.ui2;

public final class RegisterResult2 {
    public final String code;
    public final String msg;

    public RegisterResult2(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public final String component1() {
        return this.code;
    }

    public final String component2() {
        return this.msg;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisterResult2)) {
            return false;
        }
        RegisterResult2 result = (RegisterResult2) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.code, result.code)) {
            return false;
        }
        // Both fields are compared null-safely, so two results with null codes are equal when
        // their messages match.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.msg, result.msg);
    }

    public final int hashCode() {
        String code = this.code;
        // Null parts hash as 0, so a null code and a msg hash of 5 give 0*31+5 = 5.
        int hashCode = (code == null ? 0 : code.hashCode()) * 31;
        String msg = this.msg;
        return hashCode + (msg != null ? msg.hashCode() : 0);
    }

    public final String toString() {
        return "Result(code=" + this.code + ", msg=" + this.msg + ")";
    }
}
