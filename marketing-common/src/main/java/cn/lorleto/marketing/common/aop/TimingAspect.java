/*
 * Spring AOP aspect that times every method annotated with Timing and logs its declaring type,
 * method name and elapsed milliseconds at info level, whether the call returns or throws.
 */
package cn.lorleto.marketing.common.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 描述:切片
 */
@Aspect
@Component
public class TimingAspect {

    private static final Logger log = LoggerFactory.getLogger(TimingAspect.class);

    @Pointcut("@annotation(cn.lorleto.marketing.common.annotation.Timing)")
    public void timing() {
    }


    @Around("timing()")
    public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
        long beginTime = System.currentTimeMillis();
        try {
            Object result = joinPoint.proceed();
            log.info(this.getMethodTiming(joinPoint, beginTime));
            return result;

        } catch (Throwable e) {
            // Failures are timed and logged too, then rethrown unchanged so callers still see the
            // original exception.
            log.info(this.getMethodTiming(joinPoint, beginTime));
            throw e;
        }
    }

    private String getMethodTiming(ProceedingJoinPoint joinPoint,long beginTime){
        // Wall-clock difference; e.g. start 1000 and end 1012 give "com.a.B.run call 12 ms".
        long time = System.currentTimeMillis() - beginTime;
        String method=joinPoint.getSignature().getDeclaringTypeName()+"."+joinPoint.getSignature().getName();
        return method+" call "+time+" ms";
    }
}
