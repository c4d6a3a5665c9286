/*
 * Declares an empty policy type with no fields or methods.
 */
package cn.lorleto.marketing.common.policy;

public class MutexPolicy {
}
