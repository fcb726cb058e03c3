/*
 * Interceptor that lets a call through only when the permissions given at construction are
 * granted. When they are not, denied asks the user for them. Once they are granted, it replays the
 * blocked call on the same target with the same arguments. If the user refuses, a toast says the
 * permissions are insufficient.
 */
package com.pridarel.socialsdk.im.interceptor;

import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.pridarel.socialsdk.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JXPermissionInterceptor implements IJXInterceptor {

    private String[] permissions;

    public JXPermissionInterceptor(String[] permissions) {
        this.permissions = permissions;
    }
    @Override
    public boolean inject() {
        return PermissionsUtil.hasPermission(Utils.getContext(),permissions);
    }

    @Override
    public void denied(final Method method, final Object object, final Object[] args) {
        PermissionsUtil.requestPermission(Utils.getContext(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                try {
                    // The replayed call's return value is discarded, and its errors are only
                    // printed, so the original caller never sees them.
                    method.invoke(object, args);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void permissionDenied(String[] permission) {
                Toast.makeText(Utils.getContext(),"权限不足，授予权限后才能正常使用",Toast.LENGTH_SHORT).show();
            }
        }, permissions, true, new PermissionsUtil.TipInfo("系统提示", "权限不足，授予权限后才能正常使用", "取消", "前往授权"));
    }

}
