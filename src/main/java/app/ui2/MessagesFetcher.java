/*
 * Coroutine block that downloads the general message list and, for a code of six or more
 * characters, a second list for that code. The code messages are returned ahead of the general
 * ones. invoke runs invokeSuspend synchronously on a new instance and returns that list directly.
 * Any failure, checked or not, is rethrown unchanged.
 */
package app.ui2;

import java.net.URLEncoder;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/** Charge les messages généraux, puis ceux liés au code saisi (6 caractères ou plus). */
public final class MessagesFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String query;

    public MessagesFetcher(String query, Continuation completion) {
        super(2, completion);
        this.query = query;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke runs a fresh instance built by create, not this one.
        return ((MessagesFetcher) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MessagesFetcher(this.query, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            String query = this.query;
            // A null query counts as empty, and every space is removed before the length check:
            // "AB 12 CD" becomes "AB12CD", six characters, so the code request is made.
            String code = StringsKt.replace(query == null ? "" : query, " ", "", false);
            String generalText = ActivationService.fetchText("https://content.example/messages.json");
            List codeMessages = CollectionsKt.emptyList();
            // A null general fetch leaves the general part as an empty list instead of failing the
            // whole call.
            List messages = generalText != null ? ActivationService.parseMessages(generalText, code) : codeMessages;
            if (code.length() >= 6) {
                String codeText = ActivationService.fetchText("https://content.example/rvapi/app.php?code=" + URLEncoder.encode(code, "UTF-8"));
                if (codeText != null) {
                    codeMessages = ActivationService.parseMessages(codeText, code);
                }
            }
            // Code messages come first; with a code shorter than six characters, or a null code
            // fetch, codeMessages stays empty and only the general messages are returned.
            return CollectionsKt.plus(codeMessages, (Iterable) messages);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Rethrows any Throwable without wrapping, including checked ones such as the encoding
     * exception URLEncoder.encode declares; the return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
