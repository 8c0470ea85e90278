#!/usr/bin/env bash
# Starts the program: the stub server on this machine, then the app in Robolectric (the phone's
# stand-in) through the launcher in src/test/java/com/raltania/Launch.kt; stops both at the end.
set -euo pipefail
cd "$(dirname "$0")/.."
port=8089
(cd stubs/server && mvn -q -B package)
mkdir -p target
java -jar stubs/server/target/stub-server.jar "$port" > target/stub-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do
    curl -s -o /dev/null "http://127.0.0.1:$port/" && break
    sleep 0.2
done
mvn -q -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
    -Dlaunch.seconds="${LAUNCH_SECONDS:-20}"
