#!/usr/bin/env bash
# Builds the app and runs every test, with the stub server running for the tests that sign in.
exec bash "$(dirname "$0")/with-stub-server.sh" mvn -B -ntp test "$@"
