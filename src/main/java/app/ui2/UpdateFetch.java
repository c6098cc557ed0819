/*
 * Checks for an app update by fetching a JSON manifest and turning it into an UpdateInfo as a
 * coroutine result. invoke creates a fresh instance and runs invokeSuspend at once, and the
 * request goes out on the shared IptvApi client with caches told to revalidate. A non-success
 * status gives null, and network, read and parse failures reach the caller unchanged. The response
 * is closed on every path once it has been obtained.
 */
package app.ui2;

import org.json.JSONObject;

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

public final class UpdateFetch extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateFetch) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UpdateFetch(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://app-host.example/app/update.json");
        requestBuilder.header("Cache-Control", "no-cache");
        Request request = requestBuilder.build();
        Response response;
        try {
            // If execute fails no response exists yet, so there is nothing to close here.
            response = IptvApi.httpClient.newCall(request).execute();
        } catch (java.io.IOException e) {
            // A network failure leaves as the checked IOException, undeclared.
            throw sneakyThrow(e);
        }
        UpdateInfo updateInfo = null;
        try {
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                String body = responseBody != null ? responseBody.string() : null;
                if (body == null) {
                    // A missing body becomes an empty string, and the JSONObject constructor
                    // rejects that with a JSONException instead of yielding an empty update.
                    body = "";
                }
                JSONObject json = new JSONObject(body);
                // Missing keys take defaults: versionCode 0, force false, and empty strings for
                // the text fields from optString.
                updateInfo = new UpdateInfo(json.optLong("versionCode", 0L), json.optString("versionName"), json.optString("apkUrl"), json.optString("notes"), json.optBoolean("force", false));
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(response, e);
            // The response is closed first, with any close error kept as suppressed, and then the
            // original error goes out unchanged.
            throw sneakyThrow(e);
        }
        CloseableKt.closeFinally(response, null);
        // The result is still null here when the status was not successful.
        return updateInfo;
    }

    public UpdateFetch(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
