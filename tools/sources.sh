#!/bin/bash
# Copies src/main/java and stubs/sdk, less the files that left-out.txt names, to the folder the compilers read.
# left-out.txt: one first-commit file a line, "path<TAB>why"; blank lines and lines starting with # are skipped.
# usage: sources.sh BASEDIR OUT_DIR
set -euo pipefail
BASE=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE"
grep -v -e '^#' -e '^[[:space:]]*$' left-out.txt | cut -f1 | sort -u > "$OUT.left-out"
missing=$(comm -13 <(find src/main/java -type f | sort) "$OUT.left-out")
[ -z "$missing" ] || { echo "sources: left-out.txt names files that don't exist:" >&2; echo "$missing" >&2; exit 1; }
comm -23 <(find src/main/java -type f | sort) "$OUT.left-out" > "$OUT.files"
(cd src/main/java && sed 's|^src/main/java/||' "$OUT.files" | tar -cf - -T -) | tar -xf - -C "$OUT"
[ -d stubs/sdk ] && cp -r stubs/sdk/. "$OUT/"
echo "sources: $(wc -l < "$OUT.files") of $(find src/main/java -type f | wc -l) files of src/main/java in the build, $(wc -l < "$OUT.left-out") left out"
