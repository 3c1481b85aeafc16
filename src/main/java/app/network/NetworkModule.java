/*
 * Wires the server API into the component registry. It registers a Retrofit.Builder provider, a
 * Retrofit provider that builds on it, and the ApiService provider. Each is keyed by its class
 * name, and ApiService is marked eager. The API key read here is later added to requests by
 * AuthInterceptor.
 */
package app.network;

import android.content.Context;

import com.rendarix.janu_status.R;

import app.api.ApiService;
import app.functional.ComponentHost;
import app.registry.ComponentRegistry;

import retrofit2.Retrofit;

public class NetworkModule {
   public final Context context;
   public final String apiKey;

   public NetworkModule(Context context) {
      this.context = context;
      // Read once at construction, so a changed resource needs a new module.
      this.apiKey = context.getString(R.string.server_api_key);
   }

   public void register(ComponentHost host) {
      // The same module is shared by both providers; the int selects builder (0) or finished
      // Retrofit (1).
      RetrofitProvider builderProvider = new RetrofitProvider(this, 0);
      ComponentRegistry registry = (ComponentRegistry) host;
      String builderName = Retrofit.Builder.class.getName();
      registry.providers.put(builderName, builderProvider);
      RetrofitProvider retrofitProvider = new RetrofitProvider(this, 1);
      String retrofitName = Retrofit.class.getName();
      registry.providers.put(retrofitName, retrofitProvider);
      ServiceProvider serviceProvider = ServiceProvider.instance;
      String serviceName = ApiService.class.getName();
      registry.providers.put(serviceName, serviceProvider);
      registry.eagerNames.add(serviceName);
   }
}
