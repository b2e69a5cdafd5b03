// Stand-in for the com.rs.permission runtime-permission helper: the callback that receives the
// granted or denied permissions.
package com.rs.permission;

public interface Action<T> {
    void onAction(T data);
}
