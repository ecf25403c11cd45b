/*
 * Runtime type annotation that BaseActivity.onCreate reads by reflection to get the layout id and
 * toolbar title string id, both defaulting to -1.
 */
package com.lordavo.financial.steward.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityFragmentInject {
    int contentViewId() default -1;
    int toolbarTitle() default -1;
}
