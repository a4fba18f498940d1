// Stand-in for Permissions4M (com.joker.api.wrapper): one permission request, and the interface the
// generated Xxx$$PermissionsProxy classes implement.
package com.joker.api.wrapper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * request() takes the permissions in order, each with the request code at the same index. A held
 * permission is reported granted at once; otherwise the system asks the user through a headless child
 * fragment, and the answer is reported granted or denied, before the next permission is taken. The
 * report goes to target's class name + "$$PermissionsProxy". requestForce and requestPageType (asking
 * again / opening a settings page after a denial) are accepted and not acted on.
 */
public class AnnotationWrapper {

    /** Implemented by the generated Xxx$$PermissionsProxy for a target class Xxx. */
    public interface PermissionsProxy<T> {
        void granted(T target, int requestCode);

        void denied(T target, int requestCode);

        void startSyncRequestPermissionsMethod(T target);

        void intent(T target, int requestCode, Intent intent);

        boolean customRationale(T target, int requestCode);

        void rationale(T target, int requestCode);
    }

    private static final String TAG = "Permissions4M";

    private final Fragment target;
    private String[] permissions = new String[0];
    private int[] requestCodes = new int[0];

    public AnnotationWrapper(Fragment target) {
        this.target = target;
    }

    public AnnotationWrapper requestForce(boolean force) {
        return this;
    }

    public AnnotationWrapper requestPageType(int pageType) {
        return this;
    }

    public AnnotationWrapper requestPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AnnotationWrapper requestCodes(int... requestCodes) {
        this.requestCodes = requestCodes;
        return this;
    }

    public void request() {
        next(0);
    }

    private void next(final int index) {
        if (index >= permissions.length || index >= requestCodes.length) {
            return;
        }
        final int code = requestCodes[index];
        if (ContextCompat.checkSelfPermission(target.requireContext(), permissions[index])
                == PackageManager.PERMISSION_GRANTED) {
            proxy().granted(target, code);
            next(index + 1);
            return;
        }
        requestFragment().ask(permissions[index], new Answer() {
            @Override
            public void onAnswer(boolean granted) {
                if (granted) {
                    proxy().granted(target, code);
                } else {
                    proxy().denied(target, code);
                }
                next(index + 1);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private PermissionsProxy<Object> proxy() {
        try {
            return (PermissionsProxy<Object>) Class.forName(target.getClass().getName() + "$$PermissionsProxy")
                    .newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no permissions proxy for " + target.getClass().getName(), e);
        }
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = target.getChildFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    interface Answer {
        void onAnswer(boolean granted);
    }

    /** Headless fragment that receives the system's answer. */
    public static class RequestFragment extends Fragment {

        private final Map<Integer, Answer> pending = new HashMap<>();
        private int nextCode = 0;

        void ask(String permission, Answer answer) {
            // Fragment request codes must fit in 16 bits.
            nextCode = (nextCode + 1) & 0xFFFF;
            pending.put(nextCode, answer);
            requestPermissions(new String[]{permission}, nextCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Answer answer = pending.remove(requestCode);
            if (answer != null) {
                answer.onAnswer(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }
}
