/*
 * Compiles Groovy source text into a class with a loader parented by the creating thread's context
 * class loader.
 */
package cn.lorleto.marketing.engine.rule.parser;

import groovy.lang.GroovyClassLoader;

public class GroovyParser {

    private GroovyClassLoader groovyClassLoader = new GroovyClassLoader(Thread.currentThread().getContextClassLoader());

    public Class parse(String name, String text) {
        return groovyClassLoader.parseClass(text, name);
    }
}
