/*
 * Stand-in for JPTabBar's @SeleIcons field annotation (com.jpeng:JPTabBar, not served); the tab bar widget itself is not used.
 */
package com.jpeng.jptabbar.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SeleIcons {
}
