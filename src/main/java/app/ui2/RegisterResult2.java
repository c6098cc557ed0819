package app.ui2;

/**
 * Registration reply. Either field may be null. The registration call sets code only when the
 * server reports success.
 */
public final class RegisterResult2 {
    public final String code;
    public final String msg;

    public RegisterResult2(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisterResult2)) {
            return false;
        }
        RegisterResult2 result = (RegisterResult2) obj;
        if (!n2.g_2.a(this.code, result.code)) {
            return false;
        }
        return n2.g_2.a(this.msg, result.msg);
    }

    /**
     * Null-tolerant hash consistent with equals. When both fields are null the result is 0.
     */
    public final int hashCode() {
        String code = this.code;
        int hashCode = (code == null ? 0 : code.hashCode()) * 31;
        String msg = this.msg;
        return hashCode + (msg != null ? msg.hashCode() : 0);
    }

    public final String toString() {
        return "Result(code=" + this.code + ", msg=" + this.msg + ")";
    }
}
