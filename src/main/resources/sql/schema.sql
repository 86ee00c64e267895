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
-- A stored-procedure dataset (type 4): its last parameter stands for Oracle's cursor (stubs/CursorDataSource).
CREATE OR REPLACE PROCEDURE dic_by_type(IN p_type VARCHAR(32), IN p_from VARCHAR(32), OUT p_cursor INT)
  SELECT dic_code, dic_value FROM sys_dic WHERE dic_type = p_type AND dic_code >= p_from ORDER BY dic_code;
