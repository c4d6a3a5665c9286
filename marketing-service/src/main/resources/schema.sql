CREATE TABLE IF NOT EXISTS activity (
    activity_no VARCHAR(32) NOT NULL PRIMARY KEY,
    name VARCHAR(128) NOT NULL,
    type VARCHAR(32) NOT NULL,
    sub_type VARCHAR(32),
    description VARCHAR(512),
    start_time DATETIME NOT NULL,
    end_time DATETIME NOT NULL,
    limit_amt DECIMAL(12, 2) NOT NULL,
    repeat_flag INT NOT NULL,
    status INT NOT NULL,
    common_codes VARCHAR(1024),
    create_by VARCHAR(32),
    create_time DATETIME,
    update_by VARCHAR(32),
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS activity_repeat (
    activity_no VARCHAR(32) NOT NULL PRIMARY KEY,
    repeat_unit VARCHAR(16) NOT NULL,
    repeat_value VARCHAR(128),
    repeat_start VARCHAR(16),
    repeat_end VARCHAR(16),
    create_time DATETIME
);

CREATE TABLE IF NOT EXISTS activity_record (
    record_no VARCHAR(32) NOT NULL PRIMARY KEY,
    activity_no VARCHAR(32) NOT NULL,
    common_code VARCHAR(32),
    cert_no VARCHAR(32),
    channel VARCHAR(16),
    scenario VARCHAR(16),
    event_no VARCHAR(64),
    event_time DATETIME,
    create_time DATETIME,
    KEY idx_activity_record_event (event_no, channel)
);

CREATE TABLE IF NOT EXISTS activity_reward (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    activity_no VARCHAR(32) NOT NULL,
    reference_flag TINYINT(1) NOT NULL,
    reward_type INT NOT NULL,
    gift_amt DECIMAL(12, 2),
    coupon_code VARCHAR(64),
    single_shop_flag TINYINT(1),
    coupon_quantity INT,
    duration_type INT,
    start_time DATETIME,
    end_time DATETIME,
    duration_len INT,
    duration_unit VARCHAR(16),
    version_no VARCHAR(32),
    create_time DATETIME,
    update_time DATETIME,
    KEY idx_activity_reward_activity (activity_no)
);

CREATE TABLE IF NOT EXISTS activity_reward_version (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    reward_id INT NOT NULL,
    activity_no VARCHAR(32) NOT NULL,
    reference_flag TINYINT(1) NOT NULL,
    reward_type INT NOT NULL,
    gift_amt DECIMAL(12, 2),
    coupon_code VARCHAR(64),
    single_shop_flag TINYINT(1),
    coupon_quantity INT,
    duration_type INT,
    start_time DATETIME,
    end_time DATETIME,
    duration_len INT,
    duration_unit VARCHAR(16),
    version_no VARCHAR(32),
    create_time DATETIME,
    update_time DATETIME,
    KEY idx_activity_reward_version_reward (reward_id, version_no)
);

CREATE TABLE IF NOT EXISTS activity_reward_fail (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    reward_id INT,
    activity_no VARCHAR(32),
    common_code VARCHAR(32),
    cert_no VARCHAR(32),
    reference_flag TINYINT(1),
    event_no VARCHAR(64),
    reward_version_no VARCHAR(32),
    create_time DATETIME
);

CREATE TABLE IF NOT EXISTS activity_reward_record (
    record_no VARCHAR(32) NOT NULL PRIMARY KEY,
    reward_id INT,
    activity_no VARCHAR(32),
    common_code VARCHAR(32),
    cert_no VARCHAR(32),
    reference_flag TINYINT(1),
    event_no VARCHAR(64),
    reward_version_no VARCHAR(32),
    create_time DATETIME
);

CREATE TABLE IF NOT EXISTS activity_type (
    code VARCHAR(32) NOT NULL PRIMARY KEY,
    name VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS member_field_limit (
    activity_no VARCHAR(32) NOT NULL,
    field VARCHAR(32) NOT NULL,
    item VARCHAR(32),
    create_time DATETIME,
    KEY idx_member_field_limit_activity (activity_no)
);

CREATE TABLE IF NOT EXISTS times_limit (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    activity_no VARCHAR(32) NOT NULL,
    shop_total INT,
    shop_daily INT,
    shop_monthly INT,
    member_total INT,
    member_daily INT,
    member_monthly INT,
    create_time DATETIME,
    KEY idx_times_limit_activity (activity_no)
);

CREATE TABLE IF NOT EXISTS dict (
    type VARCHAR(32) NOT NULL,
    `key` VARCHAR(64) NOT NULL,
    `value` VARCHAR(256),
    PRIMARY KEY (type, `key`)
);

CREATE TABLE IF NOT EXISTS rule (
    rule_no VARCHAR(32) NOT NULL PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS rule_type (
    code VARCHAR(32) NOT NULL PRIMARY KEY
);
