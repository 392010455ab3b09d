/*
 * Authenticates a login by looking up the user by user_code, rejecting missing or disabled
 * accounts, and wrapping the user, their role names and the request user agent in an
 * ActiverUserUtils principal returned with the stored password and salt. Authorization later reads
 * that same principal back to build role names and permission strings. Authentication must
 * therefore run first, because doGetAuthorizationInfo casts the primary principal to
 * ActiverUserUtils. On a password match during login, ShiroUtils.deleteCache is called for the
 * same user code before Shiro completes the login.
 */
package com.ixraro.web.shiro.realm;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.ixraro.common.utils.ConstastUtils;
import com.ixraro.common.utils.WebUtils;
import com.ixraro.web.layer.entity.SysPermissionEntity;
import com.ixraro.web.layer.entity.SysRoleEntity;
import com.ixraro.web.layer.entity.SysUserEntity;
import com.ixraro.web.layer.service.ISysPermissionService;
import com.ixraro.web.layer.service.ISysRoleService;
import com.ixraro.web.layer.service.ISysUserService;
import com.ixraro.web.shiro.utils.ActiverUserUtils;
import com.ixraro.web.shiro.utils.ShiroUtils;
import com.ixraro.web.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.ByteSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * 用户认证授权
 */
public class UserRealm extends AuthorizingRealm {

    @Autowired
    @Lazy
    private ISysUserService userService;
    
    @Autowired
    @Lazy
    private ISysRoleService iSysRoleService;

    @Autowired
    @Lazy
    private ISysPermissionService iSysPermissionService;

    /**
     * 权限验证
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principalCollection) {
        SimpleAuthorizationInfo authorizationInfo = new SimpleAuthorizationInfo();
        // The cast relies on doGetAuthenticationInfo having stored an ActiverUserUtils as the
        // principal.
        ActiverUserUtils activerUser = (ActiverUserUtils) principalCollection.getPrimaryPrincipal();
        SysUserEntity user = activerUser.getUsers();
        Integer userId = user.getId();
        Integer userType = user.getType();


        Set<String> rolesSet = new HashSet<>();
        Set<String> permsSet = new HashSet<>();

        // Roles are queried for every user, but the result is only read in the non-super branch.
        List<SysRoleEntity> sysRoleEntityList = iSysRoleService.querySysRoleByUserId(userId);
        //  如果是超级管理员,就把*:*放入授权集合
        if (userType.equals(ConstastUtils.USER_TYPE_SUPER)) {
            // Shiro's wildcard matching lets this one string satisfy any colon-separated
            // permission check.
            permsSet.add("*:*");
            authorizationInfo.setStringPermissions(permsSet);
        } else {
            // 遍历角色集合
            for (SysRoleEntity sysRoleEntity : sysRoleEntityList) {
                // 拿到每个角色的名称,放入授权集合
                rolesSet.add(sysRoleEntity.getName());
                // 根据角色id,查询对应所有权限
                List<SysPermissionEntity> sysPermissionEntityList = iSysPermissionService.querySyPermissionByRoleId(sysRoleEntity.getId());
                // 遍历权限结合,拿到每个权限,把perms放入授权结合中
                for (SysPermissionEntity sysPermissionEntity : sysPermissionEntityList) {
                    permsSet.add(sysPermissionEntity.getPerms());
                }
            }
            authorizationInfo.setStringPermissions(permsSet);
        }
        // Super users reach this line with an empty role set, so role checks fail for them while
        // permission checks pass.
        authorizationInfo.setRoles(rolesSet);
        return authorizationInfo;
    }

    /**
     * 身份验证
     *
     * @throws AuthenticationException
     */
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        // 1.get username from authenticationToken
        String userCode = (String) authenticationToken.getPrincipal();

        // 2.bind authenticationToken to sys_user_entity table get SysUserEntity object.
        QueryWrapper<SysUserEntity> queryWrapper = new QueryWrapper<>();
        // Matches the user_code column against the submitted principal, which is cast to String
        // above.
        queryWrapper.eq("user_code", userCode);
        SysUserEntity userEntity = new SysUserEntity();
        userEntity.setLoginTime(DateFormatUtils.format(DateUtil.now()));
        userEntity.setUserCode(userCode);
        userService.updateById(userEntity);
        SysUserEntity user = userService.getOne(queryWrapper);

        // 3.检验数据是否查询到，以及是否被禁用
        if (user == null || !user.getState()) throw new AuthenticationException();



        // 4.如果查询到并且没有禁用，继续封装ActiverUserUtils
        if (null != user){

        //封装ActiverUserUtils
        ActiverUserUtils activerUser = new ActiverUserUtils();
        activerUser.setUsers(user);
        
        //封装getRoles角色信息
        Integer userId = activerUser.getUsers().getId();
        // Role ids come back as strings and feed the IN condition below.
        List<String> userRoles = iSysRoleService.queryUserRoleIdsByUid(userId);
        QueryWrapper<SysRoleEntity> qwr = new QueryWrapper<>();
        List<SysRoleEntity> rolelist = new ArrayList<>();
        // With no ids the query is skipped and rolelist stays empty, so the principal gets an
        // empty role list.
        if (userRoles.size() > 0){
            qwr.in("id",userRoles);
            rolelist = iSysRoleService.list(qwr);
        }
        List<String> roles = new ArrayList<>();
        for (SysRoleEntity r : rolelist){
            roles.add(r.getName());
        }
        activerUser.setRoles(roles);

        // 5.设置设备信息(ip不设置)
        activerUser.setDevice(WebUtils.getUserAgent());

        // The stored salt goes into the AuthenticationInfo so the configured credentials matcher
        // can hash the submitted password with it.
        ByteSource credentialsSalt = ByteSource.Util.bytes(user.getSalt());
        // The ActiverUserUtils object becomes the primary principal that doGetAuthorizationInfo
        // casts back.
        SimpleAuthenticationInfo info = new SimpleAuthenticationInfo(activerUser, user.getPassword(), credentialsSalt, getName());

        System.out.println("UserCode: " + userCode);

        //6. 清除缓存和session
        // Shiro matches the password only after this method returns, so it is matched here first:
        // a wrong password kicks no one.
        if (getCredentialsMatcher().doCredentialsMatch(authenticationToken, info)) {
            System.out.println("验证成功开始踢人(清除缓存和Session)");
            ShiroUtils.deleteCache(userCode, true);
        }

        // Shiro compares the credentials again after this returns and throws an authentication
        // exception on mismatch, so the check above does not itself decide the login.
        return info;
        }
        return null;
    }

}
