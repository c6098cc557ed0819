package app.ui2;

/**
 * Coroutine that fetches the text body of url. Each call to g runs a fresh instance created by h.
 */
public final class FetchTextCoroutine extends g2.i implements m2.p_2 {
    public final String url;

    public FetchTextCoroutine(String url, e2.d_2 completion) {
        super(2, completion);
        this.url = url;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        s2.w_2 scope = (s2.w_2) obj;
        return ((FetchTextCoroutine) h((e2.d_2) obj2, scope)).k(b2.f_2.c);
    }

    @Override
    public final e2.d_2 h(e2.d_2 completion, Object obj) {
        return new FetchTextCoroutine(this.url, completion);
    }

    @Override
    public final Object k(Object obj) {
        try {
            com.bumptech.glide.c_2.R(obj);
            A2.y_2 builder = new A2.y_2();
            builder.e(this.url);
            // Every request sends this fixed User-Agent header.
            builder.c("User-Agent", "TvApp/1.0 (Android; contact: portal.example)");
            A2.z_2 request = builder.b();
            A2.w_2 client = IptvApi.httpClient;
            client.getClass();
            A2.B_2 response = new E2.i(client, request).c();
            String string;
            try {
                // A non-success status becomes a FeedException carrying the status code, so
                // callers never receive an error page as text.
                if (!response.f()) {
                    throw new FeedException("HTTP " + response.k);
                }
                A2.C_2 responseBody = response.n;
                if (responseBody != null) {
                    string = responseBody.g();
                } else {
                    string = null;
                }
            } catch (Throwable e) {
                // The response goes to c_2.j together with the failure before the error
                // propagates.
                com.bumptech.glide.c_2.j(response, e);
                throw e;
            }
            // A missing body becomes an empty string, so success never returns null.
            String str = string == null ? "" : string;
            com.bumptech.glide.c_2.j(response, null);
            return str;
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
