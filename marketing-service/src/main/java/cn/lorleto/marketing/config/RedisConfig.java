/*
 * Spring configuration for two ways into Redis. A RedisTemplate stores string keys and fastjson
 * values for cached objects, and a Lettuce-backed RedisClient serves plain strings. Both are built
 * from the Spring Boot Redis settings, so they reach the same server and database.
 */
package cn.lorleto.marketing.config;

import cn.lorleto.taiyi.common.client.LettuceClient;
import cn.lorleto.taiyi.common.client.RedisClient;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.support.spring.FastJsonRedisSerializer;

import io.lettuce.core.RedisURI;

import org.springframework.boot.autoconfigure.data.redis.RedisProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;

@Configuration
public class RedisConfig {

    /**
     * Keys are plain strings and values JSON without type names, so a cached object comes back as
     * a fastjson JSONObject and a counter or sequence as an Integer.
     */
    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory redisConnectionFactory) {
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(redisConnectionFactory);
        // Deserializing into Object leaves each caller to choose the target class afterwards.
        FastJsonRedisSerializer<Object> valueSerializer = new FastJsonRedisSerializer<>(Object.class);
        // A type name inside a cached object, such as a shop range's, stays a plain key here; the
        // services read it when they parse the JSONObject into their own class.
        valueSerializer.getFastJsonConfig().setFeatures(Feature.DisableSpecialKeyDetect);
        // Keys and hash keys are stored as their UTF-8 text, so they read the same from any Redis
        // tool.
        redisTemplate.setKeySerializer(StringRedisSerializer.UTF_8);
        redisTemplate.setHashKeySerializer(StringRedisSerializer.UTF_8);
        redisTemplate.setValueSerializer(valueSerializer);
        // Hash values use the same serializer as plain values, so hash fields decode the same way.
        redisTemplate.setHashValueSerializer(valueSerializer);
        return redisTemplate;
    }

    /**
     * The string client on the same Redis as the template.
     */
    @Bean(destroyMethod = "close")
    public RedisClient redisClient(RedisProperties redisProperties) {
        // Only host, port and database are copied from the Spring settings; this builder reads no
        // other RedisProperties value.
        RedisURI redisUri = RedisURI.builder()
                .withHost(redisProperties.getHost())
                .withPort(redisProperties.getPort())
                .withDatabase(redisProperties.getDatabase())
                .build();
        // Spring calls close on the returned LettuceClient at shutdown, through destroyMethod.
        return new LettuceClient(io.lettuce.core.RedisClient.create(redisUri));
    }
}
