CREATE TABLE IF NOT EXISTS user (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user VARCHAR(64) NOT NULL UNIQUE,
    pass_word VARCHAR(1024) NOT NULL
);

CREATE TABLE IF NOT EXISTS school_user (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    build VARCHAR(32),
    clazz VARCHAR(64),
    id_card VARCHAR(32),
    student_id VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS dorm (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    build VARCHAR(32),
    dom VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS build_total_people (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    build VARCHAR(32),
    headcount INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS cold_water (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    build VARCHAR(32),
    data_time VARCHAR(7),
    total_money DOUBLE NOT NULL DEFAULT 0,
    total_power DOUBLE NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS electric (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    build VARCHAR(32),
    date_time VARCHAR(7),
    total_money DOUBLE NOT NULL DEFAULT 0,
    total_power DOUBLE NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS contrast_failure (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    capture_img VARCHAR(255),
    cmp_time DATETIME,
    device_name VARCHAR(64),
    personnel_type INT,
    name VARCHAR(64),
    type INT
);

CREATE TABLE IF NOT EXISTS face_recognition (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64),
    passing_time DATETIME,
    channel_name VARCHAR(64),
    school_user_id BIGINT,
    picture_path VARCHAR(255),
    deleted BIGINT NOT NULL DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME,
    create_user BIGINT,
    update_user BIGINT
);
