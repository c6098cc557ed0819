/*
 * Sends a GET to the YouTube Data API v3 and returns the response body as a string. The request
 * carries the app's package name and the SHA-1 fingerprint of its signing certificate as headers.
 * It runs either as a coroutine body through invoke and create, or synchronously through fetch,
 * which calls invokeSuspend directly. Every failure, including checked IO exceptions, leaves
 * unchanged through sneakyThrow.
 */
package app.ui2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import kotlin.Result;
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

import org.json.JSONObject;

/**
 * Calls the YouTube Data API and returns the body. A non-success status becomes a
 * FeedException carrying the API's error message.
 */
public final class YouTubeApiFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public Object result;
    public final String path;

    public YouTubeApiFetcher(String path, Context context, Continuation completion) {
        super(2, completion);
        this.path = path;
        this.context = context;
    }

    /**
     * Blocking form: runs the request on the calling thread and returns the body. The path is the
     * part after ".../youtube/v3/", e.g. "channels?part=id&forHandle=@x".
     */
    public static String fetch(String path, Context context) {
        // A null completion is enough because invokeSuspend never suspends. The caller's thread
        // blocks until the response arrives.
        return (String) new YouTubeApiFetcher(path, context, null).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((YouTubeApiFetcher) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        YouTubeApiFetcher fetcher = new YouTubeApiFetcher(this.path, this.context, completion);

        fetcher.result = scope;
        return fetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // The path is appended verbatim and "&key=" is added after it, so the path must
            // already contain its own "?" query.
            String url = new StringBuilder("https://www.googleapis.com/youtube/v3/").append(this.path).append("&key=").toString();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.header("X-Android-Package", this.context.getPackageName());
            Object certificate;
            try {
                // SHA-1 fingerprint of the first signing certificate
                Signature[] signatures = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Each byte becomes two uppercase hex digits, with negative bytes formatted
                    // unsigned: -1 gives "FF". A SHA-1 digest therefore yields 40 characters.
                    sb.append(String.format("%02X", b));
                }
                certificate = sb.toString();
            } catch (Throwable e) {
                certificate = ResultKt.createFailure(e);
            }
            // A fingerprint that cannot be computed sends an empty X-Android-Cert header instead
            // of aborting the request.
            if (certificate instanceof Result.Failure) {
                certificate = "";
            }
            builder.header("X-Android-Cert", (String) certificate);
            Request request = builder.build();
            // execute blocks until the response headers arrive. A network failure throws here,
            // before any response exists to close.
            Response response = IptvApi.httpClient.newCall(request).execute();
            String body;
            try {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    body = responseBody.string();
                } else {
                    body = null;
                }
                // A missing body becomes an empty string, so the error parsing and the returned
                // value never see null.
                if (body == null) {
                    body = "";
                }
                if (!response.isSuccessful()) {
                    Object message;
                    try {
                        // Reads error.message from a body shaped like {"error":{"message":"..."}}.
                        // optString gives an empty string when message is absent. A body that is
                        // not JSON, or has no error object, leaves message null.
                        message = new JSONObject(body).getJSONObject("error").optString("message");
                    } catch (Throwable parseError) {
                        message = ResultKt.createFailure(parseError);
                    }
                    if (message instanceof Result.Failure) {
                        message = null;
                    }
                    // Example: status 403 with the message "Forbidden" gives "HTTP 403 –
                    // Forbidden". Without a message, it is just "HTTP 403".
                    throw new FeedException("HTTP " + response.code() + (message != null ? " \u2013 ".concat((String) message) : ""));
                }
            } catch (Throwable th) {
                // Any throwable from reading the body, including the FeedException above, closes
                // the response with that throwable attached before propagating.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(response, th);
                }
            }
            // On success the response is closed with no cause, after string() has already consumed
            // the body.
            CloseableKt.closeFinally(response, null);
            return body;
        } catch (Throwable thrown) {
            // Every failure, including the one from throwOnFailure, is rethrown as the same
            // object, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
