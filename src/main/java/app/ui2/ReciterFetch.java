/*
 * Fetches the list of reciters, with Arabic names, from a public Quran audio service and returns
 * the raw response text as a coroutine result. invoke creates a fresh instance and runs
 * invokeSuspend at once on the shared IptvApi client, and execute blocks the calling thread. A
 * non-success status or a missing body gives null. Unlike the app-info fetch, failures are not
 * swallowed but are passed on to the caller.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ReciterFetch extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super String> continuation) {
        return ((ReciterFetch) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReciterFetch(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Because throwOnFailure sits inside this try, a failed resume also goes out through
        // rethrow unchanged.
        try {
            ResultKt.throwOnFailure(result);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://mp3quran.net/api/v3/reciters?language=ar");
            Request request = requestBuilder.build();
            // No Cache-Control header is set, so the client's usual caching rules apply.
            Response response = IptvApi.httpClient.newCall(request).execute();
            String body;
            try {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    body = responseBody != null ? responseBody.string() : null;
                } else {
                    body = null;
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(response, e);
                throw e;
            }
            CloseableKt.closeFinally(response, null);
            return body;
        } catch (Throwable thrown) {
            // The declared RuntimeException return type lets this be written as throw, which tells
            // the compiler the branch ends here; rethrow itself never returns.
            throw rethrow(thrown);
        }
    }

    public ReciterFetch(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    // Rethrows checked exceptions (the network's IOException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
