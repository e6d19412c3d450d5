#!/usr/bin/env bash
# For developers: compiles what the build holds now plus the given first-commit files or
# folders (still on the pom's not-yet list), into a scratch folder, and prints javac's errors.
# Resources are compiled anew too. Needs one `mvn compile` first (AAR classes, deps).
# Usage: build/try.sh [PATH...]
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
cd "$base"
tmp=$(mktemp -d /tmp/try.XXXXXX)
trap 'rm -rf "$tmp"' EXIT
bash build/aapt.sh "$tmp" >/dev/null || { echo "aapt failed"; bash build/aapt.sh "$tmp"; exit 1; }
grep -o '<exclude>[^<]*</exclude>' pom.xml | sed 's|<exclude>\(.*\)</exclude>|src/main/java/\1|' | sort > "$tmp/excluded"
find src/main/java stubs/src -name '*.java' | sort > "$tmp/all"
comm -23 "$tmp/all" "$tmp/excluded" > "$tmp/files"
for p in "$@"; do find "$p" -name '*.java' >> "$tmp/files"; done
find "$tmp/generated-sources/r" -name '*.java' >> "$tmp/files"
sort -u "$tmp/files" -o "$tmp/files"
cp=$base/target/classes:$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
for j in target/deps/*.jar; do cp=$cp:$base/$j; done
mkdir -p "$tmp/out"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -proc:none -d "$tmp/out" -cp "$cp" @"$tmp/files" 2>&1 | grep -v '^warning: \[options\]\|^Note:'
echo "try: javac exit ${PIPESTATUS[0]}"
