#!/bin/sh
# Stages the sources the build compiles: src/main/java and stubs/, less the first-commit files
# named in pending.txt, which do not compile yet.
set -e
T=target/src; rm -rf $T; mkdir -p $T
cp -r src/main/java/. $T/
[ -d stubs ] && cp -r stubs/. $T/
grep -v '^#' pending.txt | while read f; do [ -n "$f" ] && rm -f "$T/$f"; done
exit 0
