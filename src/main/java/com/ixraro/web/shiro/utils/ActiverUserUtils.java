package com.ixraro.web.shiro.utils;

import com.ixraro.web.layer.entity.SysUserEntity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 当前登录用户(Shiro 主体), 存于 Shiro 会话, 同时以 JSON 存于 Redis portal:user:<token>
 */
@Data
public class ActiverUserUtils implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户信息
     */
    private SysUserEntity users;

    /**
     * 角色名称
     */
    private List<String> roles;

    /**
     * 设备信息(User-Agent)
     */
    private String device;

    /**
     * 会话 id
     */
    private String token;
}
