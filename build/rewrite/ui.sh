#!/bin/bash
# Points every import of a UI helper name (binders, pickers, ad callbacks, scrolling) at the one class. Idempotent; run from the repo root.
set -e
cd "$(dirname "$0")/../.."
SRC=src/main/java
# point NAME NEWPKG OLDPKG... : rewrites "import OLDPKG.NAME" to "import NEWPKG.NAME" in .java and .kt files
. build/rewrite/lib.sh
point HolderBinder text binder binding md
point bindItem text app.adapter binder binding extensions
point CustomerTypePicker picker be
point AdRequestCallback app.ads ad app.ads.core listener
point ScrollController app.scroll app.banner banner
point AddressPickerCallback picker addresspicker
point AddressPickerDialog picker addresspicker
