/*
 * Adds credentials to each outgoing OkHttp request before passing it down the chain. The bearer
 * token is read from preferences on every call, while the API key comes from the NetworkModule
 * given at construction. RetrofitProvider attaches it to the client that backs the Retrofit
 * instance.
 */
package app.network;

import android.text.TextUtils;

import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class AuthInterceptor implements Interceptor {
   public final NetworkModule module;

   @Override
   public final Response intercept(Interceptor.Chain chain) throws IOException {
      NetworkModule module = this.module;
      Objects.requireNonNull(module);
      // The cast throws ClassCastException if OkHttp hands over a chain of another type.
      RealInterceptorChain realChain = (RealInterceptorChain) chain;
      Request request = realChain.request();
      String token = Prefs.getString("server_token", null);
      // TextUtils.isEmpty is true for both null and "", so a missing or blank value adds no
      // header; header() replaces any earlier value of that name.
      if (!TextUtils.isEmpty(token)) {
         request = request.newBuilder()
                 .header("Authorization", "Bearer " + token)
                 .build();
      }
      if (!TextUtils.isEmpty(module.apiKey)) {
         request = request.newBuilder()
                 .header("X-API-Key", module.apiKey)
                 .build();
      }
      return realChain.proceed(request);
   }

   public AuthInterceptor(NetworkModule module) {
      this.module = module;
   }
}
