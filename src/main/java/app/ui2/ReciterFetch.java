package app.ui2;

/**
 * Coroutine body that downloads the Arabic-language reciter list and returns the raw response
 * text.
 */
public final class ReciterFetch extends g2.i implements m2.p_2 {
    @Override
    public final Object g(Object scope, Object continuation) {
        s2.w_2 coroutineScope = (s2.w_2) scope;
        return ((ReciterFetch) h((e2.d_2) continuation, coroutineScope)).k(b2.f_2.c);
    }

    @Override
    public final e2.d_2 h(e2.d_2 continuation, Object value) {
        return new ReciterFetch(2, continuation);
    }

    @Override
    public final Object k(Object result) {
        com.bumptech.glide.c_2.R(result);
        A2.y_2 requestBuilder = new A2.y_2();
        requestBuilder.e("https://mp3quran.net/api/v3/reciters?language=ar");
        A2.z_2 request = requestBuilder.b();
        A2.B_2 response = new E2.i(RemoteApi.httpClient, request).c();
        String body;
        try {
            // A non-success status or an absent body returns null rather than throwing, so the
            // caller must check for null.
            if (response.f()) {
                A2.C_2 responseBody = response.n;
                body = responseBody != null ? responseBody.g() : null;
            } else {
                body = null;
            }
        } catch (Throwable e) {
            com.bumptech.glide.c_2.j(response, e);
            throw e;
        }
        com.bumptech.glide.c_2.j(response, null);
        return body;
    }

    public ReciterFetch(int arity, e2.d_2 continuation) {
        super(arity, continuation);
    }
}
