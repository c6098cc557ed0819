package app.ui2;

import java.util.ArrayList;

/**
 * Coroutine body that posts the token as a form field to the url and returns the response text.
 */
public final class EpgFetch extends g2.i implements m2.p_2 {
    public final String url;
    public final String token;

    public EpgFetch(String url, String token, e2.d_2 continuation) {
        super(2, continuation);
        this.url = url;
        this.token = token;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        s2.w_2 coroutineScope = (s2.w_2) obj;
        // Each call builds a fresh instance bound to the given continuation and runs its body on
        // that copy.
        return ((EpgFetch) h((e2.d_2) obj2, coroutineScope)).k(b2.f_2.c);
    }

    @Override
    public final e2.d_2 h(e2.d_2 completion, Object obj) {
        return new EpgFetch(url, token, completion);
    }

    @Override
    public final Object k(Object result) {
        try {
            com.bumptech.glide.c_2.R(result);
            A2.y_2 requestBuilder = new A2.y_2();
            requestBuilder.e(url);
            ArrayList<String> encodedNames = new ArrayList<>();
            ArrayList<String> encodedValues = new ArrayList<>();
            // The name and the value use the same escape set. Keep the two calls in step so both
            // sides of the field are encoded alike.
            encodedNames.add(A2.b_2.b("token", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
            encodedValues.add(A2.b_2.b(token, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
            requestBuilder.d("POST", new A2.m_2(encodedNames, encodedValues));
            requestBuilder.c("User-Agent", "SamIPTV/1.0 (Android)");
            A2.z_2 request = requestBuilder.b();
            A2.w_2 okHttpClient = RemoteApi.httpClient;
            okHttpClient.getClass();
            A2.B_2 response = new E2.i(okHttpClient, request).c();
            String string;
            try {
                // A non-success status throws with the status code. The handler below passes the
                // response and the error to c_2.j before rethrowing.
                if (!response.f()) {
                    throw new FeedException("EPG : erreur " + response.k);
                }
                A2.C_2 body = response.n;
                if (body != null) {
                    string = body.g();
                } else {
                    string = null;
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    com.bumptech.glide.c_2.j(response, th);
                }
            }
            // A missing body yields an empty string, never null.
            String body2 = string != null ? string : "";
            // On the success path the body text has already been read into memory before c_2.j
            // runs.
            com.bumptech.glide.c_2.j(response, null);
            return body2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the HTTP call without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
