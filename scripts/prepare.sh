#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R and the resources apk with aapt (v1).
# Run by Maven in generate-sources, from the project's root. $1: the framework-res.apk to link against.
set -euo pipefail
framework=$1
target=target
aars=$target/aars
out=$target/aar-unpacked
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# SmartRefreshLayout is compiled against android.support: jetify it first.
for aar in "$aars"/main/refresh-layout-kernel-*.aar; do
    if [ ! -f "$aar.jetified" ]; then
        cp=$(cat "$target/jetifier.cp" 2>/dev/null || true)
        if [ -z "$cp" ]; then
            mvn -B -q -f scripts/jetifier/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/$target/jetifier.cp"
            cp=$(cat "$target/jetifier.cp")
        fi
        java -cp "$cp" scripts/jetifier/Jetify.java "$aar" "$aar.tmp.aar"
        mv "$aar.tmp.aar" "$aar"
        touch "$aar.jetified"
    fi
done

res_args=()
packages=()
unpack() { # $1: aar, $2: classes dir
    local name dir
    name=$(basename "$1" .aar)
    dir=$out/$name
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 does not know aapt2's <id name="x"/> in values files.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in "$aars"/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$aars"/test/*.aar; do
    [ -f "$aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

# Robolectric finds the manifest and the resources through this file on the test class path.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.teltarel.bottle
PROPS
