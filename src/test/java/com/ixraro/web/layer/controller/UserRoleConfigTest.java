package com.ixraro.web.layer.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.alibaba.fastjson.JSONObject;

import java.net.http.HttpClient;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.junit.jupiter.api.Test;

/**
 * R3 users, R4 roles and permissions, R5 their links, R6 hospital config, and X3's permission
 * check on saveOrUpdateSystemConfig.
 */
class UserRoleConfigTest extends AbstractRestTest {

    @Test
    void r3UsersRegisterUpdateChangePwdAndDelete() throws Exception {
        HttpClient admin = admin();
        String hospital = hospital(admin, "R3H" + s);
        HttpClient user = user(admin, "r3u" + s, hospital);
        assertEquals("添加失败,登录账户重复", call(admin, "POST", "/sys/user", o("userCode", "r3u" + s, "password", "x"))
                .getString("message"));
        JSONObject stored = call(admin, "GET", "/sys/user/r3u" + s, null).getJSONObject("data");
        assertEquals(new Md5Hash("pw", stored.getString("salt"), 2).toHex(), stored.getString("password"));
        assertEquals(1, call(admin, "GET", "/sys/user?pageNo=1&pageSize=5&hospitalCode=" + hospital, null)
                .getJSONObject("data").getIntValue("total"));

        call(admin, "POST", "/sys/user/updateUser", o("userCode", "r3u" + s, "password", "pw2"));
        assertNotEquals(stored.getString("salt"), call(admin, "GET", "/sys/user/r3u" + s, null)
                .getJSONObject("data").getString("salt"));
        assertEquals(200, login(user, "r3u" + s, "pw2").getIntValue("code"));

        assertEquals("输入的旧密码不正确", changePwd(user, "bad", "n1", "n1").getString("message"));
        assertEquals("保存失败", changePwd(user, "pw2", "n1", "n2").getString("message"));
        assertEquals("与原密码一致,修改失败", changePwd(user, "pw2", "pw2", "pw2").getString("message"));
        assertEquals(200, changePwd(user, "pw2", "n3", "n3").getIntValue("code"));
        assertEquals(200, login(client(), "r3u" + s, "n3").getIntValue("code"));

        int uid = stored.getIntValue("id");
        int role = role(admin, "r3r" + s);
        int permission = permission(admin, "r3p" + s);
        call(admin, "POST", "/sys/role-permission", o("roleId", role, "permissionList", new int[] {permission}));
        call(admin, "POST", "/sys/user-role", o("userId", uid, "roleId", role));
        assertEquals("r3r" + s, call(admin, "GET", "/sys/user/queryRoleByUID?uid=" + uid, null)
                .getJSONArray("data").getJSONObject(0).getString("name"));
        assertEquals("perm:r3p" + s, call(admin, "GET", "/sys/user/queryPermissionByUID?uid=" + uid, null)
                .getJSONArray("data").getJSONObject(0).getString("perms"));

        assertEquals(200, call(admin, "DELETE", "/sys/user?idList=r3u" + s, null).getIntValue("code"));
        assertEquals(null, call(admin, "GET", "/sys/user/r3u" + s, null).get("data"));
        assertEquals(204, call(admin, "GET", "/sys/user/queryRoleByUID?uid=" + uid, null).getIntValue("code"));
    }

    @Test
    void r4RolesAndPermissionsAndARoleHeldByAUserIsKept() throws Exception {
        HttpClient admin = admin();
        int role = role(admin, "r4r" + s);
        role(admin, "r4q" + s);
        call(admin, "PUT", "/sys/role", o("id", role, "name", "r4x" + s));
        assertEquals("r4x" + s, call(admin, "GET", "/sys/role/" + role, null).getJSONObject("data").getString("name"));
        int permission = permission(admin, "r4p" + s);
        call(admin, "PUT", "/sys/permission", o("id", permission, "perms", "perm:r4x" + s));
        call(admin, "POST", "/sys/role-permission", o("roleId", role, "permissionList", new int[] {permission}));
        assertEquals("perm:r4x" + s, call(admin, "GET", "/sys/role/queryPermissionByRID?rid=" + role, null)
                .getJSONArray("data").getJSONObject(0).getString("perms"));

        register(admin, "r4u" + s, null);
        int uid = call(admin, "GET", "/sys/user/r4u" + s, null).getJSONObject("data").getIntValue("id");
        call(admin, "POST", "/sys/user-role", o("userId", uid, "roleId", role));
        assertEquals("该角色下有用户,无法删除", call(admin, "DELETE", "/sys/role?idList=" + role, null).getString("message"));
        call(admin, "DELETE", "/sys/user?idList=r4u" + s, null);
        assertEquals(200, call(admin, "DELETE", "/sys/role?idList=" + role, null).getIntValue("code"));
        assertEquals(null, call(admin, "GET", "/sys/role/" + role, null).get("data"));
        call(admin, "DELETE", "/sys/permission?idList=" + permission, null);
        assertEquals(null, call(admin, "GET", "/sys/permission/" + permission, null).get("data"));
    }

