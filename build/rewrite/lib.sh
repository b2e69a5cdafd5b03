# The import rewrites that build/rewrite/*.sh share; sourced from the repository root.
# point NAME NEW OLD... : "import OLD.NAME" becomes "import NEW.NAME" for each OLD package.
point() {
  local name=$1 new=$2; shift 2
  for old in "$@"; do
    grep -rlE --include=*.java --include=*.kt "^import ${old//./\\.}\.${name}\s*;?\s*$" src/main/java 2>/dev/null | while read -r f; do
      perl -pi -e "s/^import \Q${old}.${name}\E(?=\s*;?\s*\$)/import ${new}.${name}/" "$f"
    done || true
  done || true
}
# point_full OLD NEW : "import OLD", "import OLD.member" and their static forms take NEW in place of OLD.
point_full() {
  local old="$1" new="$2"
  grep -rlE "^import (static )?${old//./\\.}(;|\s*$|\.)" src/main/java --include=*.java --include=*.kt 2>/dev/null | while read -r f; do
    perl -pi -e "s/^import (static )?\Q$old\E(?=;|\s*\$|\.)/import \${1}$new/" "$f"
  done || true
}
