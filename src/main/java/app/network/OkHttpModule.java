package app.network;

import android.content.Context;

import app.functional.ComponentHost;
import app.registry.ComponentRegistry;

import okhttp3.OkHttpClient;

public class OkHttpModule {
   public final Context context;

   public OkHttpModule(Context context) {
      this.context = context;
   }

   /**
    * Registers the provider that yields a configured OkHttpClient.Builder, keyed by that builder's
    * class name.
    */
   public void register(ComponentHost host) {
      ComponentProvider provider = new ComponentProvider(this);
      ComponentRegistry registry = (ComponentRegistry) host;
      String name = OkHttpClient.Builder.class.getName();
      registry.providers.put(name, provider);
   }
}
