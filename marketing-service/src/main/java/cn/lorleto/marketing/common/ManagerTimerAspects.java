/*
 * Registers an AspectJ aspect bean that declares no advice or pointcuts.
 */
package cn.lorleto.marketing.common;

import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class ManagerTimerAspects {
}
