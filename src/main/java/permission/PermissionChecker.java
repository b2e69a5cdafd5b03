/*
 * Wraps runtime permission requests in an RxJava Observable by passing them through a view-less
 * fragment on the activity. request checks the current state and hands the permissions to the
 * fragment only when something is missing. The fragment's result callback then emits and
 * completes. requestEach and requestEachCombined run the same request and then check each
 * permission again, so they report the state after the dialog rather than the dialog's single
 * boolean. The work starts on subscription, and the fragment transaction there needs the main
 * thread.
 */
package permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

/**
 * Runtime permissions of one screen: {@link #isGranted} tells the state now; the request methods
 * ask the user for what is not granted yet and emit once, true when every permission asked for is
 * granted.
 */
public class PermissionChecker {
    /**
     * Lets requestFragment find a fragment that was already added instead of adding a second one.
     */
    private static final String FRAGMENT_TAG = "permission.PermissionChecker";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public PermissionChecker(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            // When everything is already granted, true is emitted with no dialog; an empty
            // argument list also gives true here.
            if (allGranted(permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            // Only one request may be pending at a time, because the fragment keeps a single
            // listener and a newer ask replaces it.
            requestFragment().ask(permissions, granted -> {
                emitter.onNext(granted);
                emitter.onComplete();
            });
        });
    }

    public Observable<Boolean> requestPermission(String permission) {
        return request(permission);
    }

    public Observable<Boolean> requestPermissions(String... permissions) {
        return request(permissions);
    }

    /** Asks for what is not granted yet, then emits one result per permission, in the order given. */
    public Observable<PermissionResult> requestEach(String... permissions) {
        // The dialog's boolean is ignored: each name is checked afresh, so one result per
        // permission comes out even when some were denied.
        return request(permissions).flatMap(granted -> Observable.fromArray(permissions).map(this::resultOf));
    }

    /** As requestEach, but one result for all: granted when every one is, rationale when any has one. */
    public Observable<PermissionResult> requestEachCombined(String... permissions) {
        // toList waits for every per-permission result. For camera granted and storage denied with
        // a rationale, the result is named "CAMERA, STORAGE", is not granted and has a rationale.
        return requestEach(permissions).toList().toObservable().map(results -> {
            StringBuilder names = new StringBuilder();
            boolean granted = true;
            boolean rationale = false;
            for (PermissionResult result : results) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(result.name);
                granted &= result.granted;
                rationale |= result.shouldShowRequestPermissionRationale;
            }
            return new PermissionResult(names.toString(), granted, rationale);
        });
    }

    private PermissionResult resultOf(String permission) {
        boolean granted = isGranted(permission);
        return new PermissionResult(permission, granted,
                !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission));
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment right away, so requestPermissions can be called on
            // it in the same step; a fragment that is not yet attached cannot request.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    interface ResultListener {
        void onResult(boolean granted);
    }

    /** A fragment without a view that asks the system and hands back the answer. */
    public static class RequestFragment extends Fragment {
        private ResultListener listener;

        void ask(String[] permissions, ResultListener listener) {
            this.listener = listener;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Answers to other request codes, or with no listener waiting, are ignored.
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            // An empty result array, which the system gives when the request is interrupted,
            // counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The listener is cleared before it runs, so a repeated callback cannot emit twice.
            ResultListener current = listener;
            listener = null;
            current.onResult(granted);
        }
    }
}
