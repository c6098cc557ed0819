/*
 * Posts this device's set-top-box id and model name as a form to the portal's restore endpoint and
 * turns the JSON reply into a RegisterResult2. The request blocks on the shared IptvApi client
 * inside invokeSuspend, and the response is closed whether parsing succeeds or fails. A
 * non-success HTTP status yields null rather than an error, while an unparsable body throws.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class RegisterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrefsStore request;
    public final ActivationService owner;

    public RegisterCoroutine(PrefsStore prefsStore, ActivationService eventRepository, Continuation completion) {
        super(2, completion);
        this.request = prefsStore;
        this.owner = eventRepository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((RegisterCoroutine) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each fresh instance keeps the same PrefsStore and owner.
        return new RegisterCoroutine(this.request, this.owner, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("stbid", this.request.getStbId());
            builder.add("model", PrefsStore.deviceName());
            FormBody form = builder.build();
            OkHttpClient http = IptvApi.httpClient;
            Request.Builder requestBuilder = new Request.Builder();
            this.owner.getClass();
            // The endpoint is the register URL with register.php replaced by restore.php.
            requestBuilder.url(StringsKt.replace("https://portal.example/app/register.php", "register.php", "restore.php", false));
            requestBuilder.method("POST", form);
            Request httpRequest = requestBuilder.build();
            http.getClass();
            Response response = http.newCall(httpRequest).execute();
            RegisterResult2 result;
            try {
                if (!response.isSuccessful()) {
                    // A non-2xx status raises no exception, and the caller just receives null.
                    result = null;
                } else {
                    ResponseBody body = response.body();
                    String str;
                    if (body != null) {
                        str = body.string();
                    } else {
                        str = null;
                    }
                    // A missing body becomes an empty string, which JSONObject rejects with a
                    // JSONException. The response is then closed and the exception propagates.
                    JSONObject root = new JSONObject(str == null ? "" : str);
                    String code;
                    // A code is kept only when success reads "1". optString turns a numeric 1 into
                    // "1" as well, and a missing key reads as empty.
                    if (Intrinsics.areEqual(root.optString("success"), "1")) {
                        String optString = root.optString("code");
                        Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                        // Surrounding whitespace is trimmed and a blank code becomes null, so " X1
                        // " gives X1 and " " gives null.
                        code = StringsKt.trim((CharSequence) optString).toString();
                        if (StringsKt.isBlank(code)) {
                            code = null;
                        }
                    } else {
                        code = null;
                    }
                    // msg is read whether or not success is set, trimmed, and set to null when
                    // blank, so a failure reply can still carry a message.
                    String optString2 = root.optString("msg");
                    Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                    String msg = StringsKt.trim((CharSequence) optString2).toString();
                    if (StringsKt.isBlank(msg)) {
                        msg = null;
                    }
                    result = new RegisterResult2(code, msg);
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(response, e);
                throw e;
            }
            CloseableKt.closeFinally(response, null);
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
