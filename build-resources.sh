#!/usr/bin/env bash
# Builds the Android resources with Debian's aapt2: unpacks the AARs (classes onto the class path,
# resources compiled), pins the app's ids to the hand-written R classes, links the resource apk
# and writes the config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/flat" "$T/generated-sources/r"
mkdir -p "$T/flat" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

packages=()
libs=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aars/$name"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
        libs+=(-R "$T/flat/$name.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

aapt2 compile --dir src/main/res -o "$T/flat/app.zip"

# One stable id a resource of the hand-written R classes: com.mellefen.voicelockcustom:<type>/<name> = 0x7f......
# Where both classes give one value, the first name keeps it (AdsCalling's string/disconnected, which the VPN
# screen shows, over the unused string/disable_sysmte_lock_msg).
awk '/class [a-z_]+ *\{/ { for (i = 1; i <= NF; i++) if ($i == "class") type = $(i + 1) }
     /static final int [A-Za-z0-9_]+ *= *(0x)?[0-9a-fA-F]+;/ {
         line = $0; sub(/.*static final int /, "", line); split(line, kv, /[ =;]+/)
         value = kv[2] ~ /^0x/ ? kv[2] : sprintf("0x%08x", kv[2])
         if (type != "styleable" && !taken[value]++) print "com.mellefen.voicelockcustom:" type "/" kv[1] " = " value }' \
    src/main/java/com/norberia/AdsCalling/R.java src/main/java/com/mellefen/voicelockcustom/R.java > "$T/stable-ids.txt"

aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay --stable-ids "$T/stable-ids.txt" --java "$T/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -A src/main/assets \
    --min-sdk-version 21 --target-sdk-version 30 "${libs[@]}" -R "$T/flat/app.zip"
rm -f "$T/generated-sources/r/com/mellefen/voicelockcustom/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.mellefen.voicelockcustom
PROPS
