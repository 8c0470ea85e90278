#!/usr/bin/env bash
# Builds the app and runs every test, with the stub server running on this machine for the tests
# that sign in; stops the server at the end.
set -euo pipefail
cd "$(dirname "$0")/.."
port=8089
mkdir -p target
if ! curl -s -o /dev/null "http://127.0.0.1:$port/"; then
    (cd stubs/server && mvn -q -B package)
    java -jar stubs/server/target/stub-server.jar "$port" > target/stub-server-test.log 2>&1 &
    server=$!
    trap 'kill $server 2>/dev/null' EXIT
fi
for _ in $(seq 50); do
    curl -s -o /dev/null "http://127.0.0.1:$port/" && break
    sleep 0.2
done
mvn -B -ntp test "$@"
