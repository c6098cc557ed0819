/*
 * Immutable outcome of a registration call: a success flag plus user, pass, token, login link and
 * message strings, all of which the constructor requires to be non-null. Equality and hashing
 * cover all six fields.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterResult {
    public final boolean success;
    public final String user;
    public final String pass;
    public final String token;
    public final String loginLink;
    public final String msg;

    public RegisterResult(boolean success, String user, String pass, String token, String loginLink, String msg) {
        // Each string is checked before any assignment, so a null fails with an error naming the
        // parameter and no partly built object escapes.
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(pass, "pass");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(loginLink, "loginLink");
        Intrinsics.checkNotNullParameter(msg, "msg");

        this.success = success;
        this.user = user;
        this.pass = pass;
        this.token = token;
        this.loginLink = loginLink;
        this.msg = msg;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {

            if (!(obj instanceof RegisterResult)) {
                return false;
            }
            RegisterResult registerResult = (RegisterResult) obj;
            if (this.success != registerResult.success || !Intrinsics.areEqual(user, registerResult.user)
                    || !Intrinsics.areEqual(pass, registerResult.pass) || !Intrinsics.areEqual(token, registerResult.token)
                    || !Intrinsics.areEqual(loginLink, registerResult.loginLink) || !Intrinsics.areEqual(msg,
                    registerResult.msg)) {
                return false;
            }

        }

        return true;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the hash codes Boolean uses for true and false. Each later string hash
        // is added and the total multiplied by 31, and msg is added last without a multiply.
        int result = (this.success ? 1231 : 1237) * 31;
        result = (result + user.hashCode()) * 31;
        result = (result + pass.hashCode()) * 31;
        result = (result + token.hashCode()) * 31;
        result = (result + loginLink.hashCode()) * 31;
        return msg.hashCode() + result;
    }

    public String toString() {
        // The text includes the pass and token values verbatim.
        return "RegisterResult(success=" + this.success + ", user=" + user + ", pass=" + pass + ", token=" + token + ", loginLink=" + loginLink + ", msg=" + msg + ")";
    }
}
