-- 返回 KEYS 中那些 portal:user:<token> 且 shiro:session:<token> 仍然存在的 key
local prefix = "portal:user:"
local result = {}
for _, key in ipairs(KEYS) do
    if string.sub(key, 1, string.len(prefix)) == prefix then
        local token = string.sub(key, string.len(prefix) + 1)
        if redis.call("EXISTS", "shiro:session:" .. token) == 1 then
            table.insert(result, key)
        end
    end
end
return result
