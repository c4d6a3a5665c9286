/*
 * Declares string-keyed Redis operations grouped by plain keys, hashes, lists, sets and sorted
 * sets, plus close. Counts come back as Long, status replies as String and yes-or-no replies as
 * Boolean, so callers stay independent of the client library behind it.
 */
package cn.lorleto.taiyi.common.client;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface RedisClient {
    void close();

    /* 设置属性 */
    String set(String key, String value);

    /**
     * In LettuceClient this returns 1 when the timeout was applied and 0 otherwise.
     */
    Long expire(String key,int seconds);

    /**
     * A timeout of 0 or less sets the value with no expiry.
     */
    String set(String key, String value,int seconds);

    String get(String key);

    Boolean exists(String key);

    Long exists(String... keys);

    Long incr(String key);

    Long incrBy(String key, long increment);

    Long decr(String key);

    Long decrBy(String key, long decrement);

    Long del(String key);

    Long del(String... keys);

    /**
     * 设置hash
     *
     * @param key  键值
     * @param hash hash属性
     */
    String hmset(String key, Map<String, String> hash);

    /**
     * Stores the hash, then applies the timeout only when seconds is positive.
     */
    String hmset(String key, Map<String, String> hash, int seconds);

    Map<String, String> hgetAll(String key);

    Long hset(String key, String field, String val);

    String hget(String key, String field);

    Boolean hexists(String key, String field);

    /**
     * Returns how many of the named fields were actually removed.
     */
    Long hdel(String key, String... fields);

    Long lpush(String key, String... strings);

    Long rpush(String key, String... strings);

    String lindex(String key, long index);

    List<String> lrange(String key, long start, long end);

    String lset(String key, long index, String value);

    Long llen(String key);

    String lpop(String key);

    String rpop(String key);

    Long sadd(String key, String... members);

    Set<String> smembers(String key);

    Long srem(String key, String... members);

    String spop(String key);

    Long scard(String key);

    Boolean sismember(String key, String member);

    Set<String> sunion(String... key);

    Long zadd(String key, double score, String member);

    Long zadd(String key, Map<String, Double> scoreMembers);

    /**
     * Returned as a Set, so the element order of the sorted set is not kept.
     */
    Set<String> zrange(String key, long start, long stop);

    Long zrem(String key, String... members);

    Double zincrby(String key, double increment, String member);

    Long zrank(String key, String member);

    Long zcard(String key);

    Double zscore(String key, String member);

    String watch(String... keys);

    List<String> sort(String key);
}
