/*
 * Runtime-retained annotation for methods, carrying one integer, userDefine, that defaults to
 * zero.
 */
package app.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface LoginCheck {
    int userDefine() default 0;
}
