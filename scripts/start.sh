#!/usr/bin/env bash
# Starts the program: the stub server on this machine, then the app in Robolectric (the phone's
# stand-in) through the launcher in src/test/java/com/raltania/Launch.kt; stops both at the end.
exec bash "$(dirname "$0")/with-stub-server.sh" mvn -q -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false \
    -DtrimStackTrace=false -Dlaunch.seconds="${LAUNCH_SECONDS:-20}"
