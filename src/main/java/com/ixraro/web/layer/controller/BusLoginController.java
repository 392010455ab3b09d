/*
 * Exposes login, logout, token checking, a push test and Redis session cleanup over HTTP, all
 * working on Redis keys under the shiro:session: and portal:user: prefixes. Login authenticates
 * through Shiro, then stores the logged-in user as JSON under portal:user:<session id> and gives
 * that key and the session key the same expiry. isToken and delSession find sessions only through
 * keys that continue with login_token_ after those prefixes, so they depend on session ids having
 * that form. Collaborators arrive through the constructor, and the AES key comes from the
 * login.aes-key property.
 */
package com.ixraro.web.layer.controller;

import com.alibaba.fastjson.JSON;
import com.ixraro.common.api.CommonResult;
import com.ixraro.common.redis.RedisService;
import com.ixraro.common.utils.AESUtils;
import com.ixraro.common.utils.ConstastUtils;
import com.ixraro.common.utils.WebUtils;
import com.ixraro.common.utils.enums.LogType;
import com.ixraro.web.layer.entity.SysUserEntity;
import com.ixraro.web.layer.service.IBusPumpService;
import com.ixraro.web.layer.service.ISysConfigService;
import com.ixraro.web.layer.service.ISysRoleService;
import com.ixraro.web.layer.vo.UserLoginParam;
import com.ixraro.web.push.PushInfo;
import com.ixraro.web.shiro.utils.ActiverUserUtils;
import com.ixraro.web.shiro.utils.ShiroUtils;
import com.ixraro.web.utils.LogUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "LoginController", description = "登录")
@RestController
public class BusLoginController {
    private final static Logger log = LoggerFactory.getLogger(BusLoginController.class);

    private final RedisService redisService;
    public final    IBusPumpService     iBusPumpService;
    public final    ISysRoleService     iSysRoleService;
    public final    ISysConfigService   iSysConfigService;
    private        PushInfo             pushInfo;

    /**
     * Key used to decrypt the password the client sends, so the client must encrypt with the same
     * key.
     */
    @Value("${login.aes-key}")
    private        String               aesKey;

    @ApiOperation(value = "登录")
    @PostMapping("/login")
    public CommonResult login(@RequestBody UserLoginParam userLoginParam) throws Exception {
        Subject subject = SecurityUtils.getSubject();
        String device = WebUtils.getUserAgent();

        String authName = userLoginParam.getUsername();
        // The password arrives AES-encrypted and is decrypted before the Shiro token is built;
        // this runs outside the try block, so a decryption exception leaves the method instead of
        // producing the wrong-credentials reply.
        String pwd = AESUtils.aesDecrypt(userLoginParam.getPassword(), aesKey);
        AuthenticationToken token = new UsernamePasswordToken(authName, pwd);
        // The session id is read before login so both failure paths can delete that session's
        // Redis entry.
        Serializable tokenId = subject.getSession().getId(); // redis 中的 key

        try {
            subject.login(token);
            ActiverUserUtils activerUser = (ActiverUserUtils) subject.getPrincipal();  // 获取到 ActiverUserUtils 对象
            // The token becomes the session id, which is also the suffix of both Redis keys
            // written below.
            activerUser.setToken(ShiroUtils.getSession().getId().toString());
            activerUser.setDevice(device);

            activerUser.getRoles(); // 用户角色

            SysUserEntity acUser = activerUser.getUsers();  // 用户信息
            String hospital = acUser.getHospitalCode();
            Map<String, String> map = this.iSysConfigService.querySysConfigByHospitalMap(hospital); // 根据医院 查询对应的参数配置信息

            // Users whose type equals USER_TYPE_SUPER skip this check; any other user needs at
            // least one config entry for their hospital, otherwise the session entry is removed
            // and login is refused.
            if (!activerUser.getUsers().getType().equals(ConstastUtils.USER_TYPE_SUPER) && map.isEmpty()) {
                redisService.remove("shiro:session:" + tokenId);
                return CommonResult.failed("该用户医院没有进行相关配置设置,无法登录");
            }

            // 用户活跃态 刷新
            redisService.set("portal:user:" + activerUser.getToken(), JSON.toJSONString(activerUser));
            redisService.expire("portal:user:" + activerUser.getToken(), 36000L);

            redisService.expire("shiro:session:" + activerUser.getToken(), 36000L);

            // The login log receives a new entity holding only user code, name, login time and
            // hospital code, not the full user record.
            SysUserEntity user = new SysUserEntity();
            user.setUserCode(acUser.getUserCode());
            user.setName(acUser.getName());
            user.setLoginTime(acUser.getLoginTime());
            user.setHospitalCode(acUser.getHospitalCode());
            LogUtils.save(LogType.Login, user);

            return CommonResult.success(activerUser);

        } catch(AuthenticationException e) {
            log.error("出现错误, {}", e.getMessage());
            // Removing the session key on bad credentials keeps a failed attempt from leaving a
            // session entry behind.
            this.redisService.remove("shiro:session:" + tokenId);
            return CommonResult.failed("用户名或者密码错误");
        }
    }

