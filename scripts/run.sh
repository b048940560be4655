#!/usr/bin/env bash
# Starts the replacement server and the app under Robolectric from its launcher intent, then runs the
# steps of a script (a file, or standard input when none or "-" is given), printing each screen.
#   bash scripts/run.sh [script] [-Dapp.noServer=true]
set -euo pipefail
cd "$(dirname "$0")/.."
script=${1:--}
[ $# -gt 0 ] && shift
if [ "$script" = "-" ]; then script=$(mktemp); cat > "$script"; fi
mvn -B -ntp -q test -Dtest=AppDriver -Dsurefire.failIfNoSpecifiedTests=false -Dapp.script="$(realpath "$script")" \
  -Dsurefire.useFile=false -DtrimStackTrace=false "$@" 2>&1 | grep -v '^\[\(INFO\|WARNING\)\]' || true
