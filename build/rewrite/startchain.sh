#!/bin/bash
# startchain: obfuscated names of the start chain mended to the real ones (idempotent; run from the repo root)
set -e
cd "$(dirname "$0")/../.."
# LoadingFragment's abstract hook is getRequestParams(); its subclasses overrode it as createRequestParams()
grep -rlE '(fun|RequestParams) createRequestParams\(' src/main/java | xargs -r perl -pi -e 's/\b(fun|RequestParams) createRequestParams\(/$1 getRequestParams(/g'
# RoutersUtils opens a route with open(String); one-argument calls under other names are that method
grep -rlE 'RoutersUtils\.(z|route|openRoute|navigate|openRouter|openLink|openUrl)\(' src/main/java | xargs -r perl -0pi -e 's{RoutersUtils\.(?:z|route|openRoute|navigate|openRouter|openLink|openUrl)(\(((?:[^()"]++|"(?:\\.|[^"\\])*"|(?1))*)\))}{my ($all,$a,$i)=($&,$1,$2); (my $t=$i)=~s/"(?:\\.|[^"\\])*"//g; 1 while $t=~s/\([^()]*\)//g; $t=~/,/ ? $all : "RoutersUtils.open$a"}ge'
# YBMBaseAdapter's item hook is convertItem(YBMBaseHolder, T); subclasses overrode it as convertNN
grep -rlE '(override fun|protected void) convert[0-9]+\(' src/main/java | xargs -r perl -pi -e 's/\boverride fun convert[0-9]+\(/override fun convertItem(/g; s/\bprotected void convert[0-9]+\((final )?YBMBaseHolder/protected void convertItem($1YBMBaseHolder/g'
# PermissionDialogUtils shows its dialog with showPermissionDialog(context, msg, callback)
grep -rlE 'PermissionDialogUtils\.show\(' src/main/java | xargs -r perl -pi -e 's/\bPermissionDialogUtils\.show\(/PermissionDialogUtils.showPermissionDialog(/g'
# Kotlin rejects the same import written twice; keep the first
find src/main/java -name '*.kt' -print0 | xargs -0 perl -i -ne 'if (/^import \S+\s*$/) { print unless $s{$_}++ } else { print } %s = () if eof'
# MerchantApi is Kotlin: its Retrofit is the property retrofit, read as such from Kotlin
grep -rlE 'getRetrofit\(\)' src/main/java --include='*.kt' | xargs -r perl -0pi -e 's/(MerchantApi\.getInstance2?\(\)\s*)\.getRetrofit\(\)/$1.retrofit/g'
# RoutersUtils.A(url, requestCode) is openForResult(url, requestCode)
grep -rlE 'RoutersUtils\.A\(' src/main/java | xargs -r perl -pi -e 's/\bRoutersUtils\.A\(/RoutersUtils.openForResult(/g'
