/*
 * Creates the ApiService implementation from the registry's Retrofit instance, which
 * RetrofitProvider supplies.
 */
package app.network;

import java.util.Objects;

import app.api.ApiService;
import app.functional.ComponentHost;
import app.functional.Transformer;
import app.registry.ComponentRegistry;

import retrofit2.Retrofit;

public final class ServiceProvider implements Transformer {
   public static final ServiceProvider instance = new ServiceProvider();

   @Override
   public final Object transform(ComponentHost host) {
      Retrofit retrofit = ((ComponentRegistry) host).get(Retrofit.class);
      Objects.requireNonNull(retrofit);
      // Retrofit returns a dynamic proxy whose methods turn into HTTP calls.
      return retrofit.create(ApiService.class);
   }
}
