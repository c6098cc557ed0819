package app.ui2;

/**
 * Downloads url and returns the response body as a String.
 */
public final class HttpTextFetcher extends g2.i implements m2.p_2 {
    public final String url;

    public HttpTextFetcher(String url, e2.d_2 continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override public final Object g(Object value, Object continuation) {
        return ((HttpTextFetcher) h((e2.d_2) continuation, (s2.w_2) value)).k(b2.f_2.c);
    }

    @Override public final e2.d_2 h(e2.d_2 continuation, Object value) {
        return new HttpTextFetcher(url, continuation);
    }

    @Override public final Object k(Object value) {
        try {
            com.bumptech.glide.c_2.R(value);
            A2.y_2 builder = new A2.y_2();
            builder.e(url);
            builder.c("User-Agent", "Mozilla/5.0 (Linux; Android 12) SamIPTV/1.0");
            // Fixed request headers. The language list prefers French, then Arabic.
            builder.c("Accept-Language", "fr-FR,fr;q=0.9,ar;q=0.8");
            builder.c("Cookie", "SOCS=CAI; CONSENT=YES+1");
            A2.z_2 request = builder.b();
            A2.w_2 client = IptvApi.httpClient;
            A2.B_2 response = new E2.i(client, request).c();
            String result;
            try {
                // A non-success status becomes a FeedException carrying the code, for example
                // "HTTP 404".
                if (!response.f()) throw new FeedException("HTTP " + response.k);
                A2.C_2 body = response.n;
                if (body != null) result = body.g(); else result = null;
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    com.bumptech.glide.c_2.j(response, e);
                }
            }
            // A missing body yields an empty string, never null.
            String text = result == null ? "" : result;
            com.bumptech.glide.c_2.j(response, null);
            return text;
        } catch (Throwable thrown) {
            // Checked exceptions leave this method unwrapped, with their original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
