#!/usr/bin/env bash
# Before compile: puts each AAR's classes on the class path (target/classes), then compiles the
# resources (build/aapt.sh) and tells Robolectric where they are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
# (AARs are unpacked over what an earlier run left)
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools"
for aar in "$t"/deps/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  mkdir -p "$d"
  (cd "$d" && unzip -qo "$aar" 'classes.jar' 'res/*' 'libs/*' AndroidManifest.xml 2>/dev/null || true)
  case "$(basename "$aar")" in
    androidx.test.*) dest=$t/test-classes; rm -rf "$d/res" ;;
    *) dest=$t/classes ;;
  esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$dest" && unzip -qo "$j" && rm -rf META-INF module-info.class)
  done
done
bash "$base/build/aapt.sh" "$t"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.prilafen.fmb
PROPS
