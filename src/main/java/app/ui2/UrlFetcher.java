/*
 * Downloads a URL's body as text inside a coroutine and returns null on any network, status or
 * read failure. invoke builds a fresh copy bound to the given continuation and runs invokeSuspend
 * once, which completes without suspending. The GET goes through IptvApi's shared client with a
 * no-cache header, and only a successful status with a body yields a string. Once a response
 * exists, it is closed on every path.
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

public final class UrlFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;

    public UrlFetcher(String url, Continuation completion) {
        super(2, completion);
        this.url = url;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each run builds a fresh instance through create, so the url is the only state carried over.
        return ((UrlFetcher) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new UrlFetcher(this.url, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Response response;
        // A failed Result passed as the resume value is rethrown here. It sits outside every try,
        // so unlike the later failures it is not turned into null.
        ResultKt.throwOnFailure(obj);
        String text = null;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(this.url);
            builder.header("Cache-Control", "no-cache");
            Request request = builder.build();
            // execute blocks the calling thread until the response arrives. A malformed URL makes
            // builder.url throw, and that exception is caught here too.
            response = IptvApi.httpClient.newCall(request).execute();
        } catch (Exception ex) {
            return text;
        }
        String body;
        try {
            // Both a non-success status and an absent body leave body null.
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    body = responseBody.string();
                } else {
                    body = null;
                }
            } else {
                body = null;
            }
        } catch (Throwable failure) {
            try {
                // The response is closed with the failure before rethrowing. Either way the
                // method returns null.
                CloseableKt.closeFinally(response, failure);
                throw failure;
            } catch (Exception ex) {
                return text;
            }
        }
        try {
            // The close happens only after string() has read the whole body, so the text is
            // complete before the connection is released.
            CloseableKt.closeFinally(response, null);
            text = body;
        } catch (Exception ex) {
            // a failed close drops the body
        }
        return text;
    }
}
