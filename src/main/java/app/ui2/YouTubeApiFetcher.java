package app.ui2;

import android.content.Context;
import android.content.pm.Signature;

import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * Calls the YouTube Data API and returns the body. A non-success status becomes an
 * HttpStatusException carrying the API's error message.
 */
public final class YouTubeApiFetcher extends g2.i implements m2.p_2 {
    public final Context context;
    public Object result;
    public final String apiKey;

    public YouTubeApiFetcher(String str, Context context, e2.d_2 completion) {
        super(2, completion);
        this.apiKey = str;
        this.context = context;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((YouTubeApiFetcher) h((e2.d_2) obj2, (s2.w_2) obj)).k(b2.f_2.c);
    }

    @Override
    public final e2.d_2 h(e2.d_2 completion, Object obj) {
        YouTubeApiFetcher fetcher = new YouTubeApiFetcher(this.apiKey, this.context, completion);

        fetcher.result = obj;
        return fetcher;
    }

    @Override
    public final Object k(Object obj) {
        try {
            com.bumptech.glide.c_2.R(obj);
            s2.w_2 scope = (s2.w_2) this.result;
            EmissionsRepository repository = EmissionsRepository.INSTANCE;
            String str = E.g_2.m(new StringBuilder("https://www.googleapis.com/youtube/v3/"), this.apiKey, "&key=");
            A2.y_2 builder = new A2.y_2();
            builder.e(str);
            // These two headers let the request match an API key restricted to this Android
            // package and signing certificate.
            builder.c("X-Android-Package", this.context.getPackageName());
            Object certificate;
            try {
                // SHA-1 fingerprint of the first signing certificate
                Signature[] signatures = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 64).signatures;
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Uppercase hex with no separators, so a 20-byte SHA-1 gives 40 characters.
                    sb.append(String.format("%02X", Byte.valueOf(b)));
                }
                certificate = sb.toString();
            } catch (Throwable e) {
                certificate = com.bumptech.glide.c_2.o(e);
            }
            // If reading the signature fails, the header is still sent, with an empty value.
            if (certificate instanceof b2.c_2) {
                certificate = "";
            }
            builder.c("X-Android-Cert", (String) certificate);
            A2.z_2 request = builder.b();
            A2.B_2 execute = new E2.i(Network.client, request).c();
            String body;
            try {
                A2.C_2 responseBody = execute.n;
                if (responseBody != null) {
                    body = responseBody.g();
                } else {
                    body = null;
                }
                // An empty body makes the JSON parse below fail, so the message becomes null
                // rather than crashing.
                if (body == null) {
                    body = "";
                }
                if (!execute.f()) {
                    Object message;
                    try {
                        message = new JSONObject(body).getJSONObject("error").optString("message");
                    } catch (Throwable e2) {
                        message = com.bumptech.glide.c_2.o(e2);
                    }
                    if (message instanceof b2.c_2) {
                        message = null;
                    }
                    // Gives "HTTP 403 – <message>", or just "HTTP 403" when there is no message.
                    String str5 = "HTTP " + execute.k + (message != null ? " \u2013 ".concat((String) message) : "");
                    throw new HttpStatusException(str5);
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    com.bumptech.glide.c_2.j(execute, th);
                }
            }
            com.bumptech.glide.c_2.j(execute, null);
            return body;
        } catch (Throwable thrown) {
            // Rethrows checked exceptions unchanged, without wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
