/*
 * Runs LettuceClient against a live Redis and checks that each wrapper returns the reply of the
 * matching Redis command. All tests share one client, which is closed once after they finish. Each
 * test instance gets its own random key and builds suffixed keys from it, so runs do not collide.
 * Every test deletes the keys it created.
 */
package cn.lorleto.taiyi.common.client;

import static org.assertj.core.api.Assertions.assertThat;

import io.lettuce.core.RedisURI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * Against the Redis on 127.0.0.1:6379, database 2.
 */
class LettuceClientTest {

    private static final LettuceClient CLIENT = new LettuceClient(io.lettuce.core.RedisClient.create(
            RedisURI.builder().withHost("127.0.0.1").withPort(6379).withDatabase(2).build()));

    private final String key = "lettuce-test:" + UUID.randomUUID();

    @AfterAll
    static void close() {
        CLIENT.close();
    }

    @Test
    void stringsAndExpiry() {
        assertThat(CLIENT.exists(key)).isFalse();
        assertThat(CLIENT.set(key, "v", 100)).isEqualTo("OK");
        assertThat(CLIENT.get(key)).isEqualTo("v");
        // EXISTS counts each listed key, so naming the same existing key twice gives 2 and the
        // missing key adds 0.
        assertThat(CLIENT.exists(key, key, key + "-none")).isEqualTo(2L);
        assertThat(CLIENT.expire(key, 10)).isEqualTo(1L);
        // A missing key cannot take a timeout, so EXPIRE replies 0 here, against 1 above.
        assertThat(CLIENT.expire(key + "-none", 10)).isZero();
        // INCRBY on a missing key starts from 0, giving 5, and DECR then gives 4.
        assertThat(CLIENT.incrBy(key + "-n", 5)).isEqualTo(5L);
        assertThat(CLIENT.decr(key + "-n")).isEqualTo(4L);
        assertThat(CLIENT.del(key, key + "-n")).isEqualTo(2L);
    }

    @Test
    void hashes() {
        Map<String, String> hash = new HashMap<>();
        hash.put("a", "1");
        hash.put("b", "2");
        CLIENT.hmset(key, hash, 100);
        // HSET replies 0 when it overwrites an existing field and 1 when it adds a new one, so the
        // hash ends with fields a, b and c.
        assertThat(CLIENT.hset(key, "a", "3")).isZero();
        assertThat(CLIENT.hset(key, "c", "4")).isEqualTo(1L);
        assertThat(CLIENT.hgetAll(key)).containsEntry("a", "3").hasSize(3);
        assertThat(CLIENT.hdel(key, "a", "b", "none")).isEqualTo(2L);
        assertThat(CLIENT.hexists(key, "c")).isTrue();
        CLIENT.del(key);
    }

    @Test
    void listsSetsAndSortedSets() {
        CLIENT.lpush(key, "a", "b");
        // LPUSH inserts each value at the head in turn, so pushing a then b leaves b first. RPOP
        // then takes a from the tail.
        assertThat(CLIENT.lrange(key, 0, -1)).containsExactly("b", "a");
        assertThat(CLIENT.rpop(key)).isEqualTo("a");
        // The repeated x is stored only once, so the set holds 2 members.
        CLIENT.sadd(key + "-s", "x", "y", "x");
        assertThat(CLIENT.scard(key + "-s")).isEqualTo(2L);
        Map<String, Double> scores = new HashMap<>();
        scores.put("m1", 1.0);
        scores.put("m2", 2.0);
        assertThat(CLIENT.zadd(key + "-z", scores)).isEqualTo(2L);
        // m1 goes from 1.0 to 6.0 and passes m2 at 2.0, so its rank counted from the lowest score
        // is 1.
        assertThat(CLIENT.zincrby(key + "-z", 5.0, "m1")).isEqualTo(6.0);
        assertThat(CLIENT.zrank(key + "-z", "m1")).isEqualTo(1L);
        CLIENT.rpush(key + "-l", "3", "1", "2");
        // SORT orders the list numerically by default, giving 1, 2, 3.
        assertThat(CLIENT.sort(key + "-l")).containsExactly("1", "2", "3");
        CLIENT.del(key, key + "-s", key + "-z", key + "-l");
    }
}
