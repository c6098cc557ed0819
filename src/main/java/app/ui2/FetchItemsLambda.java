package app.ui2;

import android.content.Context;

import java.util.List;

/**
 * Loads the new-items feed and caches the raw body on success. On any failure it falls back to the
 * cached copy.
 */
public final class FetchItemsLambda extends g2.i implements m2.p_2 {
    public final Context context;

    public FetchItemsLambda(Context context, e2.d_2 continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        s2.w_2 coroutineScope = (s2.w_2) scope;
        return ((FetchItemsLambda) h((e2.d_2) continuation, coroutineScope)).k(b2.f_2.c);
    }

    @Override
    public final e2.d_2 h(e2.d_2 continuation, Object value) {
        return new FetchItemsLambda(this.context, continuation);
    }

    @Override
    public final Object k(Object result) {
        Context context = this.context;
        com.bumptech.glide.c_2.R(result);
        try {
            A2.y_2 requestBuilder = new A2.y_2();
            requestBuilder.e("https://app-host.example/app/nouveautes.json");
            requestBuilder.c("User-Agent", "MediaApp/1.0 (Android)");
            A2.z_2 request = requestBuilder.b();
            A2.B_2 response = new E2.i(RemoteApi.httpClient, request).c();
            List parsed;
            try {
                A2.C_2 responseBody = response.n;
                String body = responseBody != null ? responseBody.g() : null;
                if (body == null) {
                    body = "";
                }
                if (response.f()) {
                    parsed = ShowRepository.parseItems(body);
                    // The body is stored only after parsing succeeds, so a malformed response
                    // never replaces the last good copy.
                    context.getSharedPreferences("samiptv_nouveautes", 0).edit().putString("last", body).apply();
                } else {
                    // A non-success status becomes a FeedException, which the outer catch turns
                    // into a cache lookup.
                    throw new FeedException("Erreur serveur (" + response.k + ")");
                }
            } catch (Throwable e) {
                com.bumptech.glide.c_2.j(response, e);
                throw e;
            }
            com.bumptech.glide.c_2.j(response, null);
            return parsed;
        } catch (Exception e) {
            // Fall back to the last successfully downloaded list
            String string = context.getSharedPreferences("samiptv_nouveautes", 0).getString("last", null);
            // With nothing cached, the failure surfaces as a FeedException carrying the original
            // message, or "Connexion impossible" when that message is null.
            if (string == null) {
                String errMsg = e.getMessage();
                if (errMsg == null) errMsg = "Connexion impossible";
                throw sneakyThrow(new FeedException(errMsg, 0));
            }
            // A failure to parse the cached text here propagates to the caller.
            return ShowRepository.parseItems(string);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
