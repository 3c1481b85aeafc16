/*
 * Registers a provider that builds Fresco's ImagePipelineConfig, backed by an OkHttp network
 * fetcher, under that config's class name.
 */
package app.network;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import app.functional.ComponentHost;
import app.registry.ComponentRegistry;

public class ImageLoaderModule {
   public final Context context;

   public ImageLoaderModule(Context context) {
      this.context = context;
   }

   public void register(ComponentHost host) {
      ComponentProvider provider = new ComponentProvider(this);
      ComponentRegistry registry = (ComponentRegistry) host;
      String name = ImagePipelineConfig.class.getName();
      // Not added to eagerNames, unlike the cache and service keys.
      registry.providers.put(name, provider);
   }
}
