CREATE DATABASE IF NOT EXISTS talvalix;
USE talvalix;

CREATE TABLE IF NOT EXISTS user (
    userid INT AUTO_INCREMENT PRIMARY KEY,
    username VARCHAR(20) NOT NULL,
    password CHAR(32) NOT NULL,
    ipaddr VARCHAR(45),
    createtime DATETIME
);

CREATE TABLE IF NOT EXISTS defect (
    id INT AUTO_INCREMENT PRIMARY KEY,
    headline VARCHAR(200),
    version VARCHAR(50),
    platform VARCHAR(50),
    status VARCHAR(20),
    content TEXT,
    submiter VARCHAR(20),
    createtime DATETIME
);
