/*
 * Exercises the sys user, role, permission, link and config endpoints as admin, with each name
 * carrying suffix. Users are registered, re-salted on update, taken through changePwd's refusals,
 * linked to a role and permission and then deleted. Roles are renamed and kept while a user holds
 * them. POST on role-permission and user-role replaces the whole set, and a failing save keeps the
 * old link. The last test grants bus:config:saveOrUpdate through a new role, turning the 403 on
 * saveOrUpdateSystemConfig into 200, and then edits the hospital's config rows. The helpers role
 * and permission create an entry and read its id back through a one-row page filtered by name.
 */
package com.ixraro.web.layer.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.alibaba.fastjson.JSONObject;
import com.ixraro.common.utils.ConstastUtils;

import java.net.http.HttpClient;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.junit.jupiter.api.Test;

/**
 * Users, roles and permissions, their links, hospital config, and the permission check on
 * saveOrUpdateSystemConfig.
 */
class UserRoleConfigTest extends AbstractRestTest {

    @Test
    void usersRegisterUpdateChangePwdAndDelete() throws Exception {
        HttpClient admin = admin();
        String hospital = hospital(admin, "R3H" + suffix);
        // The returned client is logged in as the new user with the password "pw", which the hash
        // check below relies on.
        HttpClient user = user(admin, "r3u" + suffix, hospital);
        // Registering an existing userCode again is refused with the duplicate-account message.
        assertEquals("添加失败,登录账户重复", call(admin, "POST", "/sys/user", json("userCode", "r3u" + suffix, "password", "x"))
                .getString("message"));
        JSONObject stored = call(admin, "GET", "/sys/user/r3u" + suffix, null).getJSONObject("data");
        // The stored password is the Shiro MD5 hex of "pw" under the user's own stored salt,
        // repeated ConstastUtils.HASHITERATIONS times, so the salt is needed to check it.
        assertEquals(new Md5Hash("pw", stored.getString("salt"), ConstastUtils.HASHITERATIONS).toHex(), stored.getString("password"));
        // The hospital is new to this test, so filtering by it finds only this user.
        assertEquals(1, call(admin, "GET", "/sys/user?pageNo=1&pageSize=5&hospitalCode=" + hospital, null)
                .getJSONObject("data").getIntValue("total"));

        // Setting a new password through updateUser also draws a new salt, and the user can log in
        // with pw2 afterwards.
        call(admin, "POST", "/sys/user/updateUser", json("userCode", "r3u" + suffix, "password", "pw2"));
        assertNotEquals(stored.getString("salt"), call(admin, "GET", "/sys/user/r3u" + suffix, null)
                .getJSONObject("data").getString("salt"));
        assertEquals(200, login(user, "r3u" + suffix, "pw2").getIntValue("code"));

        // changePwd checks the old password first: with a wrong old one, even matching new
        // passwords get the wrong-old-password message.
        assertEquals("输入的旧密码不正确", changePwd(user, "bad", "n1", "n1").getString("message"));
        // With the right old password, two different new ones ("n1", "n2") make the save fail.
        assertEquals("保存失败", changePwd(user, "pw2", "n1", "n2").getString("message"));
        // A new password equal to the old one is refused as unchanged.
        assertEquals("与原密码一致,修改失败", changePwd(user, "pw2", "pw2", "pw2").getString("message"));
        assertEquals(200, changePwd(user, "pw2", "n3", "n3").getIntValue("code"));
        // A fresh client proves the change reached the stored password, not only the open session.
        assertEquals(200, login(client(), "r3u" + suffix, "n3").getIntValue("code"));

        // The id is read from the earlier lookup, so it stays usable after the user is deleted.
        int uid = stored.getIntValue("id");
        int role = role(admin, "r3r" + suffix);
        int permission = permission(admin, "r3p" + suffix);
        call(admin, "POST", "/sys/role-permission", json("roleId", role, "permissionList", new int[] {permission}));
        call(admin, "POST", "/sys/user-role", json("userId", uid, "roleId", role));
        assertEquals("r3r" + suffix, call(admin, "GET", "/sys/user/queryRoleByUID?uid=" + uid, null)
                .getJSONArray("data").getJSONObject(0).getString("name"));
        // permission() stores perms as "perm:" plus the name, which is what the user's permission
        // query returns.
        assertEquals("perm:r3p" + suffix, call(admin, "GET", "/sys/user/queryPermissionByUID?uid=" + uid, null)
                .getJSONArray("data").getJSONObject(0).getString("perms"));

        // Users are deleted by userCode in idList, not by numeric id.
        assertEquals(200, call(admin, "DELETE", "/sys/user?idList=r3u" + suffix, null).getIntValue("code"));
        assertEquals(null, call(admin, "GET", "/sys/user/r3u" + suffix, null).get("data"));
        // After the delete the uid's role query answers 204: no role is left for the deleted user.
        assertEquals(204, call(admin, "GET", "/sys/user/queryRoleByUID?uid=" + uid, null).getIntValue("code"));
    }

