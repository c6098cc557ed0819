/*
 * Coroutine body that fetches a URL through the shared IptvApi.httpClient and returns the response
 * text. create makes a fresh instance for each invoke, and invokeSuspend makes one blocking call
 * with fixed user-agent, language and cookie headers. A non-success status becomes a FeedException
 * naming the code. A missing body yields an empty string.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpTextFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;

    public HttpTextFetcher(String url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override public final Object invoke(Object value, Object continuation) {
        // Each call runs on a new instance bound to the given continuation, and the value argument
        // is not used.
        return ((HttpTextFetcher) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public final Continuation create(Object value, Continuation continuation) {
        return new HttpTextFetcher(url, continuation);
    }

    @Override public final Object invokeSuspend(Object value) {
        try {
            // Rethrows when the coroutine was resumed with a failure result.
            ResultKt.throwOnFailure(value);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.header("User-Agent", "Mozilla/5.0 (Linux; Android 12) SamIPTV/1.0");
            builder.header("Accept-Language", "fr-FR,fr;q=0.9,ar;q=0.8");
            builder.header("Cookie", "SOCS=CAI; CONSENT=YES+1");
            Request request = builder.build();
            Response response = IptvApi.httpClient.newCall(request).execute();
            String result;
            try {
                // Example: a 404 response throws FeedException("HTTP 404"), and the catch below
                // closes the response before the exception goes on.
                if (!response.isSuccessful()) throw new FeedException("HTTP " + response.code());
                ResponseBody body = response.body();
                if (body != null) result = body.string(); else result = null;
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // closeFinally closes the response and attaches any failure from closing to e
                    // as a suppressed exception.
                    CloseableKt.closeFinally(response, e);
                }
            }
            String text = result == null ? "" : result;
            // The success path closes the response itself, because the catch above only runs when
            // something throws.
            CloseableKt.closeFinally(response, null);
            return text;
        } catch (Throwable thrown) {
            // Checked exceptions, such as an IOException from execute, leave invokeSuspend as they
            // are and are not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
