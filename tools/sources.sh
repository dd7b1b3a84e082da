#!/bin/bash
# Copies src/main/java and stubs/sdk, less the files that README.md's "Left-out files" names, to the folder the
# compilers read. The list: one first-commit file a line, "path<TAB>why", between <!-- left-out begin/end --> markers.
# usage: sources.sh BASEDIR OUT_DIR
set -euo pipefail
BASE=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE"
sed -n '/^<!-- left-out begin -->/,/^<!-- left-out end -->/p' README.md | grep '^src/' | cut -f1 | sort -u > "$OUT.left-out"
missing=$(comm -13 <(find src/main/java -type f | sort) "$OUT.left-out")
[ -z "$missing" ] || { echo "sources: README's left-out list names files that don't exist:" >&2; echo "$missing" >&2; exit 1; }
comm -23 <(find src/main/java -type f | sort) "$OUT.left-out" > "$OUT.files"
(cd src/main/java && sed 's|^src/main/java/||' "$OUT.files" | tar -cf - -T -) | tar -xf - -C "$OUT"
[ -d stubs/sdk ] && cp -r stubs/sdk/. "$OUT/"
echo "sources: $(wc -l < "$OUT.files") of $(find src/main/java -type f | wc -l) files of src/main/java in the build, $(wc -l < "$OUT.left-out") left out"
