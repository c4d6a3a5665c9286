#!/usr/bin/env bash
# Installs (when missing) and starts MariaDB and Redis on 127.0.0.1, and makes the service's
# databases (marketing, and marketing_test for the tests) and user. Safe to run again: whatever already runs is left as it is.
set -euo pipefail

if [ ! -x /usr/sbin/mariadbd ] || ! command -v redis-server >/dev/null 2>&1; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server redis-server
fi

if ! mysqladmin ping --silent >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    (mysqld_safe --bind-address=127.0.0.1 >/dev/null 2>&1 &)
    for _ in $(seq 1 60); do mysqladmin ping --silent >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS marketing DEFAULT CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS marketing_test DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'marketing'@'127.0.0.1' IDENTIFIED BY 'marketing';
CREATE USER IF NOT EXISTS 'marketing'@'localhost' IDENTIFIED BY 'marketing';
GRANT ALL PRIVILEGES ON marketing.* TO 'marketing'@'127.0.0.1';
GRANT ALL PRIVILEGES ON marketing.* TO 'marketing'@'localhost';
GRANT ALL PRIVILEGES ON marketing_test.* TO 'marketing'@'127.0.0.1';
GRANT ALL PRIVILEGES ON marketing_test.* TO 'marketing'@'localhost';
SQL

if ! redis-cli -h 127.0.0.1 ping >/dev/null 2>&1; then
    redis-server --bind 127.0.0.1 --port 6379 --daemonize yes --save '' --appendonly no
    for _ in $(seq 1 30); do redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 && break; sleep 1; done
fi
echo "MariaDB and Redis are up on 127.0.0.1"
