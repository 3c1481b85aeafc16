/*
 * Builds one of four components: a video proxy cache, an image pipeline config, an HTTP client
 * builder or the Room database. Each module's register method creates one of these providers
 * through the matching constructor, which records a selector and the module. The registry later
 * calls transform with itself as host. The image pipeline branch reads the HTTP client builder
 * back from that registry.
 */
package app.network;

import android.content.Context;

import androidx.room.Room;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.dbs.ClientDatabase;

import app.functional.ComponentHost;
import app.functional.Transformer;
import app.navigation.actions.CacheTimeouts;
import app.registry.ComponentRegistry;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ComponentProvider implements Transformer {
   /**
    * Set only by the constructors: 0 cache, 1 image pipeline, 2 HTTP client builder, 3 database.
    */
   public final int provide;
   public final Object dependency;

   // Builds the component selected by the module that created this provider
   @Override
   public final Object transform(ComponentHost host) {
      switch (provide) {
         case 0: {
            Context context = ((CacheModule) dependency).context;
            // Caps both total cache size in bytes and the number of cached files; the proxy evicts
            // past either limit.
            return new HttpProxyCacheServer.Builder(context)
                    .maxCacheSize(268435456L)
                    .maxCacheFilesCount(999)
                    .build();
         }
         case 1: {
            ImageLoaderModule module = (ImageLoaderModule) dependency;
            Objects.requireNonNull(module);
            // Depends on OkHttpModule having registered the OkHttpClient.Builder key, otherwise
            // requireNonNull fails.
            OkHttpClient.Builder clientBuilder = ((ComponentRegistry) host).get(OkHttpClient.Builder.class);
            Objects.requireNonNull(clientBuilder);
            OkHttpClient client = clientBuilder.build();
            Context context = module.context;
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
            builder.setNetworkFetcher(new OkHttpNetworkFetcher(client));
            // Chooses the buffer-backed memory chunk type for Fresco's pooled memory.
            builder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
            return builder.build();
         }
         case 2: {
            OkHttpModule module = (OkHttpModule) dependency;
            Objects.requireNonNull(module);
            // Returns the builder rather than a built client so callers such as RetrofitProvider
            // can add interceptors before building.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(CacheTimeouts.LONG_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            builder.readTimeout(CacheTimeouts.LONG_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            builder.writeTimeout(CacheTimeouts.LONG_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            // Pinning is switched by a boolean resource; when false the client uses only normal
            // certificate validation.
            if (module.context.getResources().getBoolean(R.bool.ssl_pinning_enabled)) {
               String domain = module.context.getString(R.string.ssl_pinning_domain);
               String certificate = module.context.getString(R.string.ssl_pinning_certificate);
               // OkHttp rejects a connection to this domain unless the chain holds a certificate
               // matching the pin from resources.
               CertificatePinner pinner = new CertificatePinner.Builder()
                       .add(domain, certificate)
                       .build();
               builder.certificatePinner(pinner);
            }
            return builder;
         }
         // Catches selector 3 and any other value, so the cast to DatabaseModule holds only when
         // the database constructor was used.
         default: {
            DatabaseModule module = (DatabaseModule) dependency;
            // The listed migrations let Room upgrade an existing "client" database without
            // dropping its data.
            return Room.databaseBuilder(module.context, ClientDatabase.class, "client")
                    .allowMainThreadQueries()
                    .addMigrations(DatabaseModule.MIGRATION_1, DatabaseModule.MIGRATION_2, DatabaseModule.MIGRATION_3)
                    .build();
         }
      }
   }

   public ComponentProvider(CacheModule module) {
      this.provide = 0;
      this.dependency = module;
   }

   public ComponentProvider(ImageLoaderModule module) {
      this.provide = 1;
      this.dependency = module;
   }

   public ComponentProvider(OkHttpModule module) {
      this.provide = 2;
      this.dependency = module;
   }

   public ComponentProvider(DatabaseModule module) {
      this.provide = 3;
      this.dependency = module;
   }
}
