#!/bin/bash
# startchain: obfuscated names of the start chain mended to the real ones (idempotent; run from the repo root)
set -e
cd "$(dirname "$0")/../.."
# LoadingFragment's abstract hook is getRequestParams(); its subclasses overrode it as createRequestParams()
grep -rlE '(fun|RequestParams) createRequestParams\(' src/main/java | xargs -r perl -pi -e 's/\b(fun|RequestParams) createRequestParams\(/$1 getRequestParams(/g'
