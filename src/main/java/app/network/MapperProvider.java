/*
 * Supplies the Jackson ObjectMapper used by RetrofitProvider's converter factory.
 */
package app.network;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import app.functional.ComponentHost;
import app.functional.Transformer;

public final class MapperProvider implements Transformer {
   public static final MapperProvider instance = new MapperProvider();

   @Override
   public final Object transform(ComponentHost host) {
      ObjectMapper mapper = new ObjectMapper(null, null, null);
      // Fields in the JSON that have no matching property are ignored rather than causing an
      // error.
      mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
      // Java property userName maps to JSON key "user_name" both when reading and writing.
      mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
      return mapper;
   }
}
