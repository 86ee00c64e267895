CREATE TABLE IF NOT EXISTS sys_dic (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  dic_type VARCHAR(32) NOT NULL,
  dic_code VARCHAR(32) NOT NULL,
  dic_value VARCHAR(128)
);
INSERT IGNORE INTO sys_dic (id, dic_type, dic_code, dic_value) VALUES
  ('sex1', 'sex', '1', '男'),
  ('sex2', 'sex', '2', '女'),
  ('state0', 'state', '0', '停用'),
  ('state1', 'state', '1', '启用');
