// Stand-in for the unserved XXPermissions library: marker type of a request interceptor. The
// stand-in's request flow has no hook an interceptor must implement.
package com.hjq.permissions;

public interface IPermissionInterceptor {
}
