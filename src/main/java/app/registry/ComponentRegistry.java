package app.registry;

import app.functional.ComponentHost;
import app.functional.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's service registry (MainApplication.services). Modules put a provider under a class
 * name; get builds the component on first use, from providers that may resolve others, and keeps
 * it. An unregistered name gives null.
 */
public class ComponentRegistry implements ComponentHost {
   private final Map<String, Object> instances = new HashMap<>();
   /** A later put for a name replaces its provider, and so the component built by the earlier one. */
   public final Map<String, Transformer> providers = new HashMap<String, Transformer>() {
      @Override
      public Transformer put(String name, Transformer provider) {
         synchronized (ComponentRegistry.this) {
            instances.remove(name);
            return super.put(name, provider);
         }
      }
   };
   public final List<String> eagerNames = new ArrayList<>();

   @SuppressWarnings("unchecked")
   public synchronized <T> T get(Class<T> cls) {
      String name = cls.getName();
      if (instances.containsKey(name)) {
         return (T) instances.get(name);
      }
      Transformer provider = providers.get(name);
      if (provider == null) {
         return null;
      }
      Object instance = provider.transform(this);
      instances.put(name, instance);
      return (T) instance;
   }
}
