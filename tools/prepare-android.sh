#!/usr/bin/env bash
# Build step run by maven-antrun (generate-sources): unzips the AARs that maven-dependency copied,
# puts their classes on the class paths, makes R and the resource APK with Debian's aapt, and
# writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 = files folder, $2 = unzip folder, $3 = classes folder
    mkdir -p "$2" "$3"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dest="$2/$name"
        if [ ! -d "$dest" ] || [ "$aar" -nt "$dest" ]; then
            rm -rf "$dest"
            unzip -qo "$aar" -d "$dest"
            if [ -d "$dest/res" ]; then
                # forms aapt 1 rejects
                find "$dest/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' {} +
                find "$dest/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e 's#(<declare-styleable.*?</declare-styleable>)#my $s=$1; $s=~s/(<attr name="android:[^"]*") format="[^"]*"/$1/g; $s=~s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g; $s#gse' {} +
                find "$dest/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
            fi
        fi
        for jar in "$dest"/classes.jar "$dest"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$3"; fi
        done
    done
}

unpack $T/aar/main-files $T/aar/main $T/classes
unpack $T/aar/test-files $T/aar/test $T/test-classes

args=(-S src/main/res)
pkgs=()
for dir in $T/aar/main/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ -d "$dir/res" ] && pkgs+=("$pkg")
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
rm -rf $T/generated-sources/r $T/app-resources.ap_
mkdir -p $T/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/app-resources.ap_ --extra-packages "$extra"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app-resources.ap_
android_custom_package=com.obneria.hcatrainer
EOF
