-- The first login: super user admin / admin123 (password = Shiro Md5Hash("admin123", salt, 2), hex).
INSERT IGNORE INTO sys_user (user_code, name, password, salt, state, type, hospital_code, product_code)
VALUES ('admin', 'admin', '607e8feb4c7696b2978a5e9edeb053de', '3F2504E04F8911D39A0C0305E82C3301', 1, 1, NULL, '1,2,3');
