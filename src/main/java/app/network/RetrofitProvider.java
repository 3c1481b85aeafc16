/*
 * Builds Retrofit in two steps from registry parts. Kind 0 makes a Retrofit.Builder with the
 * server URL, a Jackson converter using the registry's ObjectMapper and a main-thread callback
 * executor. Any other kind fetches that builder and the OkHttpClient.Builder from the registry. It
 * adds an AuthInterceptor and returns the built Retrofit, which ServiceProvider then turns into
 * ApiService.
 */
package app.network;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.rendarix.janu_status.R;

import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

import app.functional.ComponentHost;
import app.functional.Transformer;
import app.registry.ComponentRegistry;

public final class RetrofitProvider implements Transformer {
   /**
    * 0 builds the Retrofit.Builder; any other value builds the finished Retrofit.
    */
   public final int kind;
   public final NetworkModule module;

   @Override
   public final Object transform(ComponentHost host) {
      switch (kind) {
         case 0: {
            NetworkModule module = this.module;
            Objects.requireNonNull(module);
            ObjectMapper mapper = ((ComponentRegistry) host).get(ObjectMapper.class);
            Retrofit.Builder builder = new Retrofit.Builder();
            // Retrofit rejects a base URL whose path does not end in "/", so the resource must
            // keep that form.
            builder.baseUrl(module.context.getString(R.string.server_url));
            builder.addConverterFactory(JacksonConverterFactory.create(mapper));
            // Answers arrive on the main thread, as Retrofit does by itself on a device.
            builder.callbackExecutor(ContextCompat.getMainExecutor(module.context));
            return builder;
         }
         default: {
            NetworkModule module = this.module;
            Objects.requireNonNull(module);
            ComponentRegistry registry = (ComponentRegistry) host;
            OkHttpClient.Builder clientBuilder = registry.get(OkHttpClient.Builder.class);
            AuthInterceptor interceptor = new AuthInterceptor(module);
            Objects.requireNonNull(clientBuilder);
            // The interceptor is appended after any already on the builder, so it runs after them
            // and sees their changes to the request.
            OkHttpClient client = clientBuilder.addInterceptor(interceptor).build();
            Retrofit.Builder retrofitBuilder = registry.get(Retrofit.Builder.class);
            Objects.requireNonNull(retrofitBuilder);
            // Combines the authenticated client with the builder's URL, converter and executor.
            return retrofitBuilder.client(client).build();
         }
      }
   }

   public RetrofitProvider(NetworkModule module, int kind) {
      this.kind = kind;
      this.module = module;
   }
}
