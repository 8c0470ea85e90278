#!/usr/bin/env bash
# The two-phone check: builds the app and its tests, then runs InterpreterPhone and ClientPhone
# (src/test/java/com/raltania/caller/TwoPhones.kt) at once as two processes, two phones, against one
# stub server; fails when either side fails, showing that side's output.
exec bash "$(dirname "$0")/with-stub-server.sh" bash -c '
    mvn -q -B -ntp test-compile || exit 1
    phone() { mvn -B -ntp surefire:test -Dtest="$1" -DtrimStackTrace=false > "target/$1.log" 2>&1 || { cat "target/$1.log"; return 1; }; }
    phone InterpreterPhone & interpreter=$!
    phone ClientPhone & client=$!
    failed=0
    wait $interpreter || failed=1
    wait $client || failed=1
    exit $failed'
