package app.ui2;

/**
 * Fetches the app info text. A non-success status, a missing body or any Exception all yield null.
 */
public final class AppInfoFetch extends g2.i implements m2.p_2 {
    @Override
    public final Object g(Object scope, Object continuation) {
        s2.w_2 coroutineScope = (s2.w_2) scope;
        return ((AppInfoFetch) h((e2.d_2) continuation, coroutineScope)).k(b2.f_2.c);
    }

    @Override
    public final e2.d_2 h(e2.d_2 continuation, Object value) {
        return new AppInfoFetch(2, continuation);
    }

    @Override
    public final Object k(Object result) {
        com.bumptech.glide.c_2.R(result);
        try {
            A2.y_2 requestBuilder = new A2.y_2();
            requestBuilder.e("https://app-host.example/app/app.json");
            // Bypasses caches so that the current file is read.
            requestBuilder.c("Cache-Control", "no-cache");
            A2.z_2 request = requestBuilder.b();
            A2.B_2 response = new E2.i(RemoteApi.httpClient, request).c();
            String body;
            try {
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
        } catch (Exception e) {
            return null;
        }
    }

    public AppInfoFetch(int arity, e2.d_2 continuation) {
        super(arity, continuation);
    }
}
