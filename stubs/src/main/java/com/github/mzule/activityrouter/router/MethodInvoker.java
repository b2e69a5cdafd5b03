// Stand-in for the ActivityRouter runtime: a route target that runs code instead of opening an activity.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.os.Bundle;

public interface MethodInvoker {
    void invoke(Context context, Bundle bundle);
}