    @Test
    void rolesAndPermissionsAndARoleHeldByAUserIsKept() throws Exception {
        HttpClient admin = admin();
        int role = role(admin, "r4r" + suffix);
        role(admin, "r4q" + suffix);
        // PUT renames by id; the GET below shows the new name under the same id.
        call(admin, "PUT", "/sys/role", json("id", role, "name", "r4x" + suffix));
        assertEquals("r4x" + suffix, call(admin, "GET", "/sys/role/" + role, null).getJSONObject("data").getString("name"));
        int permission = permission(admin, "r4p" + suffix);
        // Changing perms after creation is what the role's permission query returns, not the
        // original "perm:" name.
        call(admin, "PUT", "/sys/permission", json("id", permission, "perms", "perm:r4x" + suffix));
        call(admin, "POST", "/sys/role-permission", json("roleId", role, "permissionList", new int[] {permission}));
        assertEquals("perm:r4x" + suffix, call(admin, "GET", "/sys/role/queryPermissionByRID?rid=" + role, null)
                .getJSONArray("data").getJSONObject(0).getString("perms"));

        // A user with no hospital is enough to hold the role.
        register(admin, "r4u" + suffix, null);
        int uid = call(admin, "GET", "/sys/user/r4u" + suffix, null).getJSONObject("data").getIntValue("id");
        call(admin, "POST", "/sys/user-role", json("userId", uid, "roleId", role));
        // A role still held by a user is refused deletion; it goes only after the user is deleted.
        assertEquals("该角色下有用户,无法删除", call(admin, "DELETE", "/sys/role?idList=" + role, null).getString("message"));
        call(admin, "DELETE", "/sys/user?idList=r4u" + suffix, null);
        assertEquals(200, call(admin, "DELETE", "/sys/role?idList=" + role, null).getIntValue("code"));
        assertEquals(null, call(admin, "GET", "/sys/role/" + role, null).get("data"));
        // Permissions are deleted by id in idList, and a GET by that id then has no data.
        call(admin, "DELETE", "/sys/permission?idList=" + permission, null);
        assertEquals(null, call(admin, "GET", "/sys/permission/" + permission, null).get("data"));
    }

    @Test
    void postReplacesARolesPermissionsAndAUsersRole() throws Exception {
        HttpClient admin = admin();
        int role = role(admin, "r5r" + suffix);
        int other = role(admin, "r5o" + suffix);
        int p1 = permission(admin, "r5a" + suffix);
        int p2 = permission(admin, "r5b" + suffix);
        // The first POST gives the role both permissions, so the page below counts two links.
        call(admin, "POST", "/sys/role-permission", json("roleId", role, "permissionList", new int[] {p1, p2}));
        assertEquals(2, links(admin, "/sys/role-permission?pageNo=1&pageSize=9&roleId=" + role));
        // The second POST lists only p2, and the role is left with p2 alone: POST replaces the set
        // instead of adding to it.
        call(admin, "POST", "/sys/role-permission", json("roleId", role, "permissionList", new int[] {p2}));
        JSONObject page = call(admin, "GET", "/sys/role-permission?pageNo=1&pageSize=9&roleId=" + role, null);
        assertEquals(1, page.getJSONObject("data").getIntValue("total"));
        assertEquals(p2, records(page).getJSONObject(0).getIntValue("permissionId"));

        register(admin, "r5u" + suffix, null);
        int uid = call(admin, "GET", "/sys/user/r5u" + suffix, null).getJSONObject("data").getIntValue("id");
        call(admin, "POST", "/sys/user-role", json("userId", uid, "roleId", role));
        // A second role for the same user replaces the first, so the user holds only other.
        call(admin, "POST", "/sys/user-role", json("userId", uid, "roleId", other));
        page = call(admin, "GET", "/sys/user-role?userId=" + uid, null);
        assertEquals(1, page.getJSONObject("data").getIntValue("total"));
        assertEquals(other, records(page).getJSONObject(0).getIntValue("roleId"));
        // a save that fails (the id of another user's link) keeps the user's role
        register(admin, "r5v" + suffix, null);
        int uid2 = call(admin, "GET", "/sys/user/r5v" + suffix, null).getJSONObject("data").getIntValue("id");
        call(admin, "POST", "/sys/user-role", json("userId", uid2, "roleId", role));
        // The id of uid2's own link row, reused below for uid to make the save fail.
        long taken = records(call(admin, "GET", "/sys/user-role?userId=" + uid2, null)).getJSONObject(0).getLongValue("id");
        assertEquals("添加失败", call(admin, "POST", "/sys/user-role", json("id", taken, "userId", uid, "roleId", role)).getString("message"));
        // The refused save did not remove or change uid's existing role.
        assertEquals(other, records(call(admin, "GET", "/sys/user-role?userId=" + uid, null)).getJSONObject(0).getIntValue("roleId"));
    }

