/*
 * Fetches a JSON document over HTTP and hands back its raw text as the result of a Kotlin
 * coroutine body. invoke builds a fresh instance through create and runs invokeSuspend at once,
 * and the request goes out on the shared client held in IptvApi. OkHttp's execute blocks the
 * calling thread until the reply arrives, so the caller's dispatcher must allow blocking I/O. The
 * result is the body string, or null for a non-success status, a missing body or any Exception.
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

public final class AppInfoFetch extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((AppInfoFetch) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AppInfoFetch(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows at once if the coroutine was resumed with a failure, so no request is made in
        // that case.
        ResultKt.throwOnFailure(result);
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://app-host.example/app/app.json");
            // no-cache makes any HTTP cache on the way revalidate with the server instead of
            // serving a stored copy.
            requestBuilder.header("Cache-Control", "no-cache");
            Request request = requestBuilder.build();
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
                // closeFinally closes the response and, if closing throws too, attaches that as
                // suppressed to e, so e stays the error that leaves.
                CloseableKt.closeFinally(response, e);
                throw e;
            }
            CloseableKt.closeFinally(response, null);
            // Any Exception from the call, the body read or the close ends in the outer catch as a
            // null result; only Errors escape.
            return body;
        } catch (Exception e) {
            return null;
        }
    }

    public AppInfoFetch(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
