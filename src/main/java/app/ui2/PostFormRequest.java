/*
 * Suspend block that POSTs a URL-encoded form built from formFields to url and returns the
 * response body as a string. invoke makes a fresh copy through create and runs invokeSuspend,
 * which checks the url, adds the form fields, sends the request on the shared IptvApi client and
 * closes the response. A blank url, a failed status or an exception during the call each end as a
 * FeedException.
 */
package app.ui2;

import java.util.Iterator;
import java.util.Map;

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
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PostFormRequest extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String url;

    public final Map formFields;

    public PostFormRequest(String url, Map formFields, Continuation completion) {
        super(2, completion);
        this.url = url;
        this.formFields = formFields;
    }

    @Override // Function2
    public final Object invoke(Object scopeArg, Object completion) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        // create copies url and formFields into a new instance bound to the given completion, so
        // each call runs on its own object.
        return ((PostFormRequest) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PostFormRequest(this.url, this.formFields, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String body;
        // Rethrows a failed resumption result before any work is done.
        ResultKt.throwOnFailure(result);
        String url = this.url;
        // A url that is empty or whitespace fails before any network call, with code 0 passed to
        // FeedException.
        if (StringsKt.isBlank(url)) {
            throw rethrow(new FeedException("Lien manquant dans la réponse du serveur", 0));
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        Iterator it = this.formFields.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String name = (String) entry.getKey();
            String value = (String) entry.getValue();
            // A null key or value throws here, outside the try below, so it is not wrapped in a
            // FeedException; a non-String entry fails earlier at the cast.
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(value, "value");
            // FormBody.Builder escapes names and values with the same character set and keeps them
            // in the map's iteration order.
            formBuilder.add(name, value);
        }
        FormBody formBody = formBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method("POST", formBody);
        requestBuilder.header("User-Agent", "StreamPlayer/1.0 (Android)");
        Request request = requestBuilder.build();
        try {
            // execute blocks the calling thread until the response arrives, so the thread is the
            // one the caller's dispatcher provides.
            Response response = IptvApi.httpClient.newCall(request).execute();
            try {
                ResponseBody responseBody = response.body();
                // The whole body is read into memory, and a missing body becomes an empty string.
                body = responseBody != null ? responseBody.string() : null;
                if (body == null) {
                    body = "";
                }
                // Any status outside 200 to 299 fails, and the message carries only the code; for
                // example, a 404 gives "Erreur serveur (404)".
                if (!response.isSuccessful()) {
                    throw new FeedException("Erreur serveur (" + response.code() + ")");
                }
            } catch (Throwable error) {
                try {
                    // On any error the response is closed with that error passed to closeFinally,
                    // then the error goes on to the outer catches.
                    throw error;
                } catch (Throwable rethrown) {
                    CloseableKt.closeFinally(response, error);
                    throw rethrown;
                }
            }
            CloseableKt.closeFinally(response, null);
        } catch (FeedException e) {
            throw rethrow(e);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Connexion impossible : ");
            String message = e.getMessage();
            // Falls back to the class's simple name when there is no message; for example, an
            // IOException without a message gives "Connexion impossible : IOException".
            sb.append(message != null ? message : e.getClass().getSimpleName());
            throw rethrow(new FeedException(sb.toString()));
        }
        return body;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