    @Test
    void r5PostReplacesARolesPermissionsAndAUsersRole() throws Exception {
        HttpClient admin = admin();
        int role = role(admin, "r5r" + s);
        int other = role(admin, "r5o" + s);
        int p1 = permission(admin, "r5a" + s);
        int p2 = permission(admin, "r5b" + s);
        call(admin, "POST", "/sys/role-permission", o("roleId", role, "permissionList", new int[] {p1, p2}));
        assertEquals(2, links(admin, "/sys/role-permission?pageNo=1&pageSize=9&roleId=" + role));
        call(admin, "POST", "/sys/role-permission", o("roleId", role, "permissionList", new int[] {p2}));
        JSONObject page = call(admin, "GET", "/sys/role-permission?pageNo=1&pageSize=9&roleId=" + role, null);
        assertEquals(1, page.getJSONObject("data").getIntValue("total"));
        assertEquals(p2, records(page).getJSONObject(0).getIntValue("permissionId"));

        register(admin, "r5u" + s, null);
        int uid = call(admin, "GET", "/sys/user/r5u" + s, null).getJSONObject("data").getIntValue("id");
        call(admin, "POST", "/sys/user-role", o("userId", uid, "roleId", role));
        call(admin, "POST", "/sys/user-role", o("userId", uid, "roleId", other));
        page = call(admin, "GET", "/sys/user-role?userId=" + uid, null);
        assertEquals(1, page.getJSONObject("data").getIntValue("total"));
        assertEquals(other, records(page).getJSONObject(0).getIntValue("roleId"));
        // a save that fails (the id of another user's link) keeps the user's role
        register(admin, "r5v" + s, null);
        int uid2 = call(admin, "GET", "/sys/user/r5v" + s, null).getJSONObject("data").getIntValue("id");
        call(admin, "POST", "/sys/user-role", o("userId", uid2, "roleId", role));
        long taken = records(call(admin, "GET", "/sys/user-role?userId=" + uid2, null)).getJSONObject(0).getLongValue("id");
        assertEquals("添加失败", call(admin, "POST", "/sys/user-role", o("id", taken, "userId", uid, "roleId", role)).getString("message"));
        assertEquals(other, records(call(admin, "GET", "/sys/user-role?userId=" + uid, null)).getJSONObject(0).getIntValue("roleId"));
    }

    @Test
    void r6HospitalConfigAndX3SaveOrUpdateNeedsItsPermission() throws Exception {
        HttpClient admin = admin();
        String hospital = hospital(admin, "R6H" + s);
        HttpClient user = user(admin, "r6u" + s, hospital);
        JSONObject config = o("hospitalCode", hospital, "name", "noSignal", "value", "4");
        String save = "/sys/config/saveOrUpdateSystemConfig";
        assertEquals(403, call(user, "POST", save, config).getIntValue("code"));

        int role = role(admin, "r6r" + s);
        JSONObject permission = o("name", "r6p" + s, "perms", "bus:config:saveOrUpdate");
        call(admin, "POST", "/sys/permission", permission);
        int pid = records(call(admin, "GET", "/sys/permission?pageNo=1&pageSize=1&name=r6p" + s, null))
                .getJSONObject(0).getIntValue("id");
        call(admin, "POST", "/sys/role-permission", o("roleId", role, "permissionList", new int[] {pid}));
        int uid = call(admin, "GET", "/sys/user/r6u" + s, null).getJSONObject("data").getIntValue("id");
        call(admin, "POST", "/sys/user-role", o("userId", uid, "roleId", role));
        assertEquals(200, call(user, "POST", save, config).getIntValue("code"));
        config.put("value", "5");
        assertEquals(200, call(admin, "POST", save, config).getIntValue("code"));

        JSONObject map = call(admin, "POST", "/sys/config/getSystemConfigByHospital?id=" + hospital, null);
        assertEquals(o("isRemove", "60", "noSignal", "5"), map);
        JSONObject page = call(admin, "GET", "/sys/config?pageNo=1&pageSize=9&hospitalCode=" + hospital, null);
        assertEquals(2, page.getJSONObject("data").getIntValue("total"));
        long id = records(page).getJSONObject(0).getLongValue("id");
        call(admin, "PUT", "/sys/config", o("id", id, "value", "7"));
        assertEquals("7", call(admin, "GET", "/sys/config/" + id, null).getJSONObject("data").getString("value"));
        call(admin, "DELETE", "/sys/config?idList=" + id, null);
        assertEquals(1, call(admin, "POST", "/sys/config/getSystemConfigByHospital?id=" + hospital, null).size());
    }

    private JSONObject changePwd(HttpClient user, String old, String one, String two) throws Exception {
        return call(user, "POST", "/sys/user/changePwd",
                o("userCode", "r3u" + s, "oldPassword", old, "newPwdOne", one, "newPwdTwo", two));
    }

    private int role(HttpClient admin, String name) throws Exception {
        call(admin, "POST", "/sys/role", o("name", name));
        return records(call(admin, "GET", "/sys/role?pageNo=1&pageSize=1&name=" + name, null))
                .getJSONObject(0).getIntValue("id");
    }

    private int permission(HttpClient admin, String name) throws Exception {
        call(admin, "POST", "/sys/permission", o("name", name, "perms", "perm:" + name));
        return records(call(admin, "GET", "/sys/permission?pageNo=1&pageSize=1&name=" + name, null))
                .getJSONObject(0).getIntValue("id");
    }

    private int links(HttpClient admin, String path) throws Exception {
        return call(admin, "GET", path, null).getJSONObject("data").getIntValue("total");
    }
}
