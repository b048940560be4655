#!/usr/bin/env bash
# Builds and runs the tests, then prints how many first-commit files the build compiles.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp test "$@"
left=$(grep -vc '^#' not-yet-built.txt || true)
echo "first-commit files compiled: $((922 - left)) of 922 ($left listed in not-yet-built.txt)"
