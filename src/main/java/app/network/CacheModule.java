/*
 * Registers the video proxy cache server with the component registry under the
 * HttpProxyCacheServer class name. It also marks that name as eager.
 */
package app.network;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import app.functional.ComponentHost;
import app.registry.ComponentRegistry;

public class CacheModule {
   public final Context context;

   public CacheModule(Context context) {
      this.context = context;
   }

   public void register(ComponentHost host) {
      ComponentProvider provider = new ComponentProvider(this);
      ComponentRegistry registry = (ComponentRegistry) host;
      String name = HttpProxyCacheServer.class.getName();
      registry.providers.put(name, provider);
      // Of the keys this module, ImageLoaderModule and OkHttpModule register, only this one is
      // added to eagerNames.
      registry.eagerNames.add(name);
   }
}
