/*
 * Downloads the new-items JSON with a blocking OkHttp call, parses it with
 * ShowRepository.parseItems and keeps the raw text under the key "last" in private preferences.
 * Any Exception on the way leads to the cached text instead: a network error, a non-success status
 * or a parse failure. Only when nothing is cached does a FeedException reach the caller. invoke
 * builds a fresh instance through create and runs invokeSuspend with Unit, and because the body
 * has no suspension point, the parsed list is returned directly.
 */
package app.ui2;

import android.content.Context;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads the new-items feed and caches the raw body on success. On any failure it falls back to the
 * cached copy.
 */
public final class NouveautesFetch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public NouveautesFetch(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((NouveautesFetch) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NouveautesFetch(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Context context = this.context;
        // Rethrows if the value passed in is a failed Result; invoke always passes Unit, so this
        // check passes on that path.
        ResultKt.throwOnFailure(result);
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://app-host.example/app/nouveautes.json");
            requestBuilder.header("User-Agent", "MediaApp/1.0 (Android)");
            Request request = requestBuilder.build();
            // execute is synchronous and blocks the calling thread. The response must be closed,
            // and both paths below do that through closeFinally.
            Response response = IptvApi.httpClient.newCall(request).execute();
            List parsed;
            try {
                ResponseBody responseBody = response.body();
                // A missing body is treated as empty text, which is then parsed and, if the status
                // is a success, cached like any other body.
                String body = responseBody != null ? responseBody.string() : null;
                if (body == null) {
                    body = "";
                }
                if (response.isSuccessful()) {
                    parsed = ShowRepository.parseItems(body);
                    // The body is stored only after parsing succeeds, so a malformed response
                    // never replaces the last good copy.
                    context.getSharedPreferences("samiptv_nouveautes", Context.MODE_PRIVATE).edit().putString("last", body).apply();
                } else {
                    // A non-success status becomes a FeedException, which the outer catch turns
                    // into a cache lookup.
                    throw new FeedException("Erreur serveur (" + response.code() + ")");
                }
            } catch (Throwable e) {
                // Closes the response before the error leaves. An error from closing is added to e
                // as suppressed rather than replacing it.
                CloseableKt.closeFinally(response, e);
                throw e;
            }
            CloseableKt.closeFinally(response, null);
            return parsed;
        } catch (Exception e) {
            // Fall back to the last successfully downloaded list
            String cached = context.getSharedPreferences("samiptv_nouveautes", Context.MODE_PRIVATE).getString("last", null);
            // With nothing cached, the failure surfaces as a FeedException carrying the original
            // message, or "Connexion impossible" when that message is null.
            if (cached == null) {
                String errMsg = e.getMessage();
                if (errMsg == null) errMsg = "Connexion impossible";
                // sneakyThrow never returns; the throw keyword only lets the compiler see that
                // this branch ends.
                throw sneakyThrow(new FeedException(errMsg, 0));
            }
            // A failure to parse the cached text here propagates to the caller.
            return ShowRepository.parseItems(cached);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
