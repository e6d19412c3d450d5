/* Stand-in for MagicWindow's @MLinkRouter (deep-link SDK): the link keys a screen answers. */
package com.zxinsight.mlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MLinkRouter {
    String[] keys();
}
