package com.norsavel.cms.utils.permission;

import com.hjq.permissions.IPermissionInterceptor;

/**
 * The app's interceptor for XXPermissions requests (MainActivity). It keeps the library's
 * default request, grant and denial handling.
 */
public class PermissionInterceptor implements IPermissionInterceptor {
}
