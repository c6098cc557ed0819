package app.ui2;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Posts the device's stbid and model as a form and turns the JSON reply into a RegisterResult2.
 */
public final class RegisterCoroutine extends g2.i implements m2.p_2 {
    public final PrefsStore request;
    public final EventRepository owner;

    public RegisterCoroutine(PrefsStore prefsStore, EventRepository eventRepository, e2.d_2 completion) {
        super(2, completion);
        this.request = prefsStore;
        this.owner = eventRepository;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        s2.w_2 scope = (s2.w_2) obj;
        return ((RegisterCoroutine) h((e2.d_2) obj2, scope)).k(b2.f_2.c);
    }

    @Override
    public final e2.d_2 h(e2.d_2 completion, Object obj) {
        return new RegisterCoroutine(this.request, this.owner, completion);
    }

    @Override
    public final Object k(Object obj) {
        try {
            com.bumptech.glide.c_2.R(obj);
            A2.l_2 builder = new A2.l_2(0);
            builder.r("stbid", this.request.getStbId());
            builder.r("model", PrefsStore.deviceName());
            A2.m_2 form = new A2.m_2((ArrayList) builder.j, (ArrayList) builder.k);
            A2.w_2 http = IptvApi.httpClient;
            A2.y_2 requestBuilder = new A2.y_2();
            this.owner.getClass();
            requestBuilder.e(r2.o_2.S("https://portal.example/app/register.php", "register.php", "restore.php"));
            requestBuilder.d("POST", form);
            A2.z_2 httpRequest = requestBuilder.b();
            http.getClass();
            A2.B_2 response = new E2.i(http, httpRequest).c();
            RegisterResult2 result;
            try {
                // A non-success HTTP status yields null instead of throwing. An exception here
                // means a network or parse failure.
                if (!response.f()) {
                    result = null;
                } else {
                    A2.C_2 body = response.n;
                    String str;
                    if (body != null) {
                        str = body.g();
                    } else {
                        str = null;
                    }
                    // A missing body is parsed as an empty string. JSONObject rejects an empty
                    // string with a JSONException, which propagates to the caller.
                    JSONObject root = new JSONObject(str == null ? "" : str);
                    String code;
                    // code is kept only when the "success" field is exactly "1". In any other case
                    // it is null, even if the reply contains a code.
                    if (n2.g_2.a(root.optString("success"), "1")) {
                        String optString = root.optString("code");
                        n2.g_2.d(optString, "optString(...)");
                        code = r2.g_2.n0(optString).toString();
                        // A code that d0 accepts after n0 is stored as null, so callers need only
                        // check for null.
                        if (r2.g_2.d0(code)) {
                            code = null;
                        }
                    } else {
                        code = null;
                    }
                    // msg is read whatever the success flag says, so a failed registration can
                    // still carry a message.
                    String optString2 = root.optString("msg");
                    n2.g_2.d(optString2, "optString(...)");
                    String msg = r2.g_2.n0(optString2).toString();
                    if (r2.g_2.d0(msg)) {
                        msg = null;
                    }
                    // Once HTTP succeeds and the body parses, a non-null result is always
                    // returned, even if both fields are null.
                    result = new RegisterResult2(code, msg);
                }
            } catch (Throwable e) {
                com.bumptech.glide.c_2.j(response, e);
                throw e;
            }
            com.bumptech.glide.c_2.j(response, null);
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
