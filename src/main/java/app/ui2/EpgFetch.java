package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Coroutine body that posts the token as a form field to the url and returns the response text.
 */
public final class EpgFetch extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    public final String url;
    public final String token;

    public EpgFetch(String url, String token, Continuation continuation) {
        super(2, continuation);
        this.url = url;
        this.token = token;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super String> completion) {
        // Each call builds a fresh instance bound to the given continuation and runs its body on
        // that copy.
        return ((EpgFetch) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EpgFetch(url, token, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            // One form field, token; FormBody.Builder encodes the name and the value alike.
            requestBuilder.post(new FormBody.Builder().add("token", token).build());
            requestBuilder.header("User-Agent", "SamIPTV/1.0 (Android)");
            Request request = requestBuilder.build();
            OkHttpClient okHttpClient = IptvApi.httpClient;
            okHttpClient.getClass();
            Response response = okHttpClient.newCall(request).execute();
            String bodyText;
            try {
                // A non-success status throws with the status code. The handler below passes the
                // response and the error to closeFinally before rethrowing.
                if (!response.isSuccessful()) {
                    throw new FeedException("EPG : erreur " + response.code());
                }
                ResponseBody body = response.body();
                if (body != null) {
                    bodyText = body.string();
                } else {
                    bodyText = null;
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(response, th);
                }
            }
            // A missing body yields an empty string, never null.
            String text = bodyText != null ? bodyText : "";
            // On the success path the body text has already been read into memory before
            // closeFinally runs.
            CloseableKt.closeFinally(response, null);
            return text;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions of the HTTP call without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
