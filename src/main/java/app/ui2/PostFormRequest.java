package app.ui2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Coroutine block that POSTs formFields as a form body to url and returns the response body as a
 * string.
 */
public final class PostFormRequest extends g2.i implements m2.p_2 {

    public final String url;

    public final Map formFields;

    public PostFormRequest(String url, Map formFields, e2.d_2 completion) {
        super(2, completion);
        this.url = url;
        this.formFields = formFields;
    }

    @Override // m2.p_2
    public final Object g(Object obj, Object obj2) {
        s2.w_2 scope = (s2.w_2) obj;
        return ((PostFormRequest) h((e2.d_2) obj2, scope)).k(b2.f_2.c);
    }

    @Override
    public final e2.d_2 h(e2.d_2 completion, Object obj) {
        return new PostFormRequest(this.url, this.formFields, completion);
    }

    @Override
    public final Object k(Object obj) {
        Object body;
        com.bumptech.glide.c_2.R(obj);
        String url = this.url;
        // A blank url fails with FeedException before any network work.
        if (r2.g_2.d0(url)) {
            throw new FeedException("Lien manquant dans la réponse du serveur", 0);
        }
        Map map = this.formFields;
        ArrayList names = new ArrayList();
        ArrayList values = new ArrayList();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String name = (String) entry.getKey();
            String value = (String) entry.getValue();
            n2.g_2.e(name, "name");
            n2.g_2.e(value, "value");
            // Names and values are escaped with the same character set and kept in parallel lists,
            // in the map's iteration order.
            String encodedName = A2.b_2.b(name, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91);
            String encodedValue = A2.b_2.b(value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91);
            names.add(encodedName);
            values.add(encodedValue);
        }
        A2.m_2 formBody = new A2.m_2(names, values);
        A2.y_2 requestBuilder = new A2.y_2();
        requestBuilder.e(url);
        requestBuilder.d("POST", formBody);
        requestBuilder.c("User-Agent", "StreamPlayer/1.0 (Android)");
        A2.z_2 request = requestBuilder.b();
        try {
            A2.B_2 response = new E2.i(RemoteApi.httpClient, request).c();
            try {
                A2.C_2 responseBody = response.n;
                // A missing body becomes "", so the result is never null.
                body = responseBody != null ? responseBody.g() : null;
                if (body == null) {
                    body = "";
                }
                // The body is read first; a non-success status then throws with the status code,
                // and the body is dropped.
                if (!response.f()) {
                    throw new FeedException("Erreur serveur (" + response.k + ")");
                }
            } catch (Throwable error) {
                // On failure the response and the error go to the same call used on success, then
                // the error is rethrown.
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    com.bumptech.glide.c_2.j(response, error);
                    throw rethrown;
                }
            }
            com.bumptech.glide.c_2.j(response, null);
        } catch (FeedException e) {
            throw e;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Connexion impossible : ");
            String message = e.getMessage();
            sb.append(message != null ? message : e.getClass().getSimpleName());
            throw new FeedException(sb.toString());
        }
        return body;
    }
}
