/*
 * Downloads a URL's response body as text using the shared IptvApi OkHttp client and returns it as
 * the coroutine result. The call runs inside invokeSuspend without suspending, so the blocking
 * execute holds the current thread until the response arrives. A non-success status becomes a
 * FeedException, a missing body becomes an empty string, and any other failure is rethrown
 * unchanged.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Coroutine that fetches the text body of url. Each call to invoke runs a fresh instance created by create.
 */
public final class FetchTextCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    public final String url;

    public FetchTextCoroutine(String url, Continuation completion) {
        super(2, completion);
        this.url = url;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super String> completion) {
        return ((FetchTextCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Only url is carried over, and the scope argument is not stored.
        return new FetchTextCoroutine(this.url, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // Rethrows if the coroutine was resumed with a failure instead of a value.
            ResultKt.throwOnFailure(result);
            Request.Builder builder = new Request.Builder();
            builder.url(this.url);
            // Every request carries this fixed User-Agent header.
            builder.header("User-Agent", "TvApp/1.0 (Android; contact: portal.example)");
            Request request = builder.build();
            OkHttpClient client = IptvApi.httpClient;
            client.getClass();
            Response response = client.newCall(request).execute();
            String bodyText;
            try {
                if (!response.isSuccessful()) {
                    // Any non-2xx status fails with its code, so a 404 gives the message HTTP 404.
                    throw new FeedException("HTTP " + response.code());
                }
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    bodyText = responseBody.string();
                } else {
                    bodyText = null;
                }
            } catch (Throwable e) {
                // The response is closed together with the failure before the error
                // propagates.
                CloseableKt.closeFinally(response, e);
                throw e;
            }
            // A missing body is reported as an empty string, never as null.
            String text = bodyText == null ? "" : bodyText;
            CloseableKt.closeFinally(response, null);
            return text;
        } catch (Throwable thrown) {
            // Checked exceptions, such as an IOException from execute, pass through without being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
