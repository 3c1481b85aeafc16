#!/usr/bin/env bash
# Unpacks each AAR that libs.xml copied into $1 (a folder of its own: classes, res, manifest)
# and joins their class jars into $1/../aar-classes.jar, the one jar the app compiles against.
set -euo pipefail
dir=$(cd "$1" && pwd)
cd "$dir"
for aar in *.aar; do
    name=${aar%.aar}
    rm -rf "$name" && mkdir "$name"
    (cd "$name" && jar xf "../$aar")
done
rm -rf ../aar-jars && mkdir ../aar-jars
for jar in */classes.jar */libs/*.jar; do
    [ -f "$jar" ] || continue
    (cd ../aar-jars && jar xf "$dir/$jar")
done
rm -rf ../aar-jars/META-INF
jar cf ../aar-classes.jar -C ../aar-jars .
