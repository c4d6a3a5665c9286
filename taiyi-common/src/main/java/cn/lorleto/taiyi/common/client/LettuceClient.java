/*
 * Implements RedisClient on top of a Lettuce client by routing every operation through execute,
 * which opens a fresh String-keyed connection, runs a lambda against its synchronous commands and
 * closes it again. Because execute is synchronized, calls on one instance run one at a time and
 * share no connection state between calls. Several methods reshape Lettuce replies into the
 * interface's types: Boolean replies become 1 or 0, a count becomes a Boolean, a list becomes a
 * Set, and a map becomes a flat score and member array. close shuts down the wrapped client
 * itself, since connections never outlive a single call.
 */
package cn.lorleto.taiyi.common.client;

import io.lettuce.core.api.StatefulRedisConnection;
import io.lettuce.core.api.sync.RedisCommands;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LettuceClient implements RedisClient {
    /**
     * Written with its full package name because the interface this class implements is also
     * called RedisClient.
     */
    private io.lettuce.core.RedisClient redisClient;

    public LettuceClient(io.lettuce.core.RedisClient redisClient) {
        this.redisClient = redisClient;
    }

    public io.lettuce.core.RedisClient getRedisClient() {
        return redisClient;
    }

    /**
     * execute reads this field on every call, so a replacement client takes effect from the next
     * operation on.
     */
    public void setRedisClient(io.lettuce.core.RedisClient redisClient) {
        this.redisClient = redisClient;
    }

    /**
     * Each call connects, runs the action and closes the connection in finally. The catch closes
     * the connection and nulls it, so finally does not close it twice. Because LettuceAction
     * declares no checked exceptions, rethrowing e passes unchecked exceptions through unchanged.
     */
    private synchronized <T> T execute(LettuceAction<T> action) {
        StatefulRedisConnection<String, String> connection = null;
        try {
            connection = redisClient.connect();
            return action.execute(connection);
        } catch (Exception e) {
            if (connection != null) {
                connection.close();
                connection = null;
            }
            throw e;
        } finally {
            if (connection != null) {
                connection.close();
                connection = null;
            }
        }
    }

    /**
     * Shuts down the Lettuce client rather than a connection, because each connection is already
     * closed at the end of its own call.
     */
    public void close() {
        redisClient.shutdown();
    }

    // ---------------------------base----------------------------------//
    public String set(String key, String value) {
        return this.execute(connection -> connection.sync().set(key, value));
    }

    /**
     * Lettuce reports EXPIRE as a Boolean. It becomes 1 when the timeout was set and 0 when it was
     * false or null, matching the Long the interface promises.
     */
    public Long expire(String key, int seconds) {
        return this.execute(connection -> {
            Boolean r = connection.sync().expire(key, seconds);
            if (r != null && r) return 1L;
            else return 0L;
        });
    }

    /**
     * SET and EXPIRE run as two separate commands on the same connection. A Redis SET drops any
     * earlier timeout, so seconds of 0 or less leaves the key with no expiry.
     */
    public String set(String key, String value, int seconds) {
        return this.execute(connection -> {
            RedisCommands<String, String> redisCommands = connection.sync();
            String r = redisCommands.set(key, value);
            if (seconds > 0) redisCommands.expire(key, seconds);
            return r;
        });
    }

    public String get(String key) {
        return this.execute(connection -> connection.sync().get(key));
    }

    public Boolean exists(String key) {
        // The single-key count can only be 0 or 1, so equality with 1 gives the Boolean.
        return this.execute(connection -> connection.sync().exists(key) == 1L);
    }

    /**
     * 检查key是否存在
     * @param keys key数组
     * @return  存在个数
     */
    public Long exists(String... keys) {
        // Redis counts a key once for each time it is named. For example, exists("a", "a") with a
        // present returns 2.
        return this.execute(connection -> connection.sync().exists(keys));
    }

    public Long incr(String key) {
        return this.execute(connection -> connection.sync().incr(key));
    }

    public Long incrBy(String key, long increment) {
        return this.execute(connection -> connection.sync().incrby(key, increment));
    }

    public Long decr(String key) {
        return this.execute(connection -> connection.sync().decr(key));
    }

    public Long decrBy(String key, long decrement) {
        return this.execute(connection -> connection.sync().decrby(key, decrement));
    }

    public Long del(String key) {
        return this.execute(connection -> connection.sync().del(key));
    }

    public Long del(String... keys) {
        return this.execute(connection -> connection.sync().del(keys));
    }

    // ----------------------------hash------------------------------------//

    public String hmset(String key, Map<String, String> hash) {
        return this.execute(connection -> connection.sync().hmset(key, hash));
    }

    /**
     * Same two-step pattern as the timed set: HMSET, then EXPIRE only when seconds is positive.
     */
    public String hmset(String key, Map<String, String> hash, int seconds) {
        return this.execute(connection -> {
            RedisCommands<String, String> commands = connection.sync();
            String r = commands.hmset(key, hash);
            if (seconds > 0) commands.expire(key, seconds);
            return r;
        });
    }

    public Map<String, String> hgetAll(String key) {
        return this.execute(connection -> connection.sync().hgetall(key));
    }

    public Long hset(String key, String field, String val) {
        return this.execute(connection -> {
            // Lettuce returns true when the field was newly created and false when an existing
            // field was overwritten. These map to 1 and 0.
            Boolean r = connection.sync().hset(key, field, val);
            if (r != null && r) {
                return 1L;
            } else {
                return 0L;
            }
        });
    }

    public String hget(String key, String field) {
        return this.execute(connection -> connection.sync().hget(key, field));
    }

    public Boolean hexists(String key, String field) {
        return this.execute(connection -> connection.sync().hexists(key, field));
    }

    /**
     * Sends one HDEL per field and sums the replies, treating null as 0. For fields "a", "b", "a"
     * with a and b present, the total is 1 + 1 + 0 = 2. An empty fields array returns 0 without
     * sending any command.
     */
    public Long hdel(String key, String...  fields) {
        return this.execute(connection -> {
            RedisCommands<String, String> commands = connection.sync();
            long result = 0L;
            for (String field : fields) {
                Long r = commands.hdel(key, field);
                result += (r == null ? 0L : r);
            }
            return result;
        });
    }

    // -----------------------------list-------------------------------------//
    public Long lpush(String key, String... strings) {
        return this.execute(connection -> connection.sync().lpush(key, strings));
    }

    public Long rpush(String key, String... strings) {
        return this.execute(connection -> connection.sync().rpush(key, strings));
    }

    public String lindex(String key, long index) {
        return this.execute(connection -> connection.sync().lindex(key, index));
    }

    public List<String> lrange(String key, long start, long stop) {
        return this.execute(connection -> connection.sync().lrange(key, start, stop));
    }

    public String lset(String key, long index, String value) {
        return this.execute(connection -> connection.sync().lset(key, index, value));
    }

    public Long llen(String key) {
        return this.execute(connection -> connection.sync().llen(key));
    }

    public String lpop(String key) {
        return this.execute(connection -> connection.sync().lpop(key));
    }

    public String rpop(String key) {
        return this.execute(connection -> connection.sync().rpop(key));
    }

    // ---------------------------set-----------------------------//

    public Long sadd(String key, String... members) {
        return this.execute(connection -> connection.sync().sadd(key, members));
    }

    public Set<String> smembers(String key) {
        return this.execute(connection -> connection.sync().smembers(key));
    }

    public Long srem(String key, String... members) {
        return this.execute(connection -> connection.sync().srem(key, members));
    }

    public String spop(String key) {
        return this.execute(connection -> connection.sync().spop(key));
    }

    public Long scard(String key) {
        return this.execute(connection -> connection.sync().scard(key));
    }

    public Boolean sismember(String key, String member) {
        return this.execute(connection -> connection.sync().sismember(key, member));
    }

    public Set<String> sunion(String...key) {
        return this.execute(connection -> connection.sync().sunion(key));
    }

    // -----------------------------zset-----------------------------//
    public Long zadd(String key, double score, String member) {
        return this.execute(connection -> connection.sync().zadd(key, score, member));
    }

    public Long zadd(String key, Map<String, Double> scoreMembers) {
        return this.execute(connection -> {
            // Lettuce expects alternating score, member pairs
            Object[] scoresAndValues = new Object[scoreMembers.size() * 2];
            int i = 0;
            for (Map.Entry<String, Double> entry : scoreMembers.entrySet()) {
                scoresAndValues[i++] = entry.getValue();
                scoresAndValues[i++] = entry.getKey();
            }
            return connection.sync().zadd(key, scoresAndValues);
        });
    }

    public Set<String> zrange(String key, long start, long stop) {
        // Copying into a HashSet drops the score order Redis returned, so callers cannot rely on
        // iteration order.
        return this.execute(connection -> new HashSet<>(connection.sync().zrange(key, start, stop)));
    }

    public Long zrem(String key, String... members) {
        return this.execute(connection -> connection.sync().zrem(key, members));
    }

    public Double zincrby(String key, double increment, String member) {
        return this.execute(connection -> connection.sync().zincrby(key, increment, member));
    }

    public Long zrank(String key, String member) {
        // Redis returns null when the member is not in the sorted set.
        return this.execute(connection -> connection.sync().zrank(key, member));
    }

    public Long zcard(String key) {
        return this.execute(connection -> connection.sync().zcard(key));
    }

    public Double zscore(String key, String member) {
        return this.execute(connection -> connection.sync().zscore(key, member));
    }

    public String watch(String... keys)
    {
        return this.execute(connection -> connection.sync().watch(keys));
    }

    public List<String> sort(String key)
    {
        return this.execute(connection -> connection.sync().sort(key));
    }


    /**
     * The callback type that every public method hands to execute. Each one is a lambda over the
     * connection, which gives them their uniform open, run and close handling.
     */
    @FunctionalInterface
    interface LettuceAction<T> {
        T execute(StatefulRedisConnection<String, String> connection);
    }
}
