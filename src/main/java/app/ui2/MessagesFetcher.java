package app.ui2;

import java.net.URLEncoder;
import java.util.List;

/** Charge les messages généraux, puis ceux liés au code saisi (6 caractères ou plus). */
public final class MessagesFetcher extends g2.SuspendLambda implements m2.Function2 {
    public final String query;

    public MessagesFetcher(String query, e2.Continuation completion) {
        super(2, completion);
        this.query = query;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke runs a fresh instance built by h, not this one.
        return ((MessagesFetcher) h((e2.Continuation) completion, scope)).invokeSuspend(b2.Unit.INSTANCE);
    }

    @Override
    public final e2.Continuation h(e2.Continuation completion, Object value) {
        return new MessagesFetcher(this.query, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            com.bumptech.glide.c_2.R(obj);
            String query = this.query;
            // A null query is treated as "".
            String code = r2.o_2.S(query == null ? "" : query, " ", "");
            String fetchText = ActivationService.fetchText("https://content.example/messages.json");
            List codeMessages = (List) c2.EmptyList.INSTANCE;
            // A failed general fetch (null text) gives an empty list, not an error.
            List messages = fetchText != null ? ActivationService.parseMessages(fetchText, code) : codeMessages;
            // Code messages are requested only for codes of 6 or more characters. Otherwise the
            // list stays empty.
            if (code.length() >= 6) {
                // The code is URL-encoded as UTF-8, so its characters cannot change the query
                // string.
                String codeText = ActivationService.fetchText("https://content.example/rvapi/app.php?code=" + URLEncoder.encode(code, "UTF-8"));
                if (codeText != null) {
                    codeMessages = ActivationService.parseMessages(codeText, code);
                }
            }
            return c2.g_2.a0(codeMessages, messages);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
