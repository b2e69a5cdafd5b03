#!/bin/bash
# Points the imports of the network names at their one class. Idempotent; run from the repo root.
set -e
SRC=src/main/java
files() { grep -rlE "$1" $SRC --include=*.java --include=*.kt 2>/dev/null || true; }

# HttpClient -> app.net.HttpClient
for f in $(files '^import (com\.valrifen\.common|com\.valrifen\.network|hc|network)\.HttpClient\b'); do
  perl -pi -e 's/^import (com\.valrifen\.common|com\.valrifen\.network|hc|network)\.HttpClient\b/import app.net.HttpClient/' "$f"
done
# HttpManager is HttpClient under another name
for f in $(files '^import (http|net|network)\.HttpManager\b'); do
  perl -pi -e 's/^import (http|net|network)\.HttpManager\b/import app.net.HttpClient/; s/\bHttpManager\b/HttpClient/g' "$f"
done
# BaseRequestParams is RequestParams under another name
for f in $(files '^import com\.valrifen\.common\.BaseRequestParams\b'); do
  perl -pi -e 's/\bBaseRequestParams\b/RequestParams/g' "$f"
done
# ApiConstants and ApiConfig are ApiUrls under other names
for f in $(files '^import (com\.valrifen\.constant\.ApiConstants|constants\.ApiConstants|config\.ApiConfig|wa\.ApiConfig)\b'); do
  perl -pi -e 's/^import (com\.valrifen\.constant|constants)\.ApiConstants\b/import app.constant.ApiUrls/; s/^import (config|wa)\.ApiConfig\b/import app.constant.ApiUrls/; s/\b(ApiConstants|ApiConfig)\./ApiUrls./g' "$f"
done
# RequestManager (network.) and NetworkClient (fb.) are HttpClient under other names
for f in $(files '^import network\.RequestManager\b'); do
  perl -pi -e 's/^import network\.RequestManager\b/import app.net.HttpClient/; s/\bRequestManager\.getInstance\(\)/HttpClient.getInstance()/g' "$f"
done
for f in $(files '^import fb\.NetworkClient\b'); do
  perl -pi -e 's/^import fb\.NetworkClient\b/import app.net.HttpClient/; s/\bNetworkClient\.getInstance\(\)\.merchantId\(\)/HttpClient.getInstance().getMerchantId()/g; s/\bNetworkClient\.getInstance\(\)/HttpClient.getInstance()/g' "$f"
done
# app.net.NetworkClient.instance.retrofit is the Retrofit of MerchantApi
for f in $(files '^import app\.net\.NetworkClient\b'); do
  perl -pi -e 's/^import app\.net\.NetworkClient\b/import app.net.MerchantApi/; s/\bNetworkClient\.instance\.retrofit\b/MerchantApi.getInstance2().retrofit/g' "$f"
done
# RetrofitManager and NetworkService (app.net) are the Retrofit holder MerchantApi under other names
for f in $(files '^import app\.net\.(RetrofitManager|NetworkService)$'); do
  perl -pi -e 's/^import app\.net\.(RetrofitManager|NetworkService)$/import app.net.MerchantApi as $1/' "$f"
done
# RequestBuilder.create() is RequestParams.newBuilder(); NetUtil.getNetWorkState is NetworkUtils.getNetworkType
for f in $(files '^import com\.valrifen\.common\.RequestBuilder\b'); do
  perl -pi -e 's/^import com\.valrifen\.common\.RequestBuilder\b/import com.valrifen.common.RequestParams/; s/\bRequestBuilder\.create\(\)/RequestParams.newBuilder()/g' "$f"
done
for f in $(files '^import com\.calvaria\.app\.utils\.NetUtil\b'); do
  perl -pi -e 's/^import com\.calvaria\.app\.utils\.NetUtil\b/import app.util.NetworkUtils/; s/\bNetUtil\.getNetWorkState\(/NetworkUtils.getNetworkType(/g' "$f"
done
# NetworkUtils -> app.util.NetworkUtils, NetworkChecker -> util.NetworkChecker
for f in $(files '^import network\.NetworkUtils\b'); do
  perl -pi -e 's/^import network\.NetworkUtils\b/import app.util.NetworkUtils/' "$f"
done
for f in $(files '^import playerutil\.NetworkChecker\b'); do
  perl -pi -e 's/^import playerutil\.NetworkChecker\b/import util.NetworkChecker/' "$f"
done
# A RequestParams.newBuilder() chain in PaywayActivity ends in getHeaders() where its use shows build()
for f in $(files 'RequestParams\.newBuilder\(\)' | xargs -r grep -lE '^\s*\.getHeaders\(\);|\)\.getHeaders\(\);'); do
  perl -0pi -e 's/(RequestParams requestParams = RequestParams\.newBuilder\(\)(?:[^;](?!getHeaders))*?\))\s*\.getHeaders\(\);/$1.build();/g' "$f"
done
# A file that now imports one class twice keeps the first import
for f in $(files '^import (app\.net\.HttpClient|app\.constant\.ApiUrls|com\.valrifen\.common\.RequestParams)\b'); do
  perl -ni -e 'if (/^import (app\.net\.HttpClient|app\.constant\.ApiUrls|com\.valrifen\.common\.RequestParams);?\s*$/) { print unless $seen{$1}++ } else { print }' "$f"
done