    // 退出登录
    @ApiOperation(value = "退出登录")
    @GetMapping("/logout")
    public CommonResult logout()
    {
        ShiroUtils.logout();
        return CommonResult.success("已退出");
    }

    // 判断 token 是否还在
    @ApiOperation(value = "判断 token 是否有效")
    @GetMapping("/isToken")
    public CommonResult isToken(@RequestParam String token) {
        // A token counts as valid only if its session key is among the keys matching the pattern
        // below; for example "login_token_abc" matches when shiro:session:login_token_abc exists,
        // while "abc" never matches.
        String sessionRedisToken = "shiro:session:" + token;
        Set<String> sessionKeys = redisService.getKeys("shiro:session:login_token_*");

        for (String sk : sessionKeys) {    // 遍历获取到 sessions
                if (sk.equals(sessionRedisToken)) {
                    return CommonResult.success(true);
                }
        }

        return CommonResult.validateFailed();
    }

    @ApiOperation(value = "简单推送测试")
    @GetMapping("/push")
    public CommonResult push(@RequestParam String pumpCode, String productCode, Integer stateFlag, Integer bufState9) throws Exception {

        try {
            // 第一步、利用Lua获取所有的key
            final String LUA = "lua/getRedisMixed.lua";
            // Every key in Redis is handed to the Lua script, and each element of the list it
            // returns is then used as a key to read.
            Set<String> redisKeys = redisService.getKeys("*");
            List<String> keys = new ArrayList<>(redisKeys);
            List active = redisService.runLua(LUA, List.class, keys);

            List<Map<String, Object>> nameList = new ArrayList<>();
            // An empty script result ends the request before anything is pushed.
            if (active.size() < 1) {
                return CommonResult.failed("没有用户在登录中");
            }

            // 第二步、通过遍历获取到的key的值，得到用户名信息
            for (Object i : active) {
                // Each value is parsed as an ActiverUserUtils JSON record; records without a
                // device are skipped, so the reply lists only users whose stored record carries a
                // device.
                final ActiverUserUtils activerUserUtils = JSON.parseObject(redisService.get(i.toString()) ,ActiverUserUtils.class);
                final SysUserEntity usersEntity = activerUserUtils.getUsers();
                Map<String, Object> map = new HashMap<>();
                if (activerUserUtils.getDevice() == null){
                    continue;
                }
                map.put("Device", activerUserUtils.getDevice());
                map.put("PumpCode", pumpCode);
                map.put("Token", activerUserUtils.getToken());
                map.put("UserCode", usersEntity.getUserCode());
                map.put("Hospital", usersEntity.getHospitalCode());
                map.put("LastProduct", usersEntity.getLastProduct());
                map.put("LoginTime", usersEntity.getLoginTime());
                nameList.add(map);
            }
            // 调用推送
            pushInfo.pushErrorInfo(stateFlag, bufState9, pumpCode, productCode);

            return CommonResult.success(nameList, "发送成功");

        } catch (Exception e) {
            // Any exception, from reading, parsing or pushing, turns into the same failure reply.
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("发送失败");
        }
    }

    // 删除 redis 中的 session, 1 所有 | 2 用户
    @ApiOperation(value = "删除所有的redis key, 1 所有 | 2 用户")
    @GetMapping("/delSession")
    public CommonResult delSession(@RequestParam Integer key) {
        // All three key sets are fetched before the switch, whichever mode is requested.
        Set<String> portalKeys  = redisService.getKeys("portal:user:login_token_*");
        Set<String> sessionKeys = redisService.getKeys("shiro:session:login_token_*");
        Set<String> redisKeysAll = redisService.getKeys("*");

        switch (key) {
            // Mode 1 deletes every key in Redis, not only session data.
            case 1 -> {
                for (String all : redisKeysAll) {
                    this.redisService.remove(all);
                }
            }
            // Mode 2 deletes only user records and Shiro sessions whose keys continue with
            // login_token_.
            case 2 -> {
                for (String pk : portalKeys) {
                    this.redisService.remove(pk);
                }
                for (String sk : sessionKeys) {
                    this.redisService.remove(sk);
                }
            }
            // Any other value deletes nothing but still reports success.
            default -> {
            }
        }

        return CommonResult.success("删除成功");
    }

    /**
     * All collaborators are injected through this constructor.
     */
    public BusLoginController(RedisService redisService, IBusPumpService iBusPumpService, ISysRoleService sysRoleService, ISysConfigService iSysConfigService, PushInfo pushInfo) {
        this.redisService     = redisService;
        this.iBusPumpService  = iBusPumpService;
        this.iSysRoleService  = sysRoleService;
        this.iSysConfigService= iSysConfigService;
        this.pushInfo         = pushInfo;
    }
}