    @Test
    void hospitalConfigAndSaveOrUpdateNeedsItsPermission() throws Exception {
        HttpClient admin = admin();
        String hospital = hospital(admin, "R6H" + suffix);
        HttpClient user = user(admin, "r6u" + suffix, hospital);
        JSONObject config = json("hospitalCode", hospital, "name", "noSignal", "value", "4");
        String save = "/sys/config/saveOrUpdateSystemConfig";
        // Without a role carrying bus:config:saveOrUpdate the user is refused with 403.
        assertEquals(403, call(user, "POST", save, config).getIntValue("code"));

        int role = role(admin, "r6r" + suffix);
        // perms is exactly the permission string saveOrUpdateSystemConfig checks, unlike the
        // "perm:" ones the helpers create.
        JSONObject permission = json("name", "r6p" + suffix, "perms", "bus:config:saveOrUpdate");
        call(admin, "POST", "/sys/permission", permission);
        // Looked up by name with a one-row page, as the helpers do, to get the new permission's
        // id.
        int pid = records(call(admin, "GET", "/sys/permission?pageNo=1&pageSize=1&name=r6p" + suffix, null))
                .getJSONObject(0).getIntValue("id");
        call(admin, "POST", "/sys/role-permission", json("roleId", role, "permissionList", new int[] {pid}));
        int uid = call(admin, "GET", "/sys/user/r6u" + suffix, null).getJSONObject("data").getIntValue("id");
        call(admin, "POST", "/sys/user-role", json("userId", uid, "roleId", role));
        // The same body now succeeds, since the user's role carries the permission.
        assertEquals(200, call(user, "POST", save, config).getIntValue("code"));
        config.put("value", "5");
        // Saving noSignal again for the same hospital updates the value to 5 instead of adding a
        // row.
        assertEquals(200, call(admin, "POST", save, config).getIntValue("code"));

        JSONObject map = call(admin, "POST", "/sys/config/getSystemConfigByHospital?id=" + hospital, null);
        // The endpoint answers with a plain name-to-value map, compared whole, that also holds
        // isRemove "60", a row this test never posts.
        assertEquals(json("isRemove", "60", "noSignal", "5"), map);
        JSONObject page = call(admin, "GET", "/sys/config?pageNo=1&pageSize=9&hospitalCode=" + hospital, null);
        // Two rows, isRemove and noSignal, confirm the second save added none.
        assertEquals(2, page.getJSONObject("data").getIntValue("total"));
        // The first row on the page, whichever of the two it is, is edited through PUT and then
        // deleted by id.
        long id = records(page).getJSONObject(0).getLongValue("id");
        call(admin, "PUT", "/sys/config", json("id", id, "value", "7"));
        assertEquals("7", call(admin, "GET", "/sys/config/" + id, null).getJSONObject("data").getString("value"));
        call(admin, "DELETE", "/sys/config?idList=" + id, null);
        // One row left after the delete, so the whole map has size 1.
        assertEquals(1, call(admin, "POST", "/sys/config/getSystemConfigByHospital?id=" + hospital, null).size());
    }

    /**
     * The userCode is fixed to the user of the first test, the only caller.
     */
    private JSONObject changePwd(HttpClient user, String old, String one, String two) throws Exception {
        return call(user, "POST", "/sys/user/changePwd",
                json("userCode", "r3u" + suffix, "oldPassword", old, "newPwdOne", one, "newPwdTwo", two));
    }

    /**
     * Creates the role and reads its id back from a one-row page filtered by name; the suffix in
     * the name keeps the filter to this run's role.
     */
    private int role(HttpClient admin, String name) throws Exception {
        call(admin, "POST", "/sys/role", json("name", name));
        return records(call(admin, "GET", "/sys/role?pageNo=1&pageSize=1&name=" + name, null))
                .getJSONObject(0).getIntValue("id");
    }

    /**
     * Same as role, with perms set to "perm:" plus the name.
     */
    private int permission(HttpClient admin, String name) throws Exception {
        call(admin, "POST", "/sys/permission", json("name", name, "perms", "perm:" + name));
        return records(call(admin, "GET", "/sys/permission?pageNo=1&pageSize=1&name=" + name, null))
                .getJSONObject(0).getIntValue("id");
    }

    /**
     * The total of a paged list, used here to count a role's permission links.
     */
    private int links(HttpClient admin, String path) throws Exception {
        return call(admin, "GET", path, null).getJSONObject("data").getIntValue("total");
    }
}
