#!/usr/bin/env bash
# Runs the given command with the stub server (stubs/server) listening on 127.0.0.1:8089: builds and
# starts it unless one is already running there, and stops the one it started at the end.
set -euo pipefail
cd "$(dirname "$0")/.."
port=8089
mkdir -p target
if ! curl -s -o /dev/null "http://127.0.0.1:$port/"; then
    (cd stubs/server && mvn -q -B package)
    java -jar stubs/server/target/stub-server.jar "$port" > target/stub-server.log 2>&1 &
    server=$!
    trap 'kill $server 2>/dev/null' EXIT
fi
for _ in $(seq 50); do
    curl -s -o /dev/null "http://127.0.0.1:$port/" && break
    sleep 0.2
done
"$@"
