#!/usr/bin/env bash
# Starts the service on http://127.0.0.1:8080 with MariaDB, Redis and the stand-ins of stubs/
# (their output goes to stubs.log); the xxl-job executor listens on 127.0.0.1:9999.
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/services.sh
mvn -B -q package -DskipTests
if ! (exec 3<>/dev/tcp/127.0.0.1/9101) 2>/dev/null; then
    nohup java -jar stubs/target/marketing-stubs-1.0.0-SNAPSHOT-exec.jar > stubs.log 2>&1 &
    sleep 2
fi
exec java -jar marketing-service/target/marketing-service-1.0.0-SNAPSHOT.jar
