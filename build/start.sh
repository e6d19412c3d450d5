#!/usr/bin/env bash
# The app's start: builds it, then boots it in Robolectric at WelcomeActivity with the stand-ins
# of stubs/ running, and reads typed commands (show, tap, type, back, wait, shot, swipe, answer, open,
# wechat, quit).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx2g --add-opens=java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.prilafen.fmb.shell.AppShell
