#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes,
# resources into target/aar-res) and links all resources with Debian's aapt into
# R.java files and the resource APK that Robolectric loads.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
unpacked=$target/aar-unpacked
classes=$target/classes
rdir=$target/generated-sources/r
mkdir -p "$unpacked" "$classes" "$rdir"

stamp=$target/aars.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$aars" -newer "$stamp" -name '*.aar')" ]; then
    rm -rf "$unpacked"; mkdir -p "$unpacked"
    for aar in "$aars"/*.aar; do
        name=$(basename "$aar" .aar)
        dir=$unpacked/$name
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" 2>/dev/null || true
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" 2>/dev/null || true
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 cannot read some forms that newer aapt2 takes: rewrite the copy.
            find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
                -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
                -e 's/"@id\//"@+id\//g' \
                -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g'
        fi
    done
    touch "$stamp"
fi

packages=()
res_args=()
# Library assets (e.g. libphonenumber's metadata) go into the resource APK, where Robolectric reads them.
assets=$target/merged-assets
rm -rf "$assets"; mkdir -p "$assets"
for dir in "$unpacked"/*/; do
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$assets/"
    manifest=$dir/AndroidManifest.xml
    [ -f "$manifest" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
for module in "$root"/src/main/java/com/raltania/*/; do
    pkg=com.raltania.$(basename "$module")
    [ "$pkg" != com.raltania.interpretmanager ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -A "$assets" -J "$rdir" -F "$target/resources.ap_" \
    --extra-packages "$extra"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.raltania.interpretmanager
PROPS
