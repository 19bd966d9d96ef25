#!/usr/bin/env bash
# Run by Maven at generate-sources, after copy-dependencies put the AARs in target/aars/{main,all}.
# Unpacks each AAR, puts its classes on the class path (target/classes, or target/test-classes for
# test-only AARs) and makes R and the resource package with Debian's aapt (v1).
set -euo pipefail
cd "$(dirname "$0")"
T="$PWD/target"
X="$T/aars/x"
rm -rf "$X" && mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=()
packages=()
for aar in "$T"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$X/$name"
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    dest="$T/classes"
    [ -f "$T/aars/main/$name.aar" ] || dest="$T/test-classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$dest" && jar xf "$jar" && rm -rf META-INF/MANIFEST.MF)
    done
    [ -f "$T/aars/main/$name.aar" ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 does not read aapt2's short id form.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -J "$T/generated-sources/r" --extra-packages "$extra" \
    -F "$T/resources.ap_"
