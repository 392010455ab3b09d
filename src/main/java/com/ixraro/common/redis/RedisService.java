/*
 * Wraps StringRedisTemplate so callers deal only in string keys and values, with expiry in
 * seconds. runLua loads a Lua script from the classpath on every call and runs it with the given
 * KEYS and string-converted ARGV.
 */
package com.ixraro.common.redis;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.core.io.ClassPathResource;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.scripting.support.ResourceScriptSource;
import org.springframework.stereotype.Service;

/**
 * Redis 操作(字符串键值)
 */
@Service
public class RedisService {

    private final StringRedisTemplate redisTemplate;

    public RedisService(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /**
     * 按模式查询 key
     */
    public Set<String> getKeys(String pattern) {
        return redisTemplate.keys(pattern);
    }

    public String get(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    public void set(String key, String value) {
        redisTemplate.opsForValue().set(key, value);
    }

    /**
     * 写入并设置过期时间(秒)
     */
    public void setAndExpire(String key, String value, long seconds) {
        redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
    }

    /**
     * 设置过期时间(秒)
     */
    public Boolean expire(String key, long seconds) {
        // Returns false when the key does not exist, because Redis then sets no expiry.
        return redisTemplate.expire(key, seconds, TimeUnit.SECONDS);
    }

    public Boolean remove(String key) {
        // True only when a key was actually deleted.
        return redisTemplate.delete(key);
    }

    /**
     * 执行 classpath 下的 Lua 脚本, 参数按字符串传入
     */
    public <T> T runLua(String classpathScript, Class<T> resultType, List<String> keys, Object... args) {
        DefaultRedisScript<T> script = new DefaultRedisScript<>();
        script.setScriptSource(new ResourceScriptSource(new ClassPathResource(classpathScript)));
        // resultType decides how the script's reply is converted, e.g. Long for an integer reply.
        script.setResultType(resultType);
        // Each argument becomes its String.valueOf form, e.g. 30 becomes "30" and null becomes
        // "null", because the template's string serializer accepts only strings.
        Object[] stringArgs = Arrays.stream(args).map(String::valueOf).toArray();
        return redisTemplate.execute(script, keys, stringArgs);
    }
}
