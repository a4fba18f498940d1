// Stand-in for Permissions4M (com.joker.annotation): marks the method told of denied request codes.
// The generated Xxx$$PermissionsProxy (already in the source tree) calls it.
package com.joker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface PermissionsDenied {
    int[] value();
}
