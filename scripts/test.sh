#!/usr/bin/env bash
# Installs and starts MariaDB and Redis, then builds every module and runs the tests; the tests
# start the stand-ins of stubs/ themselves.
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/services.sh
mvn -B test
