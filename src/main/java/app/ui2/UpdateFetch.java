package app.ui2;

import org.json.JSONObject;

/**
 * Coroutine body that fetches update metadata. It returns null when the server answers with a
 * non-success status.
 */
public final class UpdateFetch extends g2.i implements m2.p_2 {
    @Override
    public final Object g(Object scope, Object continuation) {
        s2.w_2 coroutineScope = (s2.w_2) scope;
        return ((UpdateFetch) h((e2.d_2) continuation, coroutineScope)).k(b2.f_2.c);
    }

    @Override
    public final e2.d_2 h(e2.d_2 continuation, Object value) {
        return new UpdateFetch(2, continuation);
    }

    @Override
    public final Object k(Object result) {
        com.bumptech.glide.c_2.R(result);
        A2.y_2 requestBuilder = new A2.y_2();
        requestBuilder.e("https://app-host.example/app/update.json");
        // Bypasses caches so that a newly published version is seen immediately.
        requestBuilder.c("Cache-Control", "no-cache");
        A2.z_2 request = requestBuilder.b();
        A2.B_2 response = new E2.i(RemoteApi.httpClient, request).c();
        UpdateInfo updateInfo = null;
        try {
            if (response.f()) {
                A2.C_2 responseBody = response.n;
                String body = responseBody != null ? responseBody.g() : null;
                if (body == null) {
                    // JSONObject rejects an empty string with a JSONException, so a missing body
                    // fails as a parse error instead of a null dereference.
                    body = "";
                }
                JSONObject jSONObject = new JSONObject(body);
                // Absent keys fall back to defaults: versionCode 0, force false, and empty strings
                // for the text fields.
                updateInfo = new UpdateInfo(jSONObject.optLong("versionCode", 0L), jSONObject.optString("versionName"), jSONObject.optString("apkUrl"), jSONObject.optString("notes"), jSONObject.optBoolean("force", false));
            }
        } catch (Throwable e) {
            com.bumptech.glide.c_2.j(response, e);
            // JSONException is a checked exception, so it is rethrown here without being declared.
            throw sneakyThrow(e);
        }
        com.bumptech.glide.c_2.j(response, null);
        return updateInfo;
    }

    public UpdateFetch(int arity, e2.d_2 continuation) {
        super(arity, continuation);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
