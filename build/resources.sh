#!/bin/bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path (main
# AARs into target/classes, test-only ones into target/test-classes) and links the app's res/
# with the AARs' res/ by Debian's aapt into R.java (target/generated-sources/r) and
# target/resources.apk, which Robolectric loads (src/test/resources/.../test_config.properties).
set -euo pipefail
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
res=() pkgs=()
for f in "$T"/aars/all/*.aar; do
    n=$(basename "$f" .aar) d="$T/aar/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$d"
    dest="$T/test-classes"
    if [ -e "$T/aars/main/$n.aar" ]; then
        dest="$T/classes"
        if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            res+=(-S "$d/res")
            pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    fi
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*'; fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.apk"

# The stand-in web service's certificate for the service's host names (stubs/hosts): its
# keystore, and a trust store that the tests and the start give the JVM.
K="$T/stub"
if [ ! -f "$K/truststore.jks" ]; then
    mkdir -p "$K"
    names=$(awk '!/^#/ {for (i = 2; i <= NF; i++) printf "%sdns:%s", (i > 2 ? "," : ""), $i}' stubs/hosts)
    keytool -genkeypair -keystore "$K/keystore.jks" -storepass changeit -keypass changeit -alias stub \
        -keyalg RSA -keysize 2048 -validity 3650 -dname CN=survey.example -ext "SAN=$names" 2>/dev/null
    keytool -exportcert -keystore "$K/keystore.jks" -storepass changeit -alias stub -file "$K/stub.cer"
    keytool -importcert -noprompt -storetype JKS -keystore "$K/truststore.jks" -storepass changeit -alias stub -file "$K/stub.cer"
fi
