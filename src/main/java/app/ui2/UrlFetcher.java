package app.ui2;

/**
 * Fetches a URL once and returns the response body as a string. Any failure returns null instead
 * of throwing.
 */
public final class UrlFetcher extends g2.i implements m2.p_2 {
    public final String url;

    public UrlFetcher(String url, e2.d_2 completion) {
        super(2, completion);
        this.url = url;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        // Each run builds a fresh instance through h, so the url is the only state carried over.
        return ((UrlFetcher) h((e2.d_2) obj2, (s2.w_2) obj)).k(b2.f_2.c);
    }

    @Override
    public final e2.d_2 h(e2.d_2 completion, Object obj) {
        return new UrlFetcher(this.url, completion);
    }

    @Override
    public final Object k(Object obj) {
        A2.B_2 execute;
        com.bumptech.glide.c_2.R(obj);
        String str = null;
        try {
            A2.y_2 builder = new A2.y_2();
            builder.e(this.url);
            // no-cache makes caches revalidate with the server, so the body is never served stale.
            builder.c("Cache-Control", "no-cache");
            A2.z_2 request = builder.b();
            execute = new E2.i(Network.client, request).c();
        } catch (Exception ex) {
            // A failure while building or executing the request yields null.
            return str;
        }
        String body;
        try {
            // A non-success status, or a response without a body, also yields null.
            if (execute.f()) {
                A2.C_2 responseBody = execute.n;
                if (responseBody != null) {
                    body = responseBody.g();
                } else {
                    body = null;
                }
            } else {
                body = null;
            }
        } catch (Throwable th) {
            try {
                // The response is passed to j with the failure before rethrowing. Either way the
                // method returns null.
                com.bumptech.glide.c_2.j(execute, th);
                throw th;
            } catch (Exception ex) {
                return str;
            }
        }
        try {
            com.bumptech.glide.c_2.j(execute, null);
            str = body;
        } catch (Exception ex) {
            // a failed close drops the body
        }
        return str;
    }
}
